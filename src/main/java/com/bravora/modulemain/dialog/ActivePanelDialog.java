/*
 * Bottom-sheet panel showing the cloud-storage reward activity for one selected device: a title,
 * the remaining cloud days with a progress bar, a receive button styled by the device's cloud
 * allowances, and info lines downloaded from a per-device URL. setDeviceWrapper fills the views
 * and then either reuses the lines cached in mActiveInfoMap or starts a background download, which
 * posts showActiveInfo back to the main thread. Button taps are checked against the device's
 * online state and cloud limits, logged through ADVideoClickBtnLogger, and passed to the
 * OnClickListener. On the first show, a one-time guide overlay appears when more than one device
 * that is not being removed and has at most one channel exists.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordatra.base.utils.thread.ThreadUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.http.log.ans.ADVideoClickBtnLogger;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.X35BottomSheetDialog;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainDialogActivePanelBinding;
import com.bravora.modulesrc.SrcStringManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动面板
 */
public class ActivePanelDialog extends X35BottomSheetDialog {

    /**
     * Marker text inside an info line; the 4 characters from its first occurrence become a
     * coloured clickable link, which matches this marker's length of 4.
     */
    private static final String GOTO_BUY="去选购>";

    private MainDialogActivePanelBinding mBinding;
    private final Context mContext;
    private OnClickListener mListener;
    private DeviceWrapper mWrapper;
    /**
     * Info lines keyed by info URL. An empty list is stored before a download starts, so another
     * setDeviceWrapper for the same URL while it runs finds an entry and shows it instead of
     * downloading again.
     */
    private Map<String,List<String>> mActiveInfoMap=new HashMap<>();
    /**
     * Connection of the latest download; it is disconnected when a newer download starts or when
     * the dialog detaches from the window.
     */
    private HttpURLConnection mHttpURLConnection;
    /**
     * Main-thread handler used by the download thread to post rendering and cache removal.
     */
    private final Handler mHandler=new Handler(Looper.getMainLooper());
    private SelectDeviceAdCloudDialog mSelectDeviceAdCloudDialog;
    private ForbidReceiveAdCloudDialog mForbidReceiveAdCloudDialog;

