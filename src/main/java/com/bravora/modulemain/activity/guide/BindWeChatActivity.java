/*
 * Builds its layout in code (title include, official-account text, state text, follow button) and
 * loads the binding in every onResume. A successful load stores BindDataInfo and updates the
 * cached bind state and the views; tapping the state either opens the binding screen or starts
 * WeChat sign-in with this activity as the WXLoginEvent listener. The sign-in success callback
 * sends the stored open id to the server and then loads the binding again.
 */
package com.bravora.modulemain.activity.guide;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulemain.feature.binocular.WechatInfoActivity;
import com.bravora.modulemain.feature.binocular.WechatQrCodeActivity;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.BindDataInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.http.pojo.user.WeChatBindInfo;
import com.dalvafen.modulelogin.event.WXLoginEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.IOException;

/**
 * Binds the account's WeChat so the official account pushes the doorbell alarms. It shows the
 * official account and the binding read from the server: a bound account opens its binding
 * (WechatInfoActivity, to unbind), an unbound one asks WeChat to sign in and binds its open id.
 * The official account's QR code opens WechatQrCodeActivity to follow it.
 */
public class BindWeChatActivity extends BaseActivity implements WXLoginEvent.WXLoginListener {
    private TextView mOfficialTv;
    private TextView mStateTv;
    private Button mFollowBtn;
    /**
     * Null until the first successful load; the state tap returns early and the follow button
     * stays disabled until then, so the follow click never reads it while null.
     */
    private BindDataInfo mBindDataInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Inflating with root as parent attaches the title layout as its first child, above the
        // views added below.
        getLayoutInflater().inflate(com.bravora.commonutils.R.layout.common_include_title_activity, root);
        mOfficialTv = new TextView(this);
        mStateTv = new TextView(this);
        mFollowBtn = new Button(this);
        mFollowBtn.setText(R.string.wechat_bind_follow);
        // Enabled only by showBinding, once a QR code is known.
        mFollowBtn.setEnabled(false);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mOfficialTv.setPadding(padding, padding, padding, 0);
        mStateTv.setPadding(padding, padding, padding, padding);
        root.addView(mOfficialTv);
        root.addView(mStateTv);
        root.addView(mFollowBtn);
        setContentView(root);
        setThemeTitle(R.string.main_title_bind_wechat);
        bindBack();
        mStateTv.setOnClickListener(v -> onStateClick());
        mFollowBtn.setOnClickListener(v -> {
            Intent intent = new Intent(this, WechatQrCodeActivity.class);
            intent.putExtra("WechatQrCode", mBindDataInfo.getWechatqrcode());
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each return, so an unbind in WechatInfoActivity shows here.
        loadBinding();
    }

    private void loadBinding() {
        OpenAPIManager.getInstance().getUserController().getWeChatBind(UserCache.getInstance().getAccessToken(),
                WeChatBindInfo.class, new JAResultListener<Integer, WeChatBindInfo>() {
                    @Override
                    public void onResultBack(Integer result, WeChatBindInfo info, IOException e) {
                        // The answer may arrive off the main thread, so the UI work is moved there
                        // and skipped once the screen is finishing.
                        runOnUiThread(() -> {
                            if (isFinishing()) {
                                return;
                            }
                            // Success needs result 1, ack "200" and non-null data together; any
                            // other answer shows the failure toast and leaves the previous display
                            // as it was.
                            if (result == 1 && info != null && "200".equals(info.getAck()) && info.getData() != null) {
                                showBinding(info.getData());
                            } else {
                                toast(SrcStringManager.SRC_binding_failure);
                            }
                        });
                    }
                });
    }

    private void showBinding(BindDataInfo info) {
        mBindDataInfo = info;
        // Cached as 1 for bound and -1 for every other status; status 0, for example, gives -1.
        UserCache.getInstance().setWeChatBindState(info.getStatus() == 1 ? 1 : -1);
        mOfficialTv.setText(info.getWechatname());
        mStateTv.setText(info.getStatus() == 1 ? R.string.wechat_bind_bound : R.string.wechat_bind_unbound);
        mFollowBtn.setEnabled(!TextUtils.isEmpty(info.getWechatqrcode()));
    }

    private void onStateClick() {
        if (mBindDataInfo == null) {
            return;
        }
        // Status 1 means bound, the same test showBinding uses.
        if (mBindDataInfo.getStatus() == 1) {
            Intent intent = new Intent(this, WechatInfoActivity.class);
            intent.putExtra("BindDataInfo", mBindDataInfo);
            startActivity(intent);
            return;
        }
        // Without WeChat no sign-in can be asked for.
        if (!ApplicationHelper.getInstance().getWXApi().isWXAppInstalled()) {
            toast(SrcStringManager.SRC_test_noInstallation_Wechat);
            return;
        }
        // The flag and the listener are set before sendReq, so the sign-in answer reaches this
        // activity.
        UserCache.getInstance().setWeChatBinding(true);
        WXLoginEvent.getInstance().setWXLoginListener(this);
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks WeChat for an authorization that covers the user's profile, not
        // only the open id.
        req.scope = "snsapi_userinfo";
        req.state = "com.dalvafen.eseecloud30";
        ApplicationHelper.getInstance().getWXApi().sendReq(req);
    }

    @Override
    public void wxLoginSuccessCallback(int authFrom, boolean allowRequest) {
        // WeChat's sign-in stored the open id; bind it to the account.
        UserCache userCache = UserCache.getInstance();
        OpenAPIManager.getInstance().getUserController().weChatOperation(userCache.getAccessToken(), userCache.getWeChatOpenId(),
                true, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer result, LoginUserInfo info, IOException e) {
                        runOnUiThread(() -> {
                            // The binding is loaded again whatever the outcome, so the shown state
                            // follows the server.
                            toast(result == 1 ? SrcStringManager.SRC_binding_success : SrcStringManager.SRC_binding_failure);
                            loadBinding();
                        });
                    }
                });
    }

    @Override
    public void wxLoginFailCallback(int authFrom, Object... params) {
        // A failed sign-in only shows the toast; no binding request is sent.
        toast(SrcStringManager.SRC_binding_failure);
    }

    private void toast(int textId) {
        Toast.makeText(this, getString(textId), Toast.LENGTH_SHORT).show();
    }
}
