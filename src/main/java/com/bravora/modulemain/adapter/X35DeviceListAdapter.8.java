package com.bravora.modulemain.adapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.http.log.StatLog;
import com.dalvafen.modulelist.pojo.list.ListItemInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.weight.JAImageView;
import com.bravora.commonutils.weight.ScrollTextView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainItemLtePackageExpiredBinding;
import com.bravora.modulemain.databinding.MainItemX35DeviceCommonBinding;
import com.bravora.modulemain.listenner.OnItemChangedListener;
import com.bravora.modulemain.utils.MyMovementMethod;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the deprecation warnings from getAdapterPosition() and Resources.getColor(int), which
 * are used below.
 */
@SuppressWarnings("deprecation")
public class X35DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ScrollTextView.NeedFocusCallBack {

    /**
     * Indexes match adapter positions. Click handlers read this list with the holder's current
     * position.
     */
    private final List<ListItemInfo> mItemInfos = new ArrayList<>();

    private OnItemChangedListener mListener;

    private final Context mContext;

    private boolean mASMTStyle;

    /**
     * Base holder for one device row. mShowLayout collects the ids of dynamic layouts that a bind
     * has made visible.
     */
    protected class CommonDevViewHolder extends RecyclerView.ViewHolder {

        private final List<Integer> mShowLayout;

        MainItemLtePackageExpiredBinding mainItemLtePackageExpiredBinding;

        ScrollTextView mStateTv;

        FrameLayout mDynamicFl;


        private DeviceWrapper currentItemBindDeviceWrapper;