    public ActivePanelDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected View createDialogView(Context context) {
        mBinding=MainDialogActivePanelBinding.inflate(LayoutInflater.from(getContext()));
        View rootView=mBinding.getRoot();
        // Reapplies a wrapper stored before the binding existed, because setDeviceWrapper skips
        // every view update while mBinding is null.
        setDeviceWrapper(mWrapper);
        setOnShowListener((dialogInterface)->{
            if (!HabitCache.getActivePanelGuide()){//进行新手引导
                // Counting stops at 2, since only whether there are more than one matters.
                int deviceCount=0;
                List<DeviceWrapper> wrappers=DeviceListManager.getDefault().getList();
                for (DeviceWrapper wrapper:wrappers){
                    if (!wrapper.isRemoving() && wrapper.getChannelCount()<=1){
                        deviceCount++;
                        if (deviceCount>1){
                            break;
                        }
                    }
                }
                if (deviceCount>1){//多于1个设备时引导
                    // The flag is saved before the guide shows, so the guide appears at most once.
                    HabitCache.setActivePanelGuide(true);
                    showGuide();
                }
            }
        });
        return rootView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window=getWindow();
        WindowManager.LayoutParams lp= window.getAttributes();
        int screenHeight= DisplayUtil.getDisplayMetrics(getContext()).heightPixels;
        // Integer math leaves the top third as margin: with 1920 px, 1920/3*2 = 1280, so the
        // margin is 640 and the content fills the lower two thirds of a full-height window.
        int marginHeight=screenHeight-screenHeight/3*2;
        lp.width=DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
        lp.height=screenHeight;
        window.setAttributes(lp);

        FrameLayout.LayoutParams rootLayoutParams=(FrameLayout.LayoutParams)mBinding.rootFl.getLayoutParams();
        rootLayoutParams.topMargin=marginHeight;
        mBinding.rootFl.setLayoutParams(rootLayoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding.closeIv.setOnClickListener((view->onCloseClick()));
        mBinding.guideConfirmTv.setOnClickListener((view)->onGuideConfirmClick());
        mBinding.cloudStorageBenefitsDetailsTv.setOnClickListener((view->onCloudStorageBenefitsDetailsClick()));
        mBinding.upgradeCloudBtn.setOnClickListener((view->onUpgradeCloudClick()));
        mBinding.deviceNameTv.setOnClickListener((view->onDeviceNameClick()));
        mBinding.receiveCloudBtn.setOnClickListener((view->onReceiveCloudClick()));
        // ORing with the current flags adds the underline and keeps the other paint flags.
        mBinding.cloudStorageBenefitsDetailsTv.setPaintFlags(mBinding.cloudStorageBenefitsDetailsTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Aborts a download still in progress once the dialog leaves the window.
        if (mHttpURLConnection!=null){
            mHttpURLConnection.disconnect();
        }
    }

    public void onCloseClick(){
        dismiss();
    }

    public void onGuideConfirmClick(){
        mBinding.guideRl.setVisibility(View.GONE);
    }

    /**
     * 查看云存储权益详情
     */
    public void onCloudStorageBenefitsDetailsClick(){
        if (mListener!=null){
            mListener.onCloudBenefitsClick(mWrapper);
        }
    }

    /**
     * 升级云存储
     */
    public void onUpgradeCloudClick(){
        if (mListener!=null){
            mListener.onGotoBuyClick(mWrapper);
        }
    }

    /**
     * 切换设备
     */
    public void onDeviceNameClick(){
        // The picker is created once and reused; its callback saves the chosen UID and refreshes
        // this panel with that device.
        if (mSelectDeviceAdCloudDialog==null){
            mSelectDeviceAdCloudDialog=new SelectDeviceAdCloudDialog(mContext);
            mSelectDeviceAdCloudDialog.setListener((deviceWrapper)->{
                HabitCache.saveActivePanelLastChooseDeviceID(deviceWrapper.getUID());
                setDeviceWrapper(deviceWrapper);
            });
        }
        if (!mSelectDeviceAdCloudDialog.isShowing()){
            mSelectDeviceAdCloudDialog.show();
        }
        // Runs on every open so the picker marks the device currently shown.
        mSelectDeviceAdCloudDialog.selDeviceWrapper(mWrapper);
    }

    /**
     * Returns the device that is not being removed, has at most one channel and has a UID equal to
     * the argument; when none matches it falls back to the current mWrapper.
     */
    private DeviceWrapper findDeviceWrapperByID(String nickname){
        List<DeviceWrapper> wrappers=DeviceListManager.getDefault().getList();
        for (DeviceWrapper wrapper:wrappers){
            if (!wrapper.isRemoving() && wrapper.getChannelCount()<=1){
                if (TextUtils.equals(nickname,wrapper.getUID())){
                    return wrapper;
                }
            }
        }
        return mWrapper;
    }

    /**
     * 看广告领取云存储
     */
    public void onReceiveCloudClick(){
        // Checks run in order and the first one that fails shows its message and logs its reason.
        // Only when all pass is the tap logged with a null message and sent to the listener; for
        // example, an offline device never reaches the cloud checks.
        if (mWrapper.getConnectDescription()!=SrcStringManager.SRC_myDevice_online){
            JAToast2.makeText(mContext,"当前设备已离线，请重连后再来领取云存").show();
            uploadAdVideoClickBtnLogger("设备离线");
        } else if (mWrapper.getCloud().hasBought(0) && !mWrapper.getCloud().activeFreeAllow(0)){
            JAToast2.makeText(mContext,"当前设备已购买云存储，已不符合活动条件").show();
            uploadAdVideoClickBtnLogger("设备已购买云存储");
        } else if (mWrapper.getCloud().activityAllowTimes()<=0){
            JAToast2.makeText(mContext,"今日已领取所有奖励，请明天再来").show();
            uploadAdVideoClickBtnLogger("今日已领取所有奖励");
        } else if (!mWrapper.getCloud().activeDaysAllow(0)){
            uploadAdVideoClickBtnLogger("已达最高领取天数");
            // The day-limit dialog is created once and shown only if it is not already visible.
            if (mForbidReceiveAdCloudDialog==null){
                mForbidReceiveAdCloudDialog=new ForbidReceiveAdCloudDialog(mContext);
            }
            if (!mForbidReceiveAdCloudDialog.isShowing()){
                mForbidReceiveAdCloudDialog.show();
            }
        } else {
            uploadAdVideoClickBtnLogger(null);
            //点击看广告领取云存储
            if (mListener!=null){
                mListener.onLookRewardClick(mWrapper);
            }
        }
    }

    /**
     * Builds and uploads one log record per tap. Net type is 0 for multi-channel devices,
     * otherwise 2 with LTE support and 1 without. Ability is set only when device info exists, and
     * its flag is true when the third channel is "2".
     */
    private void uploadAdVideoClickBtnLogger(String msg){
        ADVideoClickBtnLogger logger=new ADVideoClickBtnLogger();
        logger.DeviceID(mWrapper.getUID());
        logger.Model(mWrapper.getModel());
        if (mWrapper.getChannelCount()>1){
            logger.DeviceNetType(0);
        }else {
            logger.DeviceNetType(mWrapper.getLTE().isSupport()? 2:1);
        }
        logger.DeviceType(mWrapper.getDeviceTypeName());
        logger.ChannelCnt(mWrapper.getChannelCount());
        ThirdDeviceInfo thirdDeviceInfo=mWrapper.getInfo()!=null?mWrapper.getInfo().getThirdDeviceInfo():null;
        if (mWrapper.getInfo()!=null){
            logger.Ability(mWrapper.getInfo().getCapabilities(), thirdDeviceInfo != null && "2".equals(thirdDeviceInfo.getThirdChannel()));
        }
        logger.Msg(msg);
        logger.upload();
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * 显示新手引导
     */
    private void showGuide(){
        // Scrolling to the top first means the position measured below matches where the device
        // name sits while the guide is shown.
        mBinding.scrollView.scrollTo(0,0);//需要将ScrollView移到顶部显示
        // Posting defers the work until after layout, so getLocationOnScreen returns real
        // coordinates.
        mBinding.deviceNameTv.post(new Runnable() {
            @Override
            public void run() {
                int[] location=new int[2];
                mBinding.deviceNameTv.getLocationOnScreen(location);

                RelativeLayout.LayoutParams leftLayoutParams= (RelativeLayout.LayoutParams) mBinding.guideDeviceNameTv.getLayoutParams();
                leftLayoutParams.leftMargin=location[0];
                // Subtracts the status bar height to turn a screen y into the overlay's
                // coordinates, which start below the status bar.
                leftLayoutParams.topMargin=location[1]-StatusBarUtils.getStatusBarHeight(getContext());
                mBinding.guideDeviceNameTv.setLayoutParams(leftLayoutParams);

                mBinding.guideRl.setVisibility(View.VISIBLE);
                // Setting a listener, even null, makes the overlay clickable, so taps on it are
                // consumed; onGuideConfirmClick is what hides it.
                mBinding.guideRl.setOnClickListener(null);
            }
        });
    }

    /**
     * A null wrapper is only stored. Each view update checks mBinding because this can run before
     * the view is inflated.
     */
    public void setDeviceWrapper(DeviceWrapper wrapper) {
        mWrapper = wrapper;
        if (mWrapper!=null){
            if (mBinding!=null){
                mBinding.titleTv.setText(mWrapper.getCloud().activityPageTitleText());
            }
            if (mBinding!=null){
                mBinding.deviceNameTv.setText(mWrapper.getNickname());
            }
            if (mBinding!=null){
                mBinding.guideDeviceNameTv.setText(mWrapper.getNickname());
            }
            if (mBinding!=null){
                mBinding.receiveCloudBtn.setText(mWrapper.getCloud().activityPageButtonText(0));
                // The background only reflects the receive-times allowance; onReceiveCloudClick
                // repeats its own checks on tap.
                if (mWrapper.getCloud().activeReceiveTimesAllow(0)){
                    mBinding.receiveCloudBtn.setBackgroundResource(R.mipmap.freefunction_btn_available);
                }else {
                    mBinding.receiveCloudBtn.setBackgroundResource(R.mipmap.freefunction_btn_unavailable);
                }
            }
            int cloudDays = mWrapper.getCloud().getEndTime(0);
            // Negative end times are clamped to 0 for both the text and the progress bar.
            if (cloudDays < 0) {
                cloudDays = 0;
            }
            if (mBinding!=null){
                mBinding.cloudDaysTv.setText(String.format("当前设备剩余云存服务：%d天",cloudDays));
            }
            if (mBinding!=null){
                mBinding.cloudDaysPb.setProgress(cloudDays);
            }

            if (mBinding!=null){
                // A cached entry, including an empty one for a download in progress, renders at
                // once; otherwise the lines are downloaded.
                if (mActiveInfoMap.get(mWrapper.getCloud().activityPageInfoText())!=null){
                    showActiveInfo();
                }else {
                    downloadActiveInfo(mWrapper.getCloud().activityPageInfoText());
                }
            }
        }
    }

    public DeviceWrapper getDeviceWrapper(){
        return mWrapper;
    }

    /**
     * Downloads the URL line by line on a cache thread. When the response code is 200 it fills the
     * list cached for that URL and posts showActiveInfo; otherwise the entry is removed so a later
     * setDeviceWrapper retries. An empty URL returns without caching anything.
     */
    private void downloadActiveInfo(String url){
        if (TextUtils.isEmpty(url)){
            return;
        }
        List<String> list=new ArrayList<>();
        mActiveInfoMap.put(url,list);
        ThreadUtils.runOnCacheThread(() -> {
            HttpURLConnection connection=null;
            try {
                // Disconnects the previous download, so a quick device switch leaves only the
                // newest request running.
                HttpURLConnection previous=mHttpURLConnection;
                if (previous!=null){
                    previous.disconnect();
                    mHttpURLConnection=null;
                }
                connection= (HttpURLConnection) new URL(url).openConnection();
                mHttpURLConnection=connection;
                connection.setRequestMethod("GET");
                // Only a connect timeout of 30 s is set; reads use the connection's default.
                connection.setConnectTimeout(30000);
                connection.connect();
                if (HttpURLConnection.HTTP_OK==connection.getResponseCode()){
                    InputStream is=connection.getInputStream();
                    BufferedReader reader=new BufferedReader(new InputStreamReader(is));
                    List<String> lines=new ArrayList<>();
                    String line;
                    while ((line=reader.readLine())!=null){
                        lines.add(line);
                    }
                    // Locks on the dialog because showActiveInfo is synchronized on it and
                    // iterates this same list.
                    synchronized (ActivePanelDialog.this){
                        list.addAll(lines);
                    }
                    reader.close();
                    is.close();
                    connection.disconnect();
                    mActiveInfoMap.put(url,list);
                    // showActiveInfo looks up the current device's URL, so if the device changed
                    // during the download it renders that device's entry, not necessarily this
                    // one.
                    mHandler.post(() -> showActiveInfo());
                }else {
                    mActiveInfoMap.remove(url);
                }
            }catch (IOException e){
                e.printStackTrace();
                // The removal is posted so the map is changed on the main thread.
                mHandler.post(() -> mActiveInfoMap.remove(url));
            }finally {
                if (connection!=null){
                    connection.disconnect();
                }
            }
        });
    }

    /**
     * Rebuilds the info list from scratch for the current device's URL, one 12sp TextView per line
     * with a 10dp top margin. Nothing happens when no entry exists, so the old views stay.
     */
    private synchronized void showActiveInfo(){
        List<String> infos=mActiveInfoMap.get(mWrapper.getCloud().activityPageInfoText());
        if (infos==null){
            return;
        }
        int itemTopMargin=(int)DisplayUtil.dp2px(mContext,10);
        int lineSpacing=(int)DisplayUtil.dp2px(mContext,3);
        mBinding.activeInfoLl.removeAllViews();
        for (String s:infos){
            TextView tv=new TextView(mContext);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin=itemTopMargin;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            tv.setTextColor(Color.parseColor("#8D6666"));
            tv.setLineSpacing(lineSpacing,1);
            tv.setLayoutParams(layoutParams);
            // Only the first occurrence becomes a link; for the line "ab去选购>", start = 2 and end =
            // 6.
            if (s.contains(GOTO_BUY)){
                int start=s.indexOf(GOTO_BUY);
                int end=start+4;
                SpannableString spannableString=new SpannableString(s);
                ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(Color.parseColor("#F8B46C"));
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (mListener!=null){
                            mListener.onGotoBuyClick(mWrapper);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // The link is coloured but not underlined.
                        ds.setUnderlineText(false);
                    }
                };
                spannableString.setSpan(clickableSpan,start,end,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(foregroundColorSpan,start,end,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(spannableString);
                // LinkMovementMethod is what routes taps to the ClickableSpan.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }else {
                tv.setText(s);
            }
            mBinding.activeInfoLl.addView(tv);
        }
    }

    /**
     * Every callback receives the device currently shown in the panel.
     */
    public interface OnClickListener{
        void onLookRewardClick(DeviceWrapper wrapper);
        void onCloudBenefitsClick(DeviceWrapper wrapper);
        void onGotoBuyClick(DeviceWrapper wrapper);
    }
}
