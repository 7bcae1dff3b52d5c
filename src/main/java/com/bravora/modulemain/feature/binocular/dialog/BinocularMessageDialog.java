/*
 * Bottom sheet that lists voice replies for a binocular device and either plays a picked reply
 * locally or hands it to the caller. The constructor runs initView, which styles the sheet for one
 * of three styles and creates the adapter and main-thread handler that initData needs. Each show()
 * rebuilds the list: four built-in replies backed by locale-specific .g711a assets, then either
 * recorded replies fetched through DataBus (preview, calling) or a custom-voice entry (setting).
 * Taps and the bottom button route either to the OnMessageListener or to the local player.
 * Playback is stopped on dismiss and onPause.
 */
package com.bravora.modulemain.feature.binocular.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.jagles.util.AudioFilePlayUtil;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.http.pojo.device.database.LocalAudioAnswerInfo;
import com.bravora.commonutils.dialog.X35BottomSheetDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.BinocularMessageDialogBinding;
import com.bravora.modulemain.feature.binocular.adapter.X35BinocularMessageAdapter;
import com.bravora.modulesrc.SrcStringManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BinocularMessageDialog extends X35BottomSheetDialog {
    private Context mContext;
    private BinocularMessageDialogBinding mBinding;
    private OnMessageListener mListener;
    /**
     * Backs the adapter; the click listener indexes it with the adapter position, so its order
     * must match what the adapter shows.
     */
    private List<LocalAudioAnswerInfo> mMessageList;
    /**
     * Recorded replies from the latest GET_AUDIO_ANSWER reply; it is an empty list until a reply
     * with data arrives.
     */
    private List<LocalAudioAnswerInfo> mLocalAudioAnswerInfoList;
    private X35BinocularMessageAdapter mAdapter;
    /**
     * One of the STYLE_ constants. Any other value gets no style-specific look, only the four
     * built-ins, and taps that go to onBinocularMessage.
     */
    private int mStyle;

    private AudioFilePlayUtil mAudioFilePlayUtil;
    public final static int STYLE_PREVIEW = 1;
    public final static int STYLE_SETTING = 2;
    public final static int STYLE_CALLING = 3;
    /**
     * Main-looper handler created in initView; DataBus callbacks post through it so the list and
     * adapter are only touched on the main thread.
     */
    private Handler mHandler;

    /**
     * initView runs here and uses mBinding, which only createDialogView assigns, so that view must
     * already be created by the time the super constructor returns.
     */
    public BinocularMessageDialog(Context context, int style, OnMessageListener listener) {
        super(context);
        this.mContext = context;
        mStyle = style;
        mListener = listener;
        initView();
    }

    @Override
    protected View createDialogView(Context context) {
        mBinding = BinocularMessageDialogBinding.inflate(getLayoutInflater());
        mRootView = mBinding.getRoot();
        return mRootView;
    }

    @Override
    public void dismiss() {
        // Stops playback first so a reply started from the sheet does not keep playing after the
        // sheet closes.
        stopAudio();
        super.dismiss();
    }

    @Override
    public void show() {
        // Data is loaded after super.show(), and both lists are replaced with new ones, so every
        // showing starts from a fresh list.
        super.show();
        initData();
    }

    public void initData(){
        mMessageList = new ArrayList<>();
        mLocalAudioAnswerInfoList = new ArrayList<>();
        String[] names = getHelpVoiceFileName();

        Resources resources = getContext().getResources();
        boolean switchLanguage = false;
        // On non-Chinese devices the shared Resources locale is switched temporarily, so the
        // built-in names match the audio language that getHelpVoiceFileName picks. For example, a
        // French device without WTW style gets English names and the en_ files.
        if (!LanguageUtil.isZh(getContext())) {
            switchLanguage = true;
            if (JAODMManager.mJAODMManager.getJaMe().isWTWStyle() && LanguageUtil.isJapanese(getContext())) {
                resources.getConfiguration().locale = Locale.JAPANESE;
            } else {
                resources.getConfiguration().locale = Locale.ENGLISH;
            }
            resources.updateConfiguration(resources.getConfiguration(), null);
        }

        // Each built-in reply uses the same localized name for both CN and EN. fromRecord false
        // makes a tap in setting style open it from assets.
        LocalAudioAnswerInfo localAudioAnswerInfo1 = new LocalAudioAnswerInfo();
        localAudioAnswerInfo1.setAudioNameCN(resources.getString(SrcStringManager.SRC_message_Ringtone_broadcast_1));
        localAudioAnswerInfo1.setAudioNameEN(resources.getString(SrcStringManager.SRC_message_Ringtone_broadcast_1));
        localAudioAnswerInfo1.setFileName(names[0]);
        localAudioAnswerInfo1.setFromRecord(false);
        mMessageList.add(localAudioAnswerInfo1);

        LocalAudioAnswerInfo localAudioAnswerInfo2 = new LocalAudioAnswerInfo();
        localAudioAnswerInfo2.setAudioNameCN(resources.getString(SrcStringManager.SRC_message_Ringtone_broadcast_2));
        localAudioAnswerInfo2.setAudioNameEN(resources.getString(SrcStringManager.SRC_message_Ringtone_broadcast_2));
        localAudioAnswerInfo2.setFileName(names[1]);
        localAudioAnswerInfo2.setFromRecord(false);
        mMessageList.add(localAudioAnswerInfo2);

        LocalAudioAnswerInfo localAudioAnswerInfo3 = new LocalAudioAnswerInfo();
        localAudioAnswerInfo3.setAudioNameCN(resources.getString(SrcStringManager.SRC_message_Ringtone_broadcast_3));
        localAudioAnswerInfo3.setAudioNameEN(resources.getString(SrcStringManager.SRC_message_Ringtone_broadcast_3));
        localAudioAnswerInfo3.setFileName(names[2]);
        localAudioAnswerInfo3.setFromRecord(false);
        mMessageList.add(localAudioAnswerInfo3);

        LocalAudioAnswerInfo localAudioAnswerInfo4 = new LocalAudioAnswerInfo();
        localAudioAnswerInfo4.setAudioNameCN(resources.getString(SrcStringManager.SRC_message_Ringtone_broadcast_4));
        localAudioAnswerInfo4.setAudioNameEN(resources.getString(SrcStringManager.SRC_message_Ringtone_broadcast_4));
        localAudioAnswerInfo4.setFileName(names[3]);
        localAudioAnswerInfo4.setFromRecord(false);
        mMessageList.add(localAudioAnswerInfo4);

        // Restores the default locale so later resource lookups, including the custom-voice label
        // below, use the device language again.
        if (switchLanguage) {
            resources.getConfiguration().locale = Locale.getDefault();
            resources.updateConfiguration(resources.getConfiguration(), null);
        }

        // Preview and calling styles append recordings fetched with DataBus request
        // GET_AUDIO_ANSWER, handled on the main thread through mHandler. The adapter first gets the
        // built-ins below, then gets the full list again when the reply arrives.
        if(STYLE_PREVIEW == mStyle || STYLE_CALLING == mStyle){
            DataBus.requestForResult(DataBus.RequestTag.GET_AUDIO_ANSWER, new BusCallback() {
                @Override
                public void onDataAvailable(int i, String s, IOException e) {
                    // If the reply is empty, the new empty recording list is appended and the
                    // adapter gets only the built-ins again.
                    mHandler.post(()->{
                        if(!TextUtils.isEmpty(s)) {
                            mLocalAudioAnswerInfoList = JsonUtils.fromJsonToList(s, LocalAudioAnswerInfo.class);
                        }
                        mMessageList.addAll(mLocalAudioAnswerInfoList);
                        mAdapter.addMessageItems(mMessageList);
                    });
                }
            });
        }else if(STYLE_SETTING == mStyle){
            // Setting style adds a fifth entry without a file name. The click listener recognises
            // it only by comparing its CN name with the custom-voice string.
            LocalAudioAnswerInfo localAudioAnswerInfo5 = new LocalAudioAnswerInfo();
            localAudioAnswerInfo5.setAudioNameCN(getContext().getString(SrcStringManager.SRC_deviceSetting_Custom_voice));
            localAudioAnswerInfo5.setAudioNameEN(getContext().getString(SrcStringManager.SRC_deviceSetting_Custom_voice));
            mMessageList.add(localAudioAnswerInfo5);
        }
        mAdapter.addMessageItems(mMessageList);
    }

    /**
     * Always returns four names, one per built-in entry. Japanese with WTW style gets the jp_
     * files, Chinese gets the unprefixed files, and every other language gets the en_ files.
     */
    private String[] getHelpVoiceFileName(){
        boolean isJapanese = LanguageUtil.isJapanese(getContext());
        boolean isChina = LanguageUtil.isZh(getContext());
        if (JAODMManager.mJAODMManager.getJaMe().isWTWStyle() && isJapanese) {
            return new String[] { "jp_doorbell_voice_reply_help1.g711a", "jp_doorbell_voice_reply_help2.g711a", "jp_doorbell_voice_reply_help3.g711a", "jp_doorbell_voice_reply_help4.g711a" };
        } else if (isChina) {
            return new String[] { "doorbell_voice_reply_help1.g711a", "doorbell_voice_reply_help2.g711a", "doorbell_voice_reply_help3.g711a", "doorbell_voice_reply_help4.g711a" };
        } else {
            return new String[] { "en_doorbell_voice_reply_help1.g711a", "en_doorbell_voice_reply_help2.g711a", "en_doorbell_voice_reply_help3.g711a", "en_doorbell_voice_reply_help4.g711a" };
        }
    }

    public void initView() {
        // Preview shows an add-voice button with the confirm look. Setting and calling turn the
        // same button into a cancel, and calling also uses a dark background with a dimmed title.
        switch (mStyle) {
            case STYLE_PREVIEW:
                mBinding.rootLl.setBackgroundResource(R.drawable.main_preview_bottom_pop_bg);
                mBinding.titleTv.setTextColor(getContext().getResources().getColor(R.color.src_text_c1));
                mBinding.titleTv.setAlpha(1.0F);
                mBinding.addTv.setBackgroundResource(R.drawable.dialog_edit_x35_confirm_selector);
                mBinding.addTv.setText(SrcStringManager.SRC_deviceSetting_Add_voice);
                mBinding.addTv.setTextColor(getContext().getResources().getColor(R.color.src_white));
                break;
            case STYLE_SETTING:
                mBinding.rootLl.setBackgroundResource(R.drawable.main_preview_bottom_pop_bg);
                mBinding.titleTv.setTextColor(getContext().getResources().getColor(R.color.src_text_c1));
                mBinding.titleTv.setAlpha(1.0F);
                mBinding.addTv.setBackgroundResource(R.drawable.dialog_edit_x35_cancel_selector);
                mBinding.addTv.setText(SrcStringManager.SRC_cancel);
                mBinding.addTv.setTextColor(getContext().getResources().getColor(R.color.src_text_c40));
                break;
            case STYLE_CALLING:
                mBinding.rootLl.setBackgroundResource(R.drawable.main_preview_bottom_pop_black_bg);
                mBinding.titleTv.setTextColor(getContext().getResources().getColor(R.color.src_white));
                mBinding.titleTv.setAlpha(0.6F);
                mBinding.addTv.setBackgroundResource(R.drawable.dialog_edit_x35_cancel_selector);
                mBinding.addTv.setText(SrcStringManager.SRC_cancel);
                mBinding.addTv.setTextColor(getContext().getResources().getColor(R.color.src_text_c40));
                break;
            default:
                break;
        }
        mBinding.addTv.setOnClickListener(this::onAddClicked);
        mBinding.messageRv.setLayoutManager(new LinearLayoutManager(mContext));

        // Created here, before any show(), because initData calls mAdapter.addMessageItems and
        // posts through mHandler.
        mAdapter = new X35BinocularMessageAdapter(mContext, mStyle);
        mHandler = new Handler(Looper.getMainLooper());
        mBinding.messageRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickLister(position->{
            LocalAudioAnswerInfo audioAnswerInfo = mMessageList.get(position);
            if (STYLE_SETTING == mStyle) {//设置
                int str = SrcStringManager.SRC_deviceSetting_Custom_voice;
                // The custom-voice entry is matched by its localized name, so changing that string
                // resource changes which item triggers this branch.
                if (TextUtils.equals(getContext().getString(str), audioAnswerInfo.getAudioNameCN())) {//自定义录音
                    if(mListener != null) {
                        // Fetches the current recordings, then hands them to onAddAudio on the
                        // main thread. clear() empties the old list before it is replaced or left
                        // empty.
                        DataBus.requestForResult(DataBus.RequestTag.GET_AUDIO_ANSWER, new BusCallback() {
                            @Override
                            public void onDataAvailable(int i, String s, IOException e) {
                                mHandler.post(() -> {
                                    mLocalAudioAnswerInfoList.clear();
                                    if (!TextUtils.isEmpty(s)) {
                                        mLocalAudioAnswerInfoList = JsonUtils.fromJsonToList(s, LocalAudioAnswerInfo.class);
                                    }
                                    mListener.onAddAudio(mLocalAudioAnswerInfoList);
                                });
                            }
                        });
                    }
                } else {
                    try {
                        // Recorded replies are read from the audio directory, built-ins from the
                        // app assets. Any exception while opening or playing is swallowed, so a
                        // missing file simply plays nothing.
                        InputStream inputStream = audioAnswerInfo.isFromRecord() ? new FileInputStream(FileUtil.getAudioDir(audioAnswerInfo.getFileName())) : getContext().getApplicationContext().getAssets().open(audioAnswerInfo.getFileName());
                        playAudio(true, inputStream, null);
                    } catch (Exception ignore) {}
                }
            } else if (mListener != null){ //预览、通话
                // Preview and calling do not play locally; the chosen reply goes to the listener.
                mListener.onBinocularMessage(audioAnswerInfo);
            }
        });
    }

    /**
     * For the host to call when it pauses, so a clip started in setting style stops.
     */
    public void onPause(){
        stopAudio();
    }

    public final void onAddClicked(View view) {
        // In setting and calling the button just closes the sheet. In preview it passes the
        // recordings list to onAddAudio, which is still empty if no GET_AUDIO_ANSWER reply has
        // arrived.
        if(STYLE_SETTING == mStyle || STYLE_CALLING == mStyle){
            dismiss();
        }else if (mListener != null) {
            mListener.onAddAudio(mLocalAudioAnswerInfoList);
        }
    }

    private void playAudio(boolean isG711aType, InputStream inputStream, AudioFilePlayUtil.OnCompletionListener listener){
        // The player is created once on first use and kept. Stopping it before each start means
        // only one clip plays at a time.
        if (mAudioFilePlayUtil == null) {
            mAudioFilePlayUtil = new AudioFilePlayUtil(8000, 4, 2);
        }
        mAudioFilePlayUtil.stopPlay();
        mAudioFilePlayUtil.startPlay(isG711aType, inputStream, listener);
    }

    private void stopAudio(){
        // Does nothing if no clip was ever played.
        if(mAudioFilePlayUtil != null){
            mAudioFilePlayUtil.stopPlay();
        }
    }
    /**
     * onAddAudio receives the recorded replies, from the custom-voice entry in setting style or
     * the add button in preview. onBinocularMessage receives the tapped entry in all other styles.
     */
    public interface OnMessageListener{

        void onAddAudio(List<LocalAudioAnswerInfo> messageList);

        void onBinocularMessage(LocalAudioAnswerInfo audioAnswerInfo);
    }
}
