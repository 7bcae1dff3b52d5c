/*
 * Queued NVRs are sent to the server in one check request. The ones it reports as needing the fix
 * become a pending list, and a confirmation dialog is shown for that list only while the helper
 * has focus and the activity is alive. setFocus shows a list that was held back while focus was
 * lost. Confirming calls updateNvrFw with userAsked true, which sends the fix request and reports
 * any id whose status is not 0. After release, every server callback returns without acting.
 */
package com.bravora.modulemain.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.R;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceNvrUpdateInfo;
import com.nordatra.base.utils.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the user's NVRs (queued with add2CheckList) with the server for a firmware that needs
 * the fix, asks the user while the list has focus, and requests the fix. The ids of the NVRs whose
 * fix failed go to the callback. A result status of 1 means the NVR needs the fix; after a fix
 * request 0 means done, anything else failed. Failed requests are retried up to MAX_RETRY times.
 */
public class NvrUpdateHelper {

    /**
     * Two retries means a request is sent at most three times, with retry 0, 1 and 2; the attempt
     * with retry 2 does not try again.
     */
    private static final int MAX_RETRY = 2;
    private static final int STATUS_SHOULD_FIX = 1;
    private static final int STATUS_FIXED = 0;

    public interface OnNvrFixFailedListener {
        void onFixFailed(List<String> deviceIds);
    }

    private Activity mActivity;
    private OnNvrFixFailedListener mListener;
    private final List<DeviceNvrUpdateInfo> mCheckList = new ArrayList<>();
    /**
     * This list waits here for the dialog and is cleared once the dialog shows it; a later check
     * result replaces it.
     */
    private List<DeviceNvrUpdateInfo> mPendingFixList;
    private CommonTipDialog mFixDialog;
    /**
     * Focus starts true, so a check result that arrives before any setFocus call shows the dialog
     * at once.
     */
    private boolean mHasFocus = true;
    private boolean mReleased;

