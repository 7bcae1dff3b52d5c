/*
 * Reads a help bean from the intent, titles the screen with its name and hands its rows to a list
 * adapter. The adapter is created and attached before the bean is read, so the list exists even
 * when the extra is missing. The adapter is told in onDestroy that the screen is going away.
 */
package com.bradelor.moduleperson.activity.help;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradelor.moduleperson.adapter.HelpPageRecycleAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivityHelpPageBinding;
import com.bradelor.moduleperson.utils.ResFormatUtil;
import com.bravora.commonutils.odm.JAHelp;

/**
 * One help article: the help bean of the INTENT_HELP_INFO extra, its name as title and its rows
 * as text and image blocks.
 */
public class HelpPageActivity extends BaseActivity {

    public static final String INTENT_HELP_INFO = "INTENT_HELP_INFO";

    private HelpPageRecycleAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PersonActivityHelpPageBinding binding = PersonActivityHelpPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindBack();

        mAdapter = new HelpPageRecycleAdapter(this);
        binding.helpPageRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.helpPageRecyclerview.setAdapter(mAdapter);

        // Without the extra, or with a null one, the title stays unset and the list stays empty.
        JAHelp.HelpsBean helpsBean = (JAHelp.HelpsBean) getIntent().getSerializableExtra(INTENT_HELP_INFO);
        if (helpsBean != null) {
            // The bean's name goes through ResFormatUtil.getResString instead of being shown as it
            // is, so the title is whatever text that name resolves to for this activity.
            setThemeTitle(ResFormatUtil.getResString(this, helpsBean.getName()));
            mAdapter.setData(helpsBean.getRows(), false);
        }
    }

    @Override
    protected void onDestroy() {
        mAdapter.setDestroy();
        super.onDestroy();
    }
}
