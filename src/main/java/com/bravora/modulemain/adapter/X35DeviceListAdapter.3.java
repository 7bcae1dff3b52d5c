package com.bravora.modulemain.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.nordatra.base.log.JALog;
import com.dalvafen.http.log.StatLog;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.pojo.list.ListItemInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.VirtualSplicingUtil;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.utils.BitmapUtil;
import com.bravora.commonutils.utils.SplicingTransformation;
import com.bravora.commonutils.weight.BatteryView;
import com.bravora.commonutils.weight.JAImageView;
import com.bravora.commonutils.weight.ScrollTextView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainItemLtePackageExpiredBinding;
import com.bravora.modulemain.databinding.MainItemLteUpcomingExpireBinding;
import com.bravora.modulemain.listenner.OnItemChangedListener;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * RecyclerView adapter for the device list. It keeps its own copy of ListItemInfo items and
 * reports clicks to an OnItemChangedListener.
 */
public class X35DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ScrollTextView.NeedFocusCallBack {

    private OnItemChangedListener mListener;
    private Set<String> mAlreadyUploadDeviceLteTipLogDeviceSet = new HashSet<>(); //已经上传过Log的设备，避免同一个设备上传多次
    private final List<ListItemInfo> mItemInfos = new ArrayList<>();
    private final Context mContext;
    private final boolean mODMStyle;

    /**
     * Binds one DeviceWrapper: thumbnails per channel, title, state, menu, LTE expiry banner, play
     * status and battery.
     */
    protected class CommonDevViewHolder extends RecyclerView.ViewHolder {
        private DeviceWrapper currentItemBindDeviceWrapper;
        private boolean mHasVideoThumbnail;

        BatteryView mBatteryView;
        TextView mBatteryTextView;

        MainItemLteUpcomingExpireBinding mainItemLteUpcomingExpireBinding;
        MainItemLtePackageExpiredBinding mainItemLtePackageExpiredBinding;

        protected final List<JAImageView> mThumbnailList;
        private final List<Integer> mShowLayout;

        public void clickService(View view) {
            // getAdapterPosition returns a negative value when the holder is not bound to a
            // current item, so the click is ignored then.
            int position = getAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                // The last argument is the action code for this button. Each handler passes its
                // own code.
                mListener.onItemClicked(view, mItemInfos.get(position), position, 17);
            }
        }

