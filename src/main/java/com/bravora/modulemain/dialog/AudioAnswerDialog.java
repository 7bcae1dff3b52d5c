/*
 * Runs a bottom sheet where the user records a short voice clip, previews it, names it and saves
 * it as a custom audio answer, or browses, plays, renames and deletes the saved ones. It has two
 * modes: a recorder panel and a list. mStatus decides what the shared status button and the
 * confirm button do in each mode. Recording runs through VoiceRecordHelper while a CountDownTimer
 * counts toward the 10-second limit, and stopRecord decides whether the clip is long enough to
 * keep. Saving converts the cached PCM file to G.711 A-law on an IO thread, then returns to the
 * Handler's thread to add the entry and reload the list through DataBus. Call updateAudioInfoList
 * before show(), because show() picks the mode from that list.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.media.AudioFormat;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.jagles.audio.AudioTransHelper;
import com.app.jagles.util.AudioFilePlayUtil;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.http.pojo.device.database.LocalAudioAnswerInfo;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.X35BottomSheetDialog;
import com.bravora.commonutils.helper.VoiceRecordHelper;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.weight.CirclePercentView;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.commonutils.weight.ScrollTextView;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AudioAnswerDialog extends X35BottomSheetDialog {

    /**
     * Screen states. NONE means list mode, where confirm adds a voice. RECORD means the recorder
     * panel is ready or recording. START_PLAY means the recorded clip is being previewed.
     * STOP_PLAY means a clip is recorded and idle. onRecordStatusClick and onConfirmClick branch
     * on these values.
     */
    private static final int STATUS_NONE = 0;
    private static final int STATUS_RECORD = 1;
    private static final int STATUS_START_PLAY = 2;
    private static final int STATUS_STOP_PLAY = 3;

    /**
     * Limits in seconds: the timer ends recording at 10, and stopRecord rejects a clip whose
     * mSeconds is below 2.
     */
    private static final int RECORD_AUDIO_DURATION = 10;
    private static final int RECORD_AUDIO_MIN_DURATION = 2;

    /**
     * Saved answers shown by the adapter. It may be null. It is replaced by updateAudioInfoList or
     * by the reload after a save, and confirmDel removes items from it in place.
     */
    private List<LocalAudioAnswerInfo> mAudioInfoList;
    private Context mContext;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the dialog. Timer and
     * DataBus callbacks post through it before touching views.
     */
    private Handler mHandler = new Handler();
    /**
     * True while list rows show rename and delete buttons instead of the play icon.
     */
    private boolean mIsEdit;
    /**
     * Elapsed recording seconds, written on each timer tick and read by stopRecord to enforce the
     * minimum length.
     */
    private int mSeconds;
    private int mStatus;
    private AudioFilePlayUtil mAudioFilePlayUtil;

    private AppCompatTextView mResetRecordTv;
    private CirclePercentView mProgressCpv;
    private AppCompatImageButton mMicIb;
    private AppCompatImageButton mRecordStatusIb;
    private AppCompatTextView mRecordStatusTv;
    private AppCompatTextView mPromptTv;
    private ScrollTextView mCancelTv;
    private ScrollTextView mConfirmTv;
    private LinearLayoutCompat mRecordLl;
    private RecyclerView mRecyclerView;
    private AppCompatImageView mRecordEditIv;
    private AudioInfoAdapter mAudioInfoAdapter;
    private AudioNameEditDialog mNameEditDialog;

    private VoiceRecordHelper mRecordHelper;
    private CountDownTimer mCountDownTimer;

    public AudioAnswerDialog(Context context) {
        super(context);
        mContext = context;
    }

    public void updateAudioInfoList(List<LocalAudioAnswerInfo> audioInfoList) {
        mAudioInfoList = audioInfoList;
    }

    @Override
    protected View createDialogView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_audio_answer, null);
        initView(view);
        return view;
    }

    @Override
    public void show() {
        super.show();
        // An empty or null list opens straight into the recorder. Otherwise the saved answers are
        // listed.
        if (mAudioInfoList == null || mAudioInfoList.isEmpty()) {
            onResetRecordClick(null);
        } else {
            showAudioList();
        }
    }

    /**
     * Tears everything down so the next show() starts clean: the naming dialog, the timer, the
     * recorder, edit mode, playback and the cached recording files.
     */
    @Override
    public void dismiss() {
        if (mNameEditDialog != null) {
            if (mNameEditDialog.isShowing()) {
                mNameEditDialog.dismiss();
            }
            mNameEditDialog = null;
        }

        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }

        if (null != mRecordHelper && mRecordHelper.isRecording()) {
            mRecordHelper.stopRecord();
        }

        if (mIsEdit && null != mAudioInfoAdapter) {
            mIsEdit = false;
            mAudioInfoAdapter.notifyDataSetChanged();
        }

        stopAudio();

        clearCacheFile();

        super.dismiss();
    }

    /**
     * Lets the host stop playback and any recording when it pauses. stopRecord may reset the panel
     * if the clip is too short.
     */
    public void onPause() {
        stopAudio();
        if (mRecordHelper != null && mRecordHelper.isRecording()) {
            stopRecord();
        }
    }

    private void initView(View view) {
        mResetRecordTv = view.findViewById(R.id.reset_record_tv);
        mProgressCpv = view.findViewById(R.id.progress_cpv);
        mMicIb = view.findViewById(R.id.mic_ib);
        mRecordStatusIb = view.findViewById(R.id.record_status_ib);
        mRecordStatusTv = view.findViewById(R.id.record_status_tv);
        mPromptTv = view.findViewById(R.id.prompt_tv);
        mCancelTv = view.findViewById(R.id.cancel_tv);
        mConfirmTv = view.findViewById(R.id.confirm_tv);
        mRecordLl = view.findViewById(R.id.record_ll);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecordEditIv = view.findViewById(R.id.record_edit_iv);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mResetRecordTv.setOnClickListener(this::onResetRecordClick);
        mMicIb.setOnClickListener(this::onMicClick);
        mRecordStatusIb.setOnClickListener(this::onRecordStatusClick);
        mCancelTv.setOnClickListener(this::onCancelClick);
        mConfirmTv.setOnClickListener(this::onConfirmClick);
        mRecordEditIv.setOnClickListener(this::onEditClick);

        mAudioInfoAdapter = new AudioInfoAdapter();
        mRecyclerView.setAdapter(mAudioInfoAdapter);
    }

    private void showAudioList() {
        if (null != mAudioInfoAdapter) {
            mAudioInfoAdapter.notifyDataSetChanged();
        }

        // While editing, the edit icon stays hidden, since edit mode is already active.
        if (!mIsEdit) {
            mRecordEditIv.setVisibility(View.VISIBLE);
        }
        mResetRecordTv.setVisibility(View.GONE);
        mRecordLl.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);

        updateAddAudioView();

        // NONE makes the confirm button act as "add voice".
        mStatus = STATUS_NONE;
    }

    /**
     * In list mode the confirm button means "add voice". A null list counts as empty.
     */
    private void updateAddAudioView() {
        mConfirmTv.setText(SrcStringManager.SRC_deviceSetting_Add_voice);

        if (mAudioInfoList == null || mAudioInfoList.size() == 0) {
            onResetRecordClick(null); // no saved audio left, go back to recording
        }
    }

    /**
     * Puts the recorder panel into its starting state, with the mic visible, progress at 0 and
     * confirm hidden until recording starts. It also leaves edit mode and stops any playback.
     */
    public void onResetRecordClick(View view) {
        stopAudio();

        mResetRecordTv.setVisibility(View.GONE);
        mMicIb.setVisibility(View.VISIBLE);
        mProgressCpv.setProgress(0);
        mRecordStatusIb.setVisibility(View.GONE);
        mRecordStatusTv.setVisibility(View.GONE);
        mPromptTv.setText(SrcStringManager.SRC_deviceSetting_click_microphone_voice);
        mConfirmTv.setVisibility(View.GONE);
        mConfirmTv.setText(SrcStringManager.SRC_confirm);

        mRecordLl.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mRecordEditIv.setVisibility(View.GONE);

        mIsEdit = false;
        mStatus = STATUS_RECORD;
    }

    public void onEditClick(View view) {
        mIsEdit = true;
        mAudioInfoAdapter.notifyDataSetChanged();
        mRecordEditIv.setVisibility(View.GONE);
    }

    public void onMicClick(View view) {
        // Deletes the previous cached recording before starting a new one.
        clearCacheFile();

        if (mCountDownTimer == null) {
            // Created once and reused: 10000 ms in total, ticking every 1000 ms.
            mCountDownTimer = new CountDownTimer(RECORD_AUDIO_DURATION * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mHandler.post(() -> {
                        // Elapsed whole seconds. For example, a tick at 6500 ms remaining gives
                        // ceil(6.5)=7, so 10-7=3, prompt "00:03" and progress 30. The first tick
                        // at about 10000 ms gives 0.
                        mSeconds = (int) (RECORD_AUDIO_DURATION - Math.ceil(millisUntilFinished / 1000F));
                        // Pads single digits so the prompt reads "00:05" rather than "00:5".
                        mPromptTv.setText("00:" + (mSeconds < 10 ? "0" + mSeconds : mSeconds));
                        mProgressCpv.setProgress(mSeconds * 10);
                    });
                }

                @Override
                public void onFinish() {
                    mHandler.post(() -> {
                        mProgressCpv.setProgress(100);
                        // At the end the display is forced to the full 10 seconds before
                        // stopRecord runs its length check.
                        mPromptTv.setText("00:" + RECORD_AUDIO_DURATION);
                        stopRecord();
                    });
                }
            };
        }

        mMicIb.setVisibility(View.GONE);
        mRecordStatusIb.setVisibility(View.VISIBLE);
        mRecordStatusIb.setImageResource(R.mipmap.setting_audio_ic_stop);
        mRecordStatusTv.setVisibility(View.VISIBLE);
        mRecordStatusTv.setText(SrcStringManager.SRC_message_Stop);
        mConfirmTv.setVisibility(View.VISIBLE);

        // The recorder is created lazily and reused for every take.
        if (null == mRecordHelper) {
            mRecordHelper = VoiceRecordHelper.create();
        }
        mRecordHelper.startRecord();
        mCountDownTimer.start();
    }

    public void onRecordStatusClick(View view) {
        // The same button stops recording, stops a preview or starts one, depending on the state.
        // In NONE it does nothing.
        switch (mStatus) {
            case STATUS_RECORD:
                stopRecord();
                break;
            case STATUS_START_PLAY:
                stopPlay();
                break;
            case STATUS_STOP_PLAY:
                startPlay();
                break;
        }
    }

    public void onCancelClick(View view) {
        // In edit mode, cancel only leaves edit mode and restores the edit icon. Otherwise it
        // closes the dialog.
        if (mIsEdit) {
            mIsEdit = false;
            mAudioInfoAdapter.notifyDataSetChanged();
            mRecordEditIv.setVisibility(View.VISIBLE);
        } else {
            dismiss();
        }
    }

    public void onConfirmClick(View view) {
        if (mStatus == STATUS_NONE) {
            // At most 3 saved answers are allowed. With 3 or more, a toast is shown instead of
            // opening the recorder.
            if (mAudioInfoList != null && mAudioInfoList.size() >= 3) {
                JAToast2.makeText(getContext(), getContext().getString(SrcStringManager.SRC_devicesetting_can_add_custom_voices)).show();
            } else {
                onResetRecordClick(null);
            }
        } else if (mStatus == STATUS_RECORD) {
            stopRecord();
        } else if (mStatus == STATUS_START_PLAY) {
            stopPlay();
        } else if (mStatus == STATUS_STOP_PLAY) {
            // A fresh LocalAudioAnswerInfo has no _id, which makes saveAudio convert and store the
            // recorded clip.
            showNameEditDialog(new LocalAudioAnswerInfo());
        }
    }

    /**
     * One naming dialog serves both new clips and renames. Its confirm listener is replaced on
     * each call so it captures the current info. An empty name is rejected with a toast, and a
     * name equal to the current one closes the dialog without saving.
     */
    private void showNameEditDialog(LocalAudioAnswerInfo audioAnswerInfo) {
        if (mNameEditDialog == null) {
            mNameEditDialog = new AudioNameEditDialog(mContext);
        }
        if (!mNameEditDialog.isShowing()) {
            mNameEditDialog.show();
        }
        mNameEditDialog.mEditNameEt.setText(audioAnswerInfo.getAudioNameCN());
        mNameEditDialog.mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mNameEditDialog.mEditNameEt.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    JAToast2.makeText(mContext, mContext.getString(SrcStringManager.SRC_message_enter_name)).show();
                    return;
                }

                mNameEditDialog.dismiss();
                if (content.equals(audioAnswerInfo.getAudioNameEN()) || content.equals(audioAnswerInfo.getAudioNameCN())) {
                    return; // 去除声音名称无变化情况
                }
                audioAnswerInfo.setAudioNameEN(content);
                audioAnswerInfo.setAudioNameCN(content);

                saveAudio(audioAnswerInfo);
            }
        });
    }

    /**
     * Entries with a null _id get a file name of the form "<current millis>.g711a". The cached PCM
     * is converted into that file in the audio directory. Entries with an _id keep their existing
     * file, so only the name changes.
     */
    private void saveAudio(LocalAudioAnswerInfo audioAnswerInfo) {
        ThreadUtils.runOnIoThread(() -> {
            String fileName = System.currentTimeMillis() + ".g711a";
            if (audioAnswerInfo.get_id() == null) {
                audioAnswerInfo.setFileName(fileName);
                try {
                    AudioTransHelper.pcmToG711A(new FileInputStream(FileUtil.getDownloadAudio("PushAudioRecord.pcm")), FileUtil.getAudioDir(fileName));
                } catch (FileNotFoundException e) {

                }
            }

            // Back on the Handler's thread, the cache is cleared, the info is sent with
            // ADD_AUDIO_ANSWER, and the full list is requested again.
            mHandler.post(() -> {
                clearCacheFile();

                // 保存至数据库
                DataBus.request(DataBus.RequestTag.ADD_AUDIO_ANSWER, audioAnswerInfo);
                DataBus.requestForResult(DataBus.RequestTag.GET_AUDIO_ANSWER, new BusCallback() {
                    @Override
                    public void onDataAvailable(final int id, final String s, IOException e) {
                        // The callback is posted to the Handler before touching views. An empty
                        // response keeps the current list but still refreshes the list view.
                        mHandler.post(() -> {
                            // 查询所有支持的自定义报警声音
                            if (!TextUtils.isEmpty(s)) {
                                mAudioInfoList = JsonUtils.fromJsonToList(s, LocalAudioAnswerInfo.class);
                            }
                            showAudioList();
                        });
                    }
                });
            });
        });
    }

    /**
     * Stops the recorder and timer, then judges the clip. With mSeconds below 2 (for example,
     * stopped after 1 s) a toast is shown and onResetRecordClick sets the state back to RECORD.
     * Otherwise the state stays STOP_PLAY and the panel offers play and re-record.
     */
    private void stopRecord() {
        if (mRecordHelper != null) {
            mRecordHelper.stopRecord();
        }
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }

        mStatus = STATUS_STOP_PLAY;
        if (mSeconds < RECORD_AUDIO_MIN_DURATION) {
            JAToast2.makeText(mContext, mContext.getString(SrcStringManager.SRC_deviceSetting_less_re_record)).show();

            onResetRecordClick(null);
        } else {
            mResetRecordTv.setVisibility(View.VISIBLE);
            mRecordStatusIb.setImageResource(R.mipmap.setting_audio_ic_play);
            mRecordStatusTv.setText(SrcStringManager.SRC_deviceSetting_Alarm_voice_Custom_play);
        }
    }

    /**
     * Previews the raw cached PCM (isG711A false). When playback completes, the button returns to
     * its play state. The state changes only if the file could be opened.
     */
    private void startPlay() {
        try {
            playAudio(false, new FileInputStream(FileUtil.getDownloadAudio("PushAudioRecord.pcm")), new AudioFilePlayUtil.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    stopPlay();
                }
            });

            mRecordStatusIb.setImageResource(R.mipmap.setting_audio_ic_stop);
            mRecordStatusTv.setText(SrcStringManager.SRC_message_Stop);
            mStatus = STATUS_START_PLAY;
        } catch (FileNotFoundException e) {

        }
    }

    /**
     * The player is built once for 8000 Hz mono 16-bit PCM. Current playback is stopped first, so
     * only one clip plays at a time. Saved items pass true so their A-law data is decoded.
     */
    private void playAudio(boolean isG711A, InputStream inputStream, AudioFilePlayUtil.OnCompletionListener listener) {
        if (mAudioFilePlayUtil == null) {
            mAudioFilePlayUtil = new AudioFilePlayUtil(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        }

        stopAudio();
        mAudioFilePlayUtil.startPlay(isG711A, inputStream, listener);
    }

    /**
     * Only halts the player. stopPlay also resets the status button and state.
     */
    private void stopAudio() {
        if (mAudioFilePlayUtil != null && mAudioFilePlayUtil.isPlaying()) {
            mAudioFilePlayUtil.stopPlay();
        }
    }

    private void stopPlay() {
        stopAudio();

        mRecordStatusIb.setImageResource(R.mipmap.setting_audio_ic_play);
        mRecordStatusTv.setText(SrcStringManager.SRC_deviceSetting_Alarm_voice_Custom_play);
        mStatus = STATUS_STOP_PLAY;
    }

    /**
     * Deletes files in the download audio directory whose names start with PushAudioRecord or
     * PushAudioSystem. A missing directory or a null listing does nothing.
     */
    private void clearCacheFile() {
        File file = new File(FileUtil.getDownloadAuidoDir());
        if (file.exists()) {
            File[] files = file.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.startsWith("PushAudioRecord")
                            || name.startsWith("PushAudioSystem");
                }
            });
            if (files != null && files.length > 0) {
                for (File file1 : files) {
                    FileUtil.deleteFile(file1.getAbsolutePath());
                }
            }
        }
    }

    /**
     * After confirmation, sends REMOVE_AUDIO_ANSWER with the item's _id, then removes the item
     * locally. If the list becomes empty, updateAddAudioView switches to the recorder.
     */
    private void confirmDel(final int position) {
        // Text sizes and content are applied after show().
        final CommonTipDialog dialog = new CommonTipDialog(mContext);
        dialog.show();
        dialog.mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The _id is read before the item is removed locally, because the removal shifts
                // the indices.
                DataBus.request(DataBus.RequestTag.REMOVE_AUDIO_ANSWER, mAudioInfoList.get(position).get_id());
                mAudioInfoList.remove(position);
                mAudioInfoAdapter.notifyDataSetChanged();
                updateAddAudioView();
            }
        });
        dialog.mConfirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        dialog.mCancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        dialog.mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        dialog.mContentTv.setText(SrcStringManager.SRC_deviceSetting_sure_delete_voice);
    }

    /**
     * Reads mAudioInfoList and mIsEdit directly from the dialog, so callers must call
     * notifyDataSetChanged after changing either.
     */
    class AudioInfoAdapter extends RecyclerView.Adapter<AudioInfoAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getContext()).inflate(R.layout.item_audio_answer, null));
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            final LocalAudioAnswerInfo audioInfo = mAudioInfoList.get(position);
            // Only the CN name is displayed. Renaming sets both the CN and EN names to the same
            // text.
            holder.mRecordNameTv.setText(audioInfo.getAudioNameCN());
            holder.mRecordPlayIv.setVisibility(mIsEdit ? View.GONE : View.VISIBLE);
            holder.mRecordRenameIb.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
            holder.mRecordDeleteIb.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);

            // In edit mode the row click is removed so tapping does not play. Rename and delete
            // are visible only then.
            if (mIsEdit) {
                holder.mRootLl.setOnClickListener(null);
            } else {
                holder.mRootLl.setOnClickListener(v -> {
                    try {
                        // Saved clips are read from the audio directory as G.711 A-law, with no
                        // completion listener.
                        FileInputStream fileInputStream = new FileInputStream(FileUtil.getAudioDir(audioInfo.getFileName()));
                        playAudio(true, fileInputStream, null);
                    } catch (FileNotFoundException e) {

                    }
                });
            }
            holder.mRecordRenameIb.setOnClickListener(v -> showNameEditDialog(audioInfo));
            // The delete handler uses the position captured when the row was bound.
            holder.mRecordDeleteIb.setOnClickListener(v -> confirmDel(position));

        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows.
            return mAudioInfoList == null ? 0 : mAudioInfoList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            LinearLayoutCompat mRootLl;
            AppCompatTextView mRecordNameTv;
            AppCompatImageView mRecordPlayIv;
            AppCompatImageButton mRecordRenameIb;
            AppCompatImageButton mRecordDeleteIb;

            public Holder(View itemView) {
                super(itemView);
                mRootLl = itemView.findViewById(R.id.root_ll);
                mRecordNameTv = itemView.findViewById(R.id.record_name_tv);
                mRecordPlayIv = itemView.findViewById(R.id.record_play_iv);
                mRecordRenameIb = itemView.findViewById(R.id.record_rename_ib);
                mRecordDeleteIb = itemView.findViewById(R.id.record_delete_ib);
            }
        }
    }


}
