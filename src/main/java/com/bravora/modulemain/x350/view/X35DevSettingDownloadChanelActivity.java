/*
 * Looks up the device by uid_key and builds its layout in code: the shared title bar over a
 * scrolling column with one text row per channel. Tapping a row copies all extras, adds the chosen
 * channel and routes to the cloud or card download screen. This chooser then closes.
 */
package com.bravora.modulemain.x350.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

/**
 * Chooses the channel of a base station or recorder whose videos to download (the storage
 * settings open it with key_download_type 0 for cloud, 1 for the card); the chosen channel's
 * download page opens with the same extras.
 */
public class X35DevSettingDownloadChanelActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An unknown uid closes the screen before any layout is set.
        DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(getIntent().getStringExtra("uid_key"));
        if (wrapper == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        getLayoutInflater().inflate(com.bravora.commonutils.R.layout.common_include_title_activity, root, true);
        LinearLayout channels = new LinearLayout(this);
        channels.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(channels);
        // A height of 0 with weight 1 lets the scroll view fill whatever space the title leaves.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setThemeTitle(SrcStringManager.SRC_channel_choose);
        bindBack();

        // 16 dp in pixels; for example, 48 px on a screen of density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        for (int channel = 0; channel < wrapper.getChannelCount(); channel++) {
            String name = wrapper.getCameraInfo(channel) != null ? wrapper.getCameraInfo(channel).getName() : null;
            TextView row = new TextView(this);
            // A missing or empty name falls back to the camera label plus a 1-based number, so
            // channel 0 reads as the label followed by 1.
            row.setText(TextUtils.isEmpty(name) ? getString(SrcStringManager.SRC_Camera) + (channel + 1) : name);
            row.setTextColor(getResources().getColor(R.color.src_text_c1));
            row.setPadding(padding, padding, padding, padding);
            // A per-iteration copy, because the lambda needs an effectively final value.
            int chosen = channel;
            row.setOnClickListener(v -> openDownload(chosen));
            channels.addView(row);
        }
    }

    private void openDownload(int channel) {
        // Copies every incoming extra, so uid_key and key_download_type reach the download page;
        // any existing channel extra is overwritten.
        Bundle bundle = new Bundle(getIntent().getExtras());
        bundle.putInt("channel", channel);
        // A missing type counts as 1, the card; only 0 chooses cloud.
        boolean cloud = getIntent().getIntExtra("key_download_type", 1) == 0;
        RouterUtil.build(cloud ? "/ModuleMain/CloudVideoDownloadActivity" : "/ModuleMain/TFCardVideoDownloadActivity")
                .with(bundle)
                .navigation(this);
        // Closing here means leaving the download page skips this chooser.
        finish();
    }
}
