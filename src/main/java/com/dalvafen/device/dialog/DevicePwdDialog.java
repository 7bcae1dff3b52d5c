/*
 * A device password dialog that back presses and outside touches cannot cancel. onCreate inflates
 * the layout, and initView binds the public view fields, hides the user field, subtitle and cancel
 * button, and wires the commit button to OnClickConfirm. OnClickConfirm validates a non-empty
 * password, uses the user name admin when the user field is empty, passes both to the
 * OnClickBtnListener and by default dismisses. show() clears both fields and applies the optional
 * dim, and dismiss() hides the soft keyboard first.
 */
package com.dalvafen.device.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordatra.base.utils.util.RegularUtil;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.R;
import com.dalvafen.device.databinding.DeviceDialogDevicePwdLayoutBinding;
import com.dalvafen.device.utils.LimitStringTool;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

public class DevicePwdDialog extends CommonDialog {

    private static final String TAG = "DevicePwdDialog";

    private DeviceDialogDevicePwdLayoutBinding mBinding;
    private OnClickBtnListener mListener;
    private float mDim = -1;//设置为-1代表不设置背景透明度
    /**
     * When false, a successful confirm leaves the dialog open and the caller must dismiss it. A
     * failed check never dismisses, whatever this is set to.
     */
    private boolean mConfirmDismiss = true;

    /**
     * These are public so callers can change the views, but they stay null until onCreate calls
     * initView.
     */
    public TextView mTitleTv, mSubTitleTv;
    public EditText mUserEt, mPwdEt;
    public TextView mDescTv, mDescBottomTv;
    public Button mCancelBtn, mCommitBtn;
    public CheckBox mCheckBox;

    private static final int MAX_USER_NAME_LENGTH = 25;
    private static final int MAX_PASSWORD_LENGTH = 20;

    /**
     * Checks run only for a non-empty password and stop at the first failure. A failure shows a
     * toast and returns, with the dialog still open and the listener not called. For example, a
     * 21-character password fails the first check. An empty password goes straight to the listener
     * as an empty string.
     */
    public void OnClickConfirm(View view){
        String user = mUserEt.getText().toString();
        String pwd = mPwdEt.getText().toString();
        if (!TextUtils.isEmpty(pwd)) {
            if (pwd.length() > MAX_PASSWORD_LENGTH) {//最多20个字符
                JAToast.show(getContext(), SrcStringManager.SRC_password_tips_length);
                return;
            }
            if (RegularUtil.isContainChinese(pwd)) {//不能含有中文
                JAToast.show(getContext(), SrcStringManager.SRC_cannot_contain_chinese);
                return;
            }
            // 不能包含“<>”
            if (RegularUtil.isContainAngle(pwd)) {
                JAToast.show(getContext(), SrcStringManager.SRC_login_password_contains_unsupportrd_character);
                return;
            }
            if (RegularUtil.isContainUnsupportedSpecialChar(pwd)) {
                JAToast.show(getContext(), SrcStringManager.SRC_login_password_contains_unsupportrd_character);
                return;
            }
            if (!RegularUtil.isDevPwdMatchCorrect(pwd)) {
                JAToast.show(getContext(), SrcStringManager.SRC_login_password_contains_unsupportrd_character);
                return;
            }
            if (!RegularUtil.isURLEncodeSupport(pwd)) {
                JAToast.show(getContext(), SrcStringManager.SRC_login_password_contains_unsupportrd_character);
                return;
            }
        }
        // initView hides mUserEt, so unless a caller shows it again, this field is normally empty
        // and admin is reported.
        if (TextUtils.isEmpty(user)) {
            user = "admin";
        }

        if (mListener != null) {
            mListener.OnClickConfirm(user, pwd);
        }

        if (mConfirmDismiss) {
            dismiss();
        }
    }

    public DevicePwdDialog(Context context) {
        super(context);
    }

