/*
 * Shows one of two device-setup help screens picked by the intent extra: the start-configuration
 * steps with a power image and a flickering GIF, or, for any other value, the reset steps. Both
 * add a shared tone hint with its quoted part colored and a button that, once camera permission is
 * held, opens the code-scanning route and closes this screen.
 */
package com.bradelor.moduleperson.activity.help;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivityQuestHelpV2Binding;
import com.hjq.permissions.OnPermissionCallback;
import com.bravora.commonutils.permission.XXPermissionManagerUtil;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuestHelpV2Activity extends BaseActivity {

    /**
     * Extra key whose value picks which help variant onCreate shows.
     */
    public static final String INTENT_HELP_INFO = "INTENT_HELP_INFO";

    /**
     * Replaced in onCreate by the value of INTENT_HELP_INFO.
     */
    String typeStr = "adddevice_start_configuration_prompt";

    private PersonActivityQuestHelpV2Binding mBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PersonActivityQuestHelpV2Binding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        bindBack();

        typeStr = getIntent().getStringExtra(INTENT_HELP_INFO);
        // Only an exact match selects the start-configuration variant; every other value gets the
        // reset steps.
        if (typeStr.equals("adddevice_start_configuration_prompt")) {
            setThemeTitle(getSourceString(SrcStringManager.SRC_adddevice_start_configuration_prompt));
            mBinding.addHelpText1.setText(SrcStringManager.SRC_adddevice_turn_on_power);
            mBinding.addHelpText2.setText(SrcStringManager.SRC_adddevice_check_device_light);
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(this)
                    .load(R.mipmap.person_icon_power_supply)
                    .apply(options)
                    .into(mBinding.helpImg1);
            // asGif keeps the flicker animation playing, and fitCenter scales it to fit inside the
            // view.
            Glide.with(this)
                    .asGif()
                    .load(R.mipmap.person_icon_start_flicker)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).fitCenter())
                    .into(mBinding.helpImg2);
        } else {
            setThemeTitle(getSourceString(SrcStringManager.SRC_adddevice_reset_configuration_prompt));
            mBinding.addHelpText1.setText(SrcStringManager.SRC_adddevice_first_step_turn_on_power);
            mBinding.addHelpText2.setText(SrcStringManager.SRC_adddevice_press_reset_until_light_flash);
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(this)
                    .load(R.mipmap.person_icon_power_supply)
                    .apply(options)
                    .into(mBinding.helpImg1);
            Glide.with(this)
                    .load(R.mipmap.person_icon_resrt_on)
                    .apply(options)
                    .into(mBinding.helpImg2);

        }
        String str = getSourceString(SrcStringManager.SRC_adddevice_hear_tone_prompt);
        // Matches straight, curly, corner-bracket, guillemet and low-9 quote marks, so the colored
        // phrase is found whichever quoting style a translation uses.
        String regexStr = "[\"“”「」«»„]";
        Pattern pattern =
                Pattern.compile(regexStr);
        Matcher matcher = pattern.matcher(str);
        int firstQuote = -1;
        int lastQuote = -1;
        // firstQuote is the position of the first quote mark and lastQuote of the last one, so any
        // middle quote marks are covered by the span.
        while (matcher.find()) {
            if (firstQuote == -1) {
                firstQuote = matcher.start();
            } else {
                lastQuote = matcher.start();
            }
        }
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.src_text_c15));
        // Needs at least two quote marks; a single one leaves the text plain. E.g. in `Hear "beep"
        // now` the marks are at 5 and 10, so the span covers 6 to 10, which is `beep`, and the
        // marks stay uncolored.
        if (firstQuote != -1 && lastQuote != -1) {
            spannableString.setSpan(span, firstQuote + 1, lastQuote, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mBinding.addHelpText3.setText(spannableString);
        mBinding.addHelpText4.setText(SrcStringManager.SRC_adddevice_help_prompt);
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(this)
                .load(R.mipmap.person_icon_warning)
                .apply(options)
                .into(mBinding.helpImg3);
        mBinding.startModeBtn.setText(SrcStringManager.SRC_adddevice_start_configuration);
        mBinding.startModeBtn.setOnClickListener(this::onStartMode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The button passes its view, which triggers the camera check; onGranted calls back with null
     * to skip the check and go straight to the scanner. If permission is refused, onGranted never
     * fires and the screen stays open, and finish keeps this screen from coming back when leaving
     * the scanner.
     */
    public void onStartMode(View view) {
        if (view != null && !XXPermissionManagerUtil.isHasCameraPermission(this)) {
            XXPermissionManagerUtil.checkCameraPermissionAndRequest(this, new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    QuestHelpV2Activity.this.onStartMode(null);
                }
            });
            return;
        }
        RouterUtil.navigation("/ModuleDevice/CodeScanV2Activity");
        finish();
    }

}
