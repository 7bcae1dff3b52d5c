/*
 * Shows one editable form per LAN device; each form is a nested vertical list from
 * DeviceAddItemRecyclerAdapter built from the device's LanDeviceSetupInfo items. The holder
 * listens to form events. Text edits write the name, user or password into the device object, the
 * VR switch sets the device type and forces the channel to 1, and the password icon toggles
 * masking. Channel taps and other icon taps record the row in mCurrentIndex before going to the
 * outer listener. notifyChannelChanged and notifyIDChanged later apply the chosen value to that
 * remembered row and reset the index to -1, so they do nothing unless a tap came first.
 */
package com.dalvafen.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvafen.device.R;
import com.dalvafen.device.databinding.DeviceItemDeviceLanBinding;
import com.dalvafen.device.pojo.DeviceAddItemInfo;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.LanDeviceSetupInfo;
import com.bravora.commonutils.decoration.CommonItemDecoration;
import com.bravora.commonutils.odm.SECManager;
import com.bravora.commonutils.weight.JARecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 局域网设备列表适配器
 */
public class LanDevicesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<LanDeviceSetupInfo> mData;
    /**
     * When true (the default), a one-channel device is treated as a single-channel panorama: its
     * type becomes 46 and the panorama switch is added to its form.
     */
    private boolean mSingleChannelPanorama = true;
    private OnLanItemClickListener mOnLanItemClickListener;
    /**
     * Row whose form last raised a click or icon tap; -1 means no update is pending.
     */
    private int mCurrentIndex;
    /**
     * Valid only during onCreateViewHolder; LanHolder's constructor reads its views from it.
     */
    private DeviceItemDeviceLanBinding mBinding;

    public LanDevicesRecyclerAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mCurrentIndex = -1;
    }

    @NonNull
    @Override
    public LanHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mBinding = DeviceItemDeviceLanBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new LanHolder(mBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LanHolder h = (LanHolder) holder;

        LanDeviceSetupInfo info = mData.get(position);
        // Rebinding only swaps the nested adapter's items; the nested list and its decoration are
        // set up once in the holder.
        h.adapter.setData(info.getData());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<LanDeviceSetupInfo> getData() {
        return mData;
    }

    public void setData(List<LanDeviceSetupInfo> data) {
        mData.clear();
        if (null != data) {
            mData.addAll(data);
        }

        notifyDataSetChanged();
    }

    /**
     * 默认昵称索引刷新
     */
    public void notifyDefaultNick(int currentDefaultIndex) {
        // Out-of-range indices are ignored; otherwise the name item's hint becomes
        // DeviceSetupInfo.defaultNick, its hint resource id is set to 0, and only that row is
        // redrawn.
        if (currentDefaultIndex >= 0 && currentDefaultIndex < mData.size()) {
            DeviceAddItemInfo itemInfo = mData.get(currentDefaultIndex).getData("item_dev_name");
            itemInfo.setContentHint(DeviceSetupInfo.defaultNick);
            itemInfo.setContentHintId(0);
            notifyItemChanged(currentDefaultIndex);
        }
    }

    /**
     * 刷新ID刷新
     *
     * @param rightId 刷新ID
     */
    public void notifyIDChanged(String rightId) {
        // Applies only to the row remembered from the last tap, redraws the whole list, then
        // clears the index so a repeated call does nothing.
        if (mCurrentIndex >= 0 && mCurrentIndex < mData.size()) {
            mData.get(mCurrentIndex).getData("item_dev_id").setContent(rightId);
            notifyDataSetChanged();
            mCurrentIndex = -1;
        }
    }

    /**
     * 通道刷新
     *
     * @param channel 当前通道
     */
    public void notifyChannelChanged(String channel) {
        if (mCurrentIndex >= 0 && mCurrentIndex < mData.size() && null != channel) {
            // channel must be a decimal integer string; Integer.parseInt throws
            // NumberFormatException otherwise.
            int count = Integer.parseInt(channel);
            LanDeviceSetupInfo setupInfo = mData.get(mCurrentIndex);
            // 46：单通道全景，0：未知类型
            int deviceType = count == 1 && mSingleChannelPanorama ? 46 : 0;

            // Example: "1" with panorama mode on stores type 46 and count 1; "4", or "1" with
            // panorama mode off, stores type 0 with the parsed count.
            setupInfo.setDeviceType(deviceType);
            setupInfo.setChannelCount(count);

            // 默认用户
            DeviceAddItemInfo userItem = setupInfo.getData("item_dev_user");
            // A one-channel device always gets the default user name "admin"; for more channels
            // the user entry is left as typed.
            if (count == 1 && !userItem.getContent().equals("admin")) {
                // 当通道是1并且当前用户名不是默认用户名的时候，重置用户名为默认用户名
                userItem.setContent("admin");
            }
            // 默认通道
            DeviceAddItemInfo channelItem = setupInfo.getData("item_dev_channel");
            // The form may lack a channel item, in which case only the stored count and type
            // change.
            if (channelItem != null) {
                channelItem.setContent(channel);
            }
            // 设置全景开关
            if (mSingleChannelPanorama) {
                // A count above 1 unchecks the panorama switch and removes it from the form; any
                // count of 1 or less checks it and adds it, e.g. "4" removes it and "1" adds it.
                DeviceAddItemInfo vrSW = setupInfo.getPanoramaItem();
                if (count > 1) {
                    vrSW.setChecked(false);
                    setupInfo.removeData(vrSW);
                } else {
                    vrSW.setChecked(true);
                    setupInfo.addData(vrSW);
                }
            }
            notifyDataSetChanged();
            // Cleared so a later callback cannot change this row again without a new tap.
            mCurrentIndex = -1;
        }
    }

    public void setOnLanItemClickListener(OnLanItemClickListener listener) {
        mOnLanItemClickListener = listener;
    }

    /**
     * Read only by later notifyChannelChanged calls; it does not change rows already set up.
     */
    public void setSingleChannelPanorama(boolean singleChannelPanorama) {
        mSingleChannelPanorama = singleChannelPanorama;
    }

    /**
     * Each holder owns one nested form adapter and receives its item events, resolving the
     * affected device from its own adapter position.
     */
    public class LanHolder extends RecyclerView.ViewHolder implements DeviceAddItemRecyclerAdapter.OnDeviceAddItemChangedListener {

        JARecyclerView itemRv;
        public DeviceAddItemRecyclerAdapter adapter;

        public LanHolder(View itemView) {
            super(itemView);

            itemRv = mBinding.itemRv;

            // Created once per holder and reused; onBindViewHolder only replaces its data.
            adapter = new DeviceAddItemRecyclerAdapter(mContext);
            adapter.setListener(this);
            itemRv.setLayoutManager(new LinearLayoutManager(mContext));
            itemRv.addItemDecoration(new CommonItemDecoration(mContext,
                    mContext.getResources().getColor(SECManager.colorDividerId),
                    mContext.getResources().getDimensionPixelSize(R.dimen.common_utils_divider_height),
                    mContext.getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding),
                    mContext.getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding)));
            itemRv.setHasFixedSize(true);

            itemRv.setAdapter(adapter);
        }

        @Override
        public void onItemClicked(DeviceAddItemInfo itemInfo) {
            int index = getAdapterPosition();
            if (index < 0 || index >= mData.size()) {
                return;
            }

            // Remembered so that the value chosen after this tap, passed back through
            // notifyChannelChanged or notifyIDChanged, is applied to this device.
            mCurrentIndex = index;

            // Only the channel item is forwarded; taps on other items just record the row.
            switch (itemInfo.getTag()) {
                case "item_dev_channel":    // 通道
                    if (null != mOnLanItemClickListener) {
                        mOnLanItemClickListener.onChannelClicked(itemInfo.getContent());
                    }
                    break;
            }
        }

        @Override
        public boolean onImageClicked(DeviceAddItemInfo itemInfo) {
            // Returns true only when the password item's masking was toggled; every other path
            // returns false.
            boolean needRefresh = false;

            int index = getAdapterPosition();
            if (index < 0 || index >= mData.size()) {
                return needRefresh;
            }

            mCurrentIndex = index;

            switch (itemInfo.getTag()) {
                case "item_dev_psw":   // 密码
                    itemInfo.setContentHided(!itemInfo.isContentHided());
                    needRefresh = true;
                    break;
                case "item_dev_channel":    // 通道
                    // 触发onItemClicked回调
                    onItemClicked(itemInfo);
                    break;
                default:
                    // 具体业务逻辑在业务层处理，向上传递
                    if (null != mOnLanItemClickListener) {
                        mOnLanItemClickListener.onImageClicked(itemInfo);
                    }
                    break;
            }

            return needRefresh;
        }

        @Override
        public void onCheckChanged(DeviceAddItemInfo itemInfo) {
            int index = getAdapterPosition();
            if (index < 0 || index >= mData.size()) {
                return;
            }

            DeviceSetupInfo deviceSetupInfo = mData.get(index);
            switch (itemInfo.getTag()) {
                case "item_dev_sw":   // VR视频
                    // Turning VR on forces the form's channel item to "1" and sets type 46;
                    // turning it off sets type 0 and leaves the channel as it is.
                    if (itemInfo.isChecked()) {
                        // VR开关打开，需要将通道设为1
                        DeviceAddItemInfo channelInfo = adapter.getData("item_dev_channel");
                        if (null != channelInfo && !channelInfo.getContent().equals("1")) {
                            channelInfo.setContent("1");
                            // Redraws only the channel item, not the whole form.
                            adapter.notifyItem("item_dev_channel");
                        }

                        deviceSetupInfo.setDeviceType(46);
                    } else {
                        deviceSetupInfo.setDeviceType(0);
                    }
                    break;
            }
        }

        @Override
        public void onTextChanged(DeviceAddItemInfo itemInfo) {
            int index = getAdapterPosition();
            if (index < 0 || index >= mData.size()) {
                return;
            }

            // Each edit is copied into the device object right away, so getData always holds the
            // values currently typed.
            DeviceSetupInfo deviceSetupInfo = mData.get(index);

            switch (itemInfo.getTag()) {
                case "item_dev_name":         // 名称
                    deviceSetupInfo.setDeviceNick(itemInfo.getContent());
                    break;
                case "item_dev_user":         // 用户
                    deviceSetupInfo.setDeviceUser(itemInfo.getContent());
                    break;
                case "item_dev_psw":     // 密码
                    deviceSetupInfo.setDevicePassword(itemInfo.getContent());
                    break;
            }
        }
    }

    public interface OnLanItemClickListener {
        /**
         * 图标点击
         * @param itemInfo  列表项
         */
        void onImageClicked(DeviceAddItemInfo itemInfo);

        /**
         * 通道项点击
         * @param channel   通道
         */
        void onChannelClicked(String channel);
    }
}
