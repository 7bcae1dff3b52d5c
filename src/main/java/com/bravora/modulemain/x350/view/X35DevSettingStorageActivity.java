/*
 * Shows a device's storage settings: memory-card (TF card) space, downloading local recordings,
 * the format, repair and initialize flows, and a prompt to migrate cloud storage. Taps on tagged
 * list rows open dialogs. The view model's localized statusStr and its raw status keyword decide
 * which wording and mode each dialog uses. Confirming a dialog opens a ProgressBarDialog and calls
 * viewModel.doFormat, and that dialog's status callback reports back through
 * handleTFProgressResult or reopens the force-format prompt. Results the view model posts on its
 * action LiveData update the same progress dialog. Most dialogs are built lazily into fields, and
 * some fields are set to null so the next call rebuilds them.
 */
package com.bravora.modulemain.x350.view;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.ProgressBarDialog;
import com.bravora.commonutils.dialog.X35BottomSheetDialog;
import com.bravora.commonutils.dialog.X35TopImgDialog;
import com.bravora.commonutils.mvvmbase.ViewAction;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.X35MainDeviceSettingHeaderCloudStorageBinding;
import com.bravora.modulemain.databinding.X35MainDeviceSettingSectionBinding;
import com.bravora.modulemain.databinding.X35MainDialogSpaceDetailBinding;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.x350.model.X35DevSettingStorageVM;
import com.bravora.modulesrc.SrcStringManager;

/**
 * The binding, mAdapter, viewModel and getSourceString used throughout are not declared here, so
 * they come from the generic base list activity.
 */
public class X35DevSettingStorageActivity extends X35DevSettingCommonListActivity<X35DevSettingStorageVM> {
    /** 存储详情集合处理当前正在进行的格式化类型 */
    private static final int TF_PROGRESS_TYPE_FORMAT = 1;
    /**
     * TF_PROGRESS_TYPE_FORMAT, _INIT and _REPAIR are stored in tfProgressType and passed to
     * handleTFProgressResult; tfProgressType stays 0 until the first progress dialog opens.
     */
    private static final int TF_PROGRESS_TYPE_INIT = 2;
    private static final int TF_PROGRESS_TYPE_REPAIR = 3;

    /**
     * Built together with mSpaceDetailBinding; it is set to null after the status row or the help
     * link is tapped, so the next showSpaceDetailDialog inflates a fresh sheet.
     */
    private X35BottomSheetDialog mSpaceDetailDialog;
    private CommonTipDialog mNoTFCardTipsDialog;
    private CommonTipDialog mFormatDialog;
    /**
     * A new instance is made for each run; the status listener sets it to null after any callback,
     * so a later result from the view model finds null and does not touch it.
     */
    private ProgressBarDialog mTFCardFormatProgressDialog;
    private AlertDialog mMigrationDialog;
    /**
     * Reused across calls and restyled each time; dismissForceFormatDialog drops it when a format
     * result arrives.
     */
    private CommonTipDialog mForceFormatDialog;
    private X35TopImgDialog mDownloadBlockDialog;

    /**
     * Null until showSpaceDetailDialog first runs; the action observer checks it before touching
     * the sheet.
     */
    private X35MainDialogSpaceDetailBinding mSpaceDetailBinding;

    // 0-默认开始 1-格式化进行中 2-初始化进行中 3-修复进行中
    private int tfProgressType = 0;
    /**
     * Passed as the "finish" flag when an initialization fails. Example: the help link sets it
     * false, and a failed init shows the retry prompt, which sets it true; a second failure then
     * calls showForceFormatDialog(true, true) and shows the final failure message.
     */
    private boolean mTFInitAgain = false;

    @Override
    protected String getTitleBarName() {
        return getSourceString(SrcStringManager.SRC_deviceSetting_Storage_settings);
    }

