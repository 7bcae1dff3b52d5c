package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bravora.modulemain.R;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.nordatra.base.log.JALog;

/**
 * Tip over the video of a 4G device that plays on its trial data: the trial text, the seconds of
 * play left, and a tap that goes to recharge. The caller ticks the count once a second; count
 * answers true on the tick that uses up the play time.
 */
public class IOT4GTrailTimeTipsPopupWindow extends PopupWindow {

    private static final String TAG = "IOT4GTrailTimeTips";

    private final View mAnchor;
    private final TextView mInfoTv;
    private DeviceWrapper mDeviceWrapper;
    private String mInfo = "";
    private boolean mLog;
    private boolean mCounting;
    private boolean mTimeOut;
    private int mCount;
    private int mMax;

    public IOT4GTrailTimeTipsPopupWindow(Context context, View anchor) {
        super(context);
        mAnchor = anchor;
        mInfoTv = new TextView(context);
        int padding = ConvertUtils.dp2px(8);
        mInfoTv.setPadding(padding, padding, padding, padding);
        mInfoTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mInfoTv.setTextColor(Color.WHITE);
        setContentView(mInfoTv);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xCC000000));
    }

    public void setLayoutClickListener(View.OnClickListener listener) {
        mInfoTv.setOnClickListener(listener);
    }

    public void setDeviceWrapper(DeviceWrapper deviceWrapper) {
        mDeviceWrapper = deviceWrapper;
    }

    public void enableLog() {
        mLog = true;
    }

    public boolean isShow() {
        return isShowing();
    }

    /**
     * Shows the tip just under the anchor's top edge moved by yOffset.
     */
    public void show(int yOffset) {
        if (mAnchor == null || mAnchor.getWindowToken() == null) {
            return;
        }
        if (isShowing()) {
            update(mAnchor, 0, yOffset, -1, -1);
        } else {
            showAsDropDown(mAnchor, 0, yOffset);
        }
    }

    /**
     * Shows the tip centred at y pixels from the top of the window.
     */
    public void showTop(int y) {
        if (mAnchor == null || mAnchor.getWindowToken() == null) {
            return;
        }
        if (isShowing()) {
            update(0, y, -1, -1);
        } else {
            showAtLocation(mAnchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
        }
    }

    public void showWithCount(int y, int maxSeconds) {
        resetCountWithMax(maxSeconds);
        showTop(y);
    }

    public void updateInfo(String info) {
        mInfo = info == null ? "" : info;
        refreshText();
    }

    public void resetCountWithMax(int maxSeconds) {
        mMax = maxSeconds;
        mCount = 0;
        mTimeOut = false;
        refreshText();
    }

    public void pauseCount() {
        mCounting = false;
    }

    public void resumeCount() {
        mCounting = true;
    }

    /**
     * One tick of play time. True only on the tick that reaches the limit.
     */
    public boolean count() {
        if (!mCounting || mTimeOut) {
            return false;
        }
        mCount++;
        if (mLog) {
            String msg = "count: " + mCount + " / " + mMax
                    + (mDeviceWrapper != null ? " " + mDeviceWrapper.getUID() : "");
            JALog.d(TAG, () -> msg);
        }
        if (mCount >= mMax) {
            mTimeOut = true;
        }
        refreshText();
        return mTimeOut;
    }

    public boolean hasTimeOut() {
        return mTimeOut;
    }

    public void dismissImmediately() {
        if (isShowing()) {
            dismiss();
        }
    }

    private void refreshText() {
        int left = Math.max(mMax - mCount, 0);
        mInfoTv.setText(mMax > 0
                ? mInfo + "\n" + mInfoTv.getContext().getString(R.string.main_trial_seconds_left, left)
                : mInfo);
    }
}
