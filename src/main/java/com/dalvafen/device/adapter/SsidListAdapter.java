/*
 * Lists SSIDs from one of two sources, Wi-Fi scan results or APHotShotInfo hotspot entries, and
 * marks the one equal to mCurrentSSID with a check icon. The mUseAp flag picks the source for
 * counting, binding and clicks. setAPList sets the flag and setWifiList clears it, so the last of
 * these called decides which list is shown. No setter notifies the RecyclerView, so the caller
 * must refresh it after changing data or the current SSID.
 */
package com.dalvafen.device.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvafen.device.databinding.DeviceItemSsidListBinding;
import com.dalvafen.device.pojo.APHotShotInfo;

import java.util.List;

public class SsidListAdapter extends RecyclerView.Adapter<SsidListAdapter.ViewHolder> {

    private Context mContext;
    private List<ScanResult> mWifiList;
    private List<APHotShotInfo> mApList;
    /**
     * Stays false until setAPList is called, so a new adapter reads mWifiList.
     */
    private boolean mUseAp = false;
    private DeviceItemSsidListBinding mBinding;
    private String mCurrentSSID;
    private ItemClickListener mListener;

    public SsidListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mBinding = DeviceItemSsidListBinding.inflate(
                LayoutInflater.from(mContext), parent, false);
        return new ViewHolder(mBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The same position indexes whichever list the flag selects. A null element is skipped.
        if (mUseAp) {
            APHotShotInfo result = mApList.get(position);
            if (result != null) {
                handleSSID(holder, result.getSsid());
            }
        } else {
            ScanResult result = mWifiList.get(position);
            if (result != null) {
                handleSSID(holder, result.SSID);
            }
        }
    }

    private void handleSSID(@NonNull ViewHolder holder, String ssid) {
        holder.mSsidTv.setText(ssid);
        // The check shows only when a current SSID is set and equals this row's SSID exactly, case
        // included. An empty or null current SSID hides the check on every row.
        if (!TextUtils.isEmpty(mCurrentSSID)) {
            if (mCurrentSSID.equals(ssid)) {
                holder.mCheckIv.setVisibility(View.VISIBLE);
            } else {
                holder.mCheckIv.setVisibility(View.GONE);
            }
        } else {
            holder.mCheckIv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (mUseAp) {
            // A source that has not been set counts as an empty list.
            return mApList != null ? mApList.size() : 0;
        } else {
            return mWifiList != null ? mWifiList.size() : 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Initialized from the adapter's mBinding as the holder is built, that is, from the
         * binding just inflated in onCreateViewHolder.
         */
        RelativeLayout mItemRl = mBinding.itemRl;
        TextView mSsidTv = mBinding.ssidTv;
        ImageView mCheckIv = mBinding.checkIv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemRl.setOnClickListener(this::onItemClicked);
        }

        public void onItemClicked(View view) {
            int adapterPosition = getAdapterPosition();
            if (mUseAp) {
                // Rejects NO_POSITION (-1) and positions past the end of the list. These can occur
                // when the list was swapped before the row was redrawn.
                if (adapterPosition < 0 || adapterPosition >= mApList.size()) return;
                APHotShotInfo info = mApList.get(adapterPosition);
                // Uses the same test as handleSSID, so isCurrent is true exactly for the row that
                // shows the check icon.
                boolean isCurrent = !TextUtils.isEmpty(mCurrentSSID)
                        && mCurrentSSID.equals(info.getSsid());
                if (null != mListener) {
                    mListener.clickedItem(adapterPosition, info, isCurrent);
                }
            } else {
                if (adapterPosition < 0 || adapterPosition >= mWifiList.size()) return;
                ScanResult result = mWifiList.get(adapterPosition);
                boolean isCurrent = !TextUtils.isEmpty(mCurrentSSID)
                        && mCurrentSSID.equals(result.SSID);
                if (null != mListener) {
                    mListener.clickedItem(adapterPosition, result, isCurrent);
                }
            }
        }
    }

    public void setAPList(List<APHotShotInfo> apList) {
        mApList = apList;
        mUseAp = true;
    }

    public void setWifiList(List<ScanResult> wifiList) {
        mWifiList = wifiList;
        mUseAp = false;
    }

    public void setCurrentSSID(String currentSSID) {
        mCurrentSSID = currentSSID;
    }

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    public interface ItemClickListener {
        /**
         * result is an APHotShotInfo in hotspot mode and a ScanResult in scan mode, so the
         * listener has to check which one it got.
         */
        void clickedItem(int position, Object result, boolean isCurrent);
    }

}
