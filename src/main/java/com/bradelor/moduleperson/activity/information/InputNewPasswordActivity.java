/*
 * Collects a new password twice, checks it on the device and submits it to the user controller's
 * modify-password call, together with the old password from the launching intent and the cached
 * access token. onCreate masks both fields, sets their eye icons and wires four click handlers.
 * The two toggle handlers switch each field between masked and plain text on its own. The confirm
 * handler runs its checks in a fixed order and stops at the first one that fails, showing a toast.
 * The network callback turns the outcome into messages on a static handler.
 */
package com.bradelor.moduleperson.activity.information;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Toast;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivityInputNewPasswordBinding;
import com.bravora.commonutils.cache.UserCache;
import com.google.gson.reflect.TypeToken;
import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.LoginUserInfo;

import java.io.IOException;

public class InputNewPasswordActivity extends BaseActivity{

    private PersonActivityInputNewPasswordBinding mBinding;
    private static final int MODIFY_SUCCESS = 0;
    private static final int MODIFY_ERROR = 1;
    private static final int SHOW_IMG = R.mipmap.person_icon_eye_show;        //密码可见
    private static final int HIDE_IMG = R.mipmap.person_icon_eye_hidden;        //密码不可见
    /**
     * Read once in onCreate from the "oldPwdStr" extra, so it is null when the launcher left that
     * extra out; it is passed to the request as read.
     */
    private String oldPwdStr;
    /**
     * Captured once in onCreate, so a token that UserCache replaces later is not seen by a confirm
     * on this screen.
     */
    private String mAccessToken;
    /**
     * Written only by the network callback, from the error field of a non-null body returned under
     * code 1.
     */
    private int mFailCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PersonActivityInputNewPasswordBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        Intent intent = getIntent();
        oldPwdStr = intent.getStringExtra("oldPwdStr");
        mAccessToken = UserCache.getInstance().getAccessToken();
        // Both fields start masked with the hide icon, matching the state that the toggle handlers
        // test for on their first tap.
        mBinding.newPwdShowOrHideIv.setImageResource(HIDE_IMG);
        mBinding.newPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Putting the selection at the text length keeps the cursor after any text already present
        // when the transformation is applied.
        mBinding.newPwdEt.setSelection(mBinding.newPwdEt.getText().length());

        mBinding.againPwdShowOrHideIv.setImageResource(HIDE_IMG);
        mBinding.againPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mBinding.againPwdEt.setSelection(mBinding.againPwdEt.getText().length());

        mBinding.cancelSetPwd.setOnClickListener(this::onClickCancel);
        mBinding.confirmSetPwd.setOnClickListener(this::onClickConfirm);
        mBinding.newPwdShowOrHideIv.setOnClickListener(this::onClickNewPwdHideOrShow);
        mBinding.againPwdShowOrHideIv.setOnClickListener(this::onClickAgainPwdHideOrShow);
    }

    void onClickCancel(View view){
        finish();
    }

    void onClickConfirm(View view){
        String newPwdStr = mBinding.newPwdEt.getText().toString();
        String confirmPwdStr = mBinding.againPwdEt.getText().toString();
        // The blank check comes before the length check, so an empty field gets its own message
        // rather than the length message.
        if(TextUtils.isEmpty(newPwdStr) || TextUtils.isEmpty(confirmPwdStr)){
            Toast.makeText(this, "Password can not be blank", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each field must be 6 to 20 characters inclusive; for example, 5 characters is rejected
        // and 20 is accepted. Both fields are checked here, ahead of the equality test.
        if(newPwdStr.length() < 6 || newPwdStr.length() > 20 || confirmPwdStr.length() < 6 || confirmPwdStr.length() > 20) {
            Toast.makeText(this, "Wrong password", Toast.LENGTH_SHORT).show();
            return;
        }
        if (RegularUtil.isContainChinese(newPwdStr) || RegularUtil.isContainChinese(confirmPwdStr)) {
            Toast.makeText(this, "can not contain chinese", Toast.LENGTH_SHORT).show();
            return;
        }
        if (RegularUtil.isContainSpace(newPwdStr) || RegularUtil.isContainSpace(confirmPwdStr)) {
            Toast.makeText(this, "can not contain space", Toast.LENGTH_SHORT).show();
            return;
        }
        // Equality is tested last. For example, "abc" with "abcdef" reports the length message,
        // not a mismatch, because the length check fails first.
        if(! newPwdStr.equals(confirmPwdStr)){
            Toast.makeText(this, "Two inputted password inconsistencies", Toast.LENGTH_SHORT).show();
            return;
        }
        OpenAPIManager.getInstance().getUserController()
                .modifyPasswordByOld(mAccessToken, oldPwdStr, newPwdStr, new TypeToken<LoginUserInfo>(){}.getType(), new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer resultCode, LoginUserInfo loginUserInfo, IOException exception) {
                        // An exception or any code other than 1 is routed to MODIFY_ERROR. Under
                        // code 1, a non-null body is routed to MODIFY_ERROR with its error saved
                        // in mFailCode, and only a null body counts as success.
                        if (resultCode != 1) {
                            mHandler.sendEmptyMessage(MODIFY_ERROR);
                        } else {
                            if (loginUserInfo != null) {
                                mFailCode = loginUserInfo.getError();
                                mHandler.sendEmptyMessage(MODIFY_ERROR);
                            } else {
                                mHandler.sendEmptyMessage(MODIFY_SUCCESS);
                            }
                        }
                    }
                });
    }

    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage (Message msg) {
            switch (msg.what) {
                case MODIFY_SUCCESS:
                    break;
                case MODIFY_ERROR:
                    break;
                default:
                    break;
            }
        }
    };

    void onClickNewPwdHideOrShow(View view){
        // The reference comparison works because getInstance returns one shared instance. Any
        // other method, such as the password mask set in onCreate, counts as hidden, so a tap on a
        // masked field reveals it.
        if (mBinding.newPwdEt.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {   //点击密码可见
            mBinding.newPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Re-placing the cursor at the end after each switch keeps typing at the end of the
            // text.
            mBinding.newPwdEt.setSelection(mBinding.newPwdEt.getText().length());
            mBinding.newPwdShowOrHideIv.setImageResource(HIDE_IMG);
        } else {                                                            //点击密码不可见
            mBinding.newPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mBinding.newPwdEt.setSelection(mBinding.newPwdEt.getText().length());
            mBinding.newPwdShowOrHideIv.setImageResource(SHOW_IMG);
        }
    }

    /**
     * Same toggle as for the new-password field, but on the confirmation field and its own icon,
     * so each field's visibility is independent.
     */
    void onClickAgainPwdHideOrShow(View view){
        if (mBinding.againPwdEt.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {   //点击密码可见
            mBinding.againPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mBinding.againPwdEt.setSelection(mBinding.againPwdEt.getText().length());
            mBinding.againPwdShowOrHideIv.setImageResource(HIDE_IMG);
        } else {                                                            //点击密码不可见
            mBinding.againPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mBinding.againPwdEt.setSelection(mBinding.againPwdEt.getText().length());
            mBinding.againPwdShowOrHideIv.setImageResource(SHOW_IMG);
        }
    }
}
