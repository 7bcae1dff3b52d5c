/*
 * A single-field edit screen that starts with the name passed as "hint_text". Confirm returns the
 * trimmed typed name as "input_content" with RESULT_OK. Cancel finishes without setting a result,
 * which the caller receives as RESULT_CANCELED. Confirm checks the text first: empty text, or text
 * longer than MAX_LENGTH, shows a toast and keeps the screen open.
 */
package com.dalvafen.device.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceDialogInputLayoutBinding;

/**
 * Edits the name of a camera paired to a base station. It starts with the current name
 * ("hint_text"); confirming returns the typed name as "input_content".
 */
public class X35BaseStationInputActivity extends BaseActivity {

    /**
     * The limit is measured in chars on the trimmed text: 25 characters pass and 26 are rejected.
     */
    private static final int MAX_LENGTH = 25;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceDialogInputLayoutBinding binding = DeviceDialogInputLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.dialogTitleTv.setText(SrcStringManager.SRC_addDevice_name);
        String hint = getIntent().getStringExtra("hint_text");
        if (!TextUtils.isEmpty(hint)) {
            binding.dialogContentEdt.setText(hint);
            // The cursor goes after the current name so the user can append to it or delete from
            // its end.
            binding.dialogContentEdt.setSelection(hint.length());
        }
        binding.dialogCancelBtn.setText(SrcStringManager.SRC_cancel);
        binding.dialogCancelBtn.setOnClickListener(v -> finish());
        binding.dialogConfirmBtn.setText(SrcStringManager.SRC_confirm);
        binding.dialogConfirmBtn.setOnClickListener(v -> {
            // Trimming first means a name of only spaces counts as empty and is rejected.
            String content = binding.dialogContentEdt.getText() == null ? "" : binding.dialogContentEdt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showToast(SrcStringManager.SRC_addDecice_user_input);
                return;
            }
            if (content.length() > MAX_LENGTH) {
                showToast(SrcStringManager.SRC_devSetting_name_length_not_more_than_15);
                return;
            }
            Intent data = new Intent();
            data.putExtra("input_content", content);
            setResult(Activity.RESULT_OK, data);
            finish();
        });
    }
}
