package com.bravora.modulemain.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bravora.modulemain.R;
import com.dalvafen.http.log.ans.ClickUnfindTFHelpPopLogger;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Explains why playing failed: a title and the hints appended one by one. With buy cloud tips
 * on, an entry to the cloud store is shown; its clicks and those of the acknowledge and close
 * buttons are logged (ClickUnfindTFHelpPop, 1 buy cloud, 2 acknowledge, 3 close) for the device
 * and channel set. Settings that change the views are made after show().
 */
public class X35PlayErrorDialog extends RechargeCenterDialog {

    private final List<ItemInfo> mContents = new ArrayList<>();
    private TextView mTitleTv;
    private TextView mBuyCloudTv;
    private boolean mShowBuyCLoudTips;
    private boolean mFixWidth;
    private DeviceWrapper mWrapper;
    private int mChannel;
    private X35DevOfflineHelpDialog.OnBuyCloudClickListener mListener;

    public X35PlayErrorDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x35_dialog_play_error;
    }

    @Override
    protected void initSpecialView() {
        mTitleTv = findViewById(R.id.tv_title);
        mBuyCloudTv = findViewById(R.id.buy_cloud_tv);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.close_iv).setOnClickListener(v -> {
            uploadClickLog(3);
            dismiss();
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            uploadClickLog(2);
            dismiss();
        });
        mBuyCloudTv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick();
            }
            uploadClickLog(1);
            dismiss();
        });
    }

    @Override
    public void show() {
        super.show();
        mBuyCloudTv.setVisibility(mShowBuyCLoudTips ? View.VISIBLE : View.GONE);
        Window window = getWindow();
        if (window != null) {
            int width = mFixWidth ? ConvertUtils.dp2px(320) : WindowManager.LayoutParams.MATCH_PARENT;
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleTv.setText(title);
    }

    /**
     * Adds one hint under the earlier ones.
     */
    public void appendContent(String content) {
        mContents.add(new ItemInfo(TYPE_ITEM, content));
        mAdapter.setData(mContents);
    }

    /**
     * With fix the dialog is 320dp wide instead of the full screen width.
     */
    public void setFixWidth(boolean fix) {
        mFixWidth = fix;
    }

    public void setShowBuyCLoudTips(boolean show) {
        mShowBuyCLoudTips = show;
    }

    public void setDeviceWrapper(DeviceWrapper wrapper) {
        mWrapper = wrapper;
    }

    public void setChannel(int channel) {
        mChannel = channel;
    }

    public void setOnBuyCloudClickListener(X35DevOfflineHelpDialog.OnBuyCloudClickListener listener) {
        mListener = listener;
    }

    /**
     * Clicks are logged only while the buy cloud tips are shown and a device is set.
     */
    private void uploadClickLog(int click) {
        if (!mShowBuyCLoudTips || mWrapper == null) {
            return;
        }
        ClickUnfindTFHelpPopLogger log = new ClickUnfindTFHelpPopLogger();
        log.DeviceID(mWrapper.getUID());
        log.Model(mWrapper.getModel());
        log.DeviceType(mWrapper.getDeviceTypeName());
        log.setChannelID(mChannel);
        log.click(click);
        log.upload();
    }
}
