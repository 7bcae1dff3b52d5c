/*
 * Binds alert messages into a RecyclerView with two row kinds: message rows that show a caption, a
 * time, an overlapping icon stack and a thumbnail, and native ad rows filled through
 * MultipleNativeAdHelper. Callers fill the list with setMessageItems or addMessageItems.
 * setMessageItems first strips the ad placeholders out of the incoming list and puts them back at
 * fixed slots, and both methods record a per-day message count keyed by yyyy-MM-dd text. A full
 * bind rebuilds a row from its AlertMessageInfo, while a payload bind ("selected", "playStatus",
 * "thumb", "message", "duration") redraws only part of the row. Thumbnails load through Glide and
 * prefer a cached file named from the MD5 of the URL without its query. The picture is blurred
 * when the device's connect description is the wrong username/password string and is cropped to
 * one half for dual-camera devices. The three SimpleDateFormat fields are shared by binding and
 * the date-group helpers, and each full bind resets their time zone.
 */
package com.bravora.modulemain.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.nordatra.base.encryption.MD5Utils;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.dalvafen.http.pojo.message.AlertMessageList;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelogin.ad.AdController;
import com.dalvafen.modulelogin.ad.MultipleNativeAdHelper;
import com.bravora.commonutils.utils.BlurTransformation;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.SplicingTransformation;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainItemX35MessageItemBinding;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * X35 告警信息列表item适配器
 */
