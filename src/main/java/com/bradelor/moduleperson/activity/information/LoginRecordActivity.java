/*
 * Fetches the account's login records in one request to /user/login_record, sending the access
 * token, and fills a LoginRecordAdapter. The adapter's load status marks the state: LOADING_MORE
 * while waiting, LOADING_NO_MORE after success, and CLICK_LOAD_MORE on failure or when started
 * without a network. The answer is applied on the UI thread and dropped if the activity is
 * finishing.
 */
package com.bradelor.moduleperson.activity.information;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradelor.moduleperson.adapter.LoginRecordAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivityLoginRecordBinding;
import com.bradelor.moduleperson.pojo.LoginRecordInfo;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.api.base.BaseAPI;
import com.dalvafen.http.http.request.JARequestBuild;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.LoginInfoDetail;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The logins of the account during the last month, grouped by day. The "status" extra is "true"
 * when the caller saw a network connection; without one nothing is requested.
 */
public class LoginRecordActivity extends BaseActivity {

    private PersonActivityLoginRecordBinding mBinding;
    private LoginRecordAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PersonActivityLoginRecordBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        bindBack();
        setThemeTitle(SrcStringManager.SRC_person_login_log);

        mAdapter = new LoginRecordAdapter(this);
        // This is set before any request, so the list starts in its loading state.
        mAdapter.setLoadStatus(LoginRecordAdapter.LoadStatus.LOADING_MORE);
        mBinding.loginRecordRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mBinding.loginRecordRecyclerview.setAdapter(mAdapter);
        mBinding.emptyTv.setText(SrcStringManager.SRC_person_none);
        mBinding.emptyTv.setVisibility(View.GONE);

        // Only the exact string "true" triggers a load. A missing extra or any other value goes
        // straight to the failed state with a network-error toast.
        if ("true".equals(getIntent().getStringExtra("status"))) {
            loadRecords();
        } else {
            mAdapter.setLoadStatus(LoginRecordAdapter.LoadStatus.CLICK_LOAD_MORE);
            mAdapter.refresh();
            JAToast2.makeText(this, getSourceString(SrcStringManager.SRC_network_anomalies)).show();
        }
    }

    private void loadRecords() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", UserCache.getInstance().getAccessToken());
        JARequestBuild build = new JARequestBuild();
        build.setUrl(VRCamOpenApi.getHostName() + "/user/login_record");
        build.setEntity(params);
        mHttpTag = BaseAPI.doCall(build, LoginRecordInfo.class, new JAResultListener<Integer, LoginRecordInfo>() {
            @Override
            public void onResultBack(Integer status, LoginRecordInfo info, IOException e) {
                // mHttpTag is reset to 0 once the call has answered, whatever the outcome.
                mHttpTag = 0;
                runOnUiThread(() -> {
                    // The answer may arrive after the user has left, so updating a finishing
                    // activity's views is skipped.
                    if (isFinishing()) {
                        return;
                    }
                    // Success needs status 1 and a non-null data list. For example, status 1 with
                    // an empty list adds nothing, ends loading and shows the empty text.
                    if (status == 1 && info != null && info.getData() != null) {
                        for (LoginInfoDetail detail : info.getData()) {
                            // Each detail is appended to the adapter in the order the server sent
                            // it.
                            mAdapter.ADDItem(detail);
                        }
                        mAdapter.setLoadStatus(LoginRecordAdapter.LoadStatus.LOADING_NO_MORE);
                        mBinding.emptyTv.setVisibility(info.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        mAdapter.setLoadStatus(LoginRecordAdapter.LoadStatus.CLICK_LOAD_MORE);
                        // The toast shows the generic network error when the request threw or no
                        // body was parsed; otherwise it shows the server error code mapped to
                        // text. For example, status 1 with a parsed info but null data lands here
                        // and uses info.getError().
                        String tip = e != null || info == null ? getSourceString(SrcStringManager.SRC_network_anomalies)
                                : ServerErrorCodeToString.getBackString(LoginRecordActivity.this, info.getError());
                        JAToast2.makeText(LoginRecordActivity.this, tip).show();
                    }
                    mAdapter.refresh();
                });
            }
        });
    }
}
