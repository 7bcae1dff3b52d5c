package com.bradelor.moduleperson.activity.information;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivityBindMailBinding;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Common screen of binding a mail box or a phone: an account field, a verification code field
 * with its "get code" button, and confirm. After a code was sent, startTimer() records the time
 * (subclasses refuse a new request within 30 s of it) and counts the button down for those 30 s.
 */
public class BaseBindActivity extends BaseActivity {

    private static final long COUNT_DOWN_MILLIS = 30000L;

    protected PersonActivityBindMailBinding mBinding;
    protected UserCache mUserCache;
    /**
     * When the last verification code was sent, in milliseconds; 0 before the first.
     */
    protected long mLastSendRequestTime;

    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PersonActivityBindMailBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mUserCache = UserCache.getInstance();
        bindBack();
        mBinding.verifyCodeTv.setText(getSourceString(SrcStringManager.SRC_code));
        mBinding.verifyTv.setText(getSourceString(SrcStringManager.SRC_obtain_code));
        mBinding.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
    }

    protected void startTimer() {
        mLastSendRequestTime = System.currentTimeMillis();
        if (mTimer != null) {
            mTimer.cancel();
        }
        mBinding.verifyTv.setEnabled(false);
        mTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBinding.verifyTv.setText(getSourceString(SrcStringManager.SRC_verify_obtain_again)
                        + "(" + millisUntilFinished / 1000 + ")s");
            }

            @Override
            public void onFinish() {
                mBinding.verifyTv.setText(getSourceString(SrcStringManager.SRC_verify_obtain_again));
                mBinding.verifyTv.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
