package com.bradelor.moduleperson.activity.supportcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradelor.moduleperson.activity.help.HelpAndFeedBackActivity;
import com.bradelor.moduleperson.activity.help.JivoChatActivity;
import com.bradelor.moduleperson.adapter.SupportCenterAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivitySupportCenterBinding;
import com.dalvafen.http.pojo.helpcenter.AppServiceInfo;
import com.dalvafen.http.pojo.helpcenter.SupportCenterInfo;
import com.dalvafen.modulelist.util.HelpCenterUtils;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Support centre: the companies that serve the user's devices. Picking one opens its online
 * service page, or the feedback form (a ticket) when the company has no online service.
 * <p>
 * Extras: "go_uri" ("HelpCenter_Chat" opens the service, "HelpCenter_Ticket" the feedback form),
 * "esee_id" (the device the user needs help with), "company_id", "feedback" (go to the feedback
 * form), "is_on_line_service", and "extra_bundle" (esee_id, extra_msg: what the device reported).
 */
public class SupportCenterActivity extends BaseActivity {

    public static final String EXTRA_GO_URI = "go_uri";
    public static final String EXTRA_ESEE_ID = "esee_id";
    public static final String EXTRA_COMPANY_ID = "company_id";
    public static final String EXTRA_FEEDBACK = "feedback";
    public static final String EXTRA_ONLINE_SERVICE = "is_on_line_service";
    public static final String EXTRA_BUNDLE = "extra_bundle";
    private static final String GO_CHAT = "HelpCenter_Chat";
    private static final String GO_TICKET = "HelpCenter_Ticket";

    private PersonActivitySupportCenterBinding mBinding;
    private SupportCenterAdapter mAdapter;

    /**
     * Opens the support of a notification: a ticket or the service of the company gotoKey and
     * companyId name. chatMessage marks a new message of the service chat: the online service of
     * the user's company opens at once (the feedback form when it has none).
     */
    public static Intent intentMessagePush(Context context, String companyId, String gotoKey, boolean chatMessage) {
        Intent intent = new Intent(context, SupportCenterActivity.class);
        intent.putExtra(EXTRA_COMPANY_ID, companyId);
        intent.putExtra(EXTRA_GO_URI, gotoKey);
        intent.putExtra(EXTRA_ONLINE_SERVICE, chatMessage);
        return intent;
    }