        /**
         * The expired banner's click listener reads currentItemBindDeviceWrapper when clicked, not
         * when set. A recycled holder therefore reports the device it is bound to now.
         */
        private void handleExpiredLayout(boolean show) {
            JALog.i("X35DeviceListAdapter", "handleExpiredLayout " + show);
            if (show) {
                // The recharge button shows only when HabitCache.getIOT4G() is exactly 1. Its
                // listener is attached either way.
                if (HabitCache.getIOT4G() != 1) {
                    mainItemLtePackageExpiredBinding.rechargeNow.setVisibility(View.GONE);
                } else {
                    mainItemLtePackageExpiredBinding.rechargeNow.setVisibility(View.VISIBLE);
                }
                mainItemLtePackageExpiredBinding.rechargeNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentItemBindDeviceWrapper != null) {
                            if (currentItemBindDeviceWrapper.getLTE() != null) {
                                // The statistic is sent only when LTE data is present. The click
                                // is forwarded to the listener regardless.
                                new StatLog("Click4GExpiredRemind")
                                        .putStatItem("DeviceID", currentItemBindDeviceWrapper.getUID())
                                        .putStatItem("expiration_days", currentItemBindDeviceWrapper.getLTE().getLteExpiredDay())
                                        .upload();
                            }
                        }
                        // The position is NO_POSITION (-1) while the holder is unbound or its item
                        // is being removed, so negative values are skipped.
                        final int position = getBindingAdapterPosition();
                        if (position >= 0) {
                            if (mListener != null) {
                                mListener.onItemClicked(v, mItemInfos.get(position), position, 33);
                            }
                        }
                    }
                });
                mainItemLtePackageExpiredBinding.getRoot().setVisibility(View.VISIBLE);
            } else {
                mainItemLtePackageExpiredBinding.getRoot().setVisibility(View.GONE);
            }
        }

        /**
         * Writes visibility only when it differs, and ignores a null view.
         */
        private void controllerTopRightTips(int visibility, TextView textView) {
            if (null != textView) {
                if(textView.getVisibility() != visibility) {
                    textView.setVisibility(visibility);
                }
            }
        }

        /**
         * netError is a string resource id used as the default tip. With a customer phone number,
         * the tip moves into the flow-out view and textView gets a clickable recharge line.
         * Without one, textView shows the tip itself.
         */
        private void handleLTEOutOfflineSpecialLayout(DeviceWrapper deviceWrapper, TextView textView, int netError, ImageView expiredVip) {
            if (null == textView) {
                return;
            }
            String flowOutTipStr = mContext.getString(netError);
            String s = SubdivideFlowOutTips(deviceWrapper);
            // An empty result means the default netError text is kept.
            if (!TextUtils.isEmpty(s)) {
                flowOutTipStr = s;
            }
            String phoneNumber = obtainPhoneNumber(deviceWrapper);
            if (!TextUtils.isEmpty(phoneNumber)) {
                if (null != expiredVip) {
                    expiredVip.setVisibility(View.GONE);
                }
                controlStateTv(View.GONE, deviceWrapper.getUID());
                mShowLayout.add(R.id.flow_out_tv);
                initFlowOutTips(flowOutTipStr, View.VISIBLE);
                String tempStr = mContext.getString(SrcStringManager.SRC_devicelist_Recharge_customer_service) + " " + phoneNumber;
                // The plain text is compared, not the spans. When it matches, the spans and
                // movement method from the earlier bind are kept as they are.
                if (tempStr.equals(textView.getText().toString())) {
                    return;
                }
                SpannableString spannableString = new SpannableString(tempStr);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        int position = getAdapterPosition();
                        if(position >= 0) {
                            if (mListener != null) {
                                mListener.onItemClicked(widget,mItemInfos.get(position), position, 23);
                            }
                        }
                    }
                };
                // AbsoluteSizeSpan(int) takes pixels, so 17sp is converted first.
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ConvertUtils.sp2px(17));
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.WHITE);
                // The last 11 characters become clickable and white. With an 11-character phone
                // number that is exactly the number. This requires tempStr to have at least 11
                // characters, or the start index goes negative.
                spannableString.setSpan(clickableSpan, tempStr.length() - 11, tempStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(foregroundColorSpan, tempStr.length() - 11, tempStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // The size applies to the whole string, label included.
                spannableString.setSpan(sizeSpan, 0, tempStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                textView.setText(spannableString);
                // A ClickableSpan receives taps only when the TextView has a movement method that
                // dispatches them.
                textView.setMovementMethod(MyMovementMethod.getInstance());
                return;
            } else {
                textView.setText(flowOutTipStr);
                expiredVip.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Returns "" for a null wrapper or a normal flow package. Callers treat "" as "keep the
         * default tip".
         */
        private String SubdivideFlowOutTips(DeviceWrapper wrapper) {
            String flowOutTipStr = "";
            if(wrapper == null) {
                return flowOutTipStr;
            }
            if (wrapper.getLTE().isFlowPackageException()) {
                flowOutTipStr = mContext.getString(SrcStringManager.SRC_devicelist_abnormal_data_plan);
            }
            return flowOutTipStr;
        }

        /**
         * Returns the first customer service number, or null when the list is null or empty.
         */
        private String obtainPhoneNumber(DeviceWrapper deviceWrapper) {
            String phoneNumber = null;
            if (deviceWrapper != null) {
                if (deviceWrapper.getInfo() != null) {
                    List<String> telephoneCustomer = deviceWrapper.getLTE().getTelephoneCustomer();
                    if (telephoneCustomer == null) {
                        return null;
                    }
                    if (telephoneCustomer.size() > 0) {
                        phoneNumber = telephoneCustomer.get(0);
                    }
                }
            }
            return phoneNumber;
        }

        /**
         * layoutId is a visibility value. GONE hides the tip and gives the state row 13dp end
         * padding. Any other value shows the tip and sets that padding to 0.
         */
        private void initFlowOutTips(String flowOutTipStr, int layoutId) {
            TextView textView = null;
            // The existing flow_out_tv child is reused, so repeated binds do not inflate
            // duplicates into mDynamicFl.
            for (int i = 0; i < mDynamicFl.getChildCount(); i++) {
                View childAt = mDynamicFl.getChildAt(i);
                if (childAt.getId() == R.id.flow_out_tv) {
                    textView = (TextView) childAt;
                    break;
                }
            }
            if (null == textView) {
                // With a root given, View.inflate attaches the layout and returns the root, so the
                // TextView is looked up inside it.
                View view = View.inflate(mContext, R.layout.main_item_x35_device_flow_out, mDynamicFl);
                textView = (TextView) view.findViewById(R.id.flow_out_tv);
            }
            // mStateTv must sit directly in a LinearLayout, or this cast fails.
            LinearLayout linearLayout = (LinearLayout) mStateTv.getParent();
            if(layoutId == View.GONE) {
                textView.setVisibility(layoutId);
                linearLayout.setPaddingRelative(linearLayout.getPaddingStart(), linearLayout.getPaddingTop(), ConvertUtils.dp2px(13), linearLayout.getPaddingBottom());
                return;
            }else {
                controllerTopRightTips(View.VISIBLE, textView);
            }
            // Styling below runs only when the text changes. An unchanged tip keeps its earlier
            // drawable, padding and colour.
            if (flowOutTipStr.equals(textView.getText().toString())) {
                return;
            }
            textView.setText(flowOutTipStr);
            Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.list_icon_no_flow, null);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            textView.setHeight(ConvertUtils.dp2px(28));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPaddingRelative(ConvertUtils.dp2px(10), textView.getPaddingTop(), ConvertUtils.dp2px(6), textView.getPaddingBottom());
            textView.setTextColor(mContext.getResources().getColor(R.color.src_text_c48));
            linearLayout.setPaddingRelative(linearLayout.getPaddingStart(), linearLayout.getPaddingTop(), 0, linearLayout.getPaddingBottom());
        }

        private void controlStateTv(int visibility, String uid) {
            if(mStateTv.getVisibility() != visibility) {
                mStateTv.setVisibility(visibility);
            }
        }

        /**
         * Requires getInfo() to be non-null. All of these must hold: ASMT style, an empty device
         * password, not an NVR, exactly one channel, not shared, and not an Lv device.
         */
        private boolean isShowSetPassword(DeviceWrapper deviceWrapper) {
            return mASMTStyle && TextUtils.isEmpty(deviceWrapper.getInfo().getDevice_password()) && !deviceWrapper.isNVR() && deviceWrapper.getChannelCount() == 1 && !deviceWrapper.isFromShare() && !deviceWrapper.isLvDevice();
        }
    }

    protected class SingleDevDevViewHolder extends CommonDevViewHolder {

        JAImageView mThumbnail1Iv;

        public SingleDevDevViewHolder(MainItemX35DeviceCommonBinding binding) {
            super(binding);

            // The default thumbnail content is cleared before the single-image layout is inflated
            // in its place.
            mThumbnailContentLl.removeAllViews();

            View view = View.inflate(binding.getRoot().getContext(), R.layout.main_item_x35_device_thumbnail_single, mThumbnailContentLl);

            mThumbnail1Iv = view.findViewById(R.id.thumbnail_1_iv);

            // mThumbnailList order is the thumbnail index order.
            mThumbnailList.add(mThumbnail1Iv);
        }
    }

    protected class LensLinkageViewHolder extends CommonDevViewHolder {
        JAImageView mThumbnail1Iv;
        JAImageView mThumbnail2Iv;

        public LensLinkageViewHolder(MainItemX35DeviceCommonBinding binding) {
            super(binding);

            mThumbnailContentLl.removeAllViews();

            View view = View.inflate(binding.getRoot().getContext(), R.layout.main_item_x35_device_thumbnail_lens_linkage, mThumbnailContentLl);

            mThumbnail1Iv = view.findViewById(R.id.thumbnail_1_iv);
            mThumbnail2Iv = view.findViewById(R.id.thumbnail_2_iv);

            mThumbnailList.add(mThumbnail1Iv);
            mThumbnailList.add(mThumbnail2Iv);
        }

        @Override
        protected RequestOptions getImageShowOption(int position, int placeholderRes) {
            // The first thumbnail keeps the base options. Every other one gets 10px rounded
            // corners.
            return position == 0 ? super.getImageShowOption(position, placeholderRes) : super.getImageShowOption(position, placeholderRes).transform(new RoundedCorners(10));
        }
    }

    protected class NVR4DevDevViewHolder extends CommonDevViewHolder {
        protected final List<ImageView> mChannelMatchList = new ArrayList<>();

        public NVR4DevDevViewHolder(MainItemX35DeviceCommonBinding binding) {
            super(binding);

            mThumbnailContentLl.removeAllViews();

            // getThumbnailLayoutId() and findThumbnailChildView() are overridden, but they run
            // during construction. Overrides must not depend on fields declared in the subclasses.
            View view = View.inflate(binding.getRoot().getContext(), getThumbnailLayoutId(), mThumbnailContentLl);

            findThumbnailChildView(view);
        }

        protected int getThumbnailLayoutId() {
            return R.layout.main_item_x35_device_thumbnail_nvr_4;
        }

        /**
         * Subclasses call super first, so thumbnails and match views stay in channel order 1..N.
         * Match views are optional in each layout.
         */
        protected void findThumbnailChildView(View view) {
            mThumbnailList.add(view.findViewById(R.id.thumbnail_1_iv));
            mThumbnailList.add(view.findViewById(R.id.thumbnail_2_iv));
            mThumbnailList.add(view.findViewById(R.id.thumbnail_3_iv));
            mThumbnailList.add(view.findViewById(R.id.thumbnail_4_iv));

            ImageView match1Iv = view.findViewById(R.id.match_1_iv);
            if (match1Iv != null) {
                mChannelMatchList.add(match1Iv);
            }
            ImageView match2Iv = view.findViewById(R.id.match_2_iv);
            if (match2Iv != null) {
                mChannelMatchList.add(match2Iv);
            }
            ImageView match3Iv = view.findViewById(R.id.match_3_iv);
            if (match3Iv != null) {
                mChannelMatchList.add(match3Iv);
            }
            ImageView match4Iv = view.findViewById(R.id.match_4_iv);
            if (match4Iv != null) {
                mChannelMatchList.add(match4Iv);
            }
        }

        @Override
        protected void handleItemBind(DeviceWrapper deviceWrapper) {
            super.handleItemBind(deviceWrapper);

            // Layouts without match views need no channel handling.
            if (mChannelMatchList.isEmpty()) {
                return;
            }

            // Match buttons appear only for an online gateway whose channel count equals the
            // number of match views. Match views number 4 for NVR4 and NVR6, 8 for NVR8 and NVR9,
            // and 10 for NVR12 and NVR16. A 6-channel gateway in an NVR6 row therefore shows none.
            if (deviceWrapper.isGateway() && deviceWrapper.getChannelCount() == mChannelMatchList.size()
                    && deviceWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_online) {
                Options options = deviceWrapper.getDevice().getOptions();
                // 只有更新了选项才绑定
                if (options.isGot()) {
                    int availableChannelCount = 0;
                    for (int i = 0; i < mChannelMatchList.size(); i++) {
                        Integer channelStatus = options.getChannelStatus(i);
                        ImageView matchImageView = mChannelMatchList.get(i);
                        // A null or 0 status marks a channel as available for matching. The index
                        // is stored as the tag for clickMatch.
                        if (channelStatus == null || channelStatus == 0) {
                            if (matchImageView.getVisibility() != View.VISIBLE) {
                                matchImageView.setVisibility(View.VISIBLE);
                            }

                            matchImageView.setTag(i);
                            matchImageView.setOnClickListener(this::clickMatch);

                            availableChannelCount++;
                        } else {
                            if (matchImageView.getVisibility() != View.GONE) {
                                matchImageView.setVisibility(View.GONE);
                            }
                            matchImageView.setOnClickListener(null);
                        }
                    }

                    // When every channel is available, the play button is hidden. Nothing here
                    // shows it again.
                    if (availableChannelCount == deviceWrapper.getChannelCount() && mPlayIv.getVisibility() != View.GONE) {
                        mPlayIv.setVisibility(View.GONE);
                    }
                } else {
                    // The listener is cleared only when visibility changes. A view that is already
                    // GONE keeps its old listener but cannot be clicked.
                    for (ImageView imageView : mChannelMatchList) {
                        if (imageView.getVisibility() != View.GONE) {
                            imageView.setVisibility(View.GONE);
                            imageView.setOnClickListener(null);
                        }
                    }
                }
            } else {
                for (ImageView imageView : mChannelMatchList) {
                    if (imageView.getVisibility() != View.GONE) {
                        imageView.setVisibility(View.GONE);
                        imageView.setOnClickListener(null);
                    }
                }
            }
        }

        private void clickMatch(View view) {
            final int position = getAdapterPosition();
            // Assumes the item at this position is a DeviceWrapper, or the cast fails.
            DeviceWrapper deviceWrapper = position >= 0 ? (DeviceWrapper) mItemInfos.get(position) : null;
            if (deviceWrapper == null || !deviceWrapper.isGateway()) {
                return;
            }

            // The tag was set as a boxed channel index in handleItemBind.
            final int channel = (int) view.getTag();
            if (channel < 0) {
                return;
            }

            if (mListener != null) {
                mListener.onChannelItemClicked(view, deviceWrapper, position, channel, 10);
            }
        }
    }

    protected class NVR6DevDevViewHolder extends NVR4DevDevViewHolder {
        public NVR6DevDevViewHolder(MainItemX35DeviceCommonBinding binding) {
            super(binding);
        }

        @Override
        protected int getThumbnailLayoutId() {
            return R.layout.main_item_x35_device_thumbnail_nvr_6;
        }

        @Override
        protected void findThumbnailChildView(View view) {
            super.findThumbnailChildView(view);

            // NVR6 adds thumbnails 5 and 6 but no match views.
            mThumbnailList.add(view.findViewById(R.id.thumbnail_5_iv));
            mThumbnailList.add(view.findViewById(R.id.thumbnail_6_iv));
        }
    }

    protected class NVR8DevDevViewHolder extends NVR6DevDevViewHolder {
        public NVR8DevDevViewHolder(MainItemX35DeviceCommonBinding binding) {
            super(binding);
        }

        @Override
        protected int getThumbnailLayoutId() {
            return R.layout.main_item_x35_device_thumbnail_nvr_8;
        }

        @Override
        protected void findThumbnailChildView(View view) {
            super.findThumbnailChildView(view);

            // NVR8 adds thumbnails 7 and 8 plus match views 5 to 8.
            mThumbnailList.add(view.findViewById(R.id.thumbnail_7_iv));
            mThumbnailList.add(view.findViewById(R.id.thumbnail_8_iv));

            ImageView match5Iv = view.findViewById(R.id.match_5_iv);
            if (match5Iv != null) {
                mChannelMatchList.add(match5Iv);
            }
            ImageView match6Iv = view.findViewById(R.id.match_6_iv);
            if (match6Iv != null) {
                mChannelMatchList.add(match6Iv);
            }
            ImageView match7Iv = view.findViewById(R.id.match_7_iv);
            if (match7Iv != null) {
                mChannelMatchList.add(match7Iv);
            }
            ImageView match8Iv = view.findViewById(R.id.match_8_iv);
            if (match8Iv != null) {
                mChannelMatchList.add(match8Iv);
            }
        }

        @Override
        protected RequestOptions getImageShowOption(int position, int placeholderRes) {
            // From NVR8 on, every thumbnail except the first gets 10px rounded corners.
            return position == 0 ? super.getImageShowOption(position, placeholderRes) : super.getImageShowOption(position, placeholderRes).transform(new RoundedCorners(10));
        }
    }

    protected class NVR9DevDevViewHolder extends NVR8DevDevViewHolder {
        public NVR9DevDevViewHolder(MainItemX35DeviceCommonBinding binding) {
            super(binding);
        }

        @Override
        protected int getThumbnailLayoutId() {
            return R.layout.main_item_x35_device_thumbnail_nvr_9;
        }

        @Override
        protected void findThumbnailChildView(View view) {
            super.findThumbnailChildView(view);

            mThumbnailList.add(view.findViewById(R.id.thumbnail_9_iv));
        }
    }

    protected class NVR12DevDevViewHolder extends NVR9DevDevViewHolder {
        public NVR12DevDevViewHolder(MainItemX35DeviceCommonBinding binding) {
            super(binding);
        }

        @Override
        protected int getThumbnailLayoutId() {
            return R.layout.main_item_x35_device_thumbnail_nvr_12;
        }

        @Override
        protected void findThumbnailChildView(View view) {
            super.findThumbnailChildView(view);

            // Thumbnails 10 to 12 are added, but only match views 9 and 10.
            mThumbnailList.add(view.findViewById(R.id.thumbnail_10_iv));
            mThumbnailList.add(view.findViewById(R.id.thumbnail_11_iv));
            mThumbnailList.add(view.findViewById(R.id.thumbnail_12_iv));

            ImageView match9Iv = view.findViewById(R.id.match_9_iv);
            if (match9Iv != null) {
                mChannelMatchList.add(match9Iv);
            }

            ImageView match10Iv = view.findViewById(R.id.match_10_iv);
            if (match10Iv != null) {
                mChannelMatchList.add(match10Iv);
            }
        }
    }

    protected class NVR16DevDevViewHolder extends NVR12DevDevViewHolder {
        public NVR16DevDevViewHolder(MainItemX35DeviceCommonBinding binding) {
            super(binding);
        }

        @Override
        protected int getThumbnailLayoutId() {
            return R.layout.main_item_x35_device_thumbnail_nvr_16;
        }

        @Override
        protected void findThumbnailChildView(View view) {
            super.findThumbnailChildView(view);

            // NVR16 adds thumbnails only, so it keeps 10 match views.
            mThumbnailList.add(view.findViewById(R.id.thumbnail_13_iv));
            mThumbnailList.add(view.findViewById(R.id.thumbnail_14_iv));
            mThumbnailList.add(view.findViewById(R.id.thumbnail_15_iv));
            mThumbnailList.add(view.findViewById(R.id.thumbnail_16_iv));
        }
    }
}
