/*
 * Lists three help entries and routes a tap by comparing the tapped item's title with the three
 * titles it added. The targets are the add-device help, the offline help, and the help and
 * feedback screen with "feedback" set to true. Matching is by text, so if two titles resolve to
 * the same string, both rows open the first matching target.
 */
package com.bradelor.moduleperson.activity.help;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradelor.moduleperson.adapter.SettingRecycleAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivitySettingBinding;
import com.bravora.modulesrc.SrcStringManager;

/**
 * More help: adding a device, a device that is offline, and feedback to the service.
 */
public class MoreHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PersonActivitySettingBinding binding = PersonActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindBack();
        setThemeTitle(SrcStringManager.SRC_me_help);

        // The titles are resolved once here and captured by the listener, so the later comparison
        // uses the same strings the rows were built from.
        String addTitle = getSourceString(SrcStringManager.SRC_adddevice_start_configuration_prompt);
        String offlineTitle = getSourceString(SrcStringManager.SRC_person_offline_help_title);
        String feedbackTitle = getSourceString(SrcStringManager.SRC_person_feedback_common_question);
        SettingRecycleAdapter adapter = new SettingRecycleAdapter(this);
        adapter.addClickableItem(addTitle);
        adapter.addClickableItem(offlineTitle);
        adapter.addClickableItem(feedbackTitle);
        adapter.setOnItemClickListener((view, itemInfo, isClick) -> {
            String title = itemInfo.getTitle();
            // A title that matches none of the three opens nothing.
            if (addTitle.equals(title)) {
                startActivity(new Intent(this, AddHelpActivity.class));
            } else if (offlineTitle.equals(title)) {
                startActivity(new Intent(this, X35OfflineHelpActivity.class));
            } else if (feedbackTitle.equals(title)) {
                // This is the same true "feedback" extra that the reasons and offline help screens
                // pass when they open this screen.
                startActivity(new Intent(this, HelpAndFeedBackActivity.class).putExtra("feedback", true));
            }
        });
        binding.settingRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.settingRecyclerview.setAdapter(adapter);
    }
}