    /**
     * Opens the online service of the company of a device; desc tells the service what the device
     * reports and is sent only when sendMessage is set.
     */
    public static Intent intentOnlineService(Context context, String eseeId, String desc, boolean sendMessage) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ESEE_ID, eseeId);
        bundle.putString("extra_msg", desc);
        bundle.putBoolean("is_send_message", sendMessage);
        Intent intent = new Intent(context, SupportCenterActivity.class);
        intent.putExtra(EXTRA_GO_URI, GO_CHAT);
        intent.putExtra(EXTRA_ESEE_ID, eseeId);
        intent.putExtra(EXTRA_ONLINE_SERVICE, true);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PersonActivitySupportCenterBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        bindBack();
        setThemeTitle(SrcStringManager.SRC_Person_support);

        mAdapter = new SupportCenterAdapter(this);
        mAdapter.setItemClickListener((pos, companyList) -> {
            SupportCenterInfo.DataBean.DeviceBelongListBean first = companyList.get(0);
            openService(first.getEseeid(), first.getCompany_id());
        });
        mBinding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerview.setAdapter(mAdapter);
        mBinding.supportCenterRefresh.setOnRefreshListener(this::loadCompanies);

        Intent intent = getIntent();
        String eseeId = intent.getStringExtra(EXTRA_ESEE_ID);
        Bundle bundle = intent.getBundleExtra(EXTRA_BUNDLE);
        if (TextUtils.isEmpty(eseeId) && bundle != null) {
            eseeId = bundle.getString(EXTRA_ESEE_ID);
        }
        if (intent.getBooleanExtra(EXTRA_FEEDBACK, false) || GO_TICKET.equals(intent.getStringExtra(EXTRA_GO_URI))) {
            openFeedback(eseeId);
            finish();
        } else if (intent.getBooleanExtra(EXTRA_ONLINE_SERVICE, false)) {
            // Without a device the company of the user's default device id answers.
            final String deviceId = eseeId;
            showLoading();
            HelpCenterUtils.getInstance().getCompanyInfo(this, deviceId,
                    (id, companyId, area, serviceInfo) -> runOnUiThread(() -> {
                        dismissLoading();
                        openServiceOrFeedback(id, serviceInfo);
                        finish();
                    }),
                    (code, msg) -> runOnUiThread(() -> {
                        dismissLoading();
                        openFeedback(deviceId);
                        finish();
                    }));
        } else {
            loadCompanies();
        }
    }

    /**
     * Lists the companies of the user's devices, one row per company. A company named by the
     * "company_id" extra is opened at once.
     */
    private void loadCompanies() {
        mBinding.supportCenterRefresh.setRefreshing(true);
        HelpCenterUtils.getInstance().getAllCompanyIds(this, list -> runOnUiThread(() -> {
            mBinding.supportCenterRefresh.setRefreshing(false);
            Map<Integer, List<SupportCenterInfo.DataBean.DeviceBelongListBean>> companies = new LinkedHashMap<>();
            for (SupportCenterInfo.DataBean.DeviceBelongListBean bean : list) {
                if (bean == null || bean.getCompany_id() == -1) {
                    continue;
                }
                List<SupportCenterInfo.DataBean.DeviceBelongListBean> devices = companies.get(bean.getCompany_id());
                if (devices == null) {
                    devices = new ArrayList<>();
                    companies.put(bean.getCompany_id(), devices);
                }
                devices.add(bean);
            }
            mAdapter.setSupportCenterData(new ArrayList<>(companies.values()));
            String companyId = getIntent().getStringExtra(EXTRA_COMPANY_ID);
            if (!TextUtils.isEmpty(companyId)) {
                getIntent().removeExtra(EXTRA_COMPANY_ID);
                for (List<SupportCenterInfo.DataBean.DeviceBelongListBean> devices : companies.values()) {
                    if (companyId.equals(String.valueOf(devices.get(0).getCompany_id()))) {
                        openService(devices.get(0).getEseeid(), devices.get(0).getCompany_id());
                        break;
                    }
                }
            }
        }), (code, msg) -> runOnUiThread(() -> {
            mBinding.supportCenterRefresh.setRefreshing(false);
            JAToast2.makeText(this, TextUtils.isEmpty(msg) ? ServerErrorCodeToString.getBackString(this, code) : msg).show();
        }));
    }

    private void openService(String eseeId, int companyId) {
        showLoading();
        HelpCenterUtils.getInstance().getAppServiceInfoByNetwork(this, UserCache.getInstance().getAccessToken(),
                eseeId, companyId, null,
                (id, company, area, serviceInfo) -> runOnUiThread(() -> {
                    dismissLoading();
                    openServiceOrFeedback(id, serviceInfo);
                }),
                (code, msg) -> runOnUiThread(() -> {
                    dismissLoading();
                    openFeedback(eseeId);
                }));
    }

    /**
     * The first service page of the company opens in the chat page; without one the feedback form
     * opens.
     */
    private void openServiceOrFeedback(String eseeId, List<AppServiceInfo.DataBean> serviceInfo) {
        if (serviceInfo != null) {
            for (AppServiceInfo.DataBean service : serviceInfo) {
                if (service != null && service.getPlatform_config() != null
                        && !TextUtils.isEmpty(service.getPlatform_config().getReqUrl())) {
                    Intent intent = new Intent(this, JivoChatActivity.class);
                    intent.putExtra(JivoChatActivity.BUNDLE_WEB_URL, service.getPlatform_config().getReqUrl());
                    startActivity(intent);
                    return;
                }
            }
        }
        openFeedback(eseeId);
    }

    private void openFeedback(String eseeId) {
        Intent intent = new Intent(this, HelpAndFeedBackActivity.class);
        intent.putExtra("feedback", true);
        intent.putExtra("esee_id", eseeId);
        startActivity(intent);
    }
}