    public NvrUpdateHelper(Activity activity, FragmentManager fm, OnNvrFixFailedListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * Duplicates are found by device id among the ids still queued only, because the queue is
     * emptied each time a check is sent.
     */
    public void add2CheckList(DeviceNvrUpdateInfo item) {
        for (DeviceNvrUpdateInfo info : mCheckList) {
            if (TextUtils.equals(info.getDeviceId(), item.getDeviceId())) {
                return;
            }
        }
        mCheckList.add(item);
    }

    public boolean isShouldCheck() {
        return !mReleased && !mCheckList.isEmpty();
    }

    public void checkDeviceShouldUpdate(int retry) {
        if (mCheckList.isEmpty()) {
            return;
        }
        // The batch is copied because the queue is cleared and may be refilled while the request
        // is in flight.
        final List<DeviceNvrUpdateInfo> checking = new ArrayList<>(mCheckList);
        // Each queued NVR is checked once; a failed request keeps them for the retry only.
        mCheckList.clear();
        OpenAPIManager.getInstance().getDeviceController().checkNvrFwShouldFix(toIds(checking), BaseInfo.class,
                (code, baseInfo, e) -> {
                    if (mReleased) {
                        return;
                    }
                    // A code other than 1, a null code or a missing body counts as failure. The
                    // batch is put back in the queue and the whole queue is sent again, including
                    // anything added meanwhile. After the last retry the batch is dropped without
                    // being reported.
                    if (code == null || code != 1 || baseInfo == null) {
                        if (retry < MAX_RETRY) {
                            mCheckList.addAll(checking);
                            checkDeviceShouldUpdate(retry + 1);
                        }
                        return;
                    }
                    List<DeviceNvrUpdateInfo> result = JsonUtils.fromJsonToList(baseInfo.toString(), DeviceNvrUpdateInfo.class);
                    List<DeviceNvrUpdateInfo> shouldFix = new ArrayList<>();
                    if (result != null) {
                        for (DeviceNvrUpdateInfo info : result) {
                            if (info.getStatus() == STATUS_SHOULD_FIX) {
                                // withName copies the queued device name onto the server's entry
                                // so the dialog can show it.
                                shouldFix.add(withName(info, checking));
                            }
                        }
                    }
                    if (!shouldFix.isEmpty()) {
                        mPendingFixList = shouldFix;
                        showFixDialogIfFocused();
                    }
                });
    }

    /**
     * Requests the fix of list. userAsked is true when the user started it from a device (a
     * failed fix tried again), so no confirmation is asked; otherwise the user confirms first.
     */
    public void updateNvrFw(List<DeviceNvrUpdateInfo> list, boolean userAsked, int retry) {
        if (list == null || list.isEmpty() || mReleased) {
            return;
        }
        // For example, updateNvrFw(list, false, 0) only parks the list behind the dialog. Pressing
        // confirm calls updateNvrFw(list, true, 0), which sends the request. Retries pass true, so
        // they never ask again.
        if (!userAsked && retry == 0) {
            mPendingFixList = list;
            showFixDialogIfFocused();
            return;
        }
        OpenAPIManager.getInstance().getDeviceController().requestFixNvr(toIds(list), BaseInfo.class,
                (code, baseInfo, e) -> {
                    if (mReleased) {
                        return;
                    }
                    // When the attempt with retry 2 fails, every id of the list is reported as
                    // failed.
                    if (code == null || code != 1 || baseInfo == null) {
                        if (retry < MAX_RETRY) {
                            updateNvrFw(list, true, retry + 1);
                        } else {
                            notifyFailed(toIdList(list));
                        }
                        return;
                    }
                    List<DeviceNvrUpdateInfo> result = JsonUtils.fromJsonToList(baseInfo.toString(), DeviceNvrUpdateInfo.class);
                    List<String> failed = new ArrayList<>();
                    if (result != null) {
                        for (DeviceNvrUpdateInfo info : result) {
                            // Any status other than 0 counts as failed. A device missing from the
                            // result is not reported.
                            if (info.getStatus() != STATUS_FIXED) {
                                failed.add(info.getDeviceId());
                            }
                        }
                    }
                    // notifyFailed makes no call for an empty list, so a batch that is fully fixed
                    // produces no callback.
                    notifyFailed(failed);
                });
    }

    public void setFocus(boolean focus) {
        mHasFocus = focus;
        showFixDialogIfFocused();
    }

    public void release() {
        // The flag is set first so that callbacks still in flight return early.
        mReleased = true;
        mCheckList.clear();
        mPendingFixList = null;
        if (mFixDialog != null && mFixDialog.isShowing()) {
            mFixDialog.dismiss();
        }
        mFixDialog = null;
        mActivity = null;
        mListener = null;
    }

    private void showFixDialogIfFocused() {
        if (!mHasFocus || mPendingFixList == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // The pending list is taken and cleared before the dialog opens, so a later setFocus(true)
        // does not ask for it again.
        final List<DeviceNvrUpdateInfo> list = mPendingFixList;
        mPendingFixList = null;
        StringBuilder names = new StringBuilder();
        for (DeviceNvrUpdateInfo info : list) {
            if (names.length() > 0) {
                names.append(", ");
            }
            // Names are joined with ", ", and the device id stands in when the name is empty.
            names.append(TextUtils.isEmpty(info.getDeviceName()) ? info.getDeviceId() : info.getDeviceName());
        }
        // The dialog is reused, while its click listener is replaced on every show, so confirm
        // always sends the list that is shown.
        if (mFixDialog == null) {
            mFixDialog = new CommonTipDialog(mActivity);
        }
        mFixDialog.show();
        mFixDialog.mContentTv.setText(mActivity.getString(R.string.main_nvr_fix_ask, names.toString()));
        mFixDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                updateNvrFw(list, true, 0);
            }

            @Override
            public void cancel(View view) {
            }

            @Override
            public void dismiss(boolean isClick) {
            }
        });
    }

    private void notifyFailed(List<String> deviceIds) {
        if (mListener != null && !deviceIds.isEmpty()) {
            mListener.onFixFailed(deviceIds);
        }
    }

    /**
     * This changes the passed entry itself and returns it; if no queued id matches, the name is
     * left as the server sent it.
     */
    private static DeviceNvrUpdateInfo withName(DeviceNvrUpdateInfo info, List<DeviceNvrUpdateInfo> checked) {
        for (DeviceNvrUpdateInfo item : checked) {
            if (TextUtils.equals(item.getDeviceId(), info.getDeviceId())) {
                info.setDeviceName(item.getDeviceName());
            }
        }
        return info;
    }

    private static List<String> toIdList(List<DeviceNvrUpdateInfo> list) {
        List<String> ids = new ArrayList<>();
        for (DeviceNvrUpdateInfo info : list) {
            ids.add(info.getDeviceId());
        }
        return ids;
    }

    private static String[] toIds(List<DeviceNvrUpdateInfo> list) {
        return toIdList(list).toArray(new String[0]);
    }
}
