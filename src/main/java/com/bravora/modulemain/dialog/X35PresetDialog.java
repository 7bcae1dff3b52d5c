package com.bravora.modulemain.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bravora.modulemain.mvpdisplay.contact.PTZControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35SurfaceConfigContact;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Goes to, or stores, a PTZ preset by its number, through the given PTZ presenter.
 */
public class X35PresetDialog extends Dialog {

    public interface OnPresetClick {
        void onMagnificationChange(double value);
    }

    private PTZControlContact.Presenter mPresenter;
    private X35SurfaceConfigContact.IView mDisplayView;
    private OnPresetClick mOnPresetClick;
    private EditText mNumberEdit;

    public X35PresetDialog(@NonNull Context context, PTZControlContact.Presenter presenter, X35SurfaceConfigContact.IView displayView) {
        super(context);
        mPresenter = presenter;
        mDisplayView = displayView;
    }

    public void setOnPresetClick(OnPresetClick onPresetClick) {
        mOnPresetClick = onPresetClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mNumberEdit = new EditText(context);
        mNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        mNumberEdit.setHint(context.getString(SrcStringManager.SRC_person_setting_preview_enter_number_between)
                .replace("255", String.valueOf(mPresenter.getMaxPreset())));
        root.addView(mNumberEdit);
        Button goButton = new Button(context);
        goButton.setText(SrcStringManager.SRC_preview_call);
        goButton.setOnClickListener(v -> {
            int index = readPreset();
            if (index > 0) {
                mPresenter.go(index - 1);
                dismiss();
            }
        });
        root.addView(goButton);
        Button saveButton = new Button(context);
        saveButton.setText(SrcStringManager.SRC_preset_storage_simplify);
        saveButton.setOnClickListener(v -> {
            int index = readPreset();
            if (index > 0) {
                mPresenter.addPreset(index - 1);
                dismiss();
            }
        });
        root.addView(saveButton);
        setContentView(root);
    }

    /**
     * The typed preset number, or 0 when it is empty or out of range. As on the live screen's
     * fast preset field, numbers 1 to 6 are kept for the camera unless its PTZ is a third-party
     * one, and the camera's position is the number less one.
     */
    private int readPreset() {
        String text = mNumberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text) || text.length() > 9) {
            return 0;
        }
        int index = Integer.parseInt(text);
        int minPreset = mPresenter.isThirdPartyPtz() ? 0 : 6;
        return index > minPreset && index <= mPresenter.getMaxPreset() ? index : 0;
    }

    public void release() {
        mPresenter = null;
        mDisplayView = null;
        mOnPresetClick = null;
    }
}
