package com.bravora.modulemain.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseActivity;

/**
 * Tells how to cancel an App Store subscription (cloud or AI plan, named by "event_type") before
 * the device it belongs to can be deleted.
 */
public class CloseAppleContractHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView helpTv = new TextView(this);
        helpTv.setPadding(padding, padding, padding, padding);
        String type = getIntent().getStringExtra("event_type");
        helpTv.setText(getString(R.string.main_close_apple_contract_help, type != null ? type : ""));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(helpTv);
        setContentView(scrollView);
    }
}