        public void clickCloudVideo(View view) {
            int position = getAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                mListener.onItemClicked(view, mItemInfos.get(position), position, 21);
            }
        }

        public void clickMenu(View view) {
            int position = getAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                mListener.onItemClicked(view, mItemInfos.get(position), position, 2);
            }
        }

        /**
         * The banner is hidden and the time saved even when there is no listener or no valid
         * position.
         */
        private void clickLtePaid(DeviceWrapper deviceWrapper, View view) {
            int position = getBindingAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                mListener.onItemClicked(view, mItemInfos.get(position), position, 34);
            }
            mainItemLteUpcomingExpireBinding.getRoot().setVisibility(View.GONE);
            deviceWrapper.getLTE().saveLteOptionCloseOrClickTime();
        }

        private void clickClose4GLteTips(DeviceWrapper deviceWrapper) {
            mainItemLteUpcomingExpireBinding.getRoot().setVisibility(View.GONE);
            deviceWrapper.getLTE().saveLteOptionCloseOrClickTime();
        }

        public void clickCloud(View view) {
            int position = getAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                mListener.onItemClicked(view, mItemInfos.get(position), position, 15);
            }
        }

        public void clickMessage(View view) {
            int position = getAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                mListener.onItemClicked(view, mItemInfos.get(position), position, 6);
            }
        }

        public void clickCloudPlayback(View view) {
            int position = getAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                mListener.onItemClicked(view, mItemInfos.get(position), position, 38);
            }
        }

        public void clickShare(View view) {
            int position = getAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                mListener.onItemClicked(view, mItemInfos.get(position), position, 5);
            }
        }

        public void clickPlayback(View view) {
            int position = getAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                mListener.onItemClicked(view, mItemInfos.get(position), position, 7);
            }
        }

        public void clickSetting(View view) {
            int position = getAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                mListener.onItemClicked(view, mItemInfos.get(position), position, 8);
            }
        }

        public void clickMajor(View view) {
            int position = getAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                mListener.onItemClicked(view, mItemInfos.get(position), position, 1);
            }
        }

        void onArmClicked(View view) {
            int position = getAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                mListener.onItemClicked(view, mItemInfos.get(position), position, 32);
            }
        }


        protected void handleItemBind(DeviceWrapper deviceWrapper) {
            JALog.i("X35DeviceListAdapter", "handleItemBind " + deviceWrapper.getUID());
            currentItemBindDeviceWrapper = deviceWrapper;
            // Holders are recycled. Per-bind state is reset first, so nothing from the previous
            // device stays visible.
            mShowLayout.clear();
            mainItemLtePackageExpiredBinding.getRoot().setVisibility(View.GONE);
            // Thumbnails load before the other parts so their requests start as early as possible
            // in the bind.
            handleThumbnail(deviceWrapper);

            handleTitle(deviceWrapper);
            handleIdState(deviceWrapper);
            handleMenu(deviceWrapper);
            handlerItemLteUpcomingExpire(deviceWrapper);
            handlePlayOrOtherStatus(deviceWrapper);
            handleBatteryInfo(deviceWrapper);
        }

        private void handleBatteryInfo(DeviceWrapper deviceWrapper) {
            if (deviceWrapper.isBinocularDevice()) {

                // Binocular devices report battery on channel 0 only. Null or 0 hides both battery
                // views.
                Integer batteryPower = deviceWrapper.getDevice().getOptions().getChannelBattery(0);
                if (batteryPower != null && batteryPower > 0) {
                    mBatteryTextView.setVisibility(View.VISIBLE);
                    mBatteryView.setVisibility(View.VISIBLE);
                    BatteryView.Builder builder = new BatteryView.Builder();
                    builder.setPower(batteryPower);
                    // 20% or less is drawn in red; above that the theme colour is used.
                    if (batteryPower <= 20) {
                        builder.setBatteryColor(Color.parseColor("#ff4a4a"));
                    } else {
                        builder.setBatteryColor(mContext.getResources().getColor(R.color.src_c74));
                    }
                    mBatteryView.updateBatteryInfo(builder.build());
                    String power = batteryPower + "%";
                    mBatteryTextView.setText(power);
                } else {
                    setBatteryViewIsGone();
                }
            } else {
                setBatteryViewIsGone();
            }
        }

        private void setBatteryViewIsGone() {
            mBatteryTextView.setVisibility(View.GONE);
            mBatteryView.setVisibility(View.GONE);
        }

        /**
         * LTE即将过期的提示
         */
        private void handlerItemLteUpcomingExpire(DeviceWrapper deviceWrapper) {
            LTEAPI lte = deviceWrapper.getLTE();
            // The banner needs all of these: IOT4G on, SP channel 8, a paid package that is not
            // lifetime, and an empty pack list for index 0.
            if (HabitCache.getIOT4G() == 1
                    && lte.getSpChannel() == 8
                    && lte.hasPaidPackageType()
                    && !lte.lifeTimePackage()
                    && CollectionUtils.isEmpty(lte.getPackList(0))) {
                int lteRemainDay = lte.getLteRemainDay();
                // Shown only for 1 to 7 remaining days inclusive. 0 or fewer days hides it.
                if (lteRemainDay > 0 && lteRemainDay <= 7) {
                    // Closing or tapping the banner saves a time. The banner then stays hidden for
                    // the rest of that calendar day.
                    if (!DateUtils.isToday(lte.getLteOptionCloseOrClickTime())) {
                        // 当天没有操作过关闭或点击操作
                        if (mAlreadyUploadDeviceLteTipLogDeviceSet.add(deviceWrapper.getUID())) {
                            new StatLog("RenewalRemindFloatingBar_4G")
                                    .putStatItem("DeviceID", deviceWrapper.getUID())
                                    .putStatItem("remaining_days", lteRemainDay)
                                    .upload();
                        }
                        mainItemLteUpcomingExpireBinding.getRoot().setVisibility(View.VISIBLE);
                        mainItemLteUpcomingExpireBinding.messageTv.setText(mContext.getString(R.string.devicelist_will_be_deactivated, "" + lteRemainDay));
                        // Selecting the TextView lets a marquee-style text scroll.
                        mainItemLteUpcomingExpireBinding.messageTv.setSelected(true);
                        mainItemLteUpcomingExpireBinding.ivClose.setOnClickListener(view -> {
                            clickClose4GLteTips(deviceWrapper);
                            new StatLog("Click4GRenewalRemindFloatingBar")
                                    .putStatItem("DeviceID", deviceWrapper.getUID())
                                    .putStatItem("Click", "关闭")
                                    .putStatItem("remaining_days", lteRemainDay)
                                    .upload();
                        });
                        // The same listener serves both views, so a tap on either one counts as
                        // the pay action.
                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onLteUpcomingClick(deviceWrapper, v, lteRemainDay);
                            }
                        };
                        mainItemLteUpcomingExpireBinding.listUpcoming.setOnClickListener(onClickListener);
                        mainItemLteUpcomingExpireBinding.eventView.setOnClickListener(onClickListener);
                        // Returning here keeps the hide below from undoing the banner just shown.
                        return;
                    }
                }
            }

            mainItemLteUpcomingExpireBinding.getRoot().setVisibility(View.GONE);
        }

        private void onLteUpcomingClick(DeviceWrapper deviceWrapper, View v, int lteRemainDay) {
            clickLtePaid(deviceWrapper, v);
            new StatLog("Click4GRenewalRemindFloatingBar")
                    .putStatItem("DeviceID", deviceWrapper.getUID())
                    .putStatItem("Click", "马上充值")
                    .putStatItem("remaining_days", lteRemainDay)
                    .upload();
        }

        protected void handleThumbnail(DeviceWrapper deviceWrapper) {
            JALog.i("thumb", "handle thumb device is is " +  deviceWrapper.getInfo().getDevice_id());
            int drawableId = mODMStyle ? deviceWrapper.getDefaultThumbId() : R.mipmap.video_img_default_online;
            String controlId = "default_online";
            if (deviceWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_online || deviceWrapper.getConnectDescription() == SrcStringManager.SRC_devicelist_dormancy) {
                // 在线或休眠：使用在线默认图
            } else if (deviceWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_offline || deviceWrapper.getConnectDescription() == SrcStringManager.SRC_devicelist_wrong_user_name_password) { // 离线或密码错误
                drawableId = mODMStyle ? deviceWrapper.getDefaultThumbId() : R.mipmap.video_img_default_offline;
                controlId = "default_offline";
            } else {
                // For any other state, such as connecting, the last known state decides. 0 means
                // no state was recorded, so the online default stays.
                if (deviceWrapper.getLastConnectDescriptionId() != 0 && ( deviceWrapper.getLastConnectDescriptionId() == SrcStringManager.SRC_myDevice_offline
                        || deviceWrapper.getLastConnectDescriptionId() == SrcStringManager.SRC_devicelist_wrong_user_name_password)) {
                    drawableId = mODMStyle ? deviceWrapper.getDefaultThumbId() : R.mipmap.video_img_default_offline;
                    controlId = "default_offline";
                }
            }


            // Set to true if any channel has a stored thumbnail.
            mHasVideoThumbnail = false;
            for (int channel =0; channel < mThumbnailList.size(); channel ++)  {
                final JAImageView imageView = mThumbnailList.get(channel);
                String tag = (String) imageView.getTag(R.id.device_list_img_id);
                // IP/DDNS devices look up thumbnails by device id, all others by UID. Dual-camera
                // devices store a single thumbnail under channel 0, which cropBitmap then splits
                // per view.
                final ThumbInfo info = ThumbManager.getInstance().getThumb(deviceWrapper.isIPDDNSDev() ? String.valueOf(deviceWrapper.getInfo().getDevice_id()) : deviceWrapper.getUID(), deviceWrapper.isDualCameraDevice() ? 0 : channel);
                if (info != null) {
                    mHasVideoThumbnail = true;

                    // Once a channel has a thumbnail, an offline multi-channel device switches to
                    // the multiple placeholder. This changes drawableId and controlId for the
                    // channels after it that have no thumbnail.
                    if (deviceWrapper.getChannelCount() > 1 && ("default_offline").equals(controlId)) {
                        drawableId = mODMStyle ? deviceWrapper.getDefaultThumbId() : R.mipmap.video_img_default_multiple;
                        controlId = "default_offline_multiple";
                    }

                    final String path = deviceWrapper.isDualCameraDevice() ? info.getPath() + channel : info.getPath();
                    // The tag holds the path last requested for this view, so rebinding the same
                    // thumbnail does not reload it. For dual-camera devices the channel is
                    // appended, so both views load the same file but keep distinct tags.
                    if (!path.equals(tag)) {
                        imageView.setTag(R.id.device_list_img_id, deviceWrapper.isDualCameraDevice() ? info.getPath() + channel : info.getPath());
                        if (deviceWrapper.isDualCameraDevice()) {
                            JALog.i("thumb", "isDualCameraDevice");
                            final int finalChannel = channel;
                            Glide.with(mContext)
                                    .asBitmap()
                                    .load(info.getPath())
                                    .addListener(new RequestListener<Bitmap>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            // Clearing the tag on failure lets the next bind issue
                                            // the load again instead of treating the path as
                                            // already shown.
                                            String id = (String) imageView.getTag(R.id.device_list_img_id);
                                            if (path.equals(id)) {
                                                imageView.setTag(R.id.device_list_img_id, null);
                                            }
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                            String id = (String) imageView.getTag(R.id.device_list_img_id);
                                            // A recycled holder may now show another device, so
                                            // the result is dropped when the tag no longer
                                            // matches. A bitmap 1 pixel high would give a half
                                            // height of 0, which Bitmap.createBitmap rejects;
                                            // clearing the tag lets the next bind retry.
                                            if (!path.equals(id) || resource.getHeight() <= 1) {
                                                imageView.setTag(R.id.device_list_img_id, null);
                                                return false;
                                            }
                                            Bitmap bitmap = cropBitmap(resource, finalChannel, deviceWrapper);

                                            // The tag is checked again after cropping, and again
                                            // inside the posted block, because the holder can be
                                            // rebound while the crop and the post are pending.
                                            String redundantId = (String) imageView.getTag(R.id.device_list_img_id);
                                            if (path.equals(redundantId)) {
                                                if (bitmap == null) {
                                                    imageView.setTag(R.id.device_list_img_id, null);
                                                } else {
                                                    // The listener of a submit() request may run off the
                                                    // main thread, so the second load into the view is
                                                    // posted to the view.
                                                    imageView.post(() -> {
                                                        if (path.equals((String) imageView.getTag(R.id.device_list_img_id))) {
                                                            boolean isDead = false;
                                                            // Glide refuses to start a load for a finishing or
                                                            // destroyed Activity. Other context types skip this
                                                            // check.
                                                            if (mContext instanceof Activity) {
                                                                Activity activity = ((Activity) mContext);
                                                                isDead = activity.isFinishing() || activity.isDestroyed();
                                                            }

                                                            if (!isDead) {
                                                                if (imageView != null) {
                                                                    Object tag = imageView.getTag();
                                                                    if (tag != null) {
                                                                        JALog.i("thumb", "isDualCameraDevice load the tag is " + imageView.getTag());
                                                                    }
                                                                }
                                                                Glide.with(mContext)
                                                                        .load(bitmap)
                                                                        .transition(GenericTransitionOptions.with(R.anim.alpha_anim))
                                                                        .into(imageView);
                                                            }
                                                        }

                                                    });
                                                }
                                            }
                                            return false;
                                        }
                                    })
                                    .submit();
                        } else {
                            if (deviceWrapper.getChannelCount() > 1) {
                                // Multi-channel frames load at original size and pass through
                                // SplicingTransformation, without animation.
                                RequestBuilder<Bitmap> builder = Glide.with(mContext)
                                        .asBitmap()
                                        .override(Target.SIZE_ORIGINAL);
                                builder.dontAnimate()
                                        .load(info.getPath())
                                        .transform(new SplicingTransformation())
                                        .into(imageView);
                            } else {
                                JALog.i("thumb", "Glide load the path is " + info.getPath() + " position is " + getBindingAdapterPosition() + " deviceID is " +  deviceWrapper.getInfo().getDevice_id());
                                Glide.with(mContext)
                                        .asBitmap()
                                        .load(info.getPath())
                                        .transition(GenericTransitionOptions.with(R.anim.alpha_anim))
                                        .into(imageView);
                            }
                        }
                    }
                } else {
                    JALog.i("thumb", "Glide load default image id  position is "  + getBindingAdapterPosition() + " deviceID is " +  deviceWrapper.getInfo().getDevice_id());
                    // The default image is tagged with controlId, so a switch between online and
                    // offline reloads it, while a rebind in the same state does nothing.
                    if (!controlId.equals(tag)) {
                        imageView.setTag(R.id.device_list_img_id, controlId);
                        RequestOptions imageShowOption = new RequestOptions().centerCrop().placeholder(drawableId);
                        Glide.with(mContext).load(drawableId).apply(imageShowOption).into(imageView);
                    }
                }
            }
        }

        protected RequestOptions getImageShowOption(int channel, int drawableId) {
            return new RequestOptions()
                    .dontAnimate()
                    .placeholder(drawableId);
        }

        /**
         * Splits one stored frame into one view per channel. Triple-camera index 0 uses the
         * virtual splicing params. Linkage lenses take the top half for index 0 and the bottom
         * half otherwise; all other devices do the reverse. Example: a 1280x1081 frame gives half
         * height 540, so the bottom half starts at y=540 and the last row is dropped.
         */
        private Bitmap cropBitmap(Bitmap bitmap, int index, DeviceWrapper wrapper) {
            if (wrapper.isTripleCameraDevice() && index == 0) {
                return BitmapUtil.getTripleThumbBitmap(bitmap, VirtualSplicingUtil.getVirtualSplicingParams(wrapper));
            }

            if (wrapper.isLensSupportLinkageDevice()) {
                return Bitmap.createBitmap(bitmap, 0, index == 0 ? 0 : bitmap.getHeight() / 2,
                        bitmap.getWidth(), bitmap.getHeight() / 2, new Matrix(), true);
            }

            return Bitmap.createBitmap(bitmap, 0, index == 0 ? bitmap.getHeight() / 2 : 0,
                    bitmap.getWidth(), bitmap.getHeight() / 2, new Matrix(), true);
        }
    }
}
