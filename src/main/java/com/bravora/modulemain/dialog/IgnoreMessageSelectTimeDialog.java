/*
 * A bottom-sheet dialog for choosing how long alarm messages are muted: 30 minutes, 2 hours or 12
 * hours. initData uses mBinding, so it must run after createDialogView has built it, and before
 * confirm, because startIgnore reads mSelectAdapter. Confirm stores the end time in UserCache,
 * posts true on the "ignore_message" bus channel, and uploads a statistics event through
 * reflection.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nordatra.base.log.JALog;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.X35BottomSheetDialog;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.modulemain.adapter.CommonSelectAdapter;
import com.bravora.modulemain.databinding.MainDialogAlertMessageDisplayFilterBinding;
import com.bravora.modulesrc.SrcStringManager;

public class IgnoreMessageSelectTimeDialog extends X35BottomSheetDialog {

    public static final String TAG = "IgnoreMessageSelectTimeDialog";

    private MainDialogAlertMessageDisplayFilterBinding mBinding;

    private CommonSelectAdapter mSelectAdapter;

    private UserCache mUserCache = UserCache.getInstance();

    private Context mContext;

    public IgnoreMessageSelectTimeDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected View createDialogView(Context context) {
        mBinding = MainDialogAlertMessageDisplayFilterBinding.inflate(LayoutInflater.from(context));
        // mRootView is an inherited field; it is set here as well as being returned.
        mRootView = mBinding.getRoot();
        return mRootView;
    }

    public void initData() {
        mBinding.tvTitle.setText(SrcStringManager.SRC_message_Turn_Do_Not_Disturb_1);
        mBinding.tvDes.setText(SrcStringManager.SRC_message_time_not_receive_alarm_messages_still_logged);
        mBinding.tvDes.setVisibility(View.VISIBLE);
        mSelectAdapter = new CommonSelectAdapter(mContext);
        mBinding.rvFilterList.setAdapter(mSelectAdapter);
        mBinding.rvFilterList.setLayoutManager(new LinearLayoutManager(mContext));

        // Item values are milliseconds: 1,800,000, 7,200,000 and 43,200,000, all within int range.
        // Only the 30-minute entry passes true, which matches the 30-minute fallback in
        // startIgnore.
        mSelectAdapter.addItem(30 * 60 * 1000, 30 + mContext.getString(SrcStringManager.SRC_deviceSetting_minute), true);
        mSelectAdapter.addItem(2 * 60 * 60 * 1000, 2 + mContext.getString(SrcStringManager.SRC_deviceSetting_hour), false);
        mSelectAdapter.addItem(12 * 60 * 60 * 1000, 12 + mContext.getString(SrcStringManager.SRC_deviceSetting_hour), false);
        mSelectAdapter.notifyDataSetChanged();
        mBinding.tvConfirm.setOnClickListener(this::onClickConfirm);
        mBinding.tvCancel.setOnClickListener(this::onClickCancel);

    }

    void onClickConfirm(View view) {
        startIgnore();
        dismiss();
    }

    private void startIgnore() {
        int time;
        // With no selected item the mute time falls back to 30 minutes.
        if (mSelectAdapter.getSelectItemInfo() == null) {
            time = 30 * 60 * 1000;
        } else {
            time = (int) mSelectAdapter.getSelectItemInfo();
        }
        // The stored value is an absolute end time, the current time plus the chosen period, so
        // selecting 2 hours stores now + 7,200,000.
        mUserCache.setIgnoreMessageTime(System.currentTimeMillis() + time);
        LiveDataBus.getInstance().with("ignore_message", Boolean.class).postValue(true);
        // Converts to whole minutes with a floor of 30. For example, 2 hours gives 7,200,000 /
        // 60000 = 120 and 30 minutes gives 30.
        uploadIgnoreLogger(Math.max(30, time / 60000));
    }

    /**
     * 上传一键屏蔽消息详情
     */
    private void uploadIgnoreLogger(int minute) {
        // The logger class is looked up by name. Any failure, such as a missing class or method,
        // is only logged, and the mute already stored stays in effect.
        try {
            // 通过反射调用上传
            Class<?> ansLoggerCls = Class.forName("com.dalvafen.http.log.ans.AlarmNotDisturbLogger");
            Object ansLoggerObj = ansLoggerCls.getDeclaredConstructor().newInstance();
            // Sets the minute count through Time(int) before calling upload(), both on the same
            // new instance.
            ansLoggerCls.getMethod("Time", int.class).invoke(ansLoggerObj, minute);
            ansLoggerCls.getMethod("upload").invoke(ansLoggerObj);
        } catch (Exception e) {
            JALog.e("IgnoreMessage", "uploadIgnoreLogger error! ", e);
        }
    }

    /**
     * Closes without storing a time or posting on the bus.
     */
    void onClickCancel(View view) {
        dismiss();
    }
}
