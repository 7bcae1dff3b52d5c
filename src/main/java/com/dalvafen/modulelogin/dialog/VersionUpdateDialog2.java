/*
 * Builds in code a dialog offering a new app version: a title with the version, a horizontal
 * progress bar and a two-button action bar. Only one of the bar and the action row is visible;
 * downloading chooses which at construction, and the first onUpdateProgress call switches to the
 * bar. A forced update turns off cancelling and turns the left button into exit, which is left to
 * the listener; update clicks always go to the listener, which must be set with
 * setDialogClickListener for either to have any effect.
 */
package com.dalvafen.modulelogin.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelogin.R;
import com.bravora.commonutils.dialog.CommonDialog;

/**
 * Offers a new app version. With the action bar the user picks update, or exit when the update is
 * forced (later otherwise); once the download runs the bar gives way to its progress. Callers pass
 * downloading true when the download starts at once (a retry), false for an offer.
 */
public class VersionUpdateDialog2 extends CommonDialog {

    /**
     * Hidden until downloading starts, then updated through onUpdateProgress.
     */
    private final ProgressBar mProgressBar;
    private final LinearLayout mActionBar;
    /**
     * May be null; then update and forced exit clicks do nothing.
     */
    private OnDialogClickListener mListener;

    public VersionUpdateDialog2(@NonNull Context context, LoginUserInfo versionInfo, boolean downloading) {
        super(context);
        // Only force value 1 counts as forced; any other value allows "later".
        boolean force = versionInfo.getForce() == 1;
        // A forced dialog cannot be dismissed with back or an outside tap.
        setCancelable(!force);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleTv = new TextView(context);
        titleTv.setText(context.getString(R.string.login_version_new, versionInfo.getVersion()));
        root.addView(titleTv);
        // The horizontal style is needed for a determinate bar whose progress is set; the default
        // style only spins.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // The bar and the action row take opposite visibility, so exactly one of them shows at
        // start.
        mProgressBar.setVisibility(downloading ? View.VISIBLE : View.GONE);
        root.addView(mProgressBar);
        mActionBar = new LinearLayout(context);
        mActionBar.setVisibility(downloading ? View.GONE : View.VISIBLE);
        TextView exitTv = new TextView(context);
        exitTv.setText(force ? R.string.login_version_exit : R.string.login_version_later);
        // Forced exit hands control to the listener without dismissing; "later" just dismisses.
        exitTv.setOnClickListener(v -> {
            if (force) {
                if (mListener != null) {
                    mListener.onClickExit();
                }
            } else {
                dismiss();
            }
        });
        // Both buttons use width 0 with weight 1, so each takes half the row.
        mActionBar.addView(exitTv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView updateTv = new TextView(context);
        updateTv.setText(R.string.login_version_update);
        updateTv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickUpdate();
            }
        });
        mActionBar.addView(updateTv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(mActionBar);
        setContentView(root);
    }

    public void setDialogClickListener(OnDialogClickListener listener) {
        mListener = listener;
    }

    /**
     * @param progress the download progress in percent
     */
    public void onUpdateProgress(int progress) {
        // The first call swaps the action row for the bar, so the user cannot click update again
        // mid-download.
        mActionBar.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        // With max 100, a progress of 40 fills 40% of the bar.
        mProgressBar.setProgress(progress);
    }

    public interface OnDialogClickListener {
        void onClickUpdate();

        void onClickExit();
    }
}
