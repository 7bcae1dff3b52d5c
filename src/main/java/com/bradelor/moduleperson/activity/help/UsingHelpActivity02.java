/*
 * Reads the help asset into a list of help beans and shows them in a list. On a tap, it marks the
 * row as selected and opens HelpPageActivity with the tapped bean as its INTENT_HELP_INFO extra.
 * The adapter and its listener are set up before the file is read, so the list is attached by the
 * time data is handed over.
 */
package com.bradelor.moduleperson.activity.help;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradelor.moduleperson.adapter.UsingHelpRecycleAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivitySettingBinding;
import com.nordatra.base.utils.util.JsonUtils;
import com.bravora.commonutils.odm.JAHelp;
import com.bravora.commonutils.odm.ODMUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

/**
 * The help topics of the brand's help file (asset JAHelp.json, its "helps" list). A topic opens as
 * a help page.
 */
public class UsingHelpActivity02 extends BaseActivity {

    /**
     * The top level of the help file.
     */
    private static class HelpFile {
        private List<JAHelp.HelpsBean> helps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PersonActivitySettingBinding binding = PersonActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindBack();
        setThemeTitle(SrcStringManager.SRC_me_help);

        UsingHelpRecycleAdapter adapter = new UsingHelpRecycleAdapter(this);
        adapter.setOnClickItemHelpListener((view, helpsBean, position) -> {
            adapter.setSelectIndex(position);
            Intent intent = new Intent(this, HelpPageActivity.class);
            intent.putExtra(HelpPageActivity.INTENT_HELP_INFO, helpsBean);
            startActivity(intent);
        });
        binding.settingRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.settingRecyclerview.setAdapter(adapter);

        // The asset named by ODMUtil.ODM_JAHelp is read as one string and parsed into HelpFile,
        // whose only field is the topic list.
        HelpFile file = JsonUtils.fromJson(FileUtil.getAssetFileToString(this, ODMUtil.ODM_JAHelp), HelpFile.class);
        // A parse that yields null hands null to setData instead of reading helps from a null
        // file.
        adapter.setData(file != null ? file.helps : null);
    }
}
