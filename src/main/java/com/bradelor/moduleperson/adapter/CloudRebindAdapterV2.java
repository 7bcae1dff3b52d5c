/*
 * Shows cloud-service orders as a checkable list where the user may pick up to a set number of
 * rows. setData replaces the rows and the limit and resets the selection state. Each row click in
 * ItemHolder flips that row's check flag, keeps the running count hasChecked in step, rebinds all
 * rows and reports the new count to OnCheckedListener. onBindViewHolder reads the same check flags
 * and count to pick the check icon, with one icon set for the X35 style and another otherwise.
 * getCheckedCloudId then collects a cloud id from each checked row.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.databinding.PersonItemCloudRebindv2Binding;
import com.bradelor.moduleperson.databinding.PersonItemX35CloudRebindv2Binding;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CloudRebindAdapterV2 extends RecyclerView.Adapter {

    private Context mContext;
    private List<ItemInfo> mInfoList;
    /**
     * Number of rows checked by clicks since the last setData; compared with mMaxCheck to decide
     * whether more rows may be checked.
     */
    private int hasChecked = 0;
    /**
     * Selection limit from setData; 1 switches both binding and clicks to single-choice behaviour,
     * and any other value to counted multi-choice.
     */
    private int mMaxCheck;
    /**
     * Row checked most recently in single-choice mode, or -1 after setData; used to clear that row
     * when another one is picked.
     */
    private int mLastCheckPosition = -1;
    private SimpleDateFormat sdfDate;
    private OnCheckedListener mOnCheckedListener;
    /**
     * Reused output list of getCheckedCloudId; it is refilled on every call, so a caller holding
     * an earlier result sees it change.
     */
    List<Integer> mCloudIdList;

    public CloudRebindAdapterV2(Context context) {
        this.mContext = context;
        this.sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        mInfoList = new ArrayList<>();
        mCloudIdList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts are inflated for each holder; ItemHolder keeps the views of only the one
        // selected by ListConstants.X35_STYLE_ENABLED.
        return new ItemHolder(PersonItemX35CloudRebindv2Binding.inflate(LayoutInflater.from(mContext),
                parent, false), PersonItemCloudRebindv2Binding.inflate(LayoutInflater.from(mContext),
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        ItemInfo mItemInfo = mInfoList.get(position);
        // endtime is read as seconds since the epoch and scaled to milliseconds, then formatted as
        // yyyy-MM-dd in the device's default time zone; for example 86400 becomes 86,400,000 ms,
        // one day after the epoch.
        String strEndDate = sdfDate.format(mItemInfo.getEndtime() * 1000L);
        itemHolder.mTimeTv.setText(mContext.getString(SrcStringManager.SRC_cloud_will_expire, strEndDate));
        itemHolder.mOrderNameTv.setText(mItemInfo.getCloud_name());

        if (ListConstants.X35_STYLE_ENABLED) {
            // Single choice: only the checked row shows an icon; the other rows keep their space
            // but hide it.
            if (mMaxCheck == 1) {
                if (mItemInfo.isCheck()) {
                    itemHolder.mCheckIv.setImageResource(R.mipmap.cloud_service_icon_selected);
                    itemHolder.mCheckIv.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.mCheckIv.setVisibility(View.INVISIBLE);
                }
            } else {
                itemHolder.mCheckIv.setVisibility(View.VISIBLE);
                if (mItemInfo.isCheck()) {
                    itemHolder.mCheckIv.setImageResource(R.mipmap.cloud_service_icon_selected);
                } else {
                    // With the limit reached, unchecked rows hide their icon in this style until
                    // some row is unchecked again.
                    if (hasChecked == mMaxCheck) {
                        itemHolder.mCheckIv.setVisibility(View.INVISIBLE);
                    } else {
                        itemHolder.mCheckIv.setImageResource(R.drawable.shape_check_cloud_service_mang_select);
                    }
                }
            }
        } else {
            //单选
            if (mMaxCheck == 1) {
                if (mItemInfo.isCheck()) {
                    itemHolder.mCheckIv.setImageResource(R.mipmap.icon_check_cloud_service_single);
                    itemHolder.mCheckIv.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.mCheckIv.setVisibility(View.INVISIBLE);
                }
            } else {
                //多选
                itemHolder.mCheckIv.setVisibility(View.VISIBLE);
                if (mItemInfo.isCheck()) {
                    itemHolder.mCheckIv.setImageResource(R.mipmap.icon_check_cloud_service_many);
                } else {
                    // Limit reached: unchecked rows show the "no" icon instead of the selectable
                    // one; for example, with mMaxCheck 3 and three rows checked, every other row
                    // switches to it.
                    if (hasChecked == mMaxCheck) {
                        itemHolder.mCheckIv.setImageResource(R.mipmap.icon_check_cloud_service_many_no);
                    } else {
                        itemHolder.mCheckIv.setImageResource(R.mipmap.icon_check_cloud_service_many_select);
                    }
                }
            }
        }

    }


    @Override
    public int getItemCount() {
        return mInfoList == null ? 0 : mInfoList.size();
    }


    /**
     * Starts a fresh selection: the count and the last single pick are reset, and the check flags
     * on the incoming items are not changed here.
     */
    public void setData(List<ItemInfo> list, int maxCheck) {
        hasChecked = 0;
        mLastCheckPosition = -1;
        this.mMaxCheck = maxCheck;
        mInfoList.clear();
        // A null or empty list leaves the adapter empty.
        if (list != null && list.size() > 0) {
            mInfoList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Each checked row must hold at least one CloudServiceInfo; the cloud id of its first entry is
     * taken, in row order.
     */
    public List<Integer> getCheckedCloudId() {
        mCloudIdList.clear();
        for (int i = 0; i < mInfoList.size(); i++) {
            if (mInfoList.get(i).isCheck()) {
                mCloudIdList.add(mInfoList.get(i).getServiceInfoList().get(0).getCloud_id());
            }
        }
        return mCloudIdList;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        private LinearLayout mItemLl;
        private TextView mTimeTv;
        private TextView mOrderNameTv;
        private ImageView mCheckIv;

        public ItemHolder(PersonItemX35CloudRebindv2Binding x35CloudRebindv2Binding, PersonItemCloudRebindv2Binding personItemCloudRebindv2Binding) {
            // The holder's root and its four views come from the layout selected by
            // ListConstants.X35_STYLE_ENABLED, and the other binding is not kept.
            super(ListConstants.X35_STYLE_ENABLED ? x35CloudRebindv2Binding.getRoot() : personItemCloudRebindv2Binding.getRoot());
            mItemLl = ListConstants.X35_STYLE_ENABLED ? x35CloudRebindv2Binding.itemLl : personItemCloudRebindv2Binding.itemLl;
            mTimeTv = ListConstants.X35_STYLE_ENABLED ? x35CloudRebindv2Binding.timeTv : personItemCloudRebindv2Binding.timeTv;
            mOrderNameTv = ListConstants.X35_STYLE_ENABLED ? x35CloudRebindv2Binding.orderNameTv : personItemCloudRebindv2Binding.orderNameTv;
            mCheckIv = ListConstants.X35_STYLE_ENABLED ? x35CloudRebindv2Binding.checkIv : personItemCloudRebindv2Binding.checkIv;

            mItemLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = getAdapterPosition();
                    // A holder without an adapter position reports a negative value, and the click
                    // is then ignored.
                    if (layoutPosition < 0) {
                        return;
                    }

                    // Single choice: clicking the checked row unchecks it, while clicking another
                    // row checks it and clears the previous pick.
                    if (mMaxCheck == 1) {      //单选操作
                        if (mInfoList.get(layoutPosition).isCheck()) {
                            mInfoList.get(layoutPosition).setCheck(false);
                            hasChecked = 0;
                        } else {
                            mInfoList.get(layoutPosition).setCheck(true);
                            hasChecked = 1;

                            // The -1 guard skips the first pick after setData; the position guard
                            // keeps a re-check of the same row from being undone.
                            if (mLastCheckPosition != -1 && mLastCheckPosition != layoutPosition) {
                                mInfoList.get(mLastCheckPosition).setCheck(false);
                            }
                            mLastCheckPosition = layoutPosition;
                        }
                    } else { //多选操作
                        // Multi choice at the limit: clicks on unchecked rows return without
                        // rebinding or notifying the listener, while a checked row can still be
                        // unchecked.
                        if (hasChecked == mMaxCheck) {
                            if (!mInfoList.get(layoutPosition).isCheck()) {
                                return;
                            } else {
                                //本身是选中的，取消选中
                                mInfoList.get(layoutPosition).setCheck(false);
                                hasChecked--;
                            }
                        } else {
                            // Below the limit a click toggles the row and moves the count by one;
                            // for example, with mMaxCheck 3 and hasChecked 2, checking another row
                            // makes it 3 and locks the rest.
                            if (mInfoList.get(layoutPosition).isCheck()) {
                                mInfoList.get(layoutPosition).setCheck(false);
                                hasChecked--;
                            } else {
                                mInfoList.get(layoutPosition).setCheck(true);
                                hasChecked++;
                            }
                        }
                    }
                    // A full rebind is needed because the icon of every unchecked row depends on
                    // whether the count has reached the limit.
                    notifyDataSetChanged();
                    if (mOnCheckedListener != null) {
                        // The listener receives the count after the change.
                        mOnCheckedListener.onCheckClick(hasChecked);
                    }
                }
            });
        }
    }

    /**
     * One selectable row: display fields and the check flag, plus the service info list whose
     * first entry supplies the id for getCheckedCloudId.
     */
    public static class ItemInfo {
        private int order_id;
        private long starttime;
        /**
         * Expiry time in seconds since the epoch, as scaled in onBindViewHolder.
         */
        private long endtime;
        private String cloud_name;
        private boolean check = false;
        private List<CloudServiceInfo> mServiceInfoList = new ArrayList<>();

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public String getCloud_name() {
            return cloud_name;
        }

        public void setCloud_name(String cloud_name) {
            this.cloud_name = cloud_name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public List<CloudServiceInfo> getServiceInfoList() {
            return mServiceInfoList;
        }

        public void setServiceInfoList(List<CloudServiceInfo> serviceInfoList) {
            this.mServiceInfoList = serviceInfoList;
        }
    }

    /**
     * Called after each click that changes the selection, with the current checked count.
     */
    public interface OnCheckedListener {
        void onCheckClick(int count);
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.mOnCheckedListener = onCheckedListener;
    }
}
