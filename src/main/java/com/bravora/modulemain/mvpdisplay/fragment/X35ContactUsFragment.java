/*
 * Shows a "Contact US" screen with four rows: call, Facebook, help and feedback, and email. init
 * binds the shared title bar onto the fragment root and sets its title. It then loads the phone
 * number, Facebook link and email address from the JAODMManager style config into static fields,
 * using a literal default for any that is empty. Last, it wires each row to a handler. Each
 * handler first uploads a StatLog click record, then opens the dialer, a viewer for the link, a
 * mail app or a routed feedback page. onResume and onPause switch dark status bar icons on and off
 * while the screen is in front. The toast overrides do nothing.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nordatra.base.utils.phone.StatusBarCompatUtil;
import com.dalvafen.http.log.StatLog;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.mvpbase.BaseMVPFragment;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.FragmentX35ContactUsBinding;

public class X35ContactUsFragment extends BaseMVPFragment<FragmentX35ContactUsBinding> {

    /**
     * These are static, so every instance shares them and the latest init wins; the click handlers
     * read them, so they hold usable values only after init has run.
     */
    public static String TARGET_TELEPHONE_NUMBERS;
    public static String TARGET_FACEBOOK_URL;
    public static String TARGET_MAIL_URL;
    private CommonIncludeTitleActivityBinding mCommonIncludeBinding;

    @Override
    protected void addPresenters() {

    }

    @Override
    protected FragmentX35ContactUsBinding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // This ignores the passed inflater and attach flag: it uses the fragment's own inflater
        // and never attaches to the container.
        return FragmentX35ContactUsBinding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    protected void init() {

        // The generated bind looks up the title views inside the fragment's root, so the fragment
        // layout must include the common title layout; a missing view makes bind throw.
        mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(mBinding.getRoot());

        mCommonIncludeBinding.commonTitleTv.setText("Contact US");
        mCommonIncludeBinding.commonTitleTv.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));

        TARGET_TELEPHONE_NUMBERS = JAODMManager.mJAODMManager.getJaMe().getJingMaiStyle().getPhone();
        TARGET_FACEBOOK_URL = JAODMManager.mJAODMManager.getJaMe().getJingMaiStyle().getFacebookUrl();
        TARGET_MAIL_URL = JAODMManager.mJAODMManager.getJaMe().getJingMaiStyle().getEmail();

        // TextUtils.isEmpty is true for both null and "", so a config value that is missing or
        // blank falls back to the literal default.
        if (TextUtils.isEmpty(TARGET_TELEPHONE_NUMBERS)) {
            TARGET_TELEPHONE_NUMBERS = "10086";
        }
        if (TextUtils.isEmpty(TARGET_FACEBOOK_URL)) {
            TARGET_FACEBOOK_URL = "http://www.facebook.com";
        }
        if (TextUtils.isEmpty(TARGET_MAIL_URL)) {
            TARGET_MAIL_URL = "support@mail.example";
        }

        // The bar is stretched to cover the status bar, and its content is padded down by the same
        // amount. For example, a 48px title dimen with a 24px status bar gives a height of 72 and
        // a top padding of 24. The step is skipped when there are no layout params or no context.
        ViewGroup.LayoutParams layoutParams = mCommonIncludeBinding.commonTitleBgFl.getLayoutParams();
        if (layoutParams != null && getContext() != null) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.common_utils_title_bar_height) + statusBarHeight;
            mCommonIncludeBinding.commonTitleBgFl.setLayoutParams(layoutParams);

            mCommonIncludeBinding.commonTitleBgFl.setPaddingRelative(0, statusBarHeight, 0, 0);
        }

        mBinding.itemCallUsLl.setOnClickListener(v -> onClickCall());
        mBinding.itemFacebookLl.setOnClickListener(v -> onClickFaceBook());
        mBinding.itemFeedbackLl.setOnClickListener(v -> onClickHelpAndFeedBack());
        mBinding.itemEmailLl.setOnClickListener(v -> onClickViaEmail());

    }

    public void call(String telPhone) {
        // ACTION_DIAL only opens the dialer with the number filled in. It places no call, so no
        // call permission is needed.
        Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(telPhone));
        startActivity(mIntent);
    }

    public void onClickCall() {
        uploadContactUsLogger(2);
        // The "tel:" scheme turns the bare number into a URI that the dialer accepts.
        call("tel:" + TARGET_TELEPHONE_NUMBERS);
    }

    public void onClickFaceBook() {
        uploadContactUsLogger(3);
        Uri uri = Uri.parse(TARGET_FACEBOOK_URL);
        Intent it = new Intent();
        it.setAction(Intent.ACTION_VIEW);
        it.setData(uri);
        // If no app can handle the link, the exception is swallowed and the tap does nothing
        // visible.
        try {
            startActivity(it);
        } catch (ActivityNotFoundException e) {
        }
    }

    public void onClickHelpAndFeedBack() {
        uploadContactUsLogger(4);
        // Navigation goes by route path string. The two boolean extras are read by the target page
        // to pick its mode.
        RouterUtil.build("/ModulePerson/HelpAndFeedBackActivity")
                .withBoolean("newhelpandfeedback", false)
                .withBoolean("feedback", true)
                .navigation();
    }

    public void onClickViaEmail() {
        uploadContactUsLogger(1);
        try {
            Uri uri = Uri.parse("mailto:" + TARGET_MAIL_URL);
            // ACTION_SENDTO with a mailto URI limits the choice to mail apps; any failure to start
            // one is silently ignored.
            Intent it = new Intent(Intent.ACTION_SENDTO);
            it.setData(uri);
            startActivity(it);
        }catch (Exception e){
        }
    }

    private void uploadContactUsLogger(int postion) {
        // A new logger is built for every click, and each click is uploaded as its own record at
        // once.
        StatLog mLogger = new StatLog("ContactUS", "ONLY_ALI");
        mLogger.putStatItem("Click", postion); // 1-mail， 2-call， 3-facebook，4-help and feedback
        mLogger.upload();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar can only be changed once the fragment is attached and the bar is enabled;
        // otherwise nothing is done.
        if (getActivity() == null) {
            return;
        }
        if (!StatusBarUtils.isStatusBarEnable(getActivity())) {
            return;
        }
        StatusBarUtils.setStatusBarDarkTheme(getActivity(), true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() == null) {
            return;
        }
        if (!StatusBarUtils.isStatusBarEnable(getActivity())) {
            return;
        }
        // This undoes the dark icons set in onResume. It also leaves the bar fully transparent for
        // whatever screen shows next.
        StatusBarUtils.setStatusBarDarkTheme(getActivity(), false);
        StatusBarCompatUtil.setStatusBarFullTransparent(getActivity(), true);
    }

    /**
     * All five toast overloads are empty, so any message sent to this view is dropped.
     */
    @Override
    public void showToast(int resId) {

    }

    @Override
    public void showToast(int resId, boolean shortToast) {

    }

    @Override
    public void showToast(String info) {

    }

    @Override
    public void showToast(String info, boolean shortToast) {

    }

    @Override
    public void showToast(String info, boolean shortToast, int placeType) {

    }
}
