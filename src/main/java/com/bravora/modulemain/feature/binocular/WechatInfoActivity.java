/*
 * Shows which WeChat account is bound and lets the user unbind it. init reads a BindDataInfo from
 * the launching intent, then initView fills the nickname and avatar, falling back to UserCache
 * values, and loads the public account's name and avatar. The unbind button opens a confirm
 * dialog. Confirming calls weChatOperation with the cached access token and open id. A result code
 * of 1 clears the cached bind state and nickname and closes the screen.
 */
package com.bravora.modulemain.feature.binocular;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nordatra.base.utils.phone.StatusBarCompatUtil;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.BindDataInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.mvpbase.BaseMVPActivity;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.ActivityWechatInfoBinding;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

public class WechatInfoActivity extends BaseMVPActivity<ActivityWechatInfoBinding> {
    /**
     * Built on the first unbind click and reused on later clicks, so its listener and texts are
     * set only once.
     */
    private CommonTipDialog mUnbindDialog;

    /**
     * Comes from the intent extra "BindDataInfo" and must be set before initView runs, because
     * every field shown on screen is read from it.
     */
    private BindDataInfo mBindDataInfo;
    /**
     * No presenter is registered; the unbind request goes straight through OpenAPIManager.
     */
    @Override
    protected void addPresenters() {

    }

    @Override
    protected void init() {
        initStatusBar();
        mBindDataInfo = (BindDataInfo)getIntent().getExtras().get("BindDataInfo");
        mBinding.titleBackIv.setOnClickListener(this::onBackClicked);
        mBinding.btnUnbind.setOnClickListener(this::onSaveClick);
        initView();
    }

    private  void initView(){
        UserCache userCache = UserCache.getInstance();
        // An empty nickname in the bind data falls back to the nickname cached in UserCache.
        if(TextUtils.isEmpty(mBindDataInfo.getNickname())){
            mBinding.wechatAccountTv.setText(userCache.getWeChatNickname());
        }else{
            mBinding.wechatAccountTv.setText(mBindDataInfo.getNickname());
        }
        String headImg = "";
        // The bind data holds the avatar URL Base64-encoded, so it is decoded to a string first.
        // The cached head URL is used as it is. With neither, the default drawable is shown.
        if(!TextUtils.isEmpty(mBindDataInfo.getUserimgurl())){
            headImg = new String(Base64.decode(mBindDataInfo.getUserimgurl().getBytes(), Base64.DEFAULT));
        }else if(!TextUtils.isEmpty(userCache.getWeChatHeadUrl())){
            headImg = userCache.getWeChatHeadUrl();
        }
        if(!TextUtils.isEmpty(headImg)){
            Glide.with(this)
                    .load(headImg)
                    .into(mBinding.wechatHeadIv);
        }else{
            mBinding.wechatHeadIv.setImageResource(R.drawable.default_wechat_header);
        }

        mBinding.wechatPublicAccountTv.setText(mBindDataInfo.getWechatname());
        // The public account avatar URL is also Base64-decoded, but unlike the user avatar it has
        // no fallback.
        String urlEncode = new String(Base64.decode(mBindDataInfo.getWechatimgurl().getBytes(), Base64.DEFAULT));
        Glide.with(this)
                .load(urlEncode)
                .into(mBinding.wechatPublicHeadIv);
    }

    private void initStatusBar(){
        // The root no longer fits system windows, so content draws under the transparent status
        // bar. The title bar is then pushed down by the status bar height to stay visible.
        StatusBarUtils.setRootViewFitsSystemWindows(this,false);
        setTitleTopMargin(StatusBarCompatUtil.getStatusBarHeight(this));

        StatusBarCompatUtil.setStatusBarFullTransparent(this);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }

    /**
     * Pushes the title bar down so it is not covered by the transparent status bar.
     *
     * @param topMargin top margin in pixels
     */
    private void setTitleTopMargin(int topMargin){
        ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) mBinding.titleBgFl.getLayoutParams();
        if (titleParams != null) {
            titleParams.topMargin = topMargin;
            mBinding.titleBgFl.setLayoutParams(titleParams);
        }
    }

    @Override
    protected ActivityWechatInfoBinding bindView() {
        return ActivityWechatInfoBinding.inflate(getLayoutInflater());
    }

    public final void onBackClicked(View view) {
        finish();
    }

    /**
     * Despite its name, this is the unbind button's handler; it only asks for confirmation.
     */
    void onSaveClick(View view){
        showUnbindDialog();
    }


    private void showUnbindDialog(){
        if (mUnbindDialog == null) {
            mUnbindDialog = new CommonTipDialog(this);
            // Sets the dialog's title, body, cancel and confirm texts from escaped literals; only
            // confirm has an action.
            mUnbindDialog.setTitleText("\u89e3\u9664\u7ed1\u5b9a");
            mUnbindDialog.setContentText("\u662f\u5426\u89e3\u9664\u8d26\u53f7\u7ed1\u5b9a\uff0c\u89e3\u9664\u7ed1\u5b9a\u540e\u5fae\u4fe1\u516c\u4f17\u53f7\u5c06\u4e0d\u518d\u63a5\u6536\u8be5\u8bbe\u5907\u6309\u94c3\u6d88\u606f\u63a8\u9001");
            mUnbindDialog.setCancelText("\u53d6\u6d88");
            mUnbindDialog.setConfirmText("\u786e\u5b9a");

            mUnbindDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    unbindWechat();
                }

                @Override
                public void cancel(View view) {
                }

                @Override
                public void dismiss(boolean cancel) {

                }
            });
        }

        // Skips a second show while the dialog is open. The margins and confirm colour are applied
        // after show() on every display.
        if (!mUnbindDialog.isShowing()) {
            mUnbindDialog.show();
            mUnbindDialog.setTitleTopMargin(28.0F);
            mUnbindDialog.setContentMargins(29.0F, 14.0F, 29.0F, 27.0F);
            mUnbindDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
        }
    }

    private void unbindWechat(){
        // The loading dialog stays up until the result callback hides it, whatever the outcome.
        this.showLoadingDialog();
        final UserCache mUserCache = UserCache.getInstance();
        // Sends the cached access token and WeChat open id with false in the boolean argument, and
        // expects the response as LoginUserInfo.
        OpenAPIManager.getInstance().getUserController().weChatOperation(mUserCache.getAccessToken(),
                mUserCache.getWeChatOpenId(), false, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer code, LoginUserInfo result, IOException exception) {
                        WechatInfoActivity.this.hideLoadingDialog();
                        // Only code 1 counts as success. In that case the bind state is reset to
                        // -1 and the nickname emptied before the toast, and the screen closes on
                        // the UI thread.
                        if (code == 1) {
                            mUserCache.setWeChatBindState(-1);
                            mUserCache.setWeChatNickname("");
                            runOnUiThread(() -> {
                                showToast(SrcStringManager.SRC_person_unbundle_success);
                                WechatInfoActivity.this.finish();
                            });
                        } else {
                            // Any other code leaves the cache untouched and keeps the screen open.
                            showToast(SrcStringManager.SRC_person_Unbundling_failure);
                        }
                    }
                });
    }
}
