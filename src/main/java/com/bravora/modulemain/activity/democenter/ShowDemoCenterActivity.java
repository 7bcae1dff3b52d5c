package com.bravora.modulemain.activity.democenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bravora.modulemain.mvpdisplay.activity.X35DemoCentreActivity;
import com.dalvafen.http.pojo.device.DemosInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One section of the demo centre ("video_type", the section whose "more" link opened it): the
 * demo centre's list and players, for that section's demos only. Started for a result (1235); a
 * played demo sets RESULT_OK.
 */
public class ShowDemoCenterActivity extends X35DemoCentreActivity {

    public static final String EXTRA_VIDEO_TYPE = "video_type";

    private String mVideoType;

    @Override
    protected void init() {
        super.init();
        mVideoType = getIntent().getStringExtra(EXTRA_VIDEO_TYPE);
        if (!TextUtils.isEmpty(mVideoType)) {
            mCommonIncludeBinding.commonTitleTv.setText(mVideoType);
        }
    }

    @Override
    public void onNewDataCome(Map<String, String> map) {
        Map<String, String> section = new LinkedHashMap<>();
        if (mVideoType != null && map.containsKey(mVideoType)) {
            section.put(mVideoType, map.get(mVideoType));
        }
        super.onNewDataCome(section);
    }

    @Override
    public void onItemClick(View view, String navName, DemosInfo demosInfo, int position) {
        setResult(Activity.RESULT_OK);
        super.onItemClick(view, navName, demosInfo, position);
    }

    @Override
    public void onMoreClick(View view, String navName) {
        // This screen already shows the whole section.
    }
}
