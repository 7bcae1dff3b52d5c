/*
 * Shows a full-height panel on the leading edge of the screen that lists voice replies and reports
 * a tapped entry or an "add" tap to an OnMessageListener. The constructor builds the view and
 * adapter, fills the list with four built-in entries, and then asks DataBus for more entries; the
 * reply is posted back through mHandler and appended. mMessageList is the list that adapter
 * positions index into, while mLocalAudioAnswerInfoList holds only the requested entries and is
 * what the add action hands out. show() dims the host window to half alpha and the dismiss
 * listener restores it.
 */
package com.bravora.modulemain.feature.binocular.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.http.pojo.device.database.LocalAudioAnswerInfo;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.PopwindowBinocularMessageLandBinding;
import com.bravora.modulemain.feature.binocular.adapter.X35BinocularMessageAdapter;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Landscape side panel listing four built-in voice replies, followed by the entries returned by
 * DataBus request GET_AUDIO_ANSWER. The context must be an Activity, because backgroundAlpha casts
 * it to dim and restore the window.
 */
public class BinocularMessageLandPopupWindow extends PopupWindow {

    private Context mContext;
    private PopwindowBinocularMessageLandBinding mBinding;

    /**
     * Handler() binds to the Looper of the thread that constructs the popup, so the DataBus reply
     * is applied to the adapter on that thread.
     */
    private Handler mHandler = new Handler();
    private X35BinocularMessageAdapter mAdapter;
    private List<LocalAudioAnswerInfo> mMessageList;
    private List<LocalAudioAnswerInfo> mLocalAudioAnswerInfoList;
    private OnMessageListener mListener;

