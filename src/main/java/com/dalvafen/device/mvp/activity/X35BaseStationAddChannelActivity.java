/*
 * Screen for pairing a channel, switching among three child layouts of pairRootFl whose view tags
 * are matching, config and failed. Once the presenter is ready it shows matching and starts
 * pairing; the presenter answers through configResult, which shows config on success or failed
 * with the listed causes. In config the user can rename the channel through an input activity
 * launched for a result, then either complete, which saves the name and leaves through configEnd,
 * or save and pair another channel. Back handling depends on the visible layout: a
 * stop-confirmation dialog during matching, save-then-leave during config, and otherwise stop
 * pairing.
 */
package com.dalvafen.device.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.R;
import com.dalvafen.device.databinding.DeviceActivityX35BaseStationAddChannelBinding;
import com.dalvafen.device.mvp.contact.X35BaseStationAddChannelContact;
import com.dalvafen.device.mvp.presenter.X35BaseStationAddChannelPresenter;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

public class X35BaseStationAddChannelActivity extends X35BaseMvpActivity<DeviceActivityX35BaseStationAddChannelBinding>
    implements X35BaseStationAddChannelContact.IView{

    private static final String TAG = "X35BaseStationAddChannel";

    /**
     * Created with the activity and registered in addPresenters; every pairing step, the channel
     * data and the match result come from it.
     */
    private final X35BaseStationAddChannelContact.Presenter mPresenter = new X35BaseStationAddChannelPresenter();

    /**
     * Matched against each child's view tag in pairRootFl; the visible child decides back handling
     * and the title and toolbar styling.
     */
    private final static String TAG_MATCHING = "matching";
    private final static String TAG_CONFIG = "config";
    private final static String TAG_FAILED = "failed";

    /**
     * Registered as a field initializer because the result API requires registration before the
     * activity starts. On RESULT_OK with data, the input_content extra is copied into the name
     * field; if that extra is absent the field shows empty text.
     */
    private final ActivityResultLauncher<Intent> mLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        String content = data.getStringExtra("input_content");
                        mBinding.configNameTv.setText(content);
                    }
                }
    });

    /**
     * Built on first use by showStopMatchDialog, then reused; released in onDestroy.
     */
    private CommonTipDialog mBackDialog;

    /**
     * Not cancellable, so it stays up while a name save is pending; only the save callbacks and
     * onDestroy dismiss it.
     */
    private X35LoadingDialog mLoadingDialog;

    private boolean mFirstResume = true;

    @Override
    protected DeviceActivityX35BaseStationAddChannelBinding bindView() {
        return DeviceActivityX35BaseStationAddChannelBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mPresenter);
    }

    @Override
    protected void init() {
        //数据初始化
        initData();
        //View初始化
        initView();
    }

    private void initData() {
        // The presenter gets the launching intent before any pairing call is made.
        mPresenter.setArgument(getIntent());

        mLoadingDialog = new X35LoadingDialog(this);
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
    }

    private void initView() {
        Glide.with(this)
                .asGif()
                .load(R.mipmap.open_bluetooth_animation)
                .into(mBinding.scanDeviceSearchGifIv);

        // Same three-way logic as onBackPressed. During config the name is saved first, and the
        // screen is left even if the save fails, after a failure toast, unlike the Complete
        // button, which stays on config when a save fails.
        backClick(v -> {
            if (isLayoutShowWithTag(TAG_MATCHING)) {
                showStopMatchDialog();
            } else if (isLayoutShowWithTag(TAG_CONFIG)) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
                mPresenter.modifyChannelName(mBinding.configNameTv.getText().toString(), result -> {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    if (!result) {
                        JAToast.show(this, getString(SrcStringManager.SRC_devicesetting_setup_fail), Gravity.CENTER, Toast.LENGTH_SHORT);
                    }
                    configEnd(mPresenter.shouldBackToMain());
                });
            } else {
                mPresenter.stopPairChannel();
            }
        });

        // SrcStringManager values are string resource ids, so setText resolves them to text.
        mBinding.statusTv.setText(SrcStringManager.SRC_Addevice_Pairing_camera_patient);
        mBinding.failedCommonTv1.setText(SrcStringManager.SRC_Addevice_Camera_not_found);
        mBinding.failedCommonTv2.setText(SrcStringManager.SRC_Addevice_Please_check_following);
        mBinding.failedCommonTv3.setText(SrcStringManager.SRC_Addevice_Please_check_following_1);
        mBinding.failedCommonTv4.setText(SrcStringManager.SRC_Addevice_Please_check_following_2);
        mBinding.failedCompleteTv.setOnClickListener(this::clickFailedComplete);
        mBinding.failedKeepTv.setOnClickListener(this::clickFailedRePair);
        mBinding.configNameTv.setOnClickListener(this::clickChannelName);
        mBinding.configCompleteTv.setOnClickListener(this::clickConfigComplete);
        mBinding.configContinueTv.setOnClickListener(this::clickConfigContinue);

        // Builds the last failure hint; unless the user settings hide online support, the
        // customer-service phrase inside it becomes an underlined link that opens the presenter's
        // help page.
        String onlineKfTip = getString(SrcStringManager.SRC_devicelist_Contact_Customer_Service);
        String failedTip3 = getString(SrcStringManager.SRC_Addevice_Please_check_following_3);
        SpannableString spannableString = new SpannableString(failedTip3);
        if(!JAODMManager.mJAODMManager.getJaGeneral().getUserSettings().isHideOnlineKf()) {
            ClickableSpan onlineKfSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    startActivity(mPresenter.getHelpPageIntent());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.src_c1));
                    ds.setUnderlineText(true);
                }
            };

            // indexOf gives -1 when the translated hint does not contain the phrase; then no span
            // or movement method is set and the text stays plain. E.g. a phrase found at 20 with
            // length 16 is spanned from 20 to 36.
            int onlineKfStartIndex = failedTip3.indexOf(onlineKfTip);
            if (onlineKfStartIndex >= 0) {
                spannableString.setSpan(onlineKfSpan, onlineKfStartIndex, onlineKfStartIndex + onlineKfTip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // A ClickableSpan only receives taps when the TextView has LinkMovementMethod.
                mBinding.failedCommonTv5.setMovementMethod(new LinkMovementMethod());
            }
        }
        mBinding.failedCommonTv5.setText(spannableString);

        mBinding.failedReasonTv.setText(SrcStringManager.SRC_Addevice_Camera_pairing_failed);

        // Fills the success text's placeholder with 1; if String.format throws, for example on a
        // mismatched format specifier, the unformatted string read above is kept.
        String result = getString(SrcStringManager.SRC_addDevice_successfully_paired_cameras);
        try {
            result = String.format(getString(SrcStringManager.SRC_addDevice_successfully_paired_cameras), "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBinding.resultTv.setText(result);

    }

    /**
     * Pairing starts only after the presenter is initialised, and matching is shown first so its
     * empty title and transparent toolbar apply during the search.
     */
    @Override
    protected void afterPresenterInited() {
        super.afterPresenterInited();

        switchLayoutWithTag(TAG_MATCHING);
        mPresenter.startPairChannel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mFirstResume) {
            mFirstResume = false;
        }
    }

    /**
     * Dialogs still showing are dismissed so they do not outlive the window, then the references
     * are dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBackDialog != null) {
            if (mBackDialog.isShowing()) {
                mBackDialog.dismiss();
            }
            mBackDialog = null;
        }
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
    }

    /**
     * super.onBackPressed is not called, so system back never finishes the activity directly; it
     * follows the same rules as the title-bar back button.
     */
    @Override
    public void onBackPressed() {
        if (isLayoutShowWithTag(TAG_MATCHING)) {
            showStopMatchDialog();
        } else if (isLayoutShowWithTag(TAG_CONFIG)) {
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
            mPresenter.modifyChannelName(mBinding.configNameTv.getText().toString(), result -> {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                if (!result) {
                    JAToast.show(this, getString(SrcStringManager.SRC_devicesetting_setup_fail), Gravity.CENTER, Toast.LENGTH_SHORT);
                }
                configEnd(mPresenter.shouldBackToMain());
            });
        } else {
            mPresenter.stopPairChannel();
        }
    }

    /**
     * The failure screen's complete button ends the flow with whatever match result the presenter
     * holds.
     */
    public void clickFailedComplete(View view) {
        configEnd(mPresenter.shouldBackToMain());
    }

    /**
     * Retry returns to the matching layout and starts pairing again.
     */
    public void clickFailedRePair(View view) {
        switchLayoutWithTag(TAG_MATCHING);
        mPresenter.startPairChannel();
    }

    /**
     * The current name is passed as hint_text; the edited name comes back through mLauncher.
     */
    public void clickChannelName(View view) {
        TextView textView = (TextView) view;
        String content = textView.getText().toString();

        Intent intent = new Intent(this, X35BaseStationInputActivity.class);
        intent.putExtra("hint_text", content);
        mLauncher.launch(intent);

    }

    /**
     * On failure a toast is shown and config stays visible so the user can retry; only a
     * successful save ends the flow.
     */
    public void clickConfigComplete(View view) {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        mPresenter.modifyChannelName(mBinding.configNameTv.getText().toString(), result -> {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            if (!result) {
                JAToast.show(this, getString(SrcStringManager.SRC_devicesetting_setup_fail), Gravity.CENTER, Toast.LENGTH_SHORT);
            } else {
                configEnd(mPresenter.shouldBackToMain());
            }
        });
    }

    /**
     * The name is saved before the next pairing starts; if the save fails, config stays visible
     * and no pairing starts.
     */
    public void clickConfigContinue(View view) {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        mPresenter.modifyChannelName(mBinding.configNameTv.getText().toString(), result -> {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            if (!result) {
                JAToast.show(this, getString(SrcStringManager.SRC_devicesetting_setup_fail), Gravity.CENTER, Toast.LENGTH_SHORT);
            } else {
                switchLayoutWithTag(TAG_MATCHING);
                mPresenter.startPairChannel();
            }
        });
    }

    /**
     * Either routes to the main activity with from 25 and the presenter's match result, or posts
     * that result on the action_match_channel_result bus key for its observers and finishes.
     */
    @Override
    public void configEnd(boolean backToMain) {
        if (backToMain) {
            backToMain(25, mPresenter.getMatchResult());
        } else {
            LiveDataBus.getInstance()
                    .with("action_match_channel_result", Boolean.class)
                    .postValue(mPresenter.getMatchResult());
            finish();

        }
    }

    /**
     * Presenter callback for one pairing attempt. A null or empty cause list shows the generic
     * checklist; otherwise one centred TextView per cause is shown in its place. E.g. two causes
     * give two rows, each with a 16.73dp top margin.
     */
    @Override
    public void configResult(boolean success, List<String> errorCauseList) {
        if (success) {
            switchLayoutWithTag(TAG_CONFIG);
        } else {
            // Cleared first so a repeated failure does not stack causes from an earlier attempt.
            mBinding.failedReasonContentLl.removeAllViews();
            if (errorCauseList == null || errorCauseList.isEmpty()) {
                mBinding.failedCommonLl.setVisibility(View.VISIBLE);
                mBinding.failedReasonLl.setVisibility(View.GONE);
            } else {
                mBinding.failedCommonLl.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = (int) DisplayUtil.dp2px(this, 16.73f);
                for (String error : errorCauseList) {
                    TextView textView = new TextView(this);
                    textView.setText(error);
                    textView.setTextColor(getResources().getColor(R.color.src_c103));
                    textView.setTextSize(14.63f);
                    textView.setGravity(Gravity.CENTER);
                    mBinding.failedReasonContentLl.addView(textView, params);
                }
                mBinding.failedReasonLl.setVisibility(View.VISIBLE);
            }
            switchLayoutWithTag(TAG_FAILED);
        }
    }

    /**
     * The first call builds the dialog and wires confirm to stop pairing; later calls only show it
     * again. Cancel and dismiss do nothing, so backing out of the dialog leaves pairing running.
     */
    private void showStopMatchDialog() {
        if (mBackDialog == null) {
            mBackDialog = new CommonTipDialog(this);
            mBackDialog.show();
            mBackDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    mPresenter.stopPairChannel();
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean isExplicitDismiss) {

                }
            });
            mBackDialog.mContentTv.setText(SrcStringManager.SRc_Addevice_pairing_exit);
            mBackDialog.mConfirmBtn.setText(SrcStringManager.SRC_cloud_error_tips_drop);
            mBackDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c32));
        }
        // On first creation show was already called above, so this guard avoids a second show.
        if (!mBackDialog.isShowing()) {
            mBackDialog.show();
        }
    }

    /**
     * Shows only children whose tag equals the given tag and hides the rest, children with no tag
     * included, then restyles the title and toolbar for that tag.
     */
    private void switchLayoutWithTag(String tag) {
        for (int i = 0; i < mBinding.pairRootFl.getChildCount(); i++) {
            View view = mBinding.pairRootFl.getChildAt(i);
            view.setVisibility(tag.equals(view.getTag()) ? View.VISIBLE : View.GONE);
        }
        handleLayoutChange(tag);
    }

    private void handleLayoutChange(String tag) {
        // A stop-pairing dialog opened during matching is closed so it does not stay over the new
        // layout.
        if (mBackDialog != null && mBackDialog.isShowing()) {
            mBackDialog.dismiss();
        }
        switch (tag) {
            case TAG_CONFIG:
                setTitle(getString(SrcStringManager.SRC_addDevice_Camera_naming));
                // The presenter's index is zero-based and is shown one-based: index 0 with ID A1
                // gives the channel label, 1, the ID label and A1 on the ID line, and the channel
                // label and 1 as the default name.
                int channelIndex = mPresenter.getPairChannelIndex() + 1;
                String channelId = mPresenter.getMatchChannelId();
                // A null ID counts as empty, which drops the ID label so the %2$s slot gets an
                // empty string.
                if (channelId == null) {
                    channelId = "";
                }
                String channelShowId = channelId;
                if (!TextUtils.isEmpty(channelShowId)) {
                    channelShowId = getString(SrcStringManager.SRC_text_ID_1) + channelId;
                }
                // baseFormat fills only %1$s and idFormat adds %2$s; the int index formats through
                // %s.
                String baseFormat = getString(SrcStringManager.SRC_channel) + " %1$s";
                String idFormat = baseFormat + " %2$s";
                mBinding.configIdTv.setText(String.format(idFormat, channelIndex, channelShowId));
                mBinding.configNameTv.setText(String.format(baseFormat, channelIndex));

                // When no more channels can be paired, continue is hidden and complete is restyled
                // as the main button with a 32dp bottom margin.
                if (!mPresenter.canKeepOnPair()) {
                    mBinding.configContinueTv.setVisibility(View.GONE);
                    mBinding.configCompleteTv.setBackgroundResource(R.drawable.device_selector_x35_button_common);
                    ((ViewGroup.MarginLayoutParams)mBinding.configCompleteTv.getLayoutParams()).bottomMargin = (int) DisplayUtil.dp2px(this, 32.0f);
                    mBinding.configCompleteTv.setTextColor(getResources().getColor(R.color.src_white));
                }


                // Config and failed use a white title bar; matching uses a transparent one with
                // its own status bar colour.
                switchToolbar(Color.WHITE, getResources().getColor(R.color.src_white));
                break;
            case TAG_MATCHING:
                setTitle("");
                switchToolbar(Color.TRANSPARENT, getResources().getColor(R.color.src_c56));

                break;
            case TAG_FAILED:
                setTitle(getString(SrcStringManager.SRC_Addevice_pairing_fail));
                switchToolbar(Color.WHITE, getResources().getColor(R.color.src_white));
                break;

            default:
                break;
        }
    }

    /**
     * Reports whether the first child with this tag is visible, and false when no child carries
     * the tag.
     */
    private boolean isLayoutShowWithTag(String tag) {
        for (int i = 0; i < mBinding.pairRootFl.getChildCount(); i++) {
            View view = mBinding.pairRootFl.getChildAt(i);
            if (tag.equals(view.getTag())) {
                return view.getVisibility() == View.VISIBLE;
            }
        }
        return false;
    }

    /**
     * Repeats the base class's status bar steps but with the colour the caller chooses; the back
     * icon is tinted black again on every switch.
     */
    private void switchToolbar(int backgroundColor, int statusBarColor) {
        View toolbar = findViewById(R.id.common_title_bg_fl);
        if (toolbar != null) {
            toolbar.setBackgroundColor(backgroundColor);
        }
        ImageView ivBack = findViewById(R.id.common_title_back_iv);
        if (ivBack != null) {
            ivBack.setImageTintList(ColorStateList.valueOf(Color.BLACK));
        }
        if (!StatusBarUtils.isStatusBarEnable(this)) {
            return;
        }
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this, statusBarColor);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }
}
