package com.dalvafen.modulelogin.business.security;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.base.activity.BaseActivity;
import com.dalvafen.modulelogin.event.VerifyEvent;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * The check a person passes before a code is sent: slide the bar onto the marked place. When it
 * is passed, EVENT_REQUEST_SMS goes out with the check's token and the place reached; the screen
 * closes once the code is sent, shows the error if it is not, and tells EVENT_REQUEST_CANCEL when
 * it is closed unpassed.
 */
public class GestureVerifyCodeActivity extends BaseActivity implements VerifyEvent.OnEventListener {

    private static final String EXTRA_ACTION_TYPE = "action_type";
    // How far (of 100) the bar may stop from the mark.
    private static final int TOLERANCE = 3;

    private final SecureRandom mRandom = new SecureRandom();
    private int mTarget;
    private boolean mRequested;
    private TextView mTipTv;
    private SeekBar mSeekBar;

    /**
     * @param actionType 0 register, 1 forgot password, 2 bind phone, 3 unbind phone, 4 cancel the
     *                   account
     */
    public static void startActivity(Context context, int actionType) {
        Intent intent = new Intent(context, GestureVerifyCodeActivity.class);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        mTipTv = new TextView(this);
        mSeekBar = new SeekBar(this);
        mSeekBar.setMax(100);
        TextView closeTv = new TextView(this);
        closeTv.setText(R.string.login_cancel);
        closeTv.setOnClickListener(v -> finish());
        root.addView(mTipTv);
        root.addView(mSeekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(closeTv);
        setContentView(root);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onSlideEnd(seekBar.getProgress());
            }
        });
        VerifyEvent.getInstance().addListener(this);
        newTarget();
    }

    private void newTarget() {
        // The mark is never at the bar's start, so leaving the bar alone does not pass.
        mTarget = 20 + mRandom.nextInt(75);
        mSeekBar.setProgress(0);
        mTipTv.setText(getString(R.string.login_slide_to, mTarget));
    }

    void onSlideEnd(int progress) {
        if (mRequested) {
            return;
        }
        if (Math.abs(progress - mTarget) <= TOLERANCE) {
            mRequested = true;
            mSeekBar.setEnabled(false);
            VerifyEvent.getInstance().post(VerifyEvent.EVENT_REQUEST_SMS, UUID.randomUUID().toString(), progress);
        } else {
            mTipTv.setText(getString(R.string.login_slide_failed));
            mHandler.postDelayed(this::newTarget, 1000);
        }
    }

    @Override
    public void onEvent(String event, Object... args) {
        if (VerifyEvent.EVENT_CODE_SUCCESS.equals(event)) {
            runOnUiThread(this::finish);
        } else if (VerifyEvent.EVENT_CODE_FAIL.equals(event)) {
            String msg = args.length > 0 && args[0] instanceof String ? (String) args[0] : null;
            runOnUiThread(() -> {
                mRequested = false;
                mSeekBar.setEnabled(true);
                mTipTv.setText(TextUtils.isEmpty(msg) ? getString(R.string.login_verify_send_failed) : msg);
                mHandler.postDelayed(this::newTarget, 1500);
            });
        }
    }

    @Override
    public void finish() {
        if (!mRequested) {
            VerifyEvent.getInstance().post(VerifyEvent.EVENT_REQUEST_CANCEL);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        VerifyEvent.getInstance().removeListener(this);
        super.onDestroy();
    }
}