    public BinocularMessageLandPopupWindow(Context context) {
        super(context);
        mContext = context;
        init();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void init() {
        setBackgroundDrawable(new ColorDrawable());
        // initView must run before initData, because initData fills mAdapter, which is created in
        // initView.
        initView();
        initData();
    }

    private void initView() {
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBinding = PopwindowBinocularMessageLandBinding.inflate(LayoutInflater.from(mContext));
        setContentView(mBinding.getRoot());
        setAnimationStyle(R.style.AnimationLeftFade);
        setOutsideTouchable(true);
        setTouchable(true);

        mBinding.addTv.setOnClickListener(this::onClickAdd);

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.recyclerView.setAdapter(mAdapter = new X35BinocularMessageAdapter(mContext, 3));
        // The position is looked up in mMessageList, so the adapter rows must follow its order:
        // built-ins at 0 to 3, then the requested entries.
        mAdapter.setOnItemClickLister(position -> {
            if(mListener != null) {
                mListener.onBinocularMessage(mMessageList.get(position));
            }
        });

        // Runs on every dismissal, including outside touches, and undoes the 0.5 alpha that show()
        // applied.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
    }

    /**
     * Dims or restores the whole host Activity window. The changed attributes only take effect
     * once they are passed back through setAttributes.
     */
    private void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity)mContext).getWindow().setAttributes(lp);
    }

    private void initData() {
        mMessageList = new ArrayList<>();
        mLocalAudioAnswerInfoList = new ArrayList<>();
        // Each built-in entry uses the same localized string for both the CN and the EN name. Only
        // the file name depends on the locale: it gets the "en_" prefix unless LanguageUtil
        // reports Chinese.
        LocalAudioAnswerInfo localAudioAnswerInfo = new LocalAudioAnswerInfo();
        localAudioAnswerInfo.setAudioNameCN(mContext.getString(SrcStringManager.SRC_message_Ringtone_broadcast_1));
        localAudioAnswerInfo.setAudioNameEN(mContext.getString(SrcStringManager.SRC_message_Ringtone_broadcast_1));
        localAudioAnswerInfo.setFileName(LanguageUtil.isZh(mContext) ? "doorbell_voice_reply_help1.g711a" : "en_doorbell_voice_reply_help1.g711a");
        localAudioAnswerInfo.setFromRecord(false);
        mMessageList.add(localAudioAnswerInfo);
        LocalAudioAnswerInfo localAudioAnswerInfo1 = new LocalAudioAnswerInfo();
        localAudioAnswerInfo1.setAudioNameCN(mContext.getString(SrcStringManager.SRC_message_Ringtone_broadcast_2));
        localAudioAnswerInfo1.setAudioNameEN(mContext.getString(SrcStringManager.SRC_message_Ringtone_broadcast_2));
        localAudioAnswerInfo1.setFileName(LanguageUtil.isZh(mContext) ? "doorbell_voice_reply_help2.g711a" : "en_doorbell_voice_reply_help2.g711a");
        localAudioAnswerInfo1.setFromRecord(false);
        mMessageList.add(localAudioAnswerInfo1);
        LocalAudioAnswerInfo localAudioAnswerInfo2 = new LocalAudioAnswerInfo();
        localAudioAnswerInfo2.setAudioNameCN(mContext.getString(SrcStringManager.SRC_message_Ringtone_broadcast_3));
        localAudioAnswerInfo2.setAudioNameEN(mContext.getString(SrcStringManager.SRC_message_Ringtone_broadcast_3));
        localAudioAnswerInfo2.setFileName(LanguageUtil.isZh(mContext) ? "doorbell_voice_reply_help3.g711a" : "en_doorbell_voice_reply_help3.g711a");
        localAudioAnswerInfo2.setFromRecord(false);
        mMessageList.add(localAudioAnswerInfo2);
        LocalAudioAnswerInfo localAudioAnswerInfo3 = new LocalAudioAnswerInfo();
        localAudioAnswerInfo3.setAudioNameCN(mContext.getString(SrcStringManager.SRC_message_Ringtone_broadcast_4));
        localAudioAnswerInfo3.setAudioNameEN(mContext.getString(SrcStringManager.SRC_message_Ringtone_broadcast_4));
        localAudioAnswerInfo3.setFileName(LanguageUtil.isZh(mContext) ? "doorbell_voice_reply_help4.g711a" : "en_doorbell_voice_reply_help4.g711a");
        localAudioAnswerInfo3.setFromRecord(false);
        mMessageList.add(localAudioAnswerInfo3);
        // The built-ins are pushed to the adapter right away, so the list is not empty while the
        // request is pending.
        mAdapter.addMessageItems(mMessageList);
        DataBus.requestForResult(DataBus.RequestTag.GET_AUDIO_ANSWER, new BusCallback() {
            @Override
            public void onDataAvailable(int code, String result, IOException e) {
                mHandler.post(() -> {
                    // On a null or empty result, the empty list from initData is kept, so addAll
                    // adds nothing and the add action later receives an empty list.
                    if(!TextUtils.isEmpty(result)) {
                        mLocalAudioAnswerInfoList = JsonUtils.fromJsonToList(result, LocalAudioAnswerInfo.class);
                    }

                    // The new entries go after the built-ins, so the built-ins keep positions 0 to
                    // 3. For example, two returned entries land at positions 4 and 5.
                    mMessageList.addAll(mLocalAudioAnswerInfoList);

                    mAdapter.addMessageItems(mMessageList);
                });
            }
        });
    }

    /**
     * The popup is shown while not focusable, the immersive flags are applied to its content, and
     * only then is it made focusable and updated. In this order it does not take focus at show
     * time, which would otherwise bring the system bars back.
     */
    public void show(View view) {
        setFocusable(false);
        showAtLocation(view, Gravity.START, 0, 0);
        getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setFocusable(true);
        update();
        backgroundAlpha(0.5f);
    }

    /**
     * Only the requested entries are passed, never the built-ins. Before the request answers, this
     * is the empty list.
     */
    public void onClickAdd(View view) {
        if(view.getId() == R.id.add_tv) {
            if(mListener != null) {
                mListener.onAddAudio(mLocalAudioAnswerInfoList);
            }
        }
    }

    /**
     * The listener may stay null. Both the item-click path and the add path check for it before
     * calling.
     */
    public void setOnMessageListener(OnMessageListener messageListener) {
        mListener = messageListener;
    }

    public interface OnMessageListener {

        void onAddAudio(List<LocalAudioAnswerInfo> list);

        void onBinocularMessage(LocalAudioAnswerInfo localAudioAnswerInfo);
    }
}