    public DevicePwdDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceDialogDevicePwdLayoutBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Together these calls mean the dialog closes only through code, such as a successful
        // confirm or an explicit dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initView();
    }

    private void initView() {
        mTitleTv = mBinding.deviceDialogTitleTv;
        mSubTitleTv = mBinding.deviceDialogSubtitleTv;
        // The binding names cross over: the user field is bound to deviceDialogPwdEt and the
        // password field to deviceDialogConfirmPwdEt.
        mUserEt = mBinding.deviceDialogPwdEt;
        mPwdEt = mBinding.deviceDialogConfirmPwdEt;
        mDescBottomTv = mBinding.deviceDialogDescBottomTv;
        mDescTv = mBinding.deviceDialogDescTv;
        mCancelBtn = mBinding.deviceDialogCancelBtn;
        mCommitBtn = mBinding.deviceDialogCommitBtn;
        mCheckBox = mBinding.passwordEyeCb;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTitleTv.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.gravity = Gravity.CENTER;
        }
        mTitleTv.setText(SrcStringManager.SRC_adddevice_Wireless_add_mode_wired_device_password);

        mSubTitleTv.setVisibility(View.GONE);

        mUserEt.setVisibility(View.GONE);

        mPwdEt.setHint(SrcStringManager.SRC_devicesetting_please_enter);

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) mPwdEt.getLayoutParams();
        if (marginParams != null) {
            marginParams.topMargin = (int) DisplayUtil.dp2px(mContext, 31);
            marginParams.bottomMargin = (int) DisplayUtil.dp2px(mContext, 22);
        }

        mCancelBtn.setVisibility(View.GONE);

        mCommitBtn.setBackgroundResource(R.drawable.device_seletor_button_bottom_cor);
        mCommitBtn.setText(SrcStringManager.SRC_confirm);
        // This watcher is on deviceDialogPwdEt, which is the user field, and onDialogTextChanged
        // caps that field with MAX_USER_NAME_LENGTH.
        mBinding.deviceDialogPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onDialogTextChanged(s,start,before,count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBinding.deviceDialogCommitBtn.setOnClickListener(this::OnClickConfirm);
    }

    /**
     * When limitByteCount returns a result, the user field is rewritten with it and the cursor
     * moves to its select position. A null result leaves the text as typed. The setText call fires
     * this watcher again with the rewritten text.
     */
    public void onDialogTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter){
        LimitStringTool.LimitString limitString = LimitStringTool.limitByteCount(text.toString(), start, lengthBefore, lengthAfter, MAX_USER_NAME_LENGTH);
        if (limitString != null) {
            String limitedText = limitString.toString();
            mUserEt.setText(limitedText);
            mUserEt.setSelection(limitString.getSelectPosition());
        }
    }

    @Override
    public void show() {
        // super.show() comes first because, on a dialog not yet created, it runs onCreate, which
        // binds mUserEt and mPwdEt before they are cleared here. Because the fields are cleared on
        // every show, any text set before show() is lost.
        super.show();
        mUserEt.setText("");
        mPwdEt.setText("");
        Window window = getWindow();
        // mDim is clamped into 0 to 1 and the clamped value is stored back. For example, 1.5
        // becomes 1 and -0.3 becomes 0. The -1 sentinel skips this block and leaves the window's
        // own dim.
        if (window != null && mDim != -1) {
            if (mDim < 0) {
                mDim = 0;
            } else if (mDim > 1) {
                mDim = 1;
            }
            window.setDimAmount(mDim);
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the focused view still has a window token, which is before
        // super.dismiss() removes the window.
        if (getContext() != null && getWindow().getCurrentFocus() != null && getWindow().getCurrentFocus().getWindowToken() != null) {

            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }

        super.dismiss();
    }

    public void setConfirmDismiss(boolean confirmDismiss) {
        mConfirmDismiss = confirmDismiss;
    }

    public void setDim(float dim) {
        mDim = dim;
    }

    public void setOnClickBtnListener(OnClickBtnListener listener) {
        mListener = listener;
    }

    /**
     * Does nothing before onCreate, while mUserEt is still null. Otherwise it also switches the
     * hint colour between two colour resources to mark the field as enabled or disabled.
     */
    public void setUserEnable(boolean able) {
        if (mUserEt != null) {
            mUserEt.setEnabled(able);
            if (able) {
                mUserEt.setHintTextColor(mContext.getResources().getColor(R.color.src_text_c2));
            } else {
                mUserEt.setHintTextColor(mContext.getResources().getColor(R.color.common_utils_black_20_transparent));
            }
        }
    }

    /**
     * Receives the user name, which defaults to admin, and the password after it has passed
     * validation.
     */
    public interface OnClickBtnListener {

        void OnClickConfirm(String name, String password);

    }

}
