/*
 * Builds one numbered text block from six reason strings and shows it above a feedback button. The
 * button opens the help and feedback screen with "feedback" set to true.
 */
package com.bradelor.moduleperson.activity.help;

import android.content.Intent;
import android.os.Bundle;

import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivityHelpTextBinding;
import com.bravora.modulesrc.SrcStringManager;

/**
 * The usual reasons why pairing a new device fails, with a way to ask the service for help.
 */
public class ReasonsHelpV2Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PersonActivityHelpTextBinding binding = PersonActivityHelpTextBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindBack();
        setThemeTitle(SrcStringManager.SRC_help);

        int[] reasons = {SrcStringManager.SRC_devicelist_code_matching_fail_reason_1, SrcStringManager.SRC_devicelist_code_matching_fail_reason_2,
                SrcStringManager.SRC_devicelist_code_matching_fail_reason_3, SrcStringManager.SRC_devicelist_code_matching_fail_reason_4,
                SrcStringManager.SRC_devicelist_code_matching_fail_reason_5, SrcStringManager.SRC_devicelist_code_matching_fail_reason_6};
        StringBuilder text = new StringBuilder();
        // Each reason becomes "n. text" followed by a blank line, numbered from 1; for example,
        // the first two give "1. …\n\n2. …\n\n".
        for (int i = 0; i < reasons.length; i++) {
            text.append(i + 1).append(". ").append(getSourceString(reasons[i])).append("\n\n");
        }
        // trim() drops the blank line after the last reason, so the text ends on reason 6 instead
        // of on empty lines.
        binding.helpContentTv.setText(text.toString().trim());
        binding.helpFeedbackBtn.setText(SrcStringManager.SRC_person_feedback_common_question);
        binding.helpFeedbackBtn.setOnClickListener(v ->
                startActivity(new Intent(this, HelpAndFeedBackActivity.class).putExtra("feedback", true)));
    }
}
