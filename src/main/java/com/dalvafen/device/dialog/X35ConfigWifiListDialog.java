/*
 * Shows scanned Wi-Fi networks in a bottom-anchored dialog with two lists that share one adapter
 * class. When the device only supports 2.4 GHz, 5 GHz-only networks go to a second, disabled list.
 * updateList puts cached networks first, then either splits the networks by band or removes
 * duplicate SSIDs. It always ends the main list with an "open system settings" entry, which the
 * adapter recognises by its text. Row taps and the two buttons report through OnClickListener. The
 * binding is created in onCreate, and most public methods do nothing before then.
 */
package com.dalvafen.device.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordatra.base.utils.thread.ThreadUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.R;
import com.dalvafen.device.databinding.DeviceDialogX35WifiListBinding;
import com.dalvafen.device.pojo.ScanWifiInfo;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.utils.AnimatorUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class X35ConfigWifiListDialog extends CommonTipDialog implements View.OnClickListener{
    private static final int itemHeight = 44;
    private DeviceDialogX35WifiListBinding mBinding;
    private ObjectAnimator mAnimator;
    private Animator mSpinAnimator;
    /**
     * When true, networks that are 5 GHz only are placed in the unsupported list and marked not
     * enabled.
     */
    private boolean isOnlySupport24GHz;

    private ItemAdapter mAdapter;
    /**
     * Same adapter class as mAdapter, but it only receives networks in 2.4 GHz-only mode.
     */
    private ItemAdapter mNotSupportAdapter;

    private OnClickListener mListener;

    public X35ConfigWifiListDialog(Context context, boolean isOnlySupport24GHz) {
        super(context);
        this.isOnlySupport24GHz = isOnlySupport24GHz;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show and re-applies the window layout: docked to the bottom, full width,
        // height wrapped to the content.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.device_dialog_x35_wifi_list, null, false);
        setContentView(mBinding.getRoot());
        if (mBinding != null) {
            mBinding.refreshIv.setOnClickListener(this);
            mBinding.tvBtnTop.setOnClickListener(this);
            mBinding.tvBtnBottom.setOnClickListener(this);

            // The loading spinner turns once every 2 s; a repeat count of -1
            // (ObjectAnimator.INFINITE) makes it loop until paused.
            mAnimator = ObjectAnimator.ofFloat(mBinding.loadingIv, "rotation", 0f, 360f);
            mAnimator.setDuration(2000);
            mAnimator.setRepeatCount(-1);


            // Used only by the refresh icon click, which starts it and ends it 2 s later.
            mSpinAnimator = AnimatorUtil.getRotateTransactionAni(0, 359, 1200, mBinding.refreshIv);

            mAdapter = new ItemAdapter();
            mNotSupportAdapter = new ItemAdapter();
            mBinding.rvList.setAdapter(mAdapter);
            mBinding.rvNotSupportList.setAdapter(mNotSupportAdapter);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
            mBinding.rvList.setLayoutManager(layoutManager);
            mBinding.rvNotSupportList.setLayoutManager(layoutManager2);

        }
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Only stores the SSID in both adapters without notifying them, so the highlight appears at
     * the next rebind, for example after updateList.
     */
    public void setSelectItem(String ssId) {
        if (mBinding == null || mAdapter == null || mNotSupportAdapter == null) {
            return;
        }
        mAdapter.mSelectItem = ssId;
        mNotSupportAdapter.mSelectItem = ssId;
    }

    public void updateList(List<ScanWifiInfo> list) {
        if (mBinding == null || mAdapter == null || mNotSupportAdapter == null) {
            return;
        }

        if (mAdapter.mLists == null) {
            mAdapter.mLists = new ArrayList<>();
        } else {
            mAdapter.mLists.clear();
        }
        if (mNotSupportAdapter.mLists == null) {
            mNotSupportAdapter.mLists = new ArrayList<>();
        } else {
            mNotSupportAdapter.mLists.clear();
        }

        if (list != null) {
            // Sorts in place, descending by isCache, so cached networks come first.
            // Collections.sort is stable, so scan order is kept within each group. This reorders
            // the caller's list.
            Collections.sort(list, (o1, o2) -> Boolean.compare(o2.isCache, o1.isCache));
        }

        if (isOnlySupport24GHz) {
            List<ScanWifiInfo> supportList = new ArrayList<>();
            List<ScanWifiInfo> notSupportList = new ArrayList<>();
            if (list != null) {
                for (ScanWifiInfo info : list) {
                    // 仅5G的归为不支持，其余归为支持
                    if (info.is24GHz || !info.is5GHz) {
                        info.enable = true;
                        supportList.add(info);
                    } else {
                        info.enable = false;
                        notSupportList.add(info);
                    }
                }
            }

            mAdapter.mLists.addAll(supportList);
            mNotSupportAdapter.mLists.addAll(notSupportList);

            mBinding.tvWifiSupport.setVisibility(View.VISIBLE);

            if (!notSupportList.isEmpty()) {
                mBinding.viewDiver.setVisibility(View.VISIBLE);
                mBinding.tvWifiNotSupport.setVisibility(View.VISIBLE);
                mBinding.rvNotSupportList.setVisibility(View.VISIBLE);
                // The main list's maximum height shrinks to leave room for the second list: fewer
                // than 3 unsupported networks gives 44*5+22 = 242 dp, otherwise 44*4+22 = 198 dp.
                updateListHeight(notSupportList.size() < 3 ? 44 * 5 + 22 : 44 * 4 + 22);
            } else {
                mBinding.viewDiver.setVisibility(View.GONE);
                mBinding.tvWifiNotSupport.setVisibility(View.GONE);
                mBinding.rvNotSupportList.setVisibility(View.GONE);
                // With no unsupported section the main list may grow to 374 dp.
                updateListHeight(374);
            }

        } else {
            if (list != null) {
                // 按SSID去重
                Set<String> hashSet = new HashSet<>();
                for (ScanWifiInfo info : list) {
                    String ssId = info.ssid;
                    if (!hashSet.contains(ssId)) {
                        hashSet.add(ssId);
                        mAdapter.mLists.add(info);
                    }
                }
            }
        }

        ScanWifiInfo scanWifiInfo = new ScanWifiInfo(getContext().getString(SrcStringManager.SRC_add_Open_System_Settings_select_WiFi));
        // This entry is always last in the main list. It is why showLoadingView treats a size of 1
        // as empty.
        mAdapter.mLists.add(scanWifiInfo);

        mAdapter.notifyDataSetChanged();
        mNotSupportAdapter.notifyDataSetChanged();
    }

    @Override
    public void setContentText(String text) {
        if (mBinding != null) {
            mBinding.tvContent.setText(text);
        }
    }

    public void showOrHideGoSysSelectBtn(boolean visible) {
        if (mBinding != null) {
            mBinding.tvBtnTop.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showLoadingView() {
        // A size above 1 means at least one real network besides the trailing settings entry. The
        // spinner is then skipped so the existing list is not hidden.
        if (mAdapter != null && mAdapter.mLists != null && mAdapter.mLists.size() > 1) {
            return;
        }

        if (mBinding != null) {
            mBinding.loadingView.setVisibility(View.VISIBLE);
            mBinding.refreshIv.setVisibility(View.GONE);

            mBinding.tvWifiSupport.setVisibility(View.GONE);
            mBinding.rvList.setVisibility(View.GONE);
            mBinding.viewDiver.setVisibility(View.GONE);
            mBinding.tvWifiNotSupport.setVisibility(View.GONE);
            mBinding.rvNotSupportList.setVisibility(View.GONE);
            mAnimator.start();
        }
    }

    /**
     * Restores only the refresh icon and the main list; the section headers and unsupported list
     * become visible again only through updateList in 2.4 GHz-only mode.
     */
    public void hideLoadingView() {
        if (mBinding != null) {
            mBinding.loadingView.setVisibility(View.GONE);
            mBinding.refreshIv.setVisibility(View.VISIBLE);
            mBinding.rvList.setVisibility(View.VISIBLE);
            mAnimator.pause();
        }
    }

    /**
     * Clears both lists and shows only the settings entry with the refresh icon hidden. It first
     * stops the spinner through hideLoadingView.
     */
    public void setWifiDisable() {
        hideLoadingView();
        if (mBinding == null || mAdapter == null || mNotSupportAdapter == null) {
            return;
        }
        if (mAdapter.mLists == null) {
            mAdapter.mLists = new ArrayList<>();
        } else {
            mAdapter.mLists.clear();
        }
        if (mNotSupportAdapter.mLists == null) {
            mNotSupportAdapter.mLists = new ArrayList<>();
        } else {
            mNotSupportAdapter.mLists.clear();
        }
        mBinding.refreshIv.setVisibility(View.GONE);
        mBinding.tvWifiSupport.setVisibility(View.GONE);
        mBinding.rvList.setVisibility(View.VISIBLE);

        mBinding.viewDiver.setVisibility(View.GONE);
        mBinding.tvWifiNotSupport.setVisibility(View.GONE);
        mBinding.rvNotSupportList.setVisibility(View.GONE);

        ScanWifiInfo scanWifiInfo = new ScanWifiInfo(getContext().getString(SrcStringManager.SRC_add_Open_System_Settings_select_WiFi));
        mAdapter.mLists.add(scanWifiInfo);
        mAdapter.notifyDataSetChanged();
        mNotSupportAdapter.notifyDataSetChanged();
    }


    /**
     * Converts dp to pixels and caps only the main list. It uses mBinding without a null check, so
     * it must not run before onCreate.
     */
    public void updateListHeight(int height) {
        mBinding.rvList.setMaxHeight((int) DisplayUtil.dp2px(mBinding.rvList.getContext(), height));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.refresh_iv) {
            if (mSpinAnimator != null) {
                mSpinAnimator.start();

                // The refresh click only animates the icon; it calls no listener method.
                ThreadUtils.postDelayed(() -> mSpinAnimator.end(), 2000);
            }
        } else if (v.getId() == R.id.tv_btn_top) {
            if (mListener != null) {
                // Passes the button's current label text.
                mListener.clickSetting(((TextView) v).getText().toString());
            }
        } else if (v.getId() == R.id.tv_btn_bottom) {
            if (mListener != null) {
                mListener.clickCancel();
            }
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {
        /**
         * Stays null until updateList or setWifiDisable creates it; getItemCount reports 0 until
         * then.
         */
        private List<ScanWifiInfo> mLists;
        private String mSelectItem;

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item_x35_wifi_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            String curSsId = mLists.get(position).ssid;
            boolean isEnable = mLists.get(position).enable;
            boolean isCache = mLists.get(position).isCache;

            holder.mTextTv.setText(curSsId);
            holder.mWifiCacheTv.setVisibility(View.GONE);
            // Rows are told apart from the settings entry only by text, so a network whose SSID
            // equals that localized string is drawn as the settings entry.
            if (!curSsId.equals(holder.mTextTv.getResources().getString(SrcStringManager.SRC_add_Open_System_Settings_select_WiFi))) {
                holder.mArrowIv.setVisibility(View.GONE);
                // A disabled view does not fire its OnClickListener, so tapping a network in the
                // unsupported list reports nothing.
                holder.mItemView.setEnabled(isEnable);
                if (isEnable) {
                    if (curSsId.equals(mSelectItem)) {
                        holder.mTextTv.setTextColor(holder.mTextTv.getResources().getColor(R.color.src_c1));
                    } else {
                        holder.mTextTv.setTextColor(holder.mTextTv.getResources().getColor(R.color.src_text_c40));
                    }
                    if (isCache) {
                        holder.mWifiCacheTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Networks in the unsupported list get a fixed text colour instead of a theme
                    // colour.
                    holder.mTextTv.setTextColor(Color.parseColor("#4D2A363E"));
                }
            } else {
                holder.mTextTv.setTextColor(holder.mTextTv.getResources().getColor(R.color.src_text_c40));
                holder.mArrowIv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return mLists == null ? 0 : mLists.size();
        }

        private class ItemHolder extends RecyclerView.ViewHolder {
            private View mItemView;
            private TextView mTextTv;
            private TextView mWifiCacheTv;
            private ImageView mArrowIv;

            public ItemHolder(View itemView) {
                super(itemView);
                mItemView = itemView;
                mTextTv = itemView.findViewById(R.id.tv_text);
                mWifiCacheTv = itemView.findViewById(R.id.tv_wifi_cache);
                mArrowIv = itemView.findViewById(R.id.iv_arrow);
                // The listener is attached once per holder, and the position is read at tap time.
                // Tapping the settings entry reports its label text through clickItem. The adapter
                // updates only its own selection, without notifying, so the highlight moves at the
                // next rebind.
                itemView.setOnClickListener(v -> {
                    int position = getAbsoluteAdapterPosition();
                    if (position >= 0) {
                        String curSsId = mLists.get(position).ssid;
                        if (mListener != null) {
                            mListener.clickItem(curSsId);
                        }
                        mSelectItem = curSsId;
                    }
                });
            }
        }

    }

    public interface OnClickListener {
        /**
         * 点击某个WiFi条目回调
         * @param ssid WiFi名
         */
        void clickItem(String ssid);

        /**
         * 点击取消回调
         */
        void clickCancel();

        /**
         * 点击去系统设置选择回调
         */
        void clickSetting(String content);
    }
}
