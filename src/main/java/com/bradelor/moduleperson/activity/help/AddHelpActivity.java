package com.bradelor.moduleperson.activity.help;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradelor.moduleperson.adapter.SettingRecycleAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivitySettingBinding;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Help for adding a device: how to start the configuration of a new device, or of one that must
 * be reset first. Each opens its guide.
 */
public class AddHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PersonActivitySettingBinding binding = PersonActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindBack();
        setThemeTitle(SrcStringManager.SRC_help);

        String startTitle = getSourceString(SrcStringManager.SRC_adddevice_start_configuration_prompt);
        String resetTitle = getSourceString(SrcStringManager.SRC_adddevice_reset_configuration_prompt);
        SettingRecycleAdapter adapter = new SettingRecycleAdapter(this);
        adapter.addClickableItem(startTitle);
        adapter.addClickableItem(resetTitle);
        adapter.setOnItemClickListener((view, itemInfo, isClick) -> {
            Intent intent = new Intent(this, QuestHelpV2Activity.class);
            // The guide shows the reset variant for any key but the start one.
            intent.putExtra(QuestHelpV2Activity.INTENT_HELP_INFO, startTitle.equals(itemInfo.getTitle())
                    ? "adddevice_start_configuration_prompt" : "adddevice_reset_configuration_prompt");
            startActivity(intent);
        });
        binding.settingRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.settingRecyclerview.setAdapter(adapter);
    }
}
