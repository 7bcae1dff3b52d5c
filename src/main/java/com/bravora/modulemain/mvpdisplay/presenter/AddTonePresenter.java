/*
 * Drives a screen where the user picks an alarm tone from a list fetched through OpenAPIManager,
 * previews it and uploads it to one device channel. setArguments must run first, since it resolves
 * the device, its Options and the SetOptionSession that every tone change writes to.
 * configToneStatus reads the current custom state, asks DataBus for the locally cached tone
 * record, then loads the tone list and marks the cached entry. selectTone reuses or downloads an
 * mp3 and plays it on one shared MediaPlayer; saveTone decodes that file and sends it through a
 * VirtualChannel, recording the choice on success.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.jagles.helper.VirtualChannel;
import com.nordatra.base.encryption.MD5Utils;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.database.LocalToneInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.LocalCacheManager;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.cache.impl.HttpFileCache;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.modulemain.mvpdisplay.contact.AddToneContact;
import com.bravora.modulemain.pojo.WarnVoiceListInfo;
import com.bravora.modulemain.utils.AudioDecodeHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class AddTonePresenter extends BasePresenter<AddToneContact.IView> implements AddToneContact.Presenter {

    private DeviceWrapper mWrapper;
    private MonitorDevice mDevice;
    private Options mOptions;
    protected SetOptionSession mSetSession;

    private List<WarnVoiceListInfo.VoiceListData> mToneList = null;
    private WarnVoiceListInfo.VoiceListData mSelectedToneData = null;
    private File mSelectedToneFile = null;

    /**
     * Stays null when setArguments found no device or the option gave no value; cancelChangeTone
     * then leaves the session untouched.
     */
    private Boolean mOriginCustom; // 进入页面铃声的定制状态
    private int mToneIndex; // 铃声位置

    private MediaPlayer mMediaPlayer;
    private String mPlayFile;

    private AudioDecodeHelper mAudioDecodeHelper;
    private VirtualChannel mVirtualChannel;
    /**
     * Raised to 4096 for Lv devices in sendAudioDataToDevice and never set back, so later saves
     * keep the larger size.
     */
    private int mBufferSize = 1024;
    private int mAudioSample;
    /**
     * Matched against each cached record's channel index, and clamped to at least 0 when a new
     * record is stored.
     */
    private int mCurrentChannel = 0;

    @Override
    public void setArguments(Bundle arguments) {
        String uid = arguments.getString("uid_key");
        mToneIndex = arguments.getInt("tone_index");

        mWrapper = DeviceListManager.getDefault().findDevice(uid);
        // With no matching device, mOptions stays null and configToneStatus returns at once.
        if (mWrapper == null) return;

        mDevice = mWrapper.getDevice();
        mOptions = mDevice.getOptions();
        mSetSession = mOptions.restoreSession();
        mAudioSample = mOptions.getWTSample();
        mCurrentChannel = arguments.getInt("channel", 0);
    }

    @Override
    protected void init() {

    }

    @Override
    public void onDetach() {
        // The player is stopped before release, and the decoder and channel are shut down before
        // the base class detaches.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (mAudioDecodeHelper != null) {
            mAudioDecodeHelper.stopCapture();
        }

        if (mVirtualChannel != null) {
            mVirtualChannel.release();
        }

        super.onDetach();
    }

    @Override
    public void configToneStatus() {
        if (mOptions == null) return;
        // 获取该铃声当前的定制状态
        Boolean mIsCustomRing = mOptions.isMotionRingCustom(true);
        // 没有获取到状态或未定制,且是默认位置,去掉当前选中铃聲
        if ((mIsCustomRing == null || !mIsCustomRing) && mToneIndex == 0) {
            getView().showToneFromDefault();
        }
        // A null state is passed on as not custom, so no cached tone is marked in the list.
        getCacheToneRecord(mIsCustomRing != null && mIsCustomRing);

        mOriginCustom = mIsCustomRing;
    }

    /**
     * Reads local tone records; code 1 means a JSON list came back. The first record with the same
     * tone index and channel wins: a recorder-made tone is shown by its name in the UI language
     * and leaves cacheToneId null. The tone list is fetched afterwards in every case, even when
     * the lookup fails.
     */
    private void getCacheToneRecord(boolean isCustomRing) {
        getView().showLoading();
        DataBus.requestForResult(DataBus.RequestTag.GET_TONE, new BusCallback() {
            @Override
            public void onDataAvailable(int code, String message, IOException e) {
                String cacheToneId = null;
                if (code == 1) {
                    List<LocalToneInfo> toneInfos = JsonUtils.fromJsonToList(message, LocalToneInfo.class);
                    for (LocalToneInfo local : toneInfos) {
                        if (local.getToneIndex() == mToneIndex && (mCurrentChannel == local.getChannelIndex())) {
                            if (local.getFromRecorder()) {
                                boolean isCn = LanguageUtil.isZh(getContext());
                                getView().runOnUiThread(() -> getView().showToneFromRecorder(isCn ? local.getToneNameCN() : local.getToneNameEN(), isCustomRing));
                                break;
                            }

                            cacheToneId = local.getToneId();
                            break;
                        }
                    }
                }

                getToneList(isCustomRing, cacheToneId);
            }
        }, mWrapper.getUID());
    }

    /**
     * Fetches the list in "cn" or "en". A cached id is only matched when the ring is custom, by
     * hashing "id_url" with MD5, the same key saving writes; id 7 with url u gives MD5 of "7_u".
     * On failure mToneList keeps its old value, null at first, and the view still gets a list
     * call.
     */
    private void getToneList(boolean isCustomRing, String cacheToneId) {
        OpenAPIManager.getInstance().getDeviceController().getAppWarningVoiceList(UserCache.getInstance().getAccessToken(),
                (LanguageUtil.isZh(getContext()) ? "cn" : "en"), WarnVoiceListInfo.class, new JAResultListener<Integer, WarnVoiceListInfo>() {
                    @Override
                    public void onResultBack(Integer result, WarnVoiceListInfo warnVoiceListInfo, IOException e) {
                        // The reply can arrive after the view is gone.
                        if (getView() == null) return;
                        getView().dismissLoading();

                        WarnVoiceListInfo.VoiceListData cacheTone = null;
                        if (result == 1 && warnVoiceListInfo != null && warnVoiceListInfo.getData() != null) {
                            mToneList = warnVoiceListInfo.getData().getList();
                            if (!TextUtils.isEmpty(cacheToneId)) {
                                for (WarnVoiceListInfo.VoiceListData tone : mToneList) {
                                    if (isCustomRing && cacheToneId.equals(MD5Utils.encode((tone.getId() + "_" + tone.getVoice_url()).getBytes()))) {
                                        cacheTone = tone;
                                        break;
                                    }
                                }
                            }
                        }

                        WarnVoiceListInfo.VoiceListData finalCacheTone = cacheTone;
                        getView().runOnUiThread(() -> getView().showToneList(mToneList, finalCacheTone));
                    }
                });
    }

    /**
     * A null id resets to the default tone, writing customMotionRing(true, false) only for index
     * 0.
     */
    @Override
    public void selectTone(String toneId) {
        if (toneId == null) {
            // 设置电子门铃为默认状态
            if (mToneIndex == 0) {
                mSetSession.customMotionRing(true, false);
            }
            mSelectedToneData = null;
            return;
        }
        if (mToneList == null) return;

        for (WarnVoiceListInfo.VoiceListData tone : mToneList) {
            // Ids are compared as strings, so a numeric id 7 matches "7". If nothing matches, the
            // previous selection stays and is fetched and played again.
            if (toneId.equals(tone.getId() + "")) {
                mSelectedToneData = tone;
                break;
            }
        }

        if (mSelectedToneData != null) {
            mSetSession.customMotionRing(true, false);
            downloadToneAndPlay(toneId, mSelectedToneData.getVoice_url());
        }
    }

    @Override
    public int getAudioSample() {
        return mAudioSample;
    }

    private void downloadToneAndPlay(String toneId, String toneUrl) {
        // The file is recorded as the selection before it exists on disk.
        File cacheFile = LocalCacheManager.getCacheFile("mp3", 12, toneId, toneUrl);

        mSelectedToneFile = cacheFile;
        if (cacheFile.exists()) {
            playTone(cacheFile);
        } else {
            downloadTone(cacheFile, toneUrl);
        }
    }

    /**
     * A failed transfer is cancelled and its file deleted, so the next selection downloads again
     * instead of playing a partial file.
     */
    private void downloadTone(final File toneFile, String toneUrl) {
        getView().showLoading();
        HttpFileCache httpFileCache = new HttpFileCache();
        HttpFileCache.HttpFileSource httpFileSource = new HttpFileCache.HttpFileSource(httpFileCache, toneFile, toneUrl, 0, null, true);
        httpFileSource.setStatusListener(new HttpFileCache.HttpStatusListener() {
            @Override
            public void onFail(int errorCode) {
                httpFileSource.cancel();
                toneFile.delete();
                if (getView() == null) return;
                getView().showDownloadFailed();
            }

            @Override
            public void onDone() {
                if (getView() == null) return;
                getView().dismissLoading();
                playTone(toneFile);
            }
        });

        LocalCacheManager localCacheManager = new LocalCacheManager.Builder().setCache(httpFileCache)
                .clearFlag(toneFile.getAbsolutePath()).build();
        // Handing the source to the cache manager starts the transfer; the listener above reports
        // the result.
        localCacheManager.put(httpFileSource, toneFile.getAbsolutePath(), 12);
    }

    /**
     * One player is reused. If the same file is already playing, it keeps playing; otherwise reset
     * lets the player take a new source from any state. prepare runs synchronously. On an
     * IOException the file is deleted so a later pick downloads it again.
     */
    private void playTone(File file) {
        String playFile = file.getAbsolutePath();
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else if (mMediaPlayer.isPlaying() && playFile.equals(mPlayFile)) {
            return;
        }

        mPlayFile = playFile;
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mPlayFile);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException e) {
            file.delete();
            if (getView() != null) {
                getView().showDownloadFailed();
            }
        }
    }

    /**
     * With the selection cleared, saveTone reports success without uploading anything.
     */
    @Override
    public void clearTone() {
        mSelectedToneData = null;
        mSelectedToneFile = null;
        // 取消对当前铃声的定制
        mSetSession.customMotionRing(false, false);

        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    @Override
    public void playStop() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    @Override
    public void saveTone() {
        // Nothing selected counts as a successful save with no upload.
        if (mSelectedToneData == null || mSelectedToneFile == null) {
            getView().handleSaveResult(true);
        } else {
            getView().enableSaveBtn(false);
            getView().showLoading();
            decodeAudioAndSave();
        }
    }

    @Override
    public void cancelChangeTone() {
        // Restores the custom state read in configToneStatus, undoing writes from selectTone and
        // clearTone.
        if (mOriginCustom != null) {
            mSetSession.customMotionRing(mOriginCustom, false);
        }
    }

    private void decodeAudioAndSave() {
        // The decoder and its listener are created once and reused for later saves.
        if (mAudioDecodeHelper == null) {
            mAudioDecodeHelper = new AudioDecodeHelper();
            mAudioDecodeHelper.setAudioDecodeListener(new AudioDecodeHelper.AudioDecodeListener() {
                @Override
                public void start() {

                }

                @Override
                public void onComplete(String aacFilePath) {
                    // The decoded file path goes straight to the upload.
                    sendAudioDataToDevice(aacFilePath);
                }

                @Override
                public void onError() {
                    getView().runOnUiThread(() -> getView().handleSaveResult(false));
                }
            });
        }

        mAudioDecodeHelper.startCapture(mSelectedToneFile.getAbsolutePath(), mOptions.getWTSample());
    }

    private void sendAudioDataToDevice(String audioPath) {
        // A non-null option value marks the special device kind.
        boolean isSpecialAC = mOptions.isWTSchEnable(false, 1) != null;
        String fileToUpload = audioPath;
        int audioType = 5;
        // Example: a single-channel device whose type is not AAC uploads the .pcm sibling with
        // type 1, or 5 when special; multi-channel devices keep .aac and type 5. A gateway
        // overrides the type: 105 when the doorbell option has a value, else 5.
        if (mWrapper.getChannelCount() == 1) {
            if (!"AAC".equals(mOptions.getWTType())) {
                // 部分设备发送pcm格式的原始文件给设备
                fileToUpload = audioPath.replace(".aac", ".pcm");
            }

            audioType = isSpecialAC ? 5 : 1;
        }
        // 流媒体网关设备导入文件类型为门铃
        if (mWrapper.isGateway()) {
            audioType = mOptions.isDoorbellRingEnabled(false) == null ? 5 : 105;
        }

        // A channel from an earlier save is released before a new one is built.
        if (mVirtualChannel != null) {
            mVirtualChannel.release();
        }

        if (mWrapper.isLvDevice()) {
            mBufferSize = 4096;
        }

        VirtualChannel.Builder builder = new VirtualChannel.Builder(mDevice, fileToUpload, mBufferSize).setFileType(audioType);
        if (isSpecialAC) {
            // Special devices also receive the tone slot index.
            builder.setDataType(mToneIndex);
        }

        mVirtualChannel = builder.build();
        // On success the choice is recorded locally under the same MD5 key that getToneList
        // looks up, then the view is told the save succeeded.
        mVirtualChannel.setCallback(ok -> {
            if (!ok) {
                if (getView() != null) {
                    getView().runOnUiThread(() -> {
                        // The view is checked again because it can detach between posting and
                        // running.
                        if (getView() == null) return;
                        getView().handleSaveResult(false);
                    });
                }
                return;
            }
            String encodeToneId = MD5Utils.encode((mSelectedToneData.getId() + "_" + mSelectedToneData.getVoice_url()).getBytes());
            // The record is stored as not from recorder, so getCacheToneRecord later resolves it
            // through the tone list.
            DataBus.requestForResult(DataBus.RequestTag.ADD_TONE, null, mWrapper.getUID(), mToneIndex, encodeToneId,
                    mSelectedToneData.getName_cn(), mSelectedToneData.getName_en(), false, Math.max(0, mCurrentChannel));
            if (getView() != null) {
                getView().runOnUiThread(() -> {
                    if (getView() == null) return;
                    getView().handleSaveResult(true);
                });
            }
        });
        mVirtualChannel.send();
    }

}