    @Override
    protected void initData(X35DevSettingStorageVM devSettingStorageVM) {
        // Both bindings are inflated against rvContent for layout params but not attached
        // (attachToRoot false); initCloudData receives them with the adapter only when the cloud
        // entry is supported.
        X35MainDeviceSettingSectionBinding sectionBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.x35_main_device_setting_section, binding.rvContent, false);
        if (devSettingStorageVM.supportCloudEntry()) {
            X35MainDeviceSettingHeaderCloudStorageBinding headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.x35_main_device_setting_header_cloud_storage, binding.rvContent, false);
            devSettingStorageVM.initCloudData(mAdapter, sectionBinding, headerBinding);
        }

        //TF卡异常弹窗提示
        if (23 == getIntent().getExtras().getInt("from")) {
            showFormatConfirmDialog();
        }
        // Rows are dispatched by their tag string, and rows without a tag ignore clicks.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            X35SettingItem item = adapter.getItem(position);
            if (null == item.getItemTag()) return;

            switch (item.getItemTag()) {
                case "storage_setting_item_native_storage_space":
                    showSpaceDetailDialog();
                    break;
                case "storage_setting_item_load_native_video_file":
                    // Checks run in order and the first match wins: a download exception shows a
                    // toast, an empty statusStr means no card, exception or unformatted text shows
                    // an error, formatting-in-progress does nothing, a trial package opens the
                    // purchase dialog, and only then does the download page open.
                    if (devSettingStorageVM.isDownloadVideoException()) {          //判断异常情况处理
                        showBlackWhiteToast(SrcStringManager.SRC_deviceSetting_4G_abnormal_function_not);
                    } else if (TextUtils.isEmpty(devSettingStorageVM.statusStr.get())) {
                        devSettingStorageVM.showErrorMsg(getSourceString(SrcStringManager.SRC_devicesetting_No_memory_card));
                    } else if (getSourceString(SrcStringManager.SRC_tfCard_exception).equals(devSettingStorageVM.statusStr.get())
                            || getSourceString(SrcStringManager.SRC_tfCard_noFormat).equals(devSettingStorageVM.statusStr.get())) {
                        devSettingStorageVM.showErrorMsg(getSourceString(SrcStringManager.SRC_Devicesetting_Memory_card_exception));
                    } else if (getSourceString(SrcStringManager.SRC_formatting).equals(devSettingStorageVM.statusStr.get())) {
                        // This break leaves the switch, with the same effect as the shared break
                        // below.
                        break;
                    } else if (devSettingStorageVM.isIOTOnTrialPackage(false)) {
                        showDownloadBlockDialog();
                    } else {
                        devSettingStorageVM.gotoDownloadPage(false);
                    }
                    break;
                case "storage_setting_item_format_native_storage":
                    // An empty statusStr is treated as no card, and taps are ignored while
                    // formatting; otherwise the confirmation opens.
                    if (TextUtils.isEmpty(devSettingStorageVM.statusStr.get())) {
                        devSettingStorageVM.showErrorMsg(getSourceString(SrcStringManager.SRC_devicesetting_No_memory_card));
                    } else if (getSourceString(SrcStringManager.SRC_formatting).equals(devSettingStorageVM.statusStr.get())) {
                        break;
                    } else {
                        showFormatConfirmDialog();
                    }
                    break;
                default:
                    break;
            }
        });

        // Four action kinds are handled here, and any other action value is ignored.
        viewModel.getAction().observe(this, viewAction -> {
            if (null == viewAction) return;
            if (X35DevSettingStorageVM.ACTION_REPAIR_RESULT == viewAction.getAction()) {

                // ACTION_REPAIR_RESULT is dropped entirely when the space sheet was never built, and
                // this includes the progress dialog update below.
                if (null == mSpaceDetailBinding) return;
                // For the result actions the payload must be a Boolean, because it is cast and
                // unboxed directly.
                boolean isSuccess = (boolean) ((ViewAction) viewAction).getData();
                if (isSuccess) {
                    // On success the status row's click listener is removed, so tapping it no
                    // longer reopens the format confirmation.
                    mSpaceDetailBinding.statusLl.setOnClickListener(null);
                }
                if (null != mTFCardFormatProgressDialog) {
                    if (isSuccess) {
                        mTFCardFormatProgressDialog.setSuccessStatus();
                    } else {
                        mTFCardFormatProgressDialog.setFailStatus();
                    }
                }
            } else if (X35DevSettingStorageVM.SHOW_REPAIR_DIALOG == viewAction.getAction()) {
                // Opens the space sheet first, then the confirmation over it.
                showSpaceDetailDialog();
                showFormatConfirmDialog();
            } else if (X35DevSettingStorageVM.SHOW_FORCE_FORMAT_DIALOG == viewAction.getAction()) {
                // The payload is a String: "finish" gives the single-button failure message,
                // "again" gives the retry prompt, and any other value gives the first-time
                // initialize prompt.
                String action = (String) ((ViewAction) viewAction).getData();
                showForceFormatDialog("finish".equals(action), "again".equals(action));
            } else if (X35DevSettingStorageVM.ACTION_FORMAT_RESULT == viewAction.getAction()) {
                boolean isSuccess = (boolean) ((ViewAction) viewAction).getData();
                // The force-format dialog is closed and forgotten before the progress dialog shows
                // the outcome.
                dismissForceFormatDialog();
                ProgressBarDialog formatDialog = mTFCardFormatProgressDialog;
                if (null != formatDialog) {
                    if (isSuccess) {
                        formatDialog.setSuccessStatus();
                    } else {
                        formatDialog.setFailStatus();
                    }
                }
            } else if (X35DevSettingStorageVM.ACTION_INIT_RESULT == viewAction.getAction()) {
                boolean isSuccess = (boolean) ((ViewAction) viewAction).getData();
                // Unlike the repair result, the init result still updates the progress dialog when
                // no sheet has been built.
                if (isSuccess && null != mSpaceDetailBinding) {
                    mSpaceDetailBinding.statusLl.setOnClickListener(null);
                }
                if (null != mTFCardFormatProgressDialog) {
                    if (isSuccess) {
                        mTFCardFormatProgressDialog.setSuccessStatus();
                    } else {
                        mTFCardFormatProgressDialog.setFailStatus();
                    }
                }
            }
        });

        // The emitted value is ignored; each emission opens the migration dialog unless it is
        // already showing.
        viewModel.getShowMigrationDialog().observe(this, unused -> showMigrationDialog());
    }

    /**
     * Styles a fresh ToastUtils instance with a dark background and places it 310.2dp, converted
     * to pixels, below the top of the screen.
     */
    public void showBlackWhiteToast(int res) {
        ToastUtils toastInstance = new ToastUtils();
        toastInstance.setBgColor(getResources().getColor(R.color.src_black_light_80));
        toastInstance.setTextColor(getResources().getColor(R.color.src_c8));
        int toastYOffset = ConvertUtils.dp2px(310.2f);
        toastInstance.setGravity(Gravity.TOP, 0, toastYOffset);
        toastInstance.show(res);
    }

    private void showSpaceDetailDialog() {
        // The sheet is rebuilt when either field is null: on first use, or after a click set the
        // dialog to null. The binding is replaced too, so later actions work on the newest sheet.
        if (null == mSpaceDetailDialog || null == mSpaceDetailBinding) {
            mSpaceDetailBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.x35_main_dialog_space_detail, null, false);
            mSpaceDetailDialog = new X35BottomSheetDialog(this, mSpaceDetailBinding.getRoot());
            mSpaceDetailBinding.tvCancel.setOnClickListener(view -> {
                mSpaceDetailDialog.dismiss();
            });
            // Underline and link colour are set on the TextView's paint directly rather than
            // through a span.
            mSpaceDetailBinding.noTfTv.getPaint().setUnderlineText(true);
            mSpaceDetailBinding.noTfTv.getPaint().setColor(getApplicationContext().getResources().getColor(R.color.src_c1));
            mSpaceDetailBinding.noTfTv.setOnClickListener(view -> {
                showNoTFCardTipsDialog();
            });
            mSpaceDetailBinding.setModel(viewModel);

            //TF卡异常处理，提示TF卡异常
            if (getSourceString(SrcStringManager.SRC_tfCard_exception).equals(viewModel.statusStr.get())
                    || getSourceString(SrcStringManager.SRC_tfCard_noFormat).equals(viewModel.statusStr.get())) {
                showTFCardExceptionTips();
                mSpaceDetailBinding.statusLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A "force_format" status marks the coming initialization as a retry
                        // before the confirmation opens.
                        if ("force_format".equals(viewModel.status.get())) {
                            mTFInitAgain = true;
                        }
                        showFormatConfirmDialog();
                        // Setting the field to null makes the next showSpaceDetailDialog rebuild
                        // the sheet with the current status.
                        if (null != mSpaceDetailDialog) {
                            mSpaceDetailDialog.dismiss();
                            mSpaceDetailDialog = null;
                        }
                    }
                });
            }
        }
        mSpaceDetailDialog.show();
    }

    private void showNoTFCardTipsDialog() {
        // Built and styled once; show() runs before hideCancelBtn and the layout calls, so the
        // later show below is skipped on first use because the dialog is already showing.
        if (null == mNoTFCardTipsDialog) {
            mNoTFCardTipsDialog = new CommonTipDialog(this);
            mNoTFCardTipsDialog.setConfirmText(getSourceString(SrcStringManager.SRC_newbie_guide_text_1));
            mNoTFCardTipsDialog.setTitleText(getSourceString(SrcStringManager.SRC_devicesetting_no_TF_found));
            // Four positional strings are joined with newlines: a heading and three checks.
            String content = String.format(
                    "%1$s\n%2$s\n%3$s\n%4$s",
                    getString(SrcStringManager.SRC_playback_check_following_questions),
                    getString(SrcStringManager.SRC_playback_check_following_questions_1),
                    getString(SrcStringManager.SRC_playback_check_following_questions_2),
                    getString(SrcStringManager.SRC_playback_check_following_questions_3));
            mNoTFCardTipsDialog.setContentText(content);
            mNoTFCardTipsDialog.show();
            mNoTFCardTipsDialog.hideCancelBtn();
            //左对齐，并设置行距
            mNoTFCardTipsDialog.mContentTv.setGravity(Gravity.LEFT);
            mNoTFCardTipsDialog.mContentTv.setLineSpacing(0.0f, 1.5f);
            mNoTFCardTipsDialog.setContentMargins(29.0f, 12.6f, 29.0f, 28.0f);
            mNoTFCardTipsDialog.setTitleTopMargin(28.0f);
            // All callbacks are empty, so the confirm button has no extra action here.
            mNoTFCardTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                }

                @Override
                public void cancel(View view) {
                }

                @Override
                public void dismiss(boolean isCancel) {
                }
            });
        }
        if (!mNoTFCardTipsDialog.isShowing()) {
            mNoTFCardTipsDialog.show();
        }
    }

    public void showTFCardExceptionTips() {

        // Does nothing unless the sheet exists, because the text goes into its tvDescriptionTip.
        if (null == mSpaceDetailDialog || null == mSpaceDetailBinding) {
            return;
        }

        SpannableStringBuilder span = new SpannableStringBuilder();
        // Builds three lines; for a not-formatted card the first line and the link text use
        // help_5/help_6, and otherwise help_1/help_2. The link text is found by indexOf, so it
        // must appear literally inside the composed text to become clickable.
        span.append(colorSpan(String.format("%1$s\n%2$s\n%3$s",
                getString(getSourceString(SrcStringManager.SRC_tfCard_noFormat).equals(viewModel.statusStr.get()) ?
                        SrcStringManager.SRC_deviceSetting_repair_help_5 : SrcStringManager.SRC_deviceSetting_repair_help_1),
                getString(SrcStringManager.SRC_deviceSetting_repair_help_3),
                getString(SrcStringManager.SRC_deviceSetting_repair_help_4)),
                new ColorSpan(getString(getSourceString(SrcStringManager.SRC_tfCard_noFormat).equals(viewModel.statusStr.get()) ?
                        SrcStringManager.SRC_deviceSetting_repair_help_6 : SrcStringManager.SRC_deviceSetting_repair_help_2),
                        obtainListener())));
        // LinkMovementMethod is what sends taps to the ClickableSpan; without it the link would
        // only be drawn.
        mSpaceDetailBinding.tvDescriptionTip.setMovementMethod(LinkMovementMethod.getInstance());
        mSpaceDetailBinding.tvDescriptionTip.setLineSpacing(0.0f, 1.5f);
        mSpaceDetailBinding.tvDescriptionTip.setText(span);
    }

    /**
     * For each target, only its first occurrence is spanned. Example: content "abc\nFix now" with
     * target "Fix now" gives start 4 and last 11. A missing target makes indexOf return -1, and
     * the start >= 0 check skips it.
     */
    private SpannableString colorSpan(String content, ColorSpan... targets) {
        SpannableString ss = new SpannableString(content);
        for (ColorSpan c : targets) {
            int start = content.indexOf(c.target);
            int last = start + c.target.length();
            if (start >= 0 && last >= 0) {
                ss.setSpan(c.listener, start, last, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return ss;
    }

    /**
     * Pairs the text to find with the span to attach; being an inner class, it holds the activity.
     */
    class ColorSpan {

        String target;
        ClickableSpan listener;

        ColorSpan(String target, ClickableSpan l) {
            this.target = target;
            this.listener = l;
        }
    }

    /**
     * For a not-formatted card the tap resets mTFInitAgain and opens the first-time initialize
     * prompt; otherwise it opens the format confirmation. Either way the sheet is then dismissed
     * and set to null.
     */
    private ClickableSpan obtainListener() {

        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (getSourceString(SrcStringManager.SRC_tfCard_noFormat).equals(viewModel.statusStr.get())) {
                    mTFInitAgain = false;
                    showForceFormatDialog(false, false);
                } else {
                    showFormatConfirmDialog();
                }
                if (null != mSpaceDetailDialog) {
                    mSpaceDetailDialog.dismiss();
                    mSpaceDetailDialog = null;
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
                ds.setColor(getApplicationContext().getResources().getColor(R.color.src_c1));
            }
        };
    }

    /**
     * The cached dialog is restyled on every call, because the same instance serves both the
     * repair layout and the plain-format layout.
     */
    private void showFormatConfirmDialog() {
        if (null == mFormatDialog) {
            mFormatDialog = new CommonTipDialog(this);
        }

        mFormatDialog.show();

        // An exception statusStr or a "force_format" status gives the titled layout with 12dp grey
        // content; otherwise the title is hidden and the content is 16dp.
        if (getSourceString(SrcStringManager.SRC_tfCard_exception).equals(viewModel.statusStr.get()) ||
                "force_format".equals(viewModel.status.get())) {
            mFormatDialog.mTitleTv.setVisibility(View.VISIBLE);
            mFormatDialog.mTitleTv.setText(SrcStringManager.SRC_devicesetting_tf_abnormal_prompt);
            mFormatDialog.mContentTv.setTextColor(getResources().getColor(R.color.src_text_c3));
            mFormatDialog.mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            // The casts require the title to sit in a LinearLayout and the content in a
            // FrameLayout inside CommonTipDialog's layout.
            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) mFormatDialog.mTitleTv.getLayoutParams();
            titleParams.topMargin = (int) DisplayUtil.dp2px(this, 30);
            mFormatDialog.mTitleTv.setLayoutParams(titleParams);
            FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) mFormatDialog.mContentTv.getLayoutParams();
            contentParams.topMargin = (int) DisplayUtil.dp2px(this, 5);
            mFormatDialog.mContentTv.setLayoutParams(contentParams);
        } else {
            mFormatDialog.mTitleTv.setVisibility(View.GONE);
            mFormatDialog.mContentTv.setTextColor(getResources().getColor(R.color.src_text_c1));
            mFormatDialog.mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) mFormatDialog.mContentTv.getLayoutParams();
            contentParams.topMargin = (int) DisplayUtil.dp2px(this, 30);
            mFormatDialog.mContentTv.setLayoutParams(contentParams);
        }
        // An exception status picks repair wording and the "repair now" button, and anything else
        // picks format wording. A "force_format" status overrides both with the initialize text
        // and marks the init as a retry.
        String content = getSourceString(SrcStringManager.SRC_tfCard_exception).equals(viewModel.statusStr.get()) ?
                getSourceString(SrcStringManager.SRC_deviceSetting_During_repair_process_TFcard_cleared) :
                getSourceString(SrcStringManager.SRC_deviceSetting_Formatting_TFcard_clear_recording);
        String confirm = getSourceString(getSourceString(SrcStringManager.SRC_tfCard_exception).equals(viewModel.statusStr.get()) ?
                SrcStringManager.SRC_playback_Immediate_repair : SrcStringManager.SRC_format);
        if ("force_format".equals(viewModel.status.get())) {
            mTFInitAgain = true;
            content = getSourceString(SrcStringManager.SRC_deviceSetting_repair_initialized);
            confirm = getSourceString(SrcStringManager.SRC_playback_Immediate_repair);
        }
        mFormatDialog.mContentTv.setText(content);
        mFormatDialog.mConfirmBtn.setText(confirm);
        // The listener is replaced on each call, so confirm always uses the status current at that
        // moment.
        mFormatDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                // The progress dialog opens before doFormat, and it reads status to pick its mode.
                // doFormat's first argument is true only for an exception statusStr; its second
                // argument is false here.
                mFormatDialog.dismiss();
                showTFCardFormatProgressDialog();
                viewModel.doFormat(getSourceString(SrcStringManager.SRC_tfCard_exception).equals(viewModel.statusStr.get()), false);
            }

            @Override
            public void cancel(View view) {
            }

            @Override
            public void dismiss(boolean isCancel) {
            }
        });

        // Skips a second show when the earlier show() already displays the dialog.
        if (!mFormatDialog.isShowing()) {
            mFormatDialog.show();
        }
    }

    /**
     * Always makes a new dialog and overwrites the field. The message and tfProgressType default
     * to format; "exception" or "abnormal" switches to repair, and "force_format" to initialize.
     */
    private void showTFCardFormatProgressDialog() {
        mTFCardFormatProgressDialog = new ProgressBarDialog(this);
        mTFCardFormatProgressDialog.show();
        String message = getSourceString(SrcStringManager.SRC_Devicesetting_Formatting);
        tfProgressType = TF_PROGRESS_TYPE_FORMAT;

        if ("exception".equals(viewModel.status.get()) ||
                "abnormal".equals(viewModel.status.get())) {
            message = getSourceString(SrcStringManager.SRC_devicesetting_repairing);
            tfProgressType = TF_PROGRESS_TYPE_REPAIR;
        } else if ("force_format".equals(viewModel.status.get())) {
            message = getSourceString(SrcStringManager.SRC_deviceSetting_Initializing);
            tfProgressType = TF_PROGRESS_TYPE_INIT;
        }
        mTFCardFormatProgressDialog.initTFBaseView(message);
        mTFCardFormatProgressDialog.startLoadProgress();
        // 4100 为成功，4099 / 65554 为失败
        mTFCardFormatProgressDialog.setStatusListener(errorCode -> {
            if (errorCode == 4100) {
                viewModel.handleTFProgressResult(true, tfProgressType);
            } else if (errorCode == 4099 || errorCode == 65554) {
                if (tfProgressType == TF_PROGRESS_TYPE_INIT) {
                    showForceFormatDialog(mTFInitAgain, true);
                } else {
                    viewModel.handleTFProgressResult(false, tfProgressType);
                }
            }
            mTFCardFormatProgressDialog = null;
        });
    }


    /**
     * 云存储迁移弹窗
     */
    public void showMigrationDialog() {
        // Created once, but text, colours and listeners are reapplied after show() each time it
        // opens, and only when it is not already showing.
        if (null == mMigrationDialog) {
            mMigrationDialog = new AlertDialog(this);
        }
        if (!mMigrationDialog.isShowing()) {
            mMigrationDialog.show();
            mMigrationDialog.titleTv.setText(SrcStringManager.SRC_cloud_migration);
            mMigrationDialog.titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mMigrationDialog.titleTv.setVisibility(View.VISIBLE);
            mMigrationDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
            mMigrationDialog.cancelBtn.setVisibility(View.VISIBLE);
            mMigrationDialog.setCanceledOnTouchOutside(false);
            mMigrationDialog.contentTv.setText(SrcStringManager.SRC_devicelist_migrate_cloud_ask);
            mMigrationDialog.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mMigrationDialog.confirmBtn.setText(getString(SrcStringManager.SRC_cloud_migration_button));
            mMigrationDialog.alertRootLayout.setBackgroundResource(R.drawable.cloud_service_alert_dialog_bg);

            mMigrationDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_text_c63));
            mMigrationDialog.cancelBtn.setTextColor(getResources().getColor(R.color.src_text_c2));

            mMigrationDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMigrationDialog.dismiss();
                    // Confirm closes the dialog and asks the view model to check the connection
                    // with false.
                    viewModel.checkConnect(false);
                }
            });
            mMigrationDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMigrationDialog.dismiss();
                }
            });
        }
    }

    /**
     * 强制格式化处理类型弹窗
     */
    private void showForceFormatDialog(boolean finish, boolean isAgain) {
        // The first creation makes the dialog impossible to close with Back or an outside tap, and
        // it is shown before its button styling; later calls only rewrite text and listeners.
        if (null == mForceFormatDialog) {
            mForceFormatDialog = new CommonTipDialog(this);
            mForceFormatDialog.setCancelable(false);
            mForceFormatDialog.setCanceledOnTouchOutside(false);
            mForceFormatDialog.show();
            mForceFormatDialog.mConfirmBtn.setTextSize(14);
            mForceFormatDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mForceFormatDialog.setContentMargins(0.0f, 28.0f, 0.0f, 28.0f);
        }
        // The final state has one button and callbacks that do nothing, ending the retry chain.
        if (finish) {
            mForceFormatDialog.mContentTv.setText(SrcStringManager.SRC_deviceSetting_Repair_failed);
            mForceFormatDialog.mContentTv.setTextSize(14);
            mForceFormatDialog.hideCancelBtn();
            mForceFormatDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
            mForceFormatDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                }

                @Override
                public void cancel(View v) {
                }

                @Override
                public void dismiss(boolean cancelByBtn) {
                }
            });
        } else {
            //修复卡时指引界面为两按钮
            if (isAgain) {
                // The retry prompt sets mTFInitAgain, so the next initialization failure passes
                // finish = true.
                mForceFormatDialog.mContentTv.setText(getString(SrcStringManager.SRC_deviceSetting_Initialization_failed) + "\n" +
                        getString(SrcStringManager.SRC_deviceSetting_repair_memory));
                mForceFormatDialog.mConfirmBtn.setText(SrcStringManager.SRC_playback_Immediate_repair);
                mTFInitAgain = true;
            } else {
                mForceFormatDialog.mContentTv.setText(SrcStringManager.SRC_deviceSetting_memory_card);
                mForceFormatDialog.mConfirmBtn.setText(SrcStringManager.SRC_add_Initialization);
            }
            mForceFormatDialog.showCancelBtn();
            mForceFormatDialog.mContentTv.setTextSize(14);
            mForceFormatDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mForceFormatDialog.mCancelBtn.setTextSize(14);
            mForceFormatDialog.mCancelBtn.setTextColor(getResources().getColor(R.color.src_c83));
            mForceFormatDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    /* 无法格式化时 执行强制重置卡 */
                    viewModel.doFormat(false, true);
                    showTFCardFormatProgressDialog();
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean cancelByBtn) {

                }
            });
        }
        if (!mForceFormatDialog.isShowing()) {
            mForceFormatDialog.show();
        }
    }

    /**
     * Setting the field to null means the next showForceFormatDialog creates and styles a new
     * dialog.
     */
    private void dismissForceFormatDialog() {
        if (null != mForceFormatDialog) {
            mForceFormatDialog.dismiss();
        }
        mForceFormatDialog = null;
    }

    @Override
    protected void onBaseLoadingDialogDismiss(int type) {
        super.onBaseLoadingDialogDismiss(type);
        viewModel.dismissLoading(type);
    }

    /**
     * Built once with image, texts and listener; cancel has no action of its own.
     */
    private void showDownloadBlockDialog() {
        if (mDownloadBlockDialog == null) {
            mDownloadBlockDialog = new X35TopImgDialog(this);
            mDownloadBlockDialog.setTopImgRes(com.bravora.modulesrc.R.mipmap.dialog_4g_download_block);
            mDownloadBlockDialog.setTitleString(getSourceString(SrcStringManager.SRC_devicesetting_unlock_purchas_plan));
            mDownloadBlockDialog.setDecString(getSourceString(SrcStringManager.SRC_devicesetting_free_cannot_used));
            mDownloadBlockDialog.setConfirmBtnString(getSourceString(SrcStringManager.SRC_playback_go_buy_cloud));
            mDownloadBlockDialog.setCancelBtnString(getSourceString(SrcStringManager.SRC_newbie_guide_text_1));
            mDownloadBlockDialog.setOnTopImgDialogListener(new X35TopImgDialog.OnTopImgDialogListener() {
                @Override
                public void onConfirmClick() {
                    // Confirm acts only while the activity is not finishing: it opens the store
                    // through the view model, then dismisses the dialog.
                    if (!X35DevSettingStorageActivity.this.isFinishing()) {
                        viewModel.gotoIOTStore();
                        if (mDownloadBlockDialog != null) {
                            mDownloadBlockDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onCancelClick() {

                }
            });
        }
        if (!mDownloadBlockDialog.isShowing()) {
            mDownloadBlockDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses and clears only the no-card tips dialog and any running progress dialog.
        super.onDestroy();
        if (null != mNoTFCardTipsDialog) {
            mNoTFCardTipsDialog.dismiss();
            mNoTFCardTipsDialog = null;
        }

        if (null != mTFCardFormatProgressDialog) {
            mTFCardFormatProgressDialog.dismiss();
            mTFCardFormatProgressDialog = null;
        }
    }
}
