/*
 * Builds its view from a data-binding layout in createDialogView, keeps the binding for the text
 * setters, and sends the two button clicks to a ClickListener. The setters read mBinding, so call
 * them only after createDialogView has run; each ignores null or empty text and leaves the
 * layout's own text in place.
 */
package com.bravora.commonutils.permission.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.bravora.commonutils.R;
import com.bravora.commonutils.databinding.DeviceDialogX35PermissionManagerBinding;
import com.bravora.commonutils.dialog.X35BottomSheetDialog;

/**
 * Sheet that tells the user a permission is off and how to turn it on in the settings: a title,
 * the explanation, the setting's name on both sides of the path, a description, and cancel and
 * confirm buttons.
 */
public class X35PermissionManagerDialog extends X35BottomSheetDialog implements View.OnClickListener {

    private DeviceDialogX35PermissionManagerBinding mBinding;
    private ClickListener mListener;

    public X35PermissionManagerDialog(Context context) {
        super(context, false);
    }

    @Override
    protected View createDialogView(Context context) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.device_dialog_x35_permission_manager, null, false);
        mBinding.btnLeftTv.setOnClickListener(this);
        mBinding.btnRightTv.setOnClickListener(this);
        return mBinding.getRoot();
    }

    public void setClickListener(ClickListener listener) {
        mListener = listener;
    }

    /**
     * A setter cannot clear a view: null or empty input keeps the text the view already shows.
     */
    private static void setText(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    public void setTitle(String title) {
        setText(mBinding.titleTv, title);
    }

    public void setContent(String content) {
        setText(mBinding.contentTv, content);
    }

    public void setSubContentLeft(String text) {
        setText(mBinding.subContentLeftTv, text);
    }

    public void setSubContentRight(String text) {
        setText(mBinding.subContentRightTv, text);
    }

    public void setDescription(String text) {
        setText(mBinding.descriptionTv, text);
    }

    @Override
    public void onClick(View v) {
        // Without a listener a click does nothing, and the dialog never dismisses itself here;
        // closing it is left to the listener.
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.btn_left_tv) {
            mListener.cancel();
        } else if (v.getId() == R.id.btn_right_tv) {
            mListener.confirm();
        }
    }

    /**
     * cancel is called for the left button and confirm for the right one.
     */
    public interface ClickListener {

        void cancel();

        void confirm();
    }
}
