/*
 * Saves an alert message's cloud image into the download folder and the media gallery. The public
 * saveThumbFile checks the message and its URL and makes sure the download path is initialized. It
 * then names the target after the device id and the alert time in milliseconds, and stops early if
 * that file already exists. Otherwise Glide fetches the image as a cached file, and the private
 * overload copies it to the target and registers it with DCIM. Each outcome is reported by a toast
 * when a view is attached.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nordatra.base.log.JALog;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.pojo.ThumbInfo;
import com.bravora.commonutils.utils.BitmapUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.modulemain.mvpdisplay.contact.X35AlertThumbGalleryContact;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;

public class X35AlertThumbGalleryPresenter extends BasePresenter<X35AlertThumbGalleryContact.IView> implements X35AlertThumbGalleryContact.Presenter {
    private static final String TAG = "AlertThumbGallery";

    @Override
    protected void init() {
    }

    @Override
    public void saveThumbFile(Context context, AlertMessageInfo messageInfo) {
        if (null == messageInfo) {
            if (getView() != null) {
                getView().showToast(SrcStringManager.SRC_setting_save_failed);
            }
            return;
        }
        String thumbUrl = messageInfo.getOssImageUrl();

        if (TextUtils.isEmpty(thumbUrl)) {
            if (getView() != null) {
                getView().showToast(SrcStringManager.SRC_setting_save_failed);
            }
            return;
        }

        File file = new File(FileUtil.getExternalDownloadDir(null));
        // FileUtil is initialized again when the directory is missing or its download path was
        // never set up.
        if (!file.exists() || !FileUtil.isExternalDownloadFilesPathInit()) {
            FileUtil.initialize(getContext());
        }

        // The long literal makes the milliseconds product long arithmetic. For example, a time of
        // 12 gives a name ending "_12000.jpeg".
        String filePath = FileUtil.getDownloadImage(messageInfo.getEseeid() + "_" + (messageInfo.getTime() * 1000L) + ".jpeg");
        File fileWrite = new File(filePath);

        // An existing file counts as already saved, so the success toast shows without
        // downloading.
        if (fileWrite.exists()) {
            if (getView() != null) {
                getView().showToast(SrcStringManager.SRC_alarmMessage_saved_to_album);
            }
            return;
        }

        // asFile yields Glide's cached copy of the image. submit starts the load without a view
        // target, and the listener handles both outcomes.
        Glide.with(context)
                .asFile().load(thumbUrl).addListener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                if (getView() != null) {
                    getView().showToast(SrcStringManager.SRC_setting_save_failed);
                }
                // Returning false from either callback leaves Glide's default handling in place.
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                if (resource != null && resource.exists()) {
                    ThumbInfo thumbInfo = new ThumbInfo();
                    thumbInfo.setMimeType("image/jpeg");
                    thumbInfo.setFilePath(resource.getAbsolutePath());
                    saveThumbFile(thumbInfo, filePath);
                    return false;
                } else {
                    if (getView() != null) {
                        getView().showToast(SrcStringManager.SRC_setting_save_failed);
                    }
                    return false;
                }
            }
        }).submit();

    }

    private void saveThumbFile(ThumbInfo thumbInfo, String filePath) {
        // Copies from Glide's cache path to the named download path. The toast below reflects this
        // copy's result.
        boolean result = FileUtil.copyFile(thumbInfo.getFilePath(), filePath, false);

        if (getView() != null) {
            getView().showToast(result ? SrcStringManager.SRC_alarmMessage_saved_to_album : SrcStringManager.SRC_setting_save_failed);
        }

        if (result) {
            // Only a successful copy is registered with DCIM.
            BitmapUtil.updateImageOrVideoToDCIM(getContext(), filePath, false);
        }

        JALog.d(TAG, () -> "saveThumbFile:" + result + ", " + filePath);
    }
}
