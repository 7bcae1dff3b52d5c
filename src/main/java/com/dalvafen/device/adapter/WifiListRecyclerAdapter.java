/*
 * Shows a single-selection list of network names whose items may be Strings, ScanResults or
 * APHotShotInfo entries, mixed in one list. setData replaces the contents, and clear and
 * cancelSelect drop the selection. A tap selects a new row, reports its item to
 * OnWifiItemClickListener and redraws the whole list so the old highlight goes away. The holder
 * reads its views from the mBinding field set in onCreateViewHolder, so it must be built right
 * after that inflation.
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

import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.R;
import com.dalvafen.device.databinding.DeviceItemWifiListBinding;
import com.dalvafen.device.pojo.APHotShotInfo;

import java.util.ArrayList;
import java.util.List;

public class WifiListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> mData;
    private Context mContext;
    /**
     * Index of the highlighted row, with -1 meaning none. clear and cancelSelect reset it to -1.
     */
    private int mSelectIndex;
    private OnWifiItemClickListener mOnWifiItemClickListener;
    private DeviceItemWifiListBinding mBinding;

    public WifiListRecyclerAdapter(Context context) {
        mContext = context;
        mSelectIndex = -1;
        mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public WifiItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mBinding = DeviceItemWifiListBinding.inflate(LayoutInflater.from(mContext));
        return new WifiItemHolder(mBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WifiItemHolder wifiItemHolder = (WifiItemHolder) holder;
        // The shown name is taken according to the item's type, and the current-SSID test below
        // compares against this shown text.
        Object object = mData.get(position);
        if (object instanceof String) {
            wifiItemHolder.SSIDTv.setText((String) object);
        } else if (object instanceof ScanResult) {
            ScanResult result = (ScanResult) object;
            wifiItemHolder.SSIDTv.setText(result.SSID);
        } else if (object instanceof APHotShotInfo) {
            APHotShotInfo info = (APHotShotInfo) object;
            wifiItemHolder.SSIDTv.setText(info.getSsid());
        }
        // Only when DisplayUtil.USE_UNION_ENTRANCE is on does the row matching mCurrentSSID show a
        // check icon in place of its frequency text.
        if (DisplayUtil.USE_UNION_ENTRANCE) {
            if (!TextUtils.isEmpty(mCurrentSSID)) {
                // Comparing the text just set on the row makes this work the same for all three
                // item types.
                if (mCurrentSSID.equals(wifiItemHolder.SSIDTv.getText().toString())) {
                    wifiItemHolder.mCheckIv.setVisibility(View.VISIBLE);
                    wifiItemHolder.frequencyTv.setVisibility(View.GONE);
                } else {
                    wifiItemHolder.mCheckIv.setVisibility(View.GONE);
                    wifiItemHolder.frequencyTv.setVisibility(View.VISIBLE);
                }
            }
        }
        // The selected row gets a solid src_c7 color. Other rows get the selector drawable back,
        // which a recycled row needs after it was the selected one.
        if (mSelectIndex == position) {
            wifiItemHolder.itemRl.setBackgroundColor(mContext.getResources().getColor(R.color.src_c7));
        } else {
            wifiItemHolder.itemRl.setBackground(mContext.getResources().getDrawable(R.drawable.common_utils_selector_item_white_bg));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void clear() {
        mSelectIndex = -1;
        mData.clear();
        notifyDataSetChanged();
    }

    private String mCurrentSSID;

    public void cancelSelect() {
        mSelectIndex = -1;
        notifyDataSetChanged();
    }

    public void setData(Object data) {
        mData.clear();
        if (null != data) {
            // data must be a List. Its elements are copied into the adapter's own list, so later
            // changes to the caller's list do not show up here.
            List<Object> list = (List<Object>) data;
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public ScanResult getResult(String ssid) {
        for (Object object : mData) {
            if ((object instanceof ScanResult)
                    && ((ScanResult) object).SSID.equals(ssid)) {
                return (ScanResult) object;
            }
        }
        return null;
    }

    public void setCurrentSSID(String ssid) {
        mCurrentSSID = ssid;
    }

    public void setOnWifiItemClickListener(OnWifiItemClickListener listener) {
        mOnWifiItemClickListener = listener;
    }

    public class WifiItemHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemRl = mBinding.itemRl;
        TextView SSIDTv = mBinding.ssidTv;
        TextView frequencyTv = mBinding.frequencyTv;
        ImageView mCheckIv = mBinding.checkIv;

        public WifiItemHolder(@NonNull View itemView) {
            super(itemView);
            itemRl.setOnClickListener(this::onItemClicked);
        }

        public void onItemClicked(View view) {
            int selectIndex = getAdapterPosition();
            if (selectIndex < 0 || selectIndex >= mData.size()) {
                return;
            }
            // Tapping the row that is already selected does nothing, so the listener is not called
            // twice for the same selection.
            if (selectIndex == mSelectIndex) {
                return;
            }
            mSelectIndex = selectIndex;
            if (mOnWifiItemClickListener != null) {
                mOnWifiItemClickListener.OnWifiItemClick(view, mData.get(mSelectIndex));
            }
            // A full refresh redraws both the old and the new selected row.
            notifyDataSetChanged();
        }
    }

    public interface OnWifiItemClickListener {
        void OnWifiItemClick(View view, Object object);
    }

}