public class X35MessageItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag passed to JALog.d in checkShouldUpdateMsgCountMap.
     */
    private static final String TAG = "X35MessageItemAdapter";

    /**
     * Set from the parent in onCreateViewHolder. Until a view holder has been created it is null,
     * so getString returns null and both image loaders return without loading.
     */
    private Context mContext;
    /**
     * Notified after a "thumb" payload reloads a row's picture.
     */
    private OnRequestRefreshCallback mRefreshCallback;

    /**
     * Holds a position fixed at construction, and notifyChange hands that same position to
     * requestRefresh. Because requestRefresh has package access, only classes in this package can
     * implement it.
     */
    public static abstract class OnRequestRefreshCallback {

        private final int mPosition;

        public OnRequestRefreshCallback(int position) {
            mPosition = position;
        }

        public void notifyChange() {
            requestRefresh(mPosition);
        }

        abstract void requestRefresh(int position);
    }

    /**
     * Backing list for every row, ad placeholders (type "alarmNativeAd") included. It stays null
     * until a setter or addMessageItems creates it, and getItemCount reports 0 while it is null.
     */
    private List<AlertMessageInfo> mMessageInfos;
    /**
     * RecyclerView.NO_POSITION means nothing is selected. Binds compare the row position against
     * this to pick the c75 text color and full opacity.
     */
    private int mSelectedIndex = RecyclerView.NO_POSITION;
    /**
     * Caption text of the last row clicked while a listener was set. It is filled by clickItem and
     * read through getSelectedTypeMessage.
     */
    private String mSelectedTypeMessage;
    private OnItemClickListener mListener;

    /**
     * When true, an unselected row's text is white instead of c1, and the expand icon stays
     * hidden.
     */
    private boolean mIsDark;
    /**
     * When true, the caption and time use c1 whatever the selection or dark state, except that
     * warning types keep c74 for the caption.
     */
    private boolean mFocusTextColor;

    /**
     * Consulted only in the non-dual-camera branch of loadBitmapWithUrl, where it adds
     * SplicingTransformation when options are non-null.
     */
    private boolean mIsMultichannelDevice;

    /**
     * Maps a yyyy-MM-dd day string to the message count reported for that day. getMsgNum prefers
     * this map over the per-message count.
     */
    private final HashMap<String, Integer> mMsgCountMap = new HashMap<>();

    /**
     * Time-of-day format for the row's info text, with seconds only when showSecond was true at
     * construction.
     */
    private final SimpleDateFormat mSdfHM;
    /**
     * Month-day format that isItemHeader uses to split groups and getGroupName uses as the label
     * for days other than today.
     */
    private final SimpleDateFormat mSdfMD;
    /**
     * Full date format used for the day keys of mMsgCountMap and for turning a timestamp back into
     * a date.
     */
    private final SimpleDateFormat mSdfYMD;

    /**
     * Dual-camera and not triple-camera together select the half-frame crop in loadBitmapWithUrl.
     * The flag that follows chooses the lower half instead of the upper half.
     */
    private boolean mIsDualCameraDevice;
    private boolean mIsTripleCameraDevice;
    private boolean mShouldShowDownCamera;

    /**
     * Lets the expand icon show on rows that are not blurred, and only when not in dark mode.
     */
    private boolean mShowThumbExpand;

    /**
     * Same as the full constructor with the thumbnail expand icon turned off.
     */
    public X35MessageItemAdapter(boolean isMultichannelDevice, boolean isDualCameraDevice
            , boolean isTripleCameraDevice, boolean shouldShowDownCamera, boolean showSecond) {
        this(isMultichannelDevice, isDualCameraDevice, isTripleCameraDevice, shouldShowDownCamera
                , showSecond, false);
    }

    /**
     * All formats use Locale.US, so digits and separators do not follow the device locale. Their
     * time zone is assigned later, on each full bind.
     */
    public X35MessageItemAdapter(boolean isMultichannelDevice, boolean isDualCameraDevice
            , boolean isTripleCameraDevice, boolean shouldShowDownCamera
            , boolean showSecond, boolean showThumbExpand) {
        if (showSecond){
            mSdfHM = new SimpleDateFormat("HH:mm:ss", Locale.US);
        }else {
            mSdfHM = new SimpleDateFormat("HH:mm", Locale.US);
        }
        mSdfMD = new SimpleDateFormat("MM-dd", Locale.US);
        mSdfYMD = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        mIsDualCameraDevice = isDualCameraDevice;
        mIsTripleCameraDevice = isTripleCameraDevice;
        mShouldShowDownCamera = shouldShowDownCamera;
        this.mIsMultichannelDevice = isMultichannelDevice;
        this.mShowThumbExpand = showThumbExpand;
    }

    /**
     * Ad placeholders map to view type 1 and every other message type maps to 0.
     * onCreateViewHolder relies on exactly these two values.
     */
    @Override
    public int getItemViewType(int position) {
        AlertMessageInfo info = mMessageInfos.get(position);
        switch (info.getType()) {
            case "alarmNativeAd":
                return 1;
            default:
                return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reassigned on every holder creation, so the adapter uses the context of whichever
        // RecyclerView created a holder most recently.
        mContext = parent.getContext();
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            // The default label falls through to case 0, so any unexpected view type gets a
            // message row instead of failing.
            default:
            case 0:
                viewHolder = new ViewHolder(MainItemX35MessageItemBinding.inflate(LayoutInflater.from(mContext),parent,false));
                break;

            case 1:
                View view = LayoutInflater.from(mContext).inflate(R.layout.main_iten_native_ad, parent, false);
                viewHolder = new AlarmNativeAdViewHolder(view);
                break;
        }
        return viewHolder;
    }

    /**
     * Ad holders ignore payloads and go through the same bindItemView as a full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof ViewHolder) {
            handlerListItemViewHolder((ViewHolder) holder, position, payloads);
        } else if (holder instanceof AlarmNativeAdViewHolder) {
            ((AlarmNativeAdViewHolder) holder).bindItemView(position);
        }
    }

    /**
     * Payload bind. Only the first payload is examined, so when several notifications are merged,
     * only the earliest one decides what is redrawn.
     */
    private void handlerListItemViewHolder(final ViewHolder holder, final int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            // With no payload, the base class forwards to the two-argument onBindViewHolder, which
            // runs the full bind below.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            AlertMessageInfo info = mMessageInfos.get(position);
            String type = info.getType();
            if ("selected".equals(payloads.get(0))) {
                // Picks the text color. A selected row gets c75; otherwise a dark adapter gives
                // white and a light one gives c1. For example, row 3 unselected in dark mode is
                // white.
                int typeColor = position == mSelectedIndex ? R.color.src_text_c75 : mIsDark ? R.color.src_white : R.color.src_text_c1;
                int infoColor = position == mSelectedIndex ? R.color.src_text_c75 : mIsDark ? R.color.src_white : R.color.src_text_c1;
                if (mFocusTextColor) {
                    typeColor = infoColor = R.color.src_text_c1;
                }
                // Selected rows and unread rows are fully opaque. A read row that is not selected
                // is dimmed to 0.6.
                float alpha = position == mSelectedIndex || !info.isRead() ? 1 : 0.6f;
                // These are the types whose caption the full bind also recolors. An unread one is
                // drawn in c74, a read one in c1, and a selected one in c75.
                if ("bc_lowpower".equals(type)
                        || "bc_lowpower2".equals(type)
                        || "tf_error".equals(type)
                        || "tf_not_exist".equals(type)
                        || "ywbd".equals(type)
                        || "ywbf".equals(type)
                        || "ywbb".equals(type)
                        || "ywbo".equals(type)
                        || "ywbh".equals(type)
                        || "call_no_answer".equals(type)
                        || "call_refuse".equals(type)
                        || "doorbell_no_answer".equals(type)
                        || "video_call_no_answer".equals(type)
                        || "video_call_refuse".equals(type)
                        ) {
                    typeColor = position == mSelectedIndex ? R.color.src_text_c75 : info.isRead() ? R.color.src_text_c1 : R.color.src_text_c74;
                    if (mFocusTextColor) {
                        typeColor = R.color.src_text_c74;
                    }
                }
                holder.mTypeTv.setTextColor(mContext.getResources().getColor(typeColor));
                holder.mInfoTv.setTextColor(mContext.getResources().getColor(infoColor));
                holder.mTypeTv.setAlpha(alpha);
                holder.mInfoTv.setAlpha(alpha);
                // A selection change can also change the play state, so the overlay is redrawn
                // too.
                handlePlayStatus(info, holder);
            } else if ("playStatus".equals(payloads.get(0))) {
                handlePlayStatus(info, holder);
            } else if ("thumb".equals(payloads.get(0))) {
                // The error placeholder is visible exactly when blurIfShould last chose to blur.
                // If the wanted blur state matches what is on screen, nothing is reloaded. For
                // example, a row still blurred for a device that still reports the wrong
                // credentials returns here.
                boolean blurredIv = holder.mErrorPlaceHolderIv.getVisibility() == View.VISIBLE;
                boolean shouldBlurShow = shouldBlurShow(position);
                if (shouldBlurShow == blurredIv) {
                    return;
                }
                String ossImageUrl = info.getOssImageUrl();
                // With no remote picture, a default drawable is chosen from the alarm type, and
                // types not listed keep playlist_img_default.
                if (TextUtils.isEmpty(ossImageUrl)) {
                    int defaultThumbId = R.mipmap.playlist_img_default;
                    String alarmType = info.getType();
                    if ("bc_lowpower".equals(alarmType)
                            || "bc_lowpower2".equals(alarmType)) {
                        defaultThumbId = R.mipmap.playlist_img_electricity;
                    } else if ("tf_error".equals(alarmType)) {
                        defaultThumbId = R.mipmap.playlist_img_tf_card_abnormal;
                    } else if ("tf_not_exist".equals(alarmType)) {
                        defaultThumbId = R.mipmap.playlist_img_tf_card_not_exist;
                    } else if ("one_key_call".equals(alarmType)
                            || "call_no_answer".equals(alarmType)
                            || "call_refuse".equals(alarmType)
                            || "call_cancel".equals(alarmType)
                            || "call_hang_up".equals(alarmType)
                            || "call_answered".equals(alarmType)) {
                        defaultThumbId = R.mipmap.icon_alarm_call;
                    }else if ("doorbell_call".equals(alarmType)
                            ||"doorbell_no_answer".equals(alarmType)) {
                        defaultThumbId = R.mipmap.icon_alarm_bell;
                    }else if ("someone_stays".equals(alarmType)){
                        defaultThumbId = R.mipmap.icon_image_stay;
                    }else if ("someone_pass".equals(alarmType)){
                        defaultThumbId = R.mipmap.icon_image_person;
                    }else if ("forced_demolition".equals(alarmType)){
                        defaultThumbId = R.mipmap.events_image_break;
                    }else if ("video_call".equals(alarmType)
                             || "video_call_no_answer".equals(alarmType)
                             || "video_call_refuse".equals(alarmType)
                             || "video_call_cancel".equals(alarmType)
                             || "video_call_hang_up".equals(alarmType)
                             || "video_call_answered".equals(alarmType)) {
                        defaultThumbId = R.mipmap.icon_alarm_call;
                    }
                    // Target.SIZE_ORIGINAL makes Glide load at the source size instead of the view
                    // size. dontAnimate avoids a crossfade when the blur state flips.
                    RequestOptions options = new RequestOptions().override(Target.SIZE_ORIGINAL).dontAnimate();
                    options = blurIfShould(options, shouldBlurShow(position), holder);
                    loadPictureWithResourceId(mContext, holder.mPicIv, defaultThumbId, options);
                } else {
                    // The current drawable becomes the placeholder, so the old picture stays
                    // visible until the reloaded one arrives.
                    RequestOptions options = new RequestOptions().override(Target.SIZE_ORIGINAL)
                                        .placeholder(holder.mPicIv.getDrawable())
                            .dontAnimate();
                    options = blurIfShould(options, shouldBlurShow, holder);
                    loadPicture(ossImageUrl, holder.mPicIv, options);
                }
                // Lets the owner react after a thumbnail reload. The callback reports the position
                // it was built with, not this row's position.
                if (mRefreshCallback != null) {
                    mRefreshCallback.notifyChange();
                }
            } else if ("message".equals(payloads.get(0))) {
                // Recomputes the opacity after a read-state change and forces the caption color to
                // c1. The time text keeps its color and only its opacity changes.
                float alpha = position == mSelectedIndex || !info.isRead() ? 1 : 0.6f;
                int infoColor = R.color.src_text_c1;
                holder.mTypeTv.setAlpha(alpha);
                holder.mTypeTv.setTextColor(mContext.getResources().getColor(infoColor));
                holder.mInfoTv.setAlpha(alpha);
            }else if ("duration".equals(payloads.get(0))){
                // Shows the clip length in whole seconds with an "s" suffix; for example, 12 gives
                // "12s". A zero or negative length hides the label.
                if (info.getVideoDuration()>0){
                    holder.mPlayingDurationTv.setText(info.getVideoDuration()+"s");
                    holder.mPlayingDurationTv.setVisibility(View.VISIBLE);
                }else {
                    holder.mPlayingDurationTv.setVisibility(View.GONE);
                }

            } else {
                // An unrecognized payload falls back to a full rebind.
                super.onBindViewHolder(holder, position, payloads);
            }
        }
    }

    /**
     * Full bind. Ad holders share bindItemView with the payload path.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            handlerListItemViewHolder((ViewHolder) holder, position);
        } else if (holder instanceof AlarmNativeAdViewHolder) {
            ((AlarmNativeAdViewHolder) holder).bindItemView(position);
        }
    }

    /**
     * Rebuilds the whole row in this order: time text, caption and icon stack, colors, thumbnail
     * load, play overlay, then clickability.
     */
    private void handlerListItemViewHolder(final ViewHolder holder, final int position) {
        AlertMessageInfo info = mMessageInfos.get(position);
        // Recycled holders still carry icons from their previous row, so both containers are
        // emptied before anything is added.
        holder.mHumanContainerLl.removeAllViews();
        holder.mTypeContainerLl.removeAllViews();
        AlertMessageInfo.HandledTime handledTime = info.getHandledTime();
        // The formats are shared by the whole adapter, so isItemHeader, getGroupName, getMsgNum
        // and updateMsgCount all use the zone of the row bound most recently.
        mSdfHM.setTimeZone(handledTime.getFormatTimezone());
        mSdfMD.setTimeZone(handledTime.getFormatTimezone());
        mSdfYMD.setTimeZone(handledTime.getFormatTimezone());
        // Single-channel devices show only the time. Other devices, or devices not found in
        // DeviceListManager, also show the 1-based channel, so channel 0 is shown as "CH1".
        if (isSingleDev(position)){
            holder.mInfoTv.setText(mSdfHM.format(handledTime.time()));
        }else {
            holder.mInfoTv.setText(String.format("%1$s    %2$s", mSdfHM.format(handledTime.time()), "CH"+(info.getChannel() + 1)));
        }
        String type = info.getType();
        // Default thumbnail. The type switch may replace it, and it is then used as the load
        // placeholder, as the picture when there is no URL, and as the fallback saved in the view
        // tag.
        int thumbResId = R.mipmap.playlist_img_default;
        int typeColor = position == mSelectedIndex ? R.color.src_text_c75 : mIsDark ? R.color.src_white : R.color.src_text_c1;
        int infoColor = position == mSelectedIndex ? R.color.src_text_c75 : mIsDark ? R.color.src_white : R.color.src_text_c1;
        float alpha = position == mSelectedIndex || !info.isRead() ? 1 : 0.6f;
        if (mFocusTextColor) {
            typeColor = infoColor = R.color.src_text_c1;
        }
        // Collects the drawable ids for the overlapping badge stack drawn to the right of the
        // caption.
        List<Integer> humanResourceIds = new ArrayList<>();
        List<String> childWarningTypes = info.getChildWarningTypes();
        // Badges are added in the fixed order human, pet, vehicle, whatever order the server list
        // uses.
        if (childWarningTypes != null && !childWarningTypes.isEmpty()) {
            if (childWarningTypes.contains("human")) {
                humanResourceIds.add(R.mipmap.events_ic_erson);
            }
            if (childWarningTypes.contains("pet")) {
                humanResourceIds.add(R.mipmap.events_ic_pet_detection);
            }
            if (childWarningTypes.contains("vehicle")) {
                humanResourceIds.add(R.mipmap.events_ic_car_detection);
            }
        }
        AlertMessageInfo.extraParam extraParam = info.getExtraParam();
        String ywkey = null;
        String bckey = null;
        if (extraParam != null) {
            ywkey = extraParam.getYwkey();
            bckey = extraParam.getBckey();
        }
        // When AI child types exist, the caption becomes the "detected" format string with the
        // localized names joined by "/". For example, human plus vehicle fills it with the People
        // text, "/", then the Car text. The type code itself is ignored.
        if (!humanResourceIds.isEmpty()) {
            holder.mAITypeIv.setVisibility(View.VISIBLE);
            List<String> types = new ArrayList<>();
            for (Integer resId : humanResourceIds) {
                if (resId == R.mipmap.events_ic_erson) {
                    types.add(getString(SrcStringManager.SRC_message_People));
                } else if (resId == R.mipmap.events_ic_pet_detection) {
                    types.add(getString(SrcStringManager.SRC_message_Pet));
                } else if (resId == R.mipmap.events_ic_car_detection) {
                    types.add(getString(SrcStringManager.SRC_message_Car));
                }
            }
            if (!types.isEmpty()) {
                String alarmInfo = getString(SrcStringManager.SRC_message_detected);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < types.size(); i++) {
                    if (i == 0) {
                        sb.append(types.get(i));
                    } else {
                        sb.append("/");
                        sb.append(types.get(i));
                    }
                }
                alarmInfo = String.format(alarmInfo, sb.toString());
                type = alarmInfo;
            }
        } else {
            // Without AI badges, the caption comes from the type code. A code not handled in the
            // switch stays on screen as the raw type text.
            holder.mAITypeIv.setVisibility(View.GONE);
            switch (type) {
                case "ds":
                    type = mContext.getString(SrcStringManager.SRC_magnetic_door);
                    break;

                case "hd":
                case "fd":
                    type = getString(SrcStringManager.SRC_alarmMessage_someone_is_active);
                    if (humanResourceIds.isEmpty()) {
                        humanResourceIds.add(R.mipmap.events_ic_person_detection);
                    }
                    break;

                case "vc":
                    type = mContext.getString(SrcStringManager.SRC_voice_control);
                    break;

                case "rc":
                    type = mContext.getString(SrcStringManager.SRC_remote_control);
                    break;

                case "de":
                    type = mContext.getString(SrcStringManager.SRC_devSetting_hardDisk_error);
                    break;

                case "db":
                    type = mContext.getString(SrcStringManager.SRC_devSetting_hardDisk_insufficient);
                    break;

                case "re":
                    type = mContext.getString(SrcStringManager.SRC_devPlay_video_error);
                    break;

                case "nd":
                    type = mContext.getString(SrcStringManager.SRC_devSetting_hardDisk_cannotFind);
                    break;

                case "md":
                    type = getString(SrcStringManager.SRC_Screen_change);
                    humanResourceIds.add(R.mipmap.events_ic_motion_detection);
                    break;

                case "sm":
                    type = mContext.getString(SrcStringManager.SRC_smoke);
                    break;

                case "ir":
                    type = mContext.getString(SrcStringManager.SRC_infrared);
                    break;

                case "vm":
                    type = mContext.getString(SrcStringManager.SRC_play_video_cover);
                    break;

                case "lv":
                    type = mContext.getString(SrcStringManager.SRC_play_video_loss);
                    break;

                case "vo":
                    type = mContext.getString(SrcStringManager.SRC_play_video_keepOut);
                    break;

                case "bi":
                    type = mContext.getString(SrcStringManager.SRC_alarmMessage_msgType_bi);
                    break;

                case "dk":
                    type = mContext.getString(SrcStringManager.SRC_aperson_alarm_Doorbell_push);
                    break;

                case "noflow":
                    type = mContext.getString(SrcStringManager.SRC_devicesetting_flow_alarm_push);
                    break;

                case "ppackageexpired":
                    type = mContext.getString(SrcStringManager.SRC_setting_4G_package_expire);
                    break;

                case "osscloud":
                    type = mContext.getString(SrcStringManager.SRC_cloud_is_about_expire);
                    break;

                // Battery and storage warnings get their own default thumbnail, and their unread
                // caption is drawn in c74 instead of the normal color.
                case "bc_lowpower":
                    thumbResId = R.mipmap.playlist_img_electricity;
                    typeColor = position == mSelectedIndex ? R.color.src_text_c75 : info.isRead() ? R.color.src_text_c1 : R.color.src_text_c74;
                    if (mFocusTextColor) {
                        typeColor = R.color.src_text_c74;
                    }
                    type = getString(SrcStringManager.SRC_message_Equipment_low_battery);
                    break;
                case "tf_error":
                    thumbResId = R.mipmap.playlist_img_tf_card_abnormal;
                    typeColor = position == mSelectedIndex ? R.color.src_text_c75 : info.isRead() ? R.color.src_text_c1 : R.color.src_text_c74;
                    if (mFocusTextColor) {
                        typeColor = R.color.src_text_c74;
                    }
                    type = mContext.getString(SrcStringManager.SRC_person_alarm_tf_abnormal);
                    break;
                case "tf_not_exist":
                    thumbResId = R.mipmap.playlist_img_tf_card_not_exist;
                    typeColor = position == mSelectedIndex ? R.color.src_text_c75 : info.isRead() ? R.color.src_text_c1 : R.color.src_text_c74;
                    if (mFocusTextColor) {
                        typeColor = R.color.src_text_c74;
                    }
                    type = mContext.getString(SrcStringManager.SRC_person_alarm_not_exist);
                    break;
                // Call types share the call thumbnail and add one badge describing the call
                // outcome.
                case "one_key_call":
                    thumbResId = R.mipmap.icon_alarm_call;
                    type = mContext.getString(SrcStringManager.SRC_call_device_called_in);
                    if (humanResourceIds.isEmpty()) {
                        humanResourceIds.add(R.mipmap.icon_one_key_call);
                    }
                    break;
                case "call_no_answer":
                    thumbResId = R.mipmap.icon_alarm_call;
                    type = mContext.getString(SrcStringManager.SRC_call_is_not_answered);
                    if (humanResourceIds.isEmpty()) {
                        humanResourceIds.add(R.mipmap.events_ic_call_rejected_detection);
                    }
                    typeColor = position == mSelectedIndex ? R.color.src_text_c75 : info.isRead() ? R.color.src_text_c1 : R.color.src_text_c74;
                    if (mFocusTextColor) {
                        typeColor = R.color.src_text_c74;
                    }
                    break;
                case "call_refuse":
                    thumbResId = R.mipmap.icon_alarm_call;
                    typeColor = position == mSelectedIndex ? R.color.src_text_c75 : info.isRead() ? R.color.src_text_c1 : R.color.src_text_c74;
                    if (mFocusTextColor) {
                        typeColor = R.color.src_text_c74;
                    }
                    type = mContext.getString(SrcStringManager.SRC_call_device_called_rejected);
                    if (humanResourceIds.isEmpty()) {
                        humanResourceIds.add(R.mipmap.events_ic_call_rejected_detection);
                    }
                    break;
                case "call_cancel":
                    thumbResId = R.mipmap.icon_alarm_call;
                    type = mContext.getString(SrcStringManager.SRC_call_device_called_canceled);
                    if (humanResourceIds.isEmpty()) {
                        humanResourceIds.add(R.mipmap.events_ic_call_cancel_detection);
                    }
                    break;
                case "call_hang_up":
                    thumbResId = R.mipmap.icon_alarm_call;
                    type = mContext.getString(SrcStringManager.SRC_call_device_called_hung_up);
                    if (humanResourceIds.isEmpty()) {
                        humanResourceIds.add(R.mipmap.events_ic_cancel_detection);
                    }
                    break;
                case "call_answered":
                    thumbResId = R.mipmap.icon_alarm_call;
                    type = mContext.getString(SrcStringManager.SRC_call_device_called_answered);
                    if (humanResourceIds.isEmpty()) {
                        humanResourceIds.add(R.mipmap.icon_one_key_call);
                    }
                    break;

                case "doorbell_no_answer":
                    thumbResId = R.mipmap.icon_alarm_bell;
                    type = mContext.getString(SrcStringManager.SRC_message_Someone_doorbell_not_answered);
                    if (humanResourceIds.isEmpty()){
                        humanResourceIds.add(R.mipmap.events_ic_bell);
                    }
                    typeColor = position == mSelectedIndex ? R.color.src_text_c75 : info.isRead() ? R.color.src_text_c1 : R.color.src_text_c74;
                    if (mFocusTextColor) {
                        typeColor = R.color.src_text_c74;
                    }
                    break;
                case "doorbell_call"://门铃 呼叫
                    thumbResId = R.mipmap.icon_alarm_bell;
                    type = mContext.getString(SrcStringManager.SRC_message_Someone_rings_doorbell);
                    if (humanResourceIds.isEmpty()){
                        humanResourceIds.add(R.mipmap.events_ic_bell);
                    }
                    break;

                case "someone_stays":
                    thumbResId = R.mipmap.icon_image_stay;
                    type = mContext.getString(SrcStringManager.SRC_message_Someone_stopped);
                    if (humanResourceIds.isEmpty()){
                        humanResourceIds.add(R.mipmap.events_ic_stay);
                    }
                    break;
                case "someone_pass":
                    thumbResId = R.mipmap.icon_image_person;
                    type = mContext.getString(SrcStringManager.SRC_message_Someone_passed_by);
                    if (humanResourceIds.isEmpty()){
                        humanResourceIds.add(R.mipmap.events_ic_person_detection);
                    }
                    break;
                case "forced_demolition":
                    thumbResId = R.mipmap.icon_image_break;
                    type = mContext.getString(SrcStringManager.SRC_message_demoli_alarm);
                    if (humanResourceIds.isEmpty()){
                        humanResourceIds.add(R.mipmap.events_ic_break);
                    }
                    break;

                case "video_call":
                    thumbResId = R.mipmap.icon_alarm_call;
                    type = mContext.getString(R.string.preview_Video_call);
                    if (humanResourceIds.isEmpty()){
                        humanResourceIds.add(R.mipmap.events_ic_video_detection);
                    }
                    break;
                case "video_call_no_answer":
                    thumbResId = R.mipmap.icon_alarm_call;
                    type = mContext.getString(R.string.preview_call_not_answered);
                    if (humanResourceIds.isEmpty()){
                        humanResourceIds.add(R.mipmap.events_ic_video_not_detection);
                    }
                    typeColor = position == mSelectedIndex ? R.color.src_text_c75 : info.isRead() ? R.color.src_text_c1 : R.color.src_text_c74;
                    if (mFocusTextColor) {
                        typeColor = R.color.src_text_c74;
                    }
                    break;
                case "video_call_refuse":
                    thumbResId = R.mipmap.icon_alarm_call;
                    typeColor = position == mSelectedIndex ? R.color.src_text_c75 : info.isRead() ? R.color.src_text_c1 : R.color.src_text_c74;
                    if (mFocusTextColor) {
                        typeColor = R.color.src_text_c74;
                    }
                    type = mContext.getString(R.string.preview_Video_call_refused);
                    if (humanResourceIds.isEmpty()){
                        humanResourceIds.add(R.mipmap.events_ic_call_rejected_detection);
                    }
                    break;
                case "video_call_cancel":
                    thumbResId = R.mipmap.icon_alarm_call;
                    type = mContext.getString(R.string.preview_call_cancelled);
                    if (humanResourceIds.isEmpty()){
                        humanResourceIds.add(R.mipmap.events_ic_video_hangup_detection);
                    }
                    break;
                case "video_call_hang_up":
                    thumbResId = R.mipmap.icon_alarm_call;
                    type = mContext.getString(R.string.preview_call_hung_up);
                    if (humanResourceIds.isEmpty()){
                        humanResourceIds.add(R.mipmap.events_ic_cancel_detection);
                    }
                    break;
                case "video_call_answered":
                    thumbResId = R.mipmap.icon_alarm_call;
                    type = mContext.getString(R.string.preview_Video_call_ans);
                    if (humanResourceIds.isEmpty()){
                        humanResourceIds.add(R.mipmap.icon_one_key_call);
                    }
                    break;

                // The "yw" types recolor like the other warnings. Most of them append extraParam's
                // ywkey in parentheses when it is present.
                case "ywbd":
                    typeColor = position == mSelectedIndex ? R.color.src_text_c75 : info.isRead() ? R.color.src_text_c1 : R.color.src_text_c74;
                    if (mFocusTextColor) {
                        typeColor = R.color.src_text_c74;
                    }
                    type = mContext.getString(SrcStringManager.SRC_alarm_baby_bracelet_fall);
                    break;

                case "ywbf":
                    typeColor = position == mSelectedIndex ? R.color.src_text_c75 : info.isRead() ? R.color.src_text_c1 : R.color.src_text_c74;
                    if (mFocusTextColor) {
                        typeColor = R.color.src_text_c74;
                    }
                    type = mContext.getString(SrcStringManager.SRC_alarm_baby_fever_warning);
                    if (!TextUtils.isEmpty(ywkey)) {
                        type += "(" + ywkey + ")";
                    }
                    break;

                case "ywbb":
                    typeColor = position == mSelectedIndex ? R.color.src_text_c75 : info.isRead() ? R.color.src_text_c1 : R.color.src_text_c74;
                    if (mFocusTextColor) {
                        typeColor = R.color.src_text_c74;
                    }
                    type = mContext.getString(SrcStringManager.SRC_alarm_bracelet_power_low);
                    if (!TextUtils.isEmpty(ywkey)) {
                        type += "(" + ywkey + ")";
                    }
                    break;

                case "ywbo":
                    typeColor = position == mSelectedIndex ? R.color.src_text_c75 : info.isRead() ? R.color.src_text_c1 : R.color.src_text_c74;
                    if (mFocusTextColor) {
                        typeColor = R.color.src_text_c74;
                    }
                    type = mContext.getString(SrcStringManager.SRC_alarm_baby_ox_blood);
                    if (!TextUtils.isEmpty(ywkey)) {
                        type += "(" + ywkey + ")";
                    }
                    break;

                case "ywbh":
                    typeColor = position == mSelectedIndex ? R.color.src_text_c75 : info.isRead() ? R.color.src_text_c1 : R.color.src_text_c74;
                    if (mFocusTextColor) {
                        typeColor = R.color.src_text_c74;
                    }
                    type = mContext.getString(SrcStringManager.SRC_alarm_baby_heart);
                    if (!TextUtils.isEmpty(ywkey)) {
                        // ywbh puts a units string after ywkey inside the parentheses; for
                        // example, ywkey "88" gives the heart caption followed by "(88" plus that
                        // string and ")".
                        type += "(" + ywkey + mContext.getString(SrcStringManager.SRC_alarm_heart_rate_times_min) + ")";
                    }
                    break;

                case "bc_lowpower2":
                    thumbResId = R.mipmap.playlist_img_electricity;
                    typeColor = position == mSelectedIndex ? R.color.src_text_c75 : info.isRead() ? R.color.src_text_c1 : R.color.src_text_c74;
                    if (mFocusTextColor) {
                        typeColor = R.color.src_text_c74;
                    }
                    // Without bckey the plain low-battery caption is shown. Otherwise bckey fills
                    // the battery-level format string.
                    if (TextUtils.isEmpty(bckey)){
                        type = getString(SrcStringManager.SRC_message_Equipment_low_battery);
                    }else {
                        type = String.format(getString(SrcStringManager.SRC_message_Battery_lower),bckey);
                    }
                    break;
            }
        }
        // Guarantees at least one badge, so the stack below is always drawn. Types that set no
        // badge show the abnormal icon.
        if (humanResourceIds.isEmpty()) {
            humanResourceIds.add(R.mipmap.events_ic_abnormal);
        }
        holder.mTypeTv.setText(type);
        holder.mTypeTv.setTextColor(mContext.getResources().getColor(typeColor));
        holder.mInfoTv.setTextColor(mContext.getResources().getColor(infoColor));
        holder.mTypeTv.setAlpha(alpha);
        holder.mInfoTv.setAlpha(alpha);
        if (!humanResourceIds.isEmpty()) {
            // In a LinearLayout later children draw over earlier ones. Reversing the list puts the
            // first collected badge last, so it ends up on top of the overlap.
            Collections.reverse(humanResourceIds);
            // Each badge is a 30dp square, and every badge after the first starts 13.5dp back over
            // its neighbour through a negative start margin.
            int WH = (int) DisplayUtil.dp2px(mContext, 30);
            int spaceWidth = (int) -DisplayUtil.dp2px(mContext, 13.5f);
            for (int i = 0; i < humanResourceIds.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WH, WH);
                ImageView iv = new ImageView(mContext);
                if (i > 0) {
                    params.setMarginStart(spaceWidth);
                }
                iv.setImageResource(humanResourceIds.get(i));
                holder.mTypeContainerLl.addView(iv, params);
            }
            ViewGroup.LayoutParams lp = holder.mTypeContainerLl.getLayoutParams();
            // Sizes the container to fit the overlap exactly. For example, with WH 30 and
            // spaceWidth -13, three badges give 3*30 + 2*(-13) = 64 pixels.
            lp.width = WH * humanResourceIds.size() + (humanResourceIds.size() - 1) * (spaceWidth);
            holder.mTypeContainerLl.setLayoutParams(lp);
        }
        // blurIfShould also sets the placeholder and expand-icon visibility, so it must run on
        // every full bind even when no URL load follows.
        RequestOptions options = new RequestOptions().override(Target.SIZE_ORIGINAL).placeholder(thumbResId).dontAnimate();
        options = blurIfShould(options, shouldBlurShow(position), holder);
        boolean loadDefaultPic = true;
        String ossImageUrl = info.getOssImageUrl();
        // A non-empty URL loads the remote or cached picture. Otherwise the type's default
        // drawable is loaded with the same options, so blurring applies to both.
        if (!TextUtils.isEmpty(ossImageUrl)) {
            loadPicture(ossImageUrl, holder.mPicIv, options);
            loadDefaultPic = false;
        }
        if (loadDefaultPic) {
            loadPictureWithResourceId(mContext, holder.mPicIv, thumbResId, options);
        }
        // Saved so the dual-camera failure listener can put the default picture back without
        // knowing the alarm type.
        holder.mPicIv.setTag(R.id.alarm_message_default_thumb,thumbResId);
        handlePlayStatus(info, holder);
        // Rows are only clickable while a listener is set; clickItem also checks the listener
        // before doing anything.
        holder.mRootLl.setClickable(mListener != null);
    }

    /**
     * Status 0 hides the overlay. Statuses 1, 2 and 3 show it with the playing, paused or replay
     * icon and text. Any other value leaves the overlay as it was but is still recorded in the
     * tag.
     */
    private void handlePlayStatus(AlertMessageInfo alertMessageInfo, ViewHolder viewHolder) {
        int playStatus = alertMessageInfo.getPlayStatus();
        // The status this holder showed last. A recycled holder keeps it, so icon and text are
        // only rewritten when the status actually changes.
        Integer tag = (Integer) viewHolder.mPlayingStatusLl.getTag();
        switch (playStatus) {
            case 0:
                // Visibility is checked first so the picture shade is toggled only on a real show
                // or hide, not on every bind.
                if (viewHolder.mPlayingStatusLl.getVisibility() != View.GONE) {
                    viewHolder.mPlayingStatusLl.setVisibility(View.GONE);
                    updatePicShade(viewHolder.mPicIv, false);
                }
                break;
            case 1:
                if (viewHolder.mPlayingStatusLl.getVisibility() != View.VISIBLE) {
                    viewHolder.mPlayingStatusLl.setVisibility(View.VISIBLE);
                    updatePicShade(viewHolder.mPicIv, true);
                }
                if (tag == null || playStatus != tag) {
                    viewHolder.mPlayingStatusIv.setImageResource(R.mipmap.video_ic_playing_1);
                    // SrcStringManager values are string resource ids, so TextView resolves them
                    // through its own resources.
                    viewHolder.mPlayingStatusTv.setText(SrcStringManager.SRC_message_Playing);
                }
                break;
            case 2:
                if (viewHolder.mPlayingStatusLl.getVisibility() != View.VISIBLE) {
                    viewHolder.mPlayingStatusLl.setVisibility(View.VISIBLE);
                    updatePicShade(viewHolder.mPicIv, true);
                }
                if (tag == null || playStatus != tag) {
                    viewHolder.mPlayingStatusIv.setImageResource(R.mipmap.video_ic_pause);
                    viewHolder.mPlayingStatusTv.setText(SrcStringManager.SRC_cloud_stop);
                }
                break;
            case 3:
                if (viewHolder.mPlayingStatusLl.getVisibility() != View.VISIBLE) {
                    viewHolder.mPlayingStatusLl.setVisibility(View.VISIBLE);
                    updatePicShade(viewHolder.mPicIv, true);
                }
                if (tag == null || playStatus != tag) {
                    viewHolder.mPlayingStatusIv.setImageResource(R.mipmap.video_ic_replay);
                    viewHolder.mPlayingStatusTv.setText(SrcStringManager.SRC_message_Replay);
                }
                break;
            default:
                break;
        }
        // Must run after the switch, because the comparisons above need the previous status.
        viewHolder.mPlayingStatusLl.setTag(playStatus);
    }

    /**
     * Tints the thumbnail with an SRC_ATOP color filter while the play overlay is shown and resets
     * it when the overlay hides.
     */
    private void updatePicShade(ImageView imageView, boolean add) {
        imageView.setColorFilter(add ? 0x80000000 : 0x00000000, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public int getItemCount() {
        // A list that has never been set counts as empty instead of failing.
        return mMessageInfos == null ? 0 : mMessageInfos.size();
    }

    /**
     * Adds the blur to a row picture's options when it should be blurred, and shows the blur's
     * placeholder or else the expand icon.
     */
    private RequestOptions blurIfShould(RequestOptions options, boolean blur, ViewHolder holder) {
        // Blurring shows the error placeholder and hides the expand icon. Without blurring the
        // placeholder is hidden and the expand icon follows its setting.
        if (blur) {
            holder.mErrorPlaceHolderIv.setVisibility(View.VISIBLE);
            holder.mEventExpandIv.setVisibility(View.GONE);
            return options.transforms(new BlurTransformation(mContext, 20, 1.5f));
        }
        holder.mErrorPlaceHolderIv.setVisibility(View.GONE);
        // The expand icon needs both the constructor flag and light mode.
        holder.mEventExpandIv.setVisibility((mShowThumbExpand && !mIsDark) ? View.VISIBLE : View.GONE);
        return options;
    }

    /**
     * Looks up the device by the message's eseeid. It returns true only when that device's connect
     * description is the wrong-username-password string id. An out-of-range position or an unknown
     * device gives false.
     */
    private boolean shouldBlurShow(int position) {
        DeviceWrapper deviceWrapper = null;
        if (mMessageInfos != null && position >= 0 && position < getItemCount()) {
            AlertMessageInfo info = mMessageInfos.get(position);
            deviceWrapper = DeviceListManager.getDefault().findDevice(info.getEseeid());
        }
        if (deviceWrapper != null && SrcStringManager.SRC_devicelist_wrong_user_name_password == deviceWrapper.getConnectDescription()) {
            return true;
        }
        return false;
    }

    /**
     *  是否单通道
     */
    private boolean isSingleDev(int position) {
        // True only for a known device with exactly one channel. A device missing from
        // DeviceListManager counts as multichannel, so its rows show the channel suffix.
        DeviceWrapper deviceWrapper = null;
        if (mMessageInfos != null && position < getItemCount()) {
            AlertMessageInfo info = mMessageInfos.get(position);
            deviceWrapper = DeviceListManager.getDefault().findDevice(info.getEseeid());
        }
        if (deviceWrapper != null) {
           if (deviceWrapper.getChannelCount() == 1){
               return true;
           }
        }
        return false;
    }

    /**
     * Returns null before any view holder has been created, because there is no context yet.
     */
    private String getString(@StringRes int stringId) {
        if (mContext != null) {
            return mContext.getResources().getString(stringId);
        }
        return null;
    }

    /**
     * Empties the backing list without notifying, so the caller must notify the RecyclerView
     * itself before the next layout.
     */
    public void clear() {
        if (mMessageInfos != null && !mMessageInfos.isEmpty()) {
            mMessageInfos.clear();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setOnRequestRefreshCallback(OnRequestRefreshCallback callback) {
        mRefreshCallback = callback;
    }

    /**
     * Changes the caller's list in place: placeholders are first removed, then reinserted at fixed
     * slots only if the incoming list contained any.
     */
    public void setMessageItems(List<AlertMessageInfo> messageItems) {
        if (messageItems != null) {
            handlerRemoveAlarmAd(messageItems);
            adapterAlarmAdPosition(messageItems);
        }
        if (mMessageInfos == null) {
            mMessageInfos = new ArrayList<>();
        } else {
            mMessageInfos.clear();
        }
        if (messageItems != null && !messageItems.isEmpty()) {
            // The backing list was just cleared, so this check returns true here and the day count
            // of the first incoming message is always recorded.
            if (checkShouldUpdateMsgCountMap(messageItems)) {
                updateMsgCount(messageItems.get(0).getTime(), messageItems.get(0).getMsgCount());
            }
            mMessageInfos.addAll(messageItems);
        }
        notifyDataSetChanged();
        // Resets the ad counter so the ad holders bound during the coming layout pass can each add
        // an ad again, up to the number of placeholders.
        adNum = 0;
    }

    /**
     * Replaces the rows without touching ad placeholders or the per-day count map.
     */
    public void setAlertMessageMultiDeviceItems(List<AlertMessageInfo> messageItems) {
        if (mMessageInfos == null) {
            mMessageInfos = new ArrayList<>();
        } else {
            mMessageInfos.clear();
        }
        if (messageItems != null && !messageItems.isEmpty()) {
            mMessageInfos.addAll(messageItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Timestamps are in seconds, so they are scaled to milliseconds before formatting. For
     * example, 1,000 seconds becomes 1,000,000 ms, formatted in the zone of the last bound row. A
     * later count for the same day overwrites the earlier one.
     */
    private void updateMsgCount(long timeStamp, int count) {
        String str = mSdfYMD.format(timeStamp * 1000L);
        mMsgCountMap.put(str, count);
    }

    /**
     * True when the adapter holds no rows yet, or when the last held message and the first
     * incoming one fall on different GMT days. For example, last at 23:59 GMT and next at 00:01
     * GMT the following day gives true. A null backing list, an empty input or a null message
     * gives false.
     */
    public boolean checkShouldUpdateMsgCountMap(List<AlertMessageInfo> messageItems) {
        if (mMessageInfos != null && mMessageInfos.isEmpty()) {
            JALog.d(TAG, () -> "checkShouldUpdateMsgCountMap current empty!");
            return true;
        }else if (mMessageInfos != null){
            if (messageItems != null && !messageItems.isEmpty()) {
                AlertMessageInfo currentMsg = mMessageInfos.get(mMessageInfos.size() - 1);
                AlertMessageInfo nextMsg = messageItems.get(0);
                if (currentMsg != null && nextMsg != null) {
                    long currentMsgTime = currentMsg.getTime() * 1000L;
                    long nextMsgTime = nextMsg.getTime() * 1000L;
                    JALog.d(TAG, () -> "checkShouldUpdateMsgCountMap: " + currentMsgTime + ", " + nextMsgTime);
                    return !DateUtil.isTheSameDay(currentMsgTime, nextMsgTime, "GMT");
                }
            }
        }
        return false;
    }

    //-------------------------------------广告相关 ↓------------------------------------

    private boolean mNeedAppendNativeAd;
    /**
     * Number of ad holders that have handed a container to MultipleNativeAdHelper since the last
     * setMessageItems.
     */
    private int adNum;

    /**
     * Removes every placeholder from the incoming list. The flag records whether there were any,
     * so the ads are only put back when the server data had them.
     */
    private void handlerRemoveAlarmAd(List<AlertMessageInfo> messageItems) {
        mNeedAppendNativeAd = false;
        Iterator<AlertMessageInfo> iterator = messageItems.iterator();
        while (iterator.hasNext()) {
            AlertMessageInfo messageItem = iterator.next();
            if ("alarmNativeAd".equals(messageItem.getType())) {
                iterator.remove();
                mNeedAppendNativeAd = true;
            }
        }
    }

    /**
     * 广告插入位置
     *
     * @param messageItems 更新的数据
     */
    private void adapterAlarmAdPosition(List<AlertMessageInfo> messageItems) {
        // Places at most two placeholders. Slot indices are index*6+1, giving 1 and 7, checked
        // against the original size. For example, 1 message gets an ad appended, 5 messages get
        // one at index 1, 6 messages get one at index 1 plus one appended at the end, and 10
        // messages get them at 1 and 7.
        if (!mNeedAppendNativeAd) {
            return;
        }
        if (messageItems == null) {
            return;
        }
        if (messageItems.isEmpty()) {
            return;
        }
        int messageSize = messageItems.size();
        if (messageSize == 1) {
            messageItems.add(obtainAdMessageInfo());
        } else {
            for (int index = 0; index < 2; index++) {
                int insertIndex = index * 6 + 1;
                if (messageSize >= insertIndex) {
                    AlertMessageInfo alertMessageInfo = messageItems.get(insertIndex);
                    String type = alertMessageInfo.getType();
                    if ("alarmNativeAd".equals(type)) {
                        // Skips a slot that already holds a placeholder, so no two ads are placed
                        // back to back at the same index.
                        continue;
                    }
                    messageItems.add(insertIndex, obtainAdMessageInfo());
                } else {
                    if (messageSize == insertIndex - 1) {
                        messageItems.add(obtainAdMessageInfo());
                    }
                }
            }
        }
    }

    /**
     * The new info has only its type set, which is enough for getItemViewType to route it to an ad
     * holder.
     */
    private AlertMessageInfo obtainAdMessageInfo() {
        AlertMessageInfo alertMessageInfo = new AlertMessageInfo();
        alertMessageInfo.setType("alarmNativeAd");
        return alertMessageInfo;
    }

    /**
     * 删除广告
     *
     * @param alertMessageList 告警数据
     */
    public void clearAlarmNativeAd(AlertMessageList alertMessageList) {
        if (alertMessageList == null) {
            return;
        }
        if (alertMessageList.getList() == null) {
            return;
        }
        if (alertMessageList.getList().isEmpty()) {
            return;
        }
        Iterator<AlertMessageInfo> iterator = alertMessageList.getList().iterator();
        while (iterator.hasNext()) {
            AlertMessageInfo messageItem = iterator.next();
            if ("alarmNativeAd".equals(messageItem.getType())) {
                iterator.remove();
            }
        }
    }

    /**
     * Appends without placing ads. The day count is recorded only when the incoming page starts on
     * a different GMT day from the current last row, or when the adapter was empty.
     */
    public void addMessageItems(List<AlertMessageInfo> messageItems) {
        if (mMessageInfos == null) {
            mMessageInfos = new ArrayList<>();
        }
        if (messageItems != null && !messageItems.isEmpty()) {
            if (checkShouldUpdateMsgCountMap(messageItems) && messageItems.get(0) != null) {
                updateMsgCount(messageItems.get(0).getTime(), messageItems.get(0).getMsgCount());
            }
            mMessageInfos.addAll(messageItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Sends a "selected" payload to the old and the new row so only their colors and play overlay
     * are redrawn. For example, moving from 2 to 5 notifies 2 and then 5. NO_POSITION clears the
     * highlight, and a new index outside the list is stored without notifying it.
     */
    public void setSelectedIndex(int index) {
        int lastIndex = mSelectedIndex;
        mSelectedIndex = index;
        if (lastIndex >= 0) {
            notifyItemChanged(lastIndex, "selected");
        }
        if (mSelectedIndex >= 0 && mSelectedIndex < getItemCount()) {
            notifyItemChanged(mSelectedIndex, "selected");
        }
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public String getSelectedTypeMessage() {
        return mSelectedTypeMessage;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it are not notified.
     */
    public List<AlertMessageInfo> getDataList() {
        return mMessageInfos;
    }

    /**
     * Counts the ad placeholders now in the list, which caps how many ad holders may add an ad.
     */
    private int getTotalMessageAdNum() {
        int adNum = 0;
        if (mMessageInfos != null && !mMessageInfos.isEmpty()) {
            for (AlertMessageInfo messageInfo : mMessageInfos) {
                if ("alarmNativeAd".equals(messageInfo.getType())) {
                    adNum++;
                }
            }
        }
        return adNum;
    }

    /**
     * Ad row. The container gets 5dp padding on every side when the holder is created.
     */
    protected class AlarmNativeAdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;

        public AlarmNativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
            container = (FrameLayout) itemView.findViewById(R.id.native_ad_container);
            int padding = ConvertUtils.dp2px(5);
            container.setPaddingRelative(padding, padding, padding, padding);
        }

        /**
         * adNum counts these calls since the last setMessageItems, not per row. With two
         * placeholders, the first two binds add ads and every later bind, such as a rebind after
         * scrolling, returns at once.
         */
        public void bindItemView(int position) {
            int adMaxNum = getTotalMessageAdNum();
            if (adNum >= adMaxNum) {
                return;
            }
            MultipleNativeAdHelper.get().add(new AdController(mContext), container, position);
            adNum++;
        }
    }

    //-------------------------------------广告相关 ↑------------------------------------

    public void setDark(boolean dark) {
        mIsDark = dark;
    }

    public void setFocusTextColor(boolean focusOrLose) {
        mFocusTextColor = focusOrLose;
    }

    /**
     * Starts a new group at the top, in lists of one row or fewer, or when the previous row's
     * month-day text differs. Only month and day are compared, so the same date in different years
     * counts as one group.
     */
    public boolean isItemHeader(int position) {
        return position == 0 || getItemCount() <= 1 || !mSdfMD.format(mMessageInfos.get(position - 1).getTime() * 1000L).equals(mSdfMD.format(mMessageInfos.get(position).getTime() * 1000L));
    }

    /**
     * Labels the group with the "today" text when DateUtil.getDateBetweenToDay returns 0 for the
     * row's date, and otherwise with its MM-dd text.
     */
    public String getGroupName(int position) {
        long timeStamp = mMessageInfos.get(position).getTime() * 1000L;
        String daytimestamp = mSdfYMD.format(timeStamp);
        // The day text is parsed back so the comparison uses the start of that day in the format's
        // zone rather than the exact message time.
        daytimestamp = DateUtil.getDateBetweenToDay(mSdfYMD.parse(daytimestamp, new ParsePosition(0))) == 0 ? mContext.getString(SrcStringManager.SRC_MJRefreshHeaderDateTodayText) : mSdfMD.format(timeStamp);
        return daytimestamp;
    }

    /**
     * Returns the start of the row's day in the format's current zone. Parsing with a
     * ParsePosition yields null instead of throwing when parsing fails.
     */
    public Date getGroupNameDate(int position) {
        long timeStamp = mMessageInfos.get(position).getTime() * 1000L;
        String daytimestamp = mSdfYMD.format(timeStamp);
        return mSdfYMD.parse(daytimestamp, new ParsePosition(0));
    }

    /**
     * The day count recorded in mMsgCountMap wins. If the row's day was never recorded, the row's
     * own msgCount is used.
     */
    public int getMsgNum(int position) {
        long timeStamp = mMessageInfos.get(position).getTime() * 1000L;
        String daytimestamp = mSdfYMD.format(timeStamp);
        Integer num = mMsgCountMap.get(daytimestamp);
        if (num != null) {
            return num;
        }
        return mMessageInfos.get(position).getMsgCount();
    }

    /**
     * Sends a "thumb" payload to every row. Message rows reload only if their blur state changed,
     * and ad rows pass through bindItemView again.
     */
    public void refreshItemThumb() {
        if (getItemCount() <= 0) {
            return;
        }
        for (int i = 0; i < getItemCount(); i++) {
            notifyItemChanged(i, "thumb");
        }
    }

    /**
     * None of these camera setters rebinds rows. They take effect on the next picture load.
     */
    public void setIsDualCameraDevice(boolean isDualCameraDevice) {
        mIsDualCameraDevice = isDualCameraDevice;
    }

    public void setIsTripleCameraDevice(boolean isTripleCameraDevice) {
        mIsTripleCameraDevice = isTripleCameraDevice;
    }

    public void setShouldShowDownCamera(boolean shouldShowDownCamera) {
        mShouldShowDownCamera = shouldShowDownCamera;
    }

    public void setIsMultichannelDevice(boolean isMultichannelDevice) {
        mIsMultichannelDevice = isMultichannelDevice;
    }

    /**
     * Root clicks go to itemClick, the badge container to thumbClick, and the expand icon to
     * expandClick.
     */
    public interface OnItemClickListener {
        void itemClick(AlertMessageInfo info, int position);

        void expandClick(AlertMessageInfo info,int position);

        void thumbClick(AlertMessageInfo info,int position);
    }

    /**
     * Caches the binding's views once. The click handlers read the row position at click time, so
     * they stay correct after rows move.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mRootLl;
        ImageView mPicIv;
        TextView mDurationTv;
        TextView mTypeTv;
        TextView mInfoTv;

        LinearLayout mHumanContainerLl;

        HorizontalScrollView mHumanContainerNsv;

        LinearLayout mTypeContainerLl;

        ImageView mErrorPlaceHolderIv;

        LinearLayout mPlayingStatusLl;
        ImageView mPlayingStatusIv;
        TextView mPlayingStatusTv;
        TextView mPlayingDurationTv;

        ImageView mEventExpandIv;

        ImageView mAITypeIv;

        public ViewHolder(@NonNull MainItemX35MessageItemBinding binding) {
            super(binding.getRoot());
            mRootLl = binding.eventRootLl;
            mPicIv = binding.eventPicIv;
            mDurationTv = binding.eventDurationTv;
            mTypeTv = binding.eventTypeTv;
            mInfoTv = binding.eventInfoTv;
            mHumanContainerLl = binding.eventHumanContainerLl;
            mHumanContainerNsv = binding.eventHumanContainerNsv;
            mTypeContainerLl = binding.eventTypeContainerLl;
            mErrorPlaceHolderIv = binding.errorPlaceholderIv;
            mPlayingStatusLl = binding.eventPlayingStatusLl;
            mPlayingStatusIv = binding.eventPlayingStatusIv;
            mPlayingStatusTv = binding.eventPlayingStatusTv;
            mPlayingDurationTv = binding.eventPlayingDurationTv;
            mEventExpandIv = binding.eventExpandIv;
            mAITypeIv = binding.aiTypeIv;
            // Listeners are set once per holder and read mListener when clicked, so a listener set
            // later still works without rebinding.
            mRootLl.setOnClickListener(this::clickItem);
            mHumanContainerLl.setOnClickListener(this::clickHuman);
            mEventExpandIv.setOnClickListener(this::clickExpand);
        }

        public void clickItem(View view) {
            // A position below zero means the row is being removed or the layout is pending, so
            // the click is ignored.
            int position = this.getBindingAdapterPosition();
            if (position >= 0) {
                AlertMessageInfo info = mMessageInfos.get(position);
                if (mListener != null) {
                    // The caption is saved before the listener runs so the listener can read it
                    // through getSelectedTypeMessage.
                    mSelectedTypeMessage = mTypeTv.getText().toString();
                    mListener.itemClick(info, position);
                }
            }
        }

        public void clickHuman(View view) {
            int position = this.getBindingAdapterPosition();
            if (position >= 0) {
                if (mListener != null) {
                    mListener.thumbClick(mMessageInfos.get(position), position);
                }
            }
        }

        public void clickExpand(View view) {
            int position = this.getBindingAdapterPosition();
            if (position >= 0) {
                if (mListener != null) {
                    mListener.expandClick(mMessageInfos.get(position), position);
                }
            }
        }
    }

    /**
     * Skips a null context and a destroyed activity, since Glide refuses to start loads for a
     * destroyed activity.
     */
    private void loadPictureWithResourceId(Context context,ImageView imageView,int resourceId,RequestOptions options){
        if(context == null){
            return;
        }
        if (context instanceof Activity) {
            if (((Activity)context).isDestroyed()) {
                return;
            }
        }
        RequestBuilder<Drawable> builder = Glide.with(context)
                .load(resourceId);
        if (options != null) {
            builder = builder.apply(options);
        }
        builder.into(imageView);
    }

    /**
     * The url may be a local file path when loadPicture found a cached copy. Glide loads either
     * form.
     */
    private void loadBitmapWithUrl(Context context, ImageView imageView,String url,RequestOptions options) {
        if(context == null || TextUtils.isEmpty(url)){
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        // Dual-camera frames stack two views vertically, and this branch keeps only one half.
        if (mIsDualCameraDevice && !mIsTripleCameraDevice) {
            // 双目设备只显示一半画面
            RequestBuilder<Bitmap> asBitmap = Glide.with(context)
                    .asBitmap()
                    .load(url);
            if (options != null) {
                asBitmap = asBitmap.apply(options);
            }
            // The load is bound to the ImageView, so a later load into the same view cancels it.
            // The cropped result is set by hand, and returning true keeps Glide from drawing the
            // full frame.
            asBitmap.addListener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    //加载错误
                    Object tag = imageView.getTag(R.id.alarm_message_default_thumb);
                    if (tag instanceof Integer){
                        imageView.post(
                                () -> {
                                   imageView.setImageResource((Integer) tag);
                                }
                        );
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    //加载好之后处理
                    Bitmap bitmap = Bitmap.createBitmap(resource, 0, mShouldShowDownCamera ? resource.getHeight() / 2 : 0,
                            resource.getWidth(), resource.getHeight() / 2, new Matrix(), true);
                    imageView.setImageBitmap(bitmap);
                    return true;
                }
            }).into(imageView);
        } else {
            // Other devices load the whole picture. Splicing is added only when options are
            // present and the device is multichannel.
            RequestBuilder<Bitmap> asBitmap = Glide.with(context)
                    .asBitmap()
                    .load(url);
            if (options != null) {
                if (mIsMultichannelDevice) {
                    options = options.transform(new SplicingTransformation());
                }
                asBitmap = asBitmap.apply(options);
            }
            asBitmap.into(imageView);
        }
    }
    private void loadPicture(String loadPicUrl, ImageView imageView, RequestOptions options){
        // The cache name is the MD5 of the URL up to its "?", so URLs that differ only in their
        // query map to the same cached file.
        String fileName = MD5Utils.encode(
                (loadPicUrl.contains("?")?loadPicUrl.substring(0, loadPicUrl.indexOf("?")):loadPicUrl).getBytes()
        );

        if (!TextUtils.isEmpty(fileName)) {
            // The name is appended directly to the directory string, with no separator added here.
            File fileCover = new File(FileUtil.getCacheMessageDir() + fileName);
            // A missing or zero-length file falls back to the remote URL.
            if (fileCover.exists() && fileCover.length() > 0) {
                loadPicUrl = fileCover.getAbsolutePath();
            }
        }
        loadBitmapWithUrl(mContext,imageView,loadPicUrl,options);

    }
}
