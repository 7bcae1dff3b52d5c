/*
 * Holds typed references to the views of the person_activity_personal_information layout so that
 * callers reach them as fields instead of looking each one up. Control enters through inflate,
 * which builds the view tree from that layout and may add it to a parent, or directly through bind
 * when a tree already exists. bind looks up each required id beneath the root in a fixed order. It
 * then either passes all the found views to the private constructor or throws an exception naming
 * the first id it could not find. Once built, the object never changes: every field is final and
 * set once, and getRoot returns the LinearLayout at the top of the tree.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.SwitchButton;

/**
 * Every view field is public, final and annotated non-null, and the private constructor is called
 * only from bind, so a binding either holds all of its views or is never created.
 */
public final class PersonActivityPersonalInformationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind fills it by casting the view it was given,
   * so the top element of the layout must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below gets the view that bind found under the id with the matching
   * snake_case name, for example account_line for accountLine, and the field's declared type is
   * the type that lookup was cast to.
   */
  @NonNull
  public final View accountLine;

  @NonNull
  public final LinearLayout accountLl;

  @NonNull
  public final View accountSettingLine;

  @NonNull
  public final TextView accountTv;

  @NonNull
  public final ImageView aiMax;

  @NonNull
  public final View aiVoiceLine;

  @NonNull
  public final ImageView aiVoiceNextIv;

  @NonNull
  public final LinearLayout layoutAdMax;

  @NonNull
  public final LinearLayout layoutAiVoice;

  @NonNull
  public final View lineLine;

  @NonNull
  public final LinearLayout lineLl;

  @NonNull
  public final LinearLayout lineLoginLl;

  @NonNull
  public final TextView lineLoginTv;

  @NonNull
  public final ImageView lineNextIv;

  @NonNull
  public final TextView lineSwitchTx;

  @NonNull
  public final TextView lineTv;

  @NonNull
  public final View linealarmLine;

  @NonNull
  public final LinearLayout linealarmLl;

  @NonNull
  public final TextView linealarmTv;

  @NonNull
  public final ImageView loginLogNextIv;

  @NonNull
  public final LinearLayout loginRecordLl;

  @NonNull
  public final View mailLine;

  @NonNull
  public final LinearLayout mailLl;

  @NonNull
  public final ImageView mailNextIv;

  @NonNull
  public final TextView mailTv;

  /**
   * Held as plain View, so without a cast only View methods such as visibility changes are
   * available; bind accepts any view class under mail_view.
   */
  @NonNull
  public final View mailView;

  @NonNull
  public final LinearLayout mobileLl;

  @NonNull
  public final ImageView mobileNextIv;

  @NonNull
  public final TextView mobileTv;

  @NonNull
  public final LinearLayout modifyPasswordLl;

  @NonNull
  public final ImageView passwordNextIv;

  @NonNull
  public final LinearLayout personOtherSettingLl;

  @NonNull
  public final ImageView qrcodeIv;

  @NonNull
  public final View qrcodeLine;

  /**
   * Unlike the LinearLayout container fields, this one is held as a RelativeLayout, so code that
   * adds children or edits their layout params here must follow RelativeLayout rules.
   */
  @NonNull
  public final RelativeLayout qrcodeLl;

  @NonNull
  public final ImageView qrcodeNextIv;

  /**
   * Typed as SwitchButton from the commonutils weight package, so the view under setting_item_cb
   * in the layout must be that class or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final SwitchButton settingItemCb;

  @NonNull
  public final View splitCommonLog;

  @NonNull
  public final View splitLog;

  @NonNull
  public final TextView titleAccountTv;

  @NonNull
  public final TextView titleAdMax;

  @NonNull
  public final TextView titleBaseInfoTv;

  @NonNull
  public final TextView titleEditAiVoiceTv;

  @NonNull
  public final TextView titleEditPwdTv;

  @NonNull
  public final TextView titleEmailTv;

  @NonNull
  public final TextView titleLineLoginTv;

  /**
   * Filled from the id title_Line_tv, whose capital L differs from the lower-case ids used
   * elsewhere; renaming that id in the layout also requires changing the lookup in bind.
   */
  @NonNull
  public final TextView titleLineTv;

  @NonNull
  public final TextView titleLinealarmTv;

  @NonNull
  public final TextView titleLoginLogTv;

  @NonNull
  public final TextView titleMobileTv;

  @NonNull
  public final TextView titleOtherTv;

  @NonNull
  public final TextView titleQrcodeTv;

  @NonNull
  public final TextView titleSupportAiMax;

  @NonNull
  public final TextView titleSupportAiVoiceTv;

  @NonNull
  public final TextView titleWechatTv;

  /**
   * Held as AppCompatTextView rather than plain TextView, so bind needs the view under
   * tv_record_number to be that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView tvRecordNumber;

  @NonNull
  public final ImageView uploadLogIv;

  @NonNull
  public final LinearLayout uploadLogLl;

  @NonNull
  public final TextView uploadLogTv;

  @NonNull
  public final View wechatLine;

  @NonNull
  public final LinearLayout wechatLl;

  @NonNull
  public final ImageView wechatNextIv;

  @NonNull
  public final TextView wechatTv;

  /**
   * Stores each view exactly as passed and performs no checks of its own. The argument order must
   * match the call at the end of bind. Because many arguments share a type, a swapped pair would
   * still compile but would assign views to the wrong fields.
   */
  private PersonActivityPersonalInformationBinding(@NonNull LinearLayout rootView,
      @NonNull View accountLine, @NonNull LinearLayout accountLl,
      @NonNull View accountSettingLine, @NonNull TextView accountTv, @NonNull ImageView aiMax,
      @NonNull View aiVoiceLine, @NonNull ImageView aiVoiceNextIv,
      @NonNull LinearLayout layoutAdMax, @NonNull LinearLayout layoutAiVoice,
      @NonNull View lineLine, @NonNull LinearLayout lineLl, @NonNull LinearLayout lineLoginLl,
      @NonNull TextView lineLoginTv, @NonNull ImageView lineNextIv, @NonNull TextView lineSwitchTx,
      @NonNull TextView lineTv, @NonNull View linealarmLine, @NonNull LinearLayout linealarmLl,
      @NonNull TextView linealarmTv, @NonNull ImageView loginLogNextIv,
      @NonNull LinearLayout loginRecordLl, @NonNull View mailLine, @NonNull LinearLayout mailLl,
      @NonNull ImageView mailNextIv, @NonNull TextView mailTv, @NonNull View mailView,
      @NonNull LinearLayout mobileLl, @NonNull ImageView mobileNextIv, @NonNull TextView mobileTv,
      @NonNull LinearLayout modifyPasswordLl, @NonNull ImageView passwordNextIv,
      @NonNull LinearLayout personOtherSettingLl, @NonNull ImageView qrcodeIv, @NonNull View qrcodeLine,
      @NonNull RelativeLayout qrcodeLl, @NonNull ImageView qrcodeNextIv,
      @NonNull SwitchButton settingItemCb, @NonNull View splitCommonLog, @NonNull View splitLog,
      @NonNull TextView titleAccountTv, @NonNull TextView titleAdMax,
      @NonNull TextView titleBaseInfoTv, @NonNull TextView titleEditAiVoiceTv,
      @NonNull TextView titleEditPwdTv, @NonNull TextView titleEmailTv,
      @NonNull TextView titleLineLoginTv, @NonNull TextView titleLineTv,
      @NonNull TextView titleLinealarmTv, @NonNull TextView titleLoginLogTv,
      @NonNull TextView titleMobileTv, @NonNull TextView titleOtherTv,
      @NonNull TextView titleQrcodeTv, @NonNull TextView titleSupportAiMax,
      @NonNull TextView titleSupportAiVoiceTv, @NonNull TextView titleWechatTv,
      @NonNull AppCompatTextView tvRecordNumber, @NonNull ImageView uploadLogIv,
      @NonNull LinearLayout uploadLogLl, @NonNull TextView uploadLogTv, @NonNull View wechatLine,
      @NonNull LinearLayout wechatLl, @NonNull ImageView wechatNextIv, @NonNull TextView wechatTv) {
    this.rootView = rootView;
    this.accountLine = accountLine;
    this.accountLl = accountLl;
    this.accountSettingLine = accountSettingLine;
    this.accountTv = accountTv;
    this.aiMax = aiMax;
    this.aiVoiceLine = aiVoiceLine;
    this.aiVoiceNextIv = aiVoiceNextIv;
    this.layoutAdMax = layoutAdMax;
    this.layoutAiVoice = layoutAiVoice;
    this.lineLine = lineLine;
    this.lineLl = lineLl;
    this.lineLoginLl = lineLoginLl;
    this.lineLoginTv = lineLoginTv;
    this.lineNextIv = lineNextIv;
    this.lineSwitchTx = lineSwitchTx;
    this.lineTv = lineTv;
    this.linealarmLine = linealarmLine;
    this.linealarmLl = linealarmLl;
    this.linealarmTv = linealarmTv;
    this.loginLogNextIv = loginLogNextIv;
    this.loginRecordLl = loginRecordLl;
    this.mailLine = mailLine;
    this.mailLl = mailLl;
    this.mailNextIv = mailNextIv;
    this.mailTv = mailTv;
    this.mailView = mailView;
    this.mobileLl = mobileLl;
    this.mobileNextIv = mobileNextIv;
    this.mobileTv = mobileTv;
    this.modifyPasswordLl = modifyPasswordLl;
    this.passwordNextIv = passwordNextIv;
    this.personOtherSettingLl = personOtherSettingLl;
    this.qrcodeIv = qrcodeIv;
    this.qrcodeLine = qrcodeLine;
    this.qrcodeLl = qrcodeLl;
    this.qrcodeNextIv = qrcodeNextIv;
    this.settingItemCb = settingItemCb;
    this.splitCommonLog = splitCommonLog;
    this.splitLog = splitLog;
    this.titleAccountTv = titleAccountTv;
    this.titleAdMax = titleAdMax;
    this.titleBaseInfoTv = titleBaseInfoTv;
    this.titleEditAiVoiceTv = titleEditAiVoiceTv;
    this.titleEditPwdTv = titleEditPwdTv;
    this.titleEmailTv = titleEmailTv;
    this.titleLineLoginTv = titleLineLoginTv;
    this.titleLineTv = titleLineTv;
    this.titleLinealarmTv = titleLinealarmTv;
    this.titleLoginLogTv = titleLoginLogTv;
    this.titleMobileTv = titleMobileTv;
    this.titleOtherTv = titleOtherTv;
    this.titleQrcodeTv = titleQrcodeTv;
    this.titleSupportAiMax = titleSupportAiMax;
    this.titleSupportAiVoiceTv = titleSupportAiVoiceTv;
    this.titleWechatTv = titleWechatTv;
    this.tvRecordNumber = tvRecordNumber;
    this.uploadLogIv = uploadLogIv;
    this.uploadLogLl = uploadLogLl;
    this.uploadLogTv = uploadLogTv;
    this.wechatLine = wechatLine;
    this.wechatLl = wechatLl;
    this.wechatNextIv = wechatNextIv;
    this.wechatTv = wechatTv;
  }

  /**
   * Returns the same object that was passed to bind, narrowed to LinearLayout so callers can use
   * it without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the layout is inflated detached. The root's
    // layout_ attributes are therefore not resolved against any container, and the caller must
    // attach the root itself.
    return inflate(inflater, null, false);
  }

  /**
   * Returns a binding whose root is the newly inflated view, never the parent, even when
   * attachToParent is true.
   */
  @NonNull
  public static PersonActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attachment is always left to the next step, which keeps the returned view the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.person_activity_personal_information, parent, false);
    // When attachToParent is true, parent must be non-null because addView is then called on it
    // directly; when it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen only after inflation and any attachment, so if the layout lacks a required id
    // the exception from bind surfaces here, and a root already added to parent stays attached in
    // that case.
    return bind(root);
  }

  /**
   * Works on any existing view tree, provided all required ids exist beneath rootView and rootView
   * itself is a LinearLayout. Otherwise it throws NullPointerException or ClassCastException
   * respectively.
   */
  @NonNull
  public static PersonActivityPersonalInformationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it; reaching
    // the end of the block means every view was found, and the return inside it is the only normal
    // exit.
    missingId: {
      // id is reassigned before each lookup so that after a break it still holds the id of the
      // missing view. Lookups run in the order written and stop at the first failure, so later ids
      // are never checked.
      id = R.id.account_line;
      // findChildViewById searches beneath rootView and returns null when no view there carries
      // the id, which sends control to the error path; if the id occurs more than once, the first
      // match the search reaches is used.
      View accountLine = ViewBindings.findChildViewById(rootView, id);
      if (accountLine == null) {
        break missingId;
      }

      id = R.id.account_ll;
      // The lookup's generic result is cast to LinearLayout on assignment, so a view of another
      // class under account_ll throws ClassCastException here instead of taking the null path
      // below.
      LinearLayout accountLl = ViewBindings.findChildViewById(rootView, id);
      if (accountLl == null) {
        break missingId;
      }

      id = R.id.account_setting_line;
      View accountSettingLine = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingLine == null) {
        break missingId;
      }

      id = R.id.account_tv;
      TextView accountTv = ViewBindings.findChildViewById(rootView, id);
      if (accountTv == null) {
        break missingId;
      }

      id = R.id.ai_max;
      ImageView aiMax = ViewBindings.findChildViewById(rootView, id);
      if (aiMax == null) {
        break missingId;
      }

      id = R.id.ai_voice_line;
      View aiVoiceLine = ViewBindings.findChildViewById(rootView, id);
      if (aiVoiceLine == null) {
        break missingId;
      }

      id = R.id.ai_voice_next_iv;
      ImageView aiVoiceNextIv = ViewBindings.findChildViewById(rootView, id);
      if (aiVoiceNextIv == null) {
        break missingId;
      }

      id = R.id.layout_ad_max;
      LinearLayout layoutAdMax = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdMax == null) {
        break missingId;
      }

      id = R.id.layout_ai_voice;
      LinearLayout layoutAiVoice = ViewBindings.findChildViewById(rootView, id);
      if (layoutAiVoice == null) {
        break missingId;
      }

      id = R.id.line_line;
      View lineLine = ViewBindings.findChildViewById(rootView, id);
      if (lineLine == null) {
        break missingId;
      }

      id = R.id.line_ll;
      LinearLayout lineLl = ViewBindings.findChildViewById(rootView, id);
      if (lineLl == null) {
        break missingId;
      }

      id = R.id.line_login_ll;
      LinearLayout lineLoginLl = ViewBindings.findChildViewById(rootView, id);
      if (lineLoginLl == null) {
        break missingId;
      }

      id = R.id.line_login_tv;
      TextView lineLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (lineLoginTv == null) {
        break missingId;
      }

      id = R.id.line_next_iv;
      ImageView lineNextIv = ViewBindings.findChildViewById(rootView, id);
      if (lineNextIv == null) {
        break missingId;
      }

      id = R.id.line_switch_tx;
      TextView lineSwitchTx = ViewBindings.findChildViewById(rootView, id);
      if (lineSwitchTx == null) {
        break missingId;
      }

      id = R.id.line_tv;
      TextView lineTv = ViewBindings.findChildViewById(rootView, id);
      if (lineTv == null) {
        break missingId;
      }

      id = R.id.linealarm_line;
      View linealarmLine = ViewBindings.findChildViewById(rootView, id);
      if (linealarmLine == null) {
        break missingId;
      }

      id = R.id.linealarm_ll;
      LinearLayout linealarmLl = ViewBindings.findChildViewById(rootView, id);
      if (linealarmLl == null) {
        break missingId;
      }

      id = R.id.linealarm_tv;
      TextView linealarmTv = ViewBindings.findChildViewById(rootView, id);
      if (linealarmTv == null) {
        break missingId;
      }

      id = R.id.login_log_next_iv;
      ImageView loginLogNextIv = ViewBindings.findChildViewById(rootView, id);
      if (loginLogNextIv == null) {
        break missingId;
      }

      id = R.id.login_record_ll;
      LinearLayout loginRecordLl = ViewBindings.findChildViewById(rootView, id);
      if (loginRecordLl == null) {
        break missingId;
      }

      id = R.id.mail_line;
      View mailLine = ViewBindings.findChildViewById(rootView, id);
      if (mailLine == null) {
        break missingId;
      }

      id = R.id.mail_ll;
      LinearLayout mailLl = ViewBindings.findChildViewById(rootView, id);
      if (mailLl == null) {
        break missingId;
      }

      id = R.id.mail_next_iv;
      ImageView mailNextIv = ViewBindings.findChildViewById(rootView, id);
      if (mailNextIv == null) {
        break missingId;
      }

      id = R.id.mail_tv;
      TextView mailTv = ViewBindings.findChildViewById(rootView, id);
      if (mailTv == null) {
        break missingId;
      }

      id = R.id.mail_view;
      View mailView = ViewBindings.findChildViewById(rootView, id);
      if (mailView == null) {
        break missingId;
      }

      id = R.id.mobile_ll;
      LinearLayout mobileLl = ViewBindings.findChildViewById(rootView, id);
      if (mobileLl == null) {
        break missingId;
      }

      id = R.id.mobile_next_iv;
      ImageView mobileNextIv = ViewBindings.findChildViewById(rootView, id);
      if (mobileNextIv == null) {
        break missingId;
      }

      id = R.id.mobile_tv;
      TextView mobileTv = ViewBindings.findChildViewById(rootView, id);
      if (mobileTv == null) {
        break missingId;
      }

      id = R.id.modify_password_ll;
      LinearLayout modifyPasswordLl = ViewBindings.findChildViewById(rootView, id);
      if (modifyPasswordLl == null) {
        break missingId;
      }

      id = R.id.password_next_iv;
      ImageView passwordNextIv = ViewBindings.findChildViewById(rootView, id);
      if (passwordNextIv == null) {
        break missingId;
      }

      id = R.id.person_other_setting_ll;
      LinearLayout personOtherSettingLl = ViewBindings.findChildViewById(rootView, id);
      if (personOtherSettingLl == null) {
        break missingId;
      }

      id = R.id.qrcode_iv;
      ImageView qrcodeIv = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeIv == null) {
        break missingId;
      }

      id = R.id.qrcode_line;
      View qrcodeLine = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeLine == null) {
        break missingId;
      }

      id = R.id.qrcode_ll;
      RelativeLayout qrcodeLl = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeLl == null) {
        break missingId;
      }

      id = R.id.qrcode_next_iv;
      ImageView qrcodeNextIv = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeNextIv == null) {
        break missingId;
      }

      // Example of a failure here: if every earlier lookup succeeded but setting_item_cb is
      // absent, id still equals R.id.setting_item_cb when the break runs, and the exception
      // message names that resource.
      id = R.id.setting_item_cb;
      SwitchButton settingItemCb = ViewBindings.findChildViewById(rootView, id);
      if (settingItemCb == null) {
        break missingId;
      }

      id = R.id.split_common_log;
      View splitCommonLog = ViewBindings.findChildViewById(rootView, id);
      if (splitCommonLog == null) {
        break missingId;
      }

      id = R.id.split_log;
      View splitLog = ViewBindings.findChildViewById(rootView, id);
      if (splitLog == null) {
        break missingId;
      }

      id = R.id.title_account_tv;
      TextView titleAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (titleAccountTv == null) {
        break missingId;
      }

      id = R.id.title_ad_max;
      TextView titleAdMax = ViewBindings.findChildViewById(rootView, id);
      if (titleAdMax == null) {
        break missingId;
      }

      id = R.id.title_base_info_tv;
      TextView titleBaseInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (titleBaseInfoTv == null) {
        break missingId;
      }

      id = R.id.title_edit_ai_voice_tv;
      TextView titleEditAiVoiceTv = ViewBindings.findChildViewById(rootView, id);
      if (titleEditAiVoiceTv == null) {
        break missingId;
      }

      id = R.id.title_edit_pwd_tv;
      TextView titleEditPwdTv = ViewBindings.findChildViewById(rootView, id);
      if (titleEditPwdTv == null) {
        break missingId;
      }

      id = R.id.title_email_tv;
      TextView titleEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (titleEmailTv == null) {
        break missingId;
      }

      id = R.id.title_line_login_tv;
      TextView titleLineLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (titleLineLoginTv == null) {
        break missingId;
      }

      id = R.id.title_Line_tv;
      TextView titleLineTv = ViewBindings.findChildViewById(rootView, id);
      if (titleLineTv == null) {
        break missingId;
      }

      id = R.id.title_linealarm_tv;
      TextView titleLinealarmTv = ViewBindings.findChildViewById(rootView, id);
      if (titleLinealarmTv == null) {
        break missingId;
      }

      id = R.id.title_login_log_tv;
      TextView titleLoginLogTv = ViewBindings.findChildViewById(rootView, id);
      if (titleLoginLogTv == null) {
        break missingId;
      }

      id = R.id.title_mobile_tv;
      TextView titleMobileTv = ViewBindings.findChildViewById(rootView, id);
      if (titleMobileTv == null) {
        break missingId;
      }

      id = R.id.title_other_tv;
      TextView titleOtherTv = ViewBindings.findChildViewById(rootView, id);
      if (titleOtherTv == null) {
        break missingId;
      }

      id = R.id.title_qrcode_tv;
      TextView titleQrcodeTv = ViewBindings.findChildViewById(rootView, id);
      if (titleQrcodeTv == null) {
        break missingId;
      }

      id = R.id.title_support_ai_max;
      TextView titleSupportAiMax = ViewBindings.findChildViewById(rootView, id);
      if (titleSupportAiMax == null) {
        break missingId;
      }

      id = R.id.title_support_ai_voice_tv;
      TextView titleSupportAiVoiceTv = ViewBindings.findChildViewById(rootView, id);
      if (titleSupportAiVoiceTv == null) {
        break missingId;
      }

      id = R.id.title_wechat_tv;
      TextView titleWechatTv = ViewBindings.findChildViewById(rootView, id);
      if (titleWechatTv == null) {
        break missingId;
      }

      id = R.id.tv_record_number;
      AppCompatTextView tvRecordNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordNumber == null) {
        break missingId;
      }

      id = R.id.upload_log_iv;
      ImageView uploadLogIv = ViewBindings.findChildViewById(rootView, id);
      if (uploadLogIv == null) {
        break missingId;
      }

      id = R.id.upload_log_ll;
      LinearLayout uploadLogLl = ViewBindings.findChildViewById(rootView, id);
      if (uploadLogLl == null) {
        break missingId;
      }

      id = R.id.upload_log_tv;
      TextView uploadLogTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadLogTv == null) {
        break missingId;
      }

      id = R.id.wechat_line;
      View wechatLine = ViewBindings.findChildViewById(rootView, id);
      if (wechatLine == null) {
        break missingId;
      }

      id = R.id.wechat_ll;
      LinearLayout wechatLl = ViewBindings.findChildViewById(rootView, id);
      if (wechatLl == null) {
        break missingId;
      }

      id = R.id.wechat_next_iv;
      ImageView wechatNextIv = ViewBindings.findChildViewById(rootView, id);
      if (wechatNextIv == null) {
        break missingId;
      }

      // Last lookup; once it passes, every required view exists, so the construction below cannot
      // fail because of a missing view.
      id = R.id.wechat_tv;
      TextView wechatTv = ViewBindings.findChildViewById(rootView, id);
      if (wechatTv == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all lookups succeed, so a root of another type
      // throws ClassCastException here even when every child id is present. The arguments must
      // follow the constructor's parameter order exactly.
      return new PersonActivityPersonalInformationBinding((LinearLayout) rootView, accountLine,
          accountLl, accountSettingLine, accountTv, aiMax, aiVoiceLine, aiVoiceNextIv,
          layoutAdMax, layoutAiVoice, lineLine, lineLl, lineLoginLl, lineLoginTv, lineNextIv,
          lineSwitchTx, lineTv, linealarmLine, linealarmLl, linealarmTv, loginLogNextIv,
          loginRecordLl, mailLine, mailLl, mailNextIv, mailTv, mailView, mobileLl, mobileNextIv,
          mobileTv, modifyPasswordLl, passwordNextIv, personOtherSettingLl, qrcodeIv, qrcodeLine,
          qrcodeLl, qrcodeNextIv, settingItemCb, splitCommonLog, splitLog, titleAccountTv,
          titleAdMax, titleBaseInfoTv, titleEditAiVoiceTv, titleEditPwdTv, titleEmailTv,
          titleLineLoginTv, titleLineTv, titleLinealarmTv, titleLoginLogTv, titleMobileTv,
          titleOtherTv, titleQrcodeTv, titleSupportAiMax, titleSupportAiVoiceTv, titleWechatTv,
          tvRecordNumber, uploadLogIv, uploadLogLl, uploadLogTv, wechatLine, wechatLl,
          wechatNextIv, wechatTv);
    }
    // Reached only through a break, with id holding the first missing view's id. getResourceName
    // turns it into the full resource name in package:type/entry form, for example a name ending
    // in id/mail_tv when mail_tv was the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and of both inflate methods never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
