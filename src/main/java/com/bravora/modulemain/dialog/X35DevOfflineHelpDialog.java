/*
 * Shows a help dialog listing offline-troubleshooting steps for one device, with the steps chosen
 * by the device's LTE support, recharge ability and battery power. A caller builds the dialog,
 * calls setChannel and setShowBuyCLoudTips, and then calls setDeviceWrapper. setDeviceWrapper
 * sorts the device into one of three types and hands off to initData, which fills mData and passes
 * it to the inherited adapter. The adapter's bind hooks, handlerSpecialListItem and
 * handlerLRRBItem, then style the rows. The close and buy-cloud buttons upload a click log when
 * buy tips are shown, and a clickable span inside a step text opens the cloud store screen.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.http.log.ans.ClickDeviceOfflineHelpPopLogger;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.utils.MyMovementMethod;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;

public class X35DevOfflineHelpDialog extends RechargeCenterDialog {

    /**
     * Device categories stored in mDevType: LTE with recharge, LTE without recharge, and
     * everything else. They are boxed Integers, so comparing them with the int mDevType unboxes
     * them.
     */
    public static final Integer DEV_TYPE_JUAN = 0;
    public static final Integer DEV_TYPE_NO_JUAN = 1;
    public static final Integer DEV_TYPE_WIFI = 2;

    private ArrayList<ItemInfo> mData = new ArrayList<>();
    /**
     * Width in pixels of the first step label that measures non-zero. It is cached for every later
     * row and used to indent rows that carry paddingStart.
     */
    private Integer mLabelWidth;
    /**
     * Created on the first tap of mCheck and reused on later taps.
     */
    private X35BatterySignalDialog mBatteryDialog;

    private LinearLayout mLayout;
    private RecyclerView mRecyclerView;
    private ImageView mCloseIv;
    private TextView mCheck;
    private TextView mBuyCloudTv;
    private FrameLayout mForeignBuyCloudLayout;

    /**
     * Only written by setDeviceWrapper. If that is never called, it keeps its default 0, which
     * equals DEV_TYPE_JUAN.
     */
    private int mDevType;
    private DeviceWrapper mWrapper;

    public X35DevOfflineHelpDialog(Context context) {
        super(context);
    }

    public X35DevOfflineHelpDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected X35DevOfflineHelpDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Needs initSpecialView to have run already, because mCheck and the buy-cloud views are
     * dereferenced here. setShowBuyCLoudTips must be called first, because its flag is read here
     * and nowhere later. Each call appends a full set of rows to mData through initData, so call
     * this once per dialog.
     */
    public X35DevOfflineHelpDialog setDeviceWrapper(DeviceWrapper wrapper){
        mWrapper = wrapper;
        LTEAPI lte = wrapper.getLTE();
        // An LTE device that can recharge is DEV_TYPE_JUAN, and an LTE device that cannot is
        // DEV_TYPE_NO_JUAN. Anything without LTE support falls through to DEV_TYPE_WIFI, which is
        // the only case that replaces mCheck's text.
        boolean juanDev = lte.isSupport() && lte.canRecharge();
        boolean noJuanDev = lte.isSupport() && !lte.canRecharge();
        if(juanDev){
            mDevType = DEV_TYPE_JUAN;
        }else if(noJuanDev){
            mDevType = DEV_TYPE_NO_JUAN;
        }else{
            mDevType = DEV_TYPE_WIFI;
            mCheck.setText( mContext.getString(SrcStringManager.SRC_offline_Check_battery_before));
        }
        // The battery-check entry is visible only for battery devices, whatever the device type.
        mCheck.setVisibility(wrapper.isBatteryDev() ? View.VISIBLE : View.GONE);
        if (mShowBuyCLoudTips) {
            // Chinese locales show the single buy-cloud text view. Other locales show the framed
            // layout instead and drop the list's bottom margin to 0.
            if (LanguageUtil.isZh(mContext)) {
                mBuyCloudTv.setVisibility(View.VISIBLE);
                // A battery device gets a 20dp bottom margin on the buy-cloud view, the case in
                // which mCheck is also visible.
                if (wrapper.isBatteryDev()){
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBuyCloudTv.getLayoutParams();
                    layoutParams.bottomMargin = (int) DisplayUtil.dp2px(mContext, 20);
                    mBuyCloudTv.setLayoutParams(layoutParams);
                    mBuyCloudTv.requestLayout();
                }
            } else {
                mForeignBuyCloudLayout.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
                layoutParams.bottomMargin = (int) DisplayUtil.dp2px(mContext, 0);
                mRecyclerView.setLayoutParams(layoutParams);
                if (wrapper.isBatteryDev()){
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mForeignBuyCloudLayout.getLayoutParams();
                    layoutParams1.bottomMargin = (int) DisplayUtil.dp2px(mContext, 20);
                    mForeignBuyCloudLayout.setLayoutParams(layoutParams1);
                    mForeignBuyCloudLayout.requestLayout();
                }
            }
        }
        initData();
        return this;
    }

    /**
     * 设备来源渠道，用于日志上报和云存储页面
     */
    int mChannel;
    /**
     * The channel goes into the click log (setChannelID) and into the "channel" extra of the cloud
     * store intent.
     */
    public X35DevOfflineHelpDialog setChannel(int channel){
        mChannel = channel;
        return this;
    }

    private boolean mShowBuyCLoudTips;
    public X35DevOfflineHelpDialog setShowBuyCLoudTips(boolean show){
        mShowBuyCLoudTips = show;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x35_dialog_dev_offline_help;
    }

    /**
     * Tag passed to obtainListener and matched in handlerListener; it is the only listener type
     * handled.
     */
    private final int LISTENER_4G_STORED = 0;

    @Override
    protected void initSpecialView() {
        mLayout = findViewById(R.id.ll_dev_offline_help);
        mLayout = findViewById(R.id.ll_dev_offline_help);
        mRecyclerView = findViewById(R.id.rv_menu_list);
        mCloseIv = findViewById(R.id.close_iv);
        mCheck = findViewById(R.id.tv_check_power_signal);
        mBuyCloudTv = findViewById(R.id.buy_cloud_tv);
        mForeignBuyCloudLayout = findViewById(R.id.foreign_buy_cloud_layout);
        setMargins(mLayout, 0, 0);
    }


    /**
     * Dispatches on mDevType: the WIFI type gets five numbered steps, and both LTE types get the
     * LTE layouts. The rows are then handed to the inherited mAdapter.
     */
    protected void initData() {
        if(mDevType == DEV_TYPE_WIFI){
            doFillWifiDev();
        }else if(mDevType == DEV_TYPE_JUAN){
            doFillJuan4GDev();
        }else {
            doFillOther4GDev();
        }
        mAdapter.setData(mData);
    }


    /**
     * 不支持充值的4G设备
     */
    private void doFillOther4GDev(){
        Resources resources = mContext.getResources();
        // Centered 15sp title row with a 17 bottom margin; every device type starts with this row.
        mData.add(new ItemInfo(TYPE_ITEM,
                resources.getString(SrcStringManager.SRC_person_offline_help_title)).setGravity(Gravity.CENTER)
                .setMarginBottom(17f).setTextSize(15));

        if(mWrapper.isBatteryDev()){
            // 去掉首尾各一个字符
            int offset = 1;
            String wifi_check = resources.getString(SrcStringManager.SRC_devicelist_offline_help_4G_8);
            // Keeps everything but the first and last characters, so a 10-character string becomes
            // its characters 1 through 8. A string shorter than 2 characters makes substring
            // throw.
            wifi_check = wifi_check.substring(offset, wifi_check.length() - offset);
            ItemInfo itemInfo1 = new ItemInfo(TYPE_ITEM, wifi_check).setLabel("1.");
            mData.add(itemInfo1);

            String connect = resources.getString(SrcStringManager.SRC_devicelist_offline_help_wifi_1);
            ItemInfo itemInfo2 = new ItemInfo(TYPE_ITEM, connect).setLabel("2.");
            mData.add(itemInfo2);

            String scan_stroage = resources.getString(SrcStringManager.SRC_devicelist_offline_help_wifi_5);
            ItemInfo itemInfo3 = new ItemInfo(TYPE_ITEM, scan_stroage).setLabel("3.");
            mData.add(itemInfo3);
        }else {
            // A mains-powered LTE device gets labelled steps 1 and 2, then two unlabelled
            // left/right rows indented by 21, then step 3.
            String s1 = resources.getString(SrcStringManager.SRC_devicelist_offline_help_wifi_1);
            ItemInfo itemInfo1 = new ItemInfo(TYPE_ITEM, s1).setLabel("1.");
            mData.add(itemInfo1);

            String s2 = resources.getString(SrcStringManager.SRC_devicelist_offline_help_4G_1);
            ItemInfo itemInfo2 = new ItemInfo(TYPE_ITEM, s2).setLabel("2.");
            mData.add(itemInfo2);

            String s3 = resources.getString(SrcStringManager.SRC_devicelist_offline_help_4G_2);
            String s4 = resources.getString(SrcStringManager.SRC_devicelist_offline_help_4G_8);
            // A multi-part row with three strings, rendered through handlerLRRBItem at 13sp.
            ItemInfo g4_3 = new ItemInfo(TYPE_LEFT_RIGHT_RIGHT_BOTTOM, s3, s4, resources.getString(SrcStringManager.SRC_devicelist_offline_help_4G_5))
                    .setTextSize(13).setPaddingStart(21f);
            mData.add(g4_3);


            String s5 = resources.getString(SrcStringManager.SRC_devicelist_offline_help_4G_6);
            String s6 = resources.getString(SrcStringManager.SRC_devicelist_offline_help_4G_7);
            // Same row type with only two strings.
            ItemInfo g4_4 = new ItemInfo(TYPE_LEFT_RIGHT_RIGHT_BOTTOM, s5, s6)
                    .setTextSize(13).setPaddingStart(21f);
            mData.add(g4_4);


            String s7 = resources.getString(SrcStringManager.SRC_devicelist_offline_help_wifi_5);
            ItemInfo itemInfo5 = new ItemInfo(TYPE_ITEM, s7).setLabel("3.");
            mData.add(itemInfo5);
        }
    }


    /**
     * 支持充值的4G设备
     */
    private void doFillJuan4GDev(){
        Resources resources = mContext.getResources();
        mData.add(new ItemInfo(TYPE_ITEM,
                resources.getString(SrcStringManager.SRC_person_offline_help_title)).setGravity(Gravity.CENTER)
                .setMarginBottom(17f).setTextSize(15));

        if(mWrapper.isBatteryDev()){
            // 去掉首尾各一个字符
            int offset = 1;
            String wifi_check = resources.getString(SrcStringManager.SRC_devicelist_offline_help_4G_3);
            wifi_check = wifi_check.substring(offset, wifi_check.length() - offset);

            ColorSpan http = new ColorSpan(resources.getString(SrcStringManager.SRC_devicelist_offline_help_4G_4),
                    obtainListener(LISTENER_4G_STORED));
            // colorSpan marks the first occurrence of the 4G_4 text inside wifi_check. If it does
            // not occur, the item shows plain text with no link.
            SpannableString checkSpan = colorSpan(wifi_check, http);

            ItemInfo itemInfo1 = new ItemInfo(TYPE_ITEM, checkSpan).setLabel("1.");
            mData.add(itemInfo1);

            String connect = resources.getString(SrcStringManager.SRC_devicelist_offline_help_wifi_1);
            ItemInfo itemInfo2 = new ItemInfo(TYPE_ITEM, connect).setLabel("2.");
            mData.add(itemInfo2);

            String scan_stroage = resources.getString(SrcStringManager.SRC_devicelist_offline_help_wifi_5);
            ItemInfo itemInfo3 = new ItemInfo(TYPE_ITEM, scan_stroage).setLabel("3.");
            mData.add(itemInfo3);
        }else {
            String s1 = resources.getString(SrcStringManager.SRC_devicelist_offline_help_wifi_1);
            ItemInfo itemInfo1 = new ItemInfo(TYPE_ITEM, s1).setLabel("1.");
            mData.add(itemInfo1);

            String s2 = resources.getString(SrcStringManager.SRC_devicelist_offline_help_4G_1);
            ItemInfo itemInfo2 = new ItemInfo(TYPE_ITEM, s2).setLabel("2.");
            mData.add(itemInfo2);

            String s3 = resources.getString(SrcStringManager.SRC_devicelist_offline_help_4G_2);
            String s4 = resources.getString(SrcStringManager.SRC_devicelist_offline_help_4G_3);
            ColorSpan http = new ColorSpan(resources.getString(SrcStringManager.SRC_devicelist_offline_help_4G_4),
                    obtainListener(LISTENER_4G_STORED));
            // Here the clickable text sits inside the multi-part row. handlerLRRBItem keeps the
            // span by checking each content entry for SpannableString.
            SpannableString h4_link = colorSpan(s4, http);

            ItemInfo g4_3 = new ItemInfo(TYPE_LEFT_RIGHT_RIGHT_BOTTOM, s3, h4_link, resources.getString(SrcStringManager.SRC_devicelist_offline_help_4G_5))
                    .setPaddingStart(21f).setTextSize(13);
            mData.add(g4_3);


            String s5 = resources.getString(SrcStringManager.SRC_devicelist_offline_help_4G_6);
            String s6 = resources.getString(SrcStringManager.SRC_devicelist_offline_help_4G_7);
            ItemInfo g4_4 = new ItemInfo(TYPE_LEFT_RIGHT_RIGHT_BOTTOM, s5, s6)
                    .setPaddingStart(21f).setTextSize(13);
            mData.add(g4_4);


            String s7 = resources.getString(SrcStringManager.SRC_devicelist_offline_help_wifi_5);
            ItemInfo itemInfo5 = new ItemInfo(TYPE_ITEM, s7).setLabel("3.");
            mData.add(itemInfo5);
        }
    }

    /**
     * 非4G设备
     */
    private void doFillWifiDev(){
        Resources resources = mContext.getResources();
        mData.add(new ItemInfo(TYPE_ITEM, resources.getString(SrcStringManager.SRC_person_offline_help_title))
                .setGravity(Gravity.CENTER).setMarginBottom(17f).setTextSize(15));

        {
            String E1 = resources.getString(SrcStringManager.SRC_devicelist_offline_help_wifi_1);
            ItemInfo itemInfo1 = new ItemInfo(TYPE_ITEM, E1).setLabel("1.");
            mData.add(itemInfo1);

            String E2 = resources.getString(SrcStringManager.SRC_devicelist_offline_help_wifi_2);
            ItemInfo itemInfo2 = new ItemInfo(TYPE_ITEM, E2).setLabel("2.");
            mData.add(itemInfo2);

            String E3 = resources.getString(SrcStringManager.SRC_devicelist_offline_help_wifi_3);
            ItemInfo itemInfo3 = new ItemInfo(TYPE_ITEM, E3).setLabel("3.");
            mData.add(itemInfo3);

            String E4 = resources.getString(SrcStringManager.SRC_devicelist_offline_help_wifi_4);
            ItemInfo itemInfo4 = new ItemInfo(TYPE_ITEM, E4).setLabel("4.");
            mData.add(itemInfo4);

            String E5 = resources.getString(SrcStringManager.SRC_devicelist_offline_help_wifi_5);
            ItemInfo itemInfo5 = new ItemInfo(TYPE_ITEM, E5).setLabel("5.");
            mData.add(itemInfo5);
        }
    }

    @Override
    protected void initEvent() {
        // Closing logs click code 3, but only when buy tips are shown; the dialog is dismissed
        // either way.
        mCloseIv.setOnClickListener(view -> {
            if(mShowBuyCLoudTips){
                uploadClickDeviceOfflineHelpPopLog(3);
            }
            dismiss();
        });

        // show runs before query, so the battery dialog is already on screen when its query
        // starts.
        mCheck.setOnClickListener(v -> {
            if(mBatteryDialog == null){
                mBatteryDialog = new X35BatterySignalDialog(mContext, mWrapper);
            }
            mBatteryDialog.show();
            mBatteryDialog.query();
        });
        // Both buy-cloud views behave the same way: notify the listener if one is set, log click
        // code 1 when tips are shown, then dismiss.
        mBuyCloudTv.setOnClickListener(v -> {
            if (mListener != null){
                mListener.onClick();
            }
            if(mShowBuyCLoudTips){
                uploadClickDeviceOfflineHelpPopLog(1);
            }
            dismiss();
        });
        mForeignBuyCloudLayout.setOnClickListener(v -> {
            if (mListener != null){
                mListener.onClick();
            }
            if(mShowBuyCLoudTips){
                uploadClickDeviceOfflineHelpPopLog(1);
            }
            dismiss();
        });
    }

    /**
     * Builds a fresh logger per click, filled from the current device and mChannel, and uploads it
     * at once. It relies on setDeviceWrapper having set mWrapper.
     */
    private void uploadClickDeviceOfflineHelpPopLog(int click) {
        ClickDeviceOfflineHelpPopLogger log = new ClickDeviceOfflineHelpPopLogger();
        log.DeviceID(mWrapper.getUID());
        log.Model(mWrapper.getModel());
        log.DeviceType(mWrapper.getDeviceTypeName());
        log.setChannelID(mChannel);
        log.click(click);
        log.upload();
    }

    private OnBuyCloudClickListener mListener;

    public interface OnBuyCloudClickListener {
        void onClick();
    }

    public void setOnBuyCloudClickListener(OnBuyCloudClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Bind hook for plain rows. It makes text multi-line, adds 3dp vertical padding, applies a
     * default gravity and default 13sp size, and indents rows with paddingStart to the cached
     * label width.
     */
    @Override
    protected void handlerSpecialListItem(ItemInfo data, TextView mContent, TextView mLabel) {
        mContent.setSingleLine(false);
        mContent.setPaddingRelative(mContent.getPaddingStart(), ConvertUtils.dp2px(3f), mContent.getPaddingEnd(), ConvertUtils.dp2px(3f));
        // The START default is written back into the item, so later binds of the same item see a
        // non-null gravity.
        data.gravity = data.gravity == null ? Gravity.START : data.gravity;
        mContent.setGravity(data.gravity);
        // Only items without an explicit size are forced to 13sp here, for both the label and the
        // content.
        if (data.textSize == null){
            mContent.setTextSize(13f);
            mLabel.setTextSize(13f);
        }
        // Spannable text is set as a span and given MyMovementMethod; without a movement method,
        // the ClickableSpan from obtainListener would not receive taps.
        if(data.phoneNumber instanceof SpannableString){
            mContent.setText((SpannableString) data.phoneNumber);
            mContent.setMovementMethod(MyMovementMethod.getInstance());
        }
        // Measuring with 0, which is an unspecified spec, gives the label's natural width. The
        // first non-zero result, from a row whose label is something like "1.", is cached and
        // never updated.
        mLabel.measure(0,0);
        int width = mLabel.getMeasuredWidth();
        if(mLabelWidth == null && width != 0){
            mLabelWidth = width;
        }
        // The indent uses the measured label width in pixels, not the paddingStart value itself.
        // That way content lines up under the text of the labelled steps.
        if(data.paddingStart != null && mLabelWidth != null){
            mContent.setPaddingRelative(mLabelWidth, mContent.getPaddingTop(), mContent.getPaddingEnd(), mContent.getPaddingBottom());
        }
    }

    /**
     * Bind hook for the multi-part rows. It sets the head text, text size and a start padding,
     * then adds one new TextView per content entry to the holder's sub-content layout.
     */
    @Override
    protected void handlerLRRBItem(RecyclerView.ViewHolder holder, ItemInfo data) {
        if(holder instanceof TvLeftRightRightBottomViewHolder){
            TvLeftRightRightBottomViewHolder contentHolder = (TvLeftRightRightBottomViewHolder) holder;
            // Rows without content entries are left untouched.
            if(data != null && data.content != null && data.content.length > 0){
                TextView mContent = contentHolder.mContent;
                if(data.phoneNumber != null){
                    // toString drops any spans, so a link placed in this field would render as
                    // plain text.
                    mContent.setText(data.phoneNumber.toString());
                }
                if(data.textSize != null){
                    mContent.setTextSize(data.textSize);
                }
                if(data.paddingStart != null){
                    LinearLayout mContentLayout = contentHolder.mContentLayout;
                    // paddingStart is read as dp, truncated to int: 21f becomes dp2px(21).
                    mContentLayout.setPaddingRelative(ConvertUtils.dp2px(data.paddingStart.intValue())
                            , mContentLayout.getPaddingTop(), mContentLayout.getPaddingEnd(), mContentLayout.getPaddingBottom());
                }

                for (Object content : data.content) {
                    TextView mSubContent = new TextView(mContext);
                    // Spannable entries keep their spans and get MyMovementMethod so the link
                    // responds; other entries are converted with toString.
                    if(content instanceof SpannableString){
                        mSubContent.setText((SpannableString)content);
                        mSubContent.setMovementMethod(MyMovementMethod.getInstance());
                    }else {
                        mSubContent.setText(content.toString());
                    }
                    // Any non-null item gravity forces START on the sub-line, whatever value the
                    // item holds.
                    if (data.gravity != null){
                        mSubContent.setGravity(Gravity.START);
                    }
                    if(data.textSize != null){
                        mSubContent.setTextSize(data.textSize);
                    }
                    mSubContent.setTextColor(mContext.getResources().getColor(R.color.item_default_color));
                    // Each sub-line gets 3dp bottom padding as spacing between stacked lines.
                    mSubContent.setPaddingRelative(mSubContent.getPaddingStart(), mSubContent.getPaddingTop(), mSubContent.getPaddingEnd(), ConvertUtils.dp2px(3f));
                    contentHolder.mSubContentLayout.addView(mSubContent);
                }
            }
        }
    }

    /**
     * Returns a span that runs handlerListener for the given type and then dismisses the dialog.
     * It draws without an underline, in item_default_cancel_color.
     */
    private ClickableSpan obtainListener(final int listenerType){
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                handlerListener(listenerType);
                dismiss();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(mContext.getResources().getColor(R.color.item_default_cancel_color));
            }
        };
    }

    /**
     * For LISTENER_4G_STORED, starts the cloud store activity by explicit class name, with extras
     * uid_key (device UID), from (22) and channel (mChannel). Other types do nothing.
     */
    private void handlerListener(int listenerType){
        if(listenerType == LISTENER_4G_STORED){
            Bundle bundle = new Bundle();
            bundle.putString("uid_key", mWrapper.getUID());
            bundle.putInt("from", 22);
            bundle.putInt("channel", mChannel);
            Intent intent = new Intent();
            String clazz = "com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03";
            intent.setClassName(getContext(), clazz);
            Intent newIntent = intent.putExtras(bundle);
            getContext().startActivity(newIntent);
        }
    }

    /**
     * Pairs the substring to find with the ClickableSpan to attach to it, as input to colorSpan.
     */
    class ColorSpan {
        ClickableSpan listener;
        String target;

        ColorSpan(String target, ClickableSpan listener) {
            this.target = target;
            this.listener = listener;
        }
    }

    /**
     * For each ColorSpan, spans only the first occurrence of its target. For example, "abcdef"
     * with target "cd" gives start 2 and end 4, spanning "cd".
     */
    private SpannableString colorSpan(String string, ColorSpan... spans) {
        SpannableString spannable = new SpannableString(string);
        for (ColorSpan span : spans) {
            int start = string.indexOf(span.target);
            int end = start + span.target.length();
            // A missing target gives start -1; end can still be non-negative, so the start check
            // is what skips it.
            if (start >= 0 && end >= 0) {
                spannable.setSpan(span.listener, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return spannable;
    }

}
