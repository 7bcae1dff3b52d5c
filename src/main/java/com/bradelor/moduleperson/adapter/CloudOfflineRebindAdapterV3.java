/*
 * Shows devices that have cloud-service channels, each device as a row holding its own nested list
 * of channels, and lets the user select channels up to a cap. Selection lives in each
 * ChannelInfo's select flag and in the shared counter mHasCheck. A tap in any nested list updates
 * both and then rebinds the outer adapter, which rebuilds every nested list so the icons reflect
 * the new count. With a cap of 1, selection behaves like a radio group across all devices. Callers
 * read the result through the getters at the end, which scan every device and channel for set
 * flags.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.databinding.PersonItemRebindChannelItemLayoutv2Binding;
import com.bradelor.moduleperson.databinding.PersonItemRebindTitleLayoutv2Binding;
import com.bradelor.moduleperson.databinding.PersonItemX35RebindChannelItemLayoutv2Binding;
import com.bradelor.moduleperson.databinding.PersonItemX35RebindTitleLayoutv2Binding;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CloudOfflineRebindAdapterV3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    private Context mContext;
    private List<DeviceItemInfo> mData;
    /**
     * Number of channels selected through taps. It starts at 0 and only clicks change it, so flags
     * already set in the supplied list are not counted.
     */
    private int mHasCheck = 0;
    /**
     * Cap on selected channels. A cap of 1 switches to single-select mode. With a cap of 0, the
     * multi-select branch treats the cap as already reached, so taps can only clear flags.
     */
    private int mMaxCheck = 0;
    /**
     * Channel picked last in single-select mode; it is unselected when another channel is picked,
     * even one in another device's list.
     */
    private ChannelInfo mLastCheckChannelInfo;
    private onOfflineCheckListener mOnOfflineCheckListener;
    /**
     * Reused by getCheckCloudIdList on each call, as is mCheckIdSet, which holds the indexes of
     * devices that have a selection.
     */
    private List<Integer> mCheckCloudIdList;
    private Set<Integer> mCheckIdSet;

    /**
     * Formats with the default locale and time zone, so the day shown depends on the device's
     * zone.
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");

    public CloudOfflineRebindAdapterV3(Context context,List<DeviceItemInfo> list,int maxCheck){
        this.mContext = context;
        this.mCheckCloudIdList = new ArrayList<>();
        this.mCheckIdSet = new HashSet<>();
        mData = list;
        mMaxCheck = maxCheck;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layout variants are inflated, and ListConstants.X35_STYLE_ENABLED picks which one's
        // views the holder uses.
        return new TitleHolder(PersonItemX35RebindTitleLayoutv2Binding.inflate(LayoutInflater.from(mContext),parent,false),
                PersonItemRebindTitleLayoutv2Binding.inflate(LayoutInflater.from(mContext),parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        TitleHolder titleHolder = (TitleHolder) holder;
        DeviceItemInfo itemInfo = mData.get(position);
        titleHolder.name.setText(itemInfo.deviceName);
        titleHolder.id.setText("ID："+itemInfo.deviceEseeId);
        // A fresh nested adapter and layout manager are set on every bind. The outer
        // notifyDataSetChanged after a tap relies on this to redraw every channel row with the new
        // count.
        ChannelItemAdapter itemAdapter = new ChannelItemAdapter(itemInfo.channel);
        titleHolder.channelRv.setLayoutManager(new LinearLayoutManager(mContext));
        titleHolder.channelRv.setAdapter(itemAdapter);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
    public final class TitleHolder extends RecyclerView.ViewHolder{

        private TextView name;
        private TextView id;
        private RecyclerView channelRv;

        private DeviceItemInfo mSubInfo;
        public TitleHolder(PersonItemX35RebindTitleLayoutv2Binding item1,PersonItemRebindTitleLayoutv2Binding item2) {
            // The same flag as in onCreateViewHolder decides the root, so the fields always come
            // from the root that is displayed.
            super(ListConstants.X35_STYLE_ENABLED ? item1.getRoot() : item2.getRoot());
            name = ListConstants.X35_STYLE_ENABLED ? item1.deviceNameTv : item2.deviceNameTv;
            id = ListConstants.X35_STYLE_ENABLED ? item1.deviceIdTv : item2.deviceIdTv;
            channelRv = ListConstants.X35_STYLE_ENABLED ? item1.checkChannelRv: item2.checkChannelRv;
            mSubInfo = new DeviceItemInfo();
        }
    }
    private class ChannelItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private List<ChannelInfo> mChannelData;
        public ChannelItemAdapter(List<ChannelInfo> channelInfoList){
            this.mChannelData = channelInfoList;
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChannelItemHolder(PersonItemX35RebindChannelItemLayoutv2Binding.inflate(LayoutInflater.from(mContext),parent,false),
                    PersonItemRebindChannelItemLayoutv2Binding.inflate(LayoutInflater.from(mContext),parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ChannelItemHolder itemHolder = (ChannelItemHolder) holder;
            ChannelInfo info = mChannelData.get(position);
            // endTime is in seconds and Date takes milliseconds: an endTime of 86400 becomes
            // 86400000 ms, one day after the epoch.
            String dateStr = sdfDate.format(new Date(info.getEndTime()*1000));
            itemHolder.mTimeTv.setText(mContext.getString(SrcStringManager.SRC_cloud_will_expire,dateStr));
            itemHolder.mOrderNameTv.setText(info.getCloudName());
            // Channel numbers are zero-based and shown one-based.
            itemHolder.mChannelTv.setText(mContext.getString(SrcStringManager.SRC_channel)+(info.getChannel()+1));
            // In single-select mode, only the chosen channel shows an icon. In multi-select mode,
            // unselected channels show an empty check shape until the cap is reached, and the
            // shape is then hidden.
            if (mMaxCheck == 1){
                if (info.select){
                    itemHolder.mCheckIv.setImageResource(R.mipmap.cloud_service_icon_selected);
                    itemHolder.mCheckIv.setVisibility(View.VISIBLE);
                }else {
                    itemHolder.mCheckIv.setVisibility(View.INVISIBLE);
                }
            }else {
                itemHolder.mCheckIv.setVisibility(View.VISIBLE);
                if (info.select){
                    itemHolder.mCheckIv.setImageResource(R.mipmap.cloud_service_icon_selected);
                }else {
                    if (mHasCheck == mMaxCheck){
                        itemHolder.mCheckIv.setVisibility(View.INVISIBLE);
                    }else {
                        itemHolder.mCheckIv.setImageResource(R.drawable.shape_check_cloud_service_mang_select);
                    }
                }
            }
            // The listener captures this row's ChannelInfo, so it acts on that item directly
            // rather than looking it up by position.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single-select: tapping the chosen channel clears it and sets the count to 0.
                    // Tapping another channel selects it, sets the count to 1 and unselects the
                    // previous choice.
                    if (mMaxCheck == 1){
                        if (info.select){
                            info.setSelect(false);
                            mHasCheck = 0;
                        }else {
                            info.setSelect(true);
                            mHasCheck = 1;
                            if (mLastCheckChannelInfo != null && mLastCheckChannelInfo != info){
                                mLastCheckChannelInfo.setSelect(false);
                            }
                            mLastCheckChannelInfo = info;
                        }
                    }else {
                        // Multi-select at the cap: only a tap on a selected channel is accepted,
                        // and it frees one slot. Example with cap 3 and 3 selected: a tap on an
                        // unselected channel returns here, while a tap on a selected one leaves 2.
                        if (mHasCheck == mMaxCheck){
                            if (!info.isSelect()) {
                                return;
                            }
                            info.setSelect(false);
                            mHasCheck -- ;
                        }else {
                            if (info.isSelect()){
                                info.setSelect(false);
                                mHasCheck --;
                            }else {
                                info.setSelect(true);
                                mHasCheck ++ ;
                            }
                        }
                    }
                    // The outer adapter is rebound, not this nested one, because reaching or
                    // leaving the cap changes icons in every device's list.
                    CloudOfflineRebindAdapterV3.this.notifyDataSetChanged();
                    if (null != mOnOfflineCheckListener){
                        // The listener receives the new count after every accepted tap, in both
                        // modes.
                        mOnOfflineCheckListener.onOfflineCheck(mHasCheck);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return mChannelData == null ? 0 : mChannelData.size();
        }
    }

    public final class ChannelItemHolder extends RecyclerView.ViewHolder{

        private LinearLayout mItemLl;
        private TextView mTimeTv;
        private TextView mOrderNameTv;
        private TextView mChannelTv;
        private ImageView mCheckIv;
        public ChannelItemHolder(PersonItemX35RebindChannelItemLayoutv2Binding item1,PersonItemRebindChannelItemLayoutv2Binding item2) {
            super(ListConstants.X35_STYLE_ENABLED ? item1.getRoot() : item2.getRoot());
            mItemLl = ListConstants.X35_STYLE_ENABLED ? item1.itemLl : item2.itemLl;

            mTimeTv = ListConstants.X35_STYLE_ENABLED ? item1.timeTv : item2.timeTv;
            mOrderNameTv = ListConstants.X35_STYLE_ENABLED ? item1.orderNameTv : item2.orderNameTv;
            mChannelTv = ListConstants.X35_STYLE_ENABLED ? item1.channelTv : item2.channelTv;
            mCheckIv = ListConstants.X35_STYLE_ENABLED ? item1.checkIv : item2.checkIv;
        }
    }

    public static class DeviceItemInfo{
        private List<ChannelInfo> channel;
        private String deviceName;
        private String deviceEseeId;

        public List<ChannelInfo> getChannel() {
            return channel;
        }

        public void setChannel(List<ChannelInfo> channel) {
            this.channel = channel;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceEseeId() {
            return deviceEseeId;
        }

        public void setDeviceEseeId(String deviceEseeId) {
            this.deviceEseeId = deviceEseeId;
        }

    }

    public static class ChannelInfo{
        private boolean select;
        private int cloudId;
        private String cloudName;
        private int channel;
        private long endTime;

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getCloudId() {
            return cloudId;
        }

        public void setCloudId(int cloudId) {
            this.cloudId = cloudId;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getCloudName() {
            return cloudName;
        }

        public void setCloudName(String cloudName) {
            this.cloudName = cloudName;
        }
    }

    public interface onOfflineCheckListener{
        void onOfflineCheck(int check);
    }
    public void setOnOfflineCheckListener(onOfflineCheckListener listener){
        this.mOnOfflineCheckListener = listener;
    }

    /**
     * Returns the cloud ids of selected channels only when they all belong to one device; if
     * selections span two devices, the list is emptied. Example: cloud id 5 selected under device
     * 0 and 7 under device 1 give the device set {0, 1}, so an empty list comes back. The returned
     * list is the adapter's own and is cleared on the next call.
     */
    public List<Integer> getCheckCloudIdList(){
        mCheckCloudIdList.clear();
        mCheckIdSet.clear();
        for (int i=0;i<mData.size();i++){
            for (int j=0;j<mData.get(i).getChannel().size();j++){
                if (mData.get(i).getChannel().get(j).isSelect()){
                    ChannelInfo channelInfo = mData.get(i).getChannel().get(j);
                    mCheckCloudIdList.add(channelInfo.getCloudId());
                    mCheckIdSet.add(i);
                }
            }
        }
        if (mCheckIdSet.size() > 1){
            mCheckCloudIdList.clear();
        }
        return mCheckCloudIdList;
    }

    /**
     * Returns the id of the first device, in list order, with any selected channel, or an empty
     * string when nothing is selected.
     */
    public String getEseeId(){
        for (DeviceItemInfo info : mData){
            for (ChannelInfo channelInfo :info.getChannel()){
                if (channelInfo.isSelect()){
                    return info.deviceEseeId;
                }
            }
        }
        return "";
    }

    /**
     * Returns the channel numbers of every selected channel across all devices, in list order,
     * without the one-device rule of getCheckCloudIdList.
     */
    public List<Integer> getChannelList(){
        List<Integer> list = new ArrayList<>();
        for (DeviceItemInfo info : mData){
            for (ChannelInfo channelInfo :info.getChannel()){
                if (channelInfo.isSelect()){
                    list.add(channelInfo.getChannel());
                }
            }
        }
        return list;
    }

    /**
     * Maps channel number to cloud id. If two selected channels share a number, as can happen
     * across devices, only the later cloud id is kept, since put overwrites.
     */
    public SparseIntArray getChannelAndCloudIdArray(){
        SparseIntArray intArray = new SparseIntArray();
        for (DeviceItemInfo info : mData){
            for (ChannelInfo channelInfo :info.getChannel()){
                if (channelInfo.isSelect()){
                    intArray.put(channelInfo.getChannel(),channelInfo.getCloudId());
                }
            }
        }
        return intArray;
    }

}
