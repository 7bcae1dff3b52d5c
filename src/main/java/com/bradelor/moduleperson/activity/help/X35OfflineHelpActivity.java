/*
 * Shows four offline tips as one numbered text block under the offline help title. A feedback
 * button opens the help and feedback screen with "feedback" set to true. MoreHelpActivity opens
 * this screen from its offline entry.
 */
package com.bradelor.moduleperson.activity.help;

import android.content.Intent;
import android.os.Bundle;

import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivityHelpTextBinding;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Why a device shows offline and what to check, with a way to ask the service for help.
 */
public class X35OfflineHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PersonActivityHelpTextBinding binding = PersonActivityHelpTextBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindBack();
        setThemeTitle(SrcStringManager.SRC_person_offline_help_title);

        int[] tips = {SrcStringManager.SRC_offline_device_offline_long_time, SrcStringManager.SRC_offline_Devices_weak_signal,
                SrcStringManager.SRC_offline_Battery_signal, SrcStringManager.SRC_offline_Check_battery_before};
        StringBuilder text = new StringBuilder();
        // The numbering matches the reasons screen: "1. " to "4. ", each tip followed by a blank
        // line, with the last one removed by trim().
        for (int i = 0; i < tips.length; i++) {
            text.append(i + 1).append(". ").append(getSourceString(tips[i])).append("\n\n");
        }
        binding.helpContentTv.setText(text.toString().trim());
        binding.helpFeedbackBtn.setText(SrcStringManager.SRC_person_feedback_common_question);
        binding.helpFeedbackBtn.setOnClickListener(v ->
                startActivity(new Intent(this, HelpAndFeedBackActivity.class).putExtra("feedback", true)));
    }
}
