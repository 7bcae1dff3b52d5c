/*
 * Builds the live-screen help page in code rather than from a layout file: a vertical list of text
 * views inside a scroll view, padded 16dp on every side. Lines from the intent's string array come
 * first, in order, with null entries skipped. The fixed video text follows, and the camera-turning
 * text comes last, only when the flag is non-zero.
 */
package com.bravora.modulemain.activity.guide;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseActivity;

/**
 * Help for the live screen: the device lines handed over as "live_help", how to use the video
 * (zoom, full screen), and how to turn the camera when "is_support_ptz" is not 0.
 */
public class X35LiveSurfaceHelpLActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts 16dp to pixels, truncating the fraction: density 2.0 gives 32, and density 1.5
        // gives 24.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        String[] deviceInfo = getIntent().getStringArrayExtra("live_help");
        if (deviceInfo != null) {
            for (String line : deviceInfo) {
                if (line != null) {
                    addLine(content, line, padding);
                }
            }
        }
        addLine(content, getString(R.string.main_live_help_video), padding);
        if (getIntent().getIntExtra("is_support_ptz", 0) != 0) {
            addLine(content, getString(R.string.main_live_help_ptz), padding);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
    }

    private void addLine(LinearLayout content, String text, int padding) {
        TextView tv = new TextView(this);
        tv.setText(text);
        // This bottom padding is the only gap between consecutive lines.
        tv.setPadding(0, 0, 0, padding);
        content.addView(tv);
    }
}
