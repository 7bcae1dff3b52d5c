/*
 * Builds a promotion offer on the shared tip dialog: the constructor sets the title, the two
 * button texts and the click handling, and onCreate adds a description line and a checkbox as
 * custom content. Name and days may be set before or after the views exist. Each setter stores its
 * value, and updateDesc writes the text only once the text view is there; onCreate then writes
 * whatever was stored. Both buttons send the checkbox state to the one listener set through
 * setOnListener.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Offers the factory's promotion cloud plan for a device, with a "do not remind" box that both
 * answers report.
 */
public class FactoryPromotionCloudDialog extends CommonTipDialog {

    /**
     * Created in onCreate and null until then, which is why updateDesc checks it before writing.
     */
    private TextView mDescTv;
    /**
     * Also created in onCreate; the button callbacks read it when they run.
     */
    private CheckBox mForbidCb;
    /**
     * Starts empty so the description has a name to format before setDeviceName is called.
     */
    private String mDeviceName = "";
    /**
     * Zero until setCloudDays, so the description reads 0 days if it is drawn before the days are
     * set.
     */
    private int mCloudDays;
    private OnClickListener mListener;

    public FactoryPromotionCloudDialog(Context context) {
        super(context);
        setTitleText(context.getString(R.string.main_promotion_cloud_title));
        setCancelText(context.getString(SrcStringManager.SRC_cancel));
        setConfirmText(context.getString(R.string.main_free_cloud_receive));
        setClickListener(new ClickListener() {
            @Override
            public void cancel(View cancelV) {
                if (mListener != null) {
                    // Cancel maps to onDismiss, with whether the box was ticked at that moment.
                    mListener.onDismiss(mForbidCb.isChecked());
                }
            }

            @Override
            public void confirm(View confirmV) {
                if (mListener != null) {
                    mListener.onConfirm(mForbidCb.isChecked());
                }
            }

            // Dismissal reports nothing; only the two buttons reach the listener.
            @Override
            public void dismiss(boolean clicked) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        mDescTv = new TextView(getContext());
        mForbidCb = new CheckBox(getContext());
        mForbidCb.setText(R.string.main_do_not_remind);
        content.addView(mDescTv);
        content.addView(mForbidCb);
        setCustomContentView(content, null);
        // Writes the name and days stored by any setter called before the dialog was created.
        updateDesc();
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
        updateDesc();
    }

    public void setCloudDays(int days) {
        mCloudDays = days;
        updateDesc();
    }

    private void updateDesc() {
        if (mDescTv != null) {
            // The format takes the name first and the day count second, e.g. a name and 30 fill
            // the two slots in that order.
            mDescTv.setText(getContext().getString(R.string.main_promotion_cloud_desc, mDeviceName, mCloudDays));
        }
    }

    public void setOnListener(OnClickListener listener) {
        mListener = listener;
    }

    public interface OnClickListener {
        void onConfirm(boolean forbidTip);

        void onDismiss(boolean forbidTip);
    }
}
