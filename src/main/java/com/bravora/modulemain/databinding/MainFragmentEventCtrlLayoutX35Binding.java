/*
 * Binds the views of R.layout.main_fragment_event_ctrl_layout_x35 to typed public fields, so
 * callers can reach each child without their own findViewById calls. Control flows from either
 * inflate overload into bind. The inflate overloads build the layout unattached and optionally add
 * it to a parent. bind then looks up each required child id under the root in a fixed order and
 * hands the results to the private constructor. The first lookup that returns null stops the
 * sequence, and bind throws a NullPointerException naming that id, so a binding object only exists
 * with every field filled. The root must be an UnTouchLinearLayout; it is both the value of
 * getRoot and the eventCtrlRootLl field.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.ScrollTextView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.UnTouchLinearLayout;
import com.bravora.modulemain.widget.X35DateTimeBarView;

/**
 * ViewBinding's contract here is only getRoot. Every other member is a final reference fixed at
 * construction and never reassigned, so an instance keeps pointing at the views of the one tree it
 * was bound to, not at any later inflation.
 */
public final class MainFragmentEventCtrlLayoutX35Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as eventCtrlRootLl, because
   * bind casts its single rootView argument for both.
   */
  @NonNull
  private final UnTouchLinearLayout rootView;

  @NonNull
  public final FrameLayout adCloudBannerContainerFl;

  @NonNull
  public final FrameLayout adCloudBannerMiddleContainerFl;

  @NonNull
  public final FrameLayout adTfBannerContainerFl;

  /**
   * A ConstraintLayout Group rather than a drawn widget: visibility set on it is applied to the
   * views it references in the layout. This class does not list those views.
   */
  @NonNull
  public final Group aiEventTypeNotZh;

  @NonNull
  public final Group aiEventTypeZh;

  @NonNull
  public final AppCompatImageView aiTips;

  @NonNull
  public final AppCompatImageView aiTipsEn;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView cloudMovementTipsIv;

  @NonNull
  public final JARecyclerView displayFunctionControlRv;

  @NonNull
  public final LinearLayout displayLiveLl;

  @NonNull
  public final TextView displayLiveTv;

  @NonNull
  public final TextView downTimeTv;

  /**
   * Not found by id: bind casts the root view itself into this field, so it is identical to
   * getRoot() and has no entry in the lookup sequence.
   */
  @NonNull
  public final UnTouchLinearLayout eventCtrlRootLl;

  @NonNull
  public final ConstraintLayout eventSwitchGuideCl;

  @NonNull
  public final ImageView eventSwitchGuideIv;

  @NonNull
  public final TextView eventSwitchGuideTv;

  @NonNull
  public final AppCompatTextView eventTypeAiGuide;

  @NonNull
  public final AppCompatTextView eventTypeAiGuideEn;

  @NonNull
  public final AppCompatTextView eventTypeCarChange;

  @NonNull
  public final AppCompatTextView eventTypeCarChangeEn;

  @NonNull
  public final AppCompatTextView eventTypeHumanChange;

  @NonNull
  public final AppCompatTextView eventTypeMotionChange;

  @NonNull
  public final AppCompatTextView eventTypePetChange;

  @NonNull
  public final AppCompatTextView eventTypePetChangeEn;

  @NonNull
  public final AppCompatTextView eventTypePrecisionHumanChange;

  @NonNull
  public final AppCompatTextView eventTypePrecisionHumanChangeEn;

  @NonNull
  public final LinearLayout freeCloudLl;

  @NonNull
  public final TextView packageContentTv;

  @NonNull
  public final LinearLayout playbackCloudCloseTipsLl;

  @NonNull
  public final TextView playbackCloudCloseTipsOpenTv;

  /**
   * Both RadioButton fields are looked up by their own ids anywhere below the root, independent of
   * playbackRecordTypeRg. Their binding therefore does not depend on where they sit relative to
   * that group in the layout.
   */
  @NonNull
  public final RadioButton playbackCloudRecordRb;

  @NonNull
  public final FrameLayout playbackContentFl;

  @NonNull
  public final JARecyclerView playbackDateRv;

  @NonNull
  public final LinearLayout playbackExpireTipsLl;

  @NonNull
  public final ScrollTextView playbackExpireTipsTv;

  @NonNull
  public final LinearLayout playbackFunctionLl;

  @NonNull
  public final RadioGroup playbackRecordTypeRg;

  /**
   * Declared as plain View, so bind accepts any view class under this id, and callers get no
   * subclass methods without a cast.
   */
  @NonNull
  public final View playbackSearchLoadingV;

  @NonNull
  public final RadioButton playbackTfRecordRb;

  @NonNull
  public final X35DateTimeBarView playbackTimeDtv;

  @NonNull
  public final LinearLayout playbackTimeViewLl;

  @NonNull
  public final TextView playbackTotalTv;

  @NonNull
  public final TextView playbackTxt;

  @NonNull
  public final ConstraintLayout recordTypeContainer;

  @NonNull
  public final ImageView scaleImgLeftIv;

  @NonNull
  public final ImageView scaleImgRightIv;

  private MainFragmentEventCtrlLayoutX35Binding(@NonNull UnTouchLinearLayout rootView,
      @NonNull FrameLayout adCloudBannerContainerFl,
      @NonNull FrameLayout adCloudBannerMiddleContainerFl,
      @NonNull FrameLayout adTfBannerContainerFl, @NonNull Group aiEventTypeNotZh,
      @NonNull Group aiEventTypeZh, @NonNull AppCompatImageView aiTips,
      @NonNull AppCompatImageView aiTipsEn, @NonNull ImageView closeIv,
      @NonNull ImageView cloudMovementTipsIv, @NonNull JARecyclerView displayFunctionControlRv,
      @NonNull LinearLayout displayLiveLl, @NonNull TextView displayLiveTv,
      @NonNull TextView downTimeTv, @NonNull UnTouchLinearLayout eventCtrlRootLl,
      @NonNull ConstraintLayout eventSwitchGuideCl, @NonNull ImageView eventSwitchGuideIv,
      @NonNull TextView eventSwitchGuideTv, @NonNull AppCompatTextView eventTypeAiGuide,
      @NonNull AppCompatTextView eventTypeAiGuideEn, @NonNull AppCompatTextView eventTypeCarChange,
      @NonNull AppCompatTextView eventTypeCarChangeEn,
      @NonNull AppCompatTextView eventTypeHumanChange,
      @NonNull AppCompatTextView eventTypeMotionChange, @NonNull AppCompatTextView eventTypePetChange,
      @NonNull AppCompatTextView eventTypePetChangeEn,
      @NonNull AppCompatTextView eventTypePrecisionHumanChange,
      @NonNull AppCompatTextView eventTypePrecisionHumanChangeEn,
      @NonNull LinearLayout freeCloudLl, @NonNull TextView packageContentTv,
      @NonNull LinearLayout playbackCloudCloseTipsLl,
      @NonNull TextView playbackCloudCloseTipsOpenTv, @NonNull RadioButton playbackCloudRecordRb,
      @NonNull FrameLayout playbackContentFl, @NonNull JARecyclerView playbackDateRv,
      @NonNull LinearLayout playbackExpireTipsLl, @NonNull ScrollTextView playbackExpireTipsTv,
      @NonNull LinearLayout playbackFunctionLl, @NonNull RadioGroup playbackRecordTypeRg,
      @NonNull View playbackSearchLoadingV, @NonNull RadioButton playbackTfRecordRb,
      @NonNull X35DateTimeBarView playbackTimeDtv, @NonNull LinearLayout playbackTimeViewLl,
      @NonNull TextView playbackTotalTv, @NonNull TextView playbackTxt,
      @NonNull ConstraintLayout recordTypeContainer, @NonNull ImageView scaleImgLeftIv,
      @NonNull ImageView scaleImgRightIv) {
    this.rootView = rootView;
    this.adCloudBannerContainerFl = adCloudBannerContainerFl;
    this.adCloudBannerMiddleContainerFl = adCloudBannerMiddleContainerFl;
    this.adTfBannerContainerFl = adTfBannerContainerFl;
    this.aiEventTypeNotZh = aiEventTypeNotZh;
    this.aiEventTypeZh = aiEventTypeZh;
    this.aiTips = aiTips;
    this.aiTipsEn = aiTipsEn;
    this.closeIv = closeIv;
    this.cloudMovementTipsIv = cloudMovementTipsIv;
    this.displayFunctionControlRv = displayFunctionControlRv;
    this.displayLiveLl = displayLiveLl;
    this.displayLiveTv = displayLiveTv;
    this.downTimeTv = downTimeTv;
    this.eventCtrlRootLl = eventCtrlRootLl;
    this.eventSwitchGuideCl = eventSwitchGuideCl;
    this.eventSwitchGuideIv = eventSwitchGuideIv;
    this.eventSwitchGuideTv = eventSwitchGuideTv;
    this.eventTypeAiGuide = eventTypeAiGuide;
    this.eventTypeAiGuideEn = eventTypeAiGuideEn;
    this.eventTypeCarChange = eventTypeCarChange;
    this.eventTypeCarChangeEn = eventTypeCarChangeEn;
    this.eventTypeHumanChange = eventTypeHumanChange;
    this.eventTypeMotionChange = eventTypeMotionChange;
    this.eventTypePetChange = eventTypePetChange;
    this.eventTypePetChangeEn = eventTypePetChangeEn;
    this.eventTypePrecisionHumanChange = eventTypePrecisionHumanChange;
    this.eventTypePrecisionHumanChangeEn = eventTypePrecisionHumanChangeEn;
    this.freeCloudLl = freeCloudLl;
    this.packageContentTv = packageContentTv;
    this.playbackCloudCloseTipsLl = playbackCloudCloseTipsLl;
    this.playbackCloudCloseTipsOpenTv = playbackCloudCloseTipsOpenTv;
    this.playbackCloudRecordRb = playbackCloudRecordRb;
    this.playbackContentFl = playbackContentFl;
    this.playbackDateRv = playbackDateRv;
    this.playbackExpireTipsLl = playbackExpireTipsLl;
    this.playbackExpireTipsTv = playbackExpireTipsTv;
    this.playbackFunctionLl = playbackFunctionLl;
    this.playbackRecordTypeRg = playbackRecordTypeRg;
    this.playbackSearchLoadingV = playbackSearchLoadingV;
    this.playbackTfRecordRb = playbackTfRecordRb;
    this.playbackTimeDtv = playbackTimeDtv;
    this.playbackTimeViewLl = playbackTimeViewLl;
    this.playbackTotalTv = playbackTotalTv;
    this.playbackTxt = playbackTxt;
    this.recordTypeContainer = recordTypeContainer;
    this.scaleImgLeftIv = scaleImgLeftIv;
    this.scaleImgRightIv = scaleImgRightIv;
  }

  /**
   * Returns the narrower UnTouchLinearLayout type instead of View, which Java allows as a
   * covariant override of ViewBinding.getRoot. Callers get the subclass without a cast.
   */
  @Override
  @NonNull
  public UnTouchLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The inflated root is therefore not attached, and any root
   * layout_ attributes that need a parent to be applied are ignored; the caller must add getRoot()
   * to a container itself.
   */
  @NonNull
  public static MainFragmentEventCtrlLayoutX35Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it directly.
   */
  @NonNull
  public static MainFragmentEventCtrlLayoutX35Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching. LayoutInflater returns the
    // parent instead of the inflated view when told to attach, and bind needs the inflated root
    // itself. Passing parent still lets the root's layout params be generated for that parent
    // type.
    View root = inflater.inflate(R.layout.main_fragment_event_ctrl_layout_x35, parent, false);
    // Attaching happens before bind runs. If bind then throws for a missing view, the inflated
    // tree has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is an UnTouchLinearLayout and which holds every required id
   * below it, whether from inflate or from a view the caller already has. Lookups run one after
   * another and stop at the first null.
   */
  @NonNull
  public static MainFragmentEventCtrlLayoutX35Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name below.
    int id;
    // Labeled block: each break missingId jumps past the constructor call to the error path, with
    // id still holding the last id attempted. Reaching the return inside the block is the only way
    // out without an exception.
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself. Its
      // generic result is cast to the local's declared type at assignment, so a view found under
      // this id but of another class throws ClassCastException here instead of reaching the null
      // check.
      id = R.id.ad_cloud_banner_container_fl;
      FrameLayout adCloudBannerContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (adCloudBannerContainerFl == null) {
        break missingId;
      }

      id = R.id.ad_cloud_banner_middle_container_fl;
      FrameLayout adCloudBannerMiddleContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (adCloudBannerMiddleContainerFl == null) {
        break missingId;
      }

      id = R.id.ad_tf_banner_container_fl;
      FrameLayout adTfBannerContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (adTfBannerContainerFl == null) {
        break missingId;
      }

      id = R.id.ai_event_type_not_zh;
      Group aiEventTypeNotZh = ViewBindings.findChildViewById(rootView, id);
      if (aiEventTypeNotZh == null) {
        break missingId;
      }

      id = R.id.ai_event_type_zh;
      Group aiEventTypeZh = ViewBindings.findChildViewById(rootView, id);
      if (aiEventTypeZh == null) {
        break missingId;
      }

      id = R.id.ai_tips;
      AppCompatImageView aiTips = ViewBindings.findChildViewById(rootView, id);
      if (aiTips == null) {
        break missingId;
      }

      id = R.id.ai_tips_en;
      AppCompatImageView aiTipsEn = ViewBindings.findChildViewById(rootView, id);
      if (aiTipsEn == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.cloud_movement_tips_iv;
      ImageView cloudMovementTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (cloudMovementTipsIv == null) {
        break missingId;
      }

      id = R.id.display_function_control_rv;
      JARecyclerView displayFunctionControlRv = ViewBindings.findChildViewById(rootView, id);
      if (displayFunctionControlRv == null) {
        break missingId;
      }

      id = R.id.display_live_ll;
      LinearLayout displayLiveLl = ViewBindings.findChildViewById(rootView, id);
      if (displayLiveLl == null) {
        break missingId;
      }

      id = R.id.display_live_tv;
      TextView displayLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (displayLiveTv == null) {
        break missingId;
      }

      id = R.id.down_time_tv;
      TextView downTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (downTimeTv == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the child search above never matches the
      // root view itself. A root of another class throws ClassCastException here, but only after
      // the earlier lookups succeed. Example: if down_time_tv is absent and the root is a
      // FrameLayout, the caller gets the NullPointerException for down_time_tv, not a cast error.
      UnTouchLinearLayout eventCtrlRootLl = (UnTouchLinearLayout) rootView;

      id = R.id.event_switch_guide_cl;
      ConstraintLayout eventSwitchGuideCl = ViewBindings.findChildViewById(rootView, id);
      if (eventSwitchGuideCl == null) {
        break missingId;
      }

      id = R.id.event_switch_guide_iv;
      ImageView eventSwitchGuideIv = ViewBindings.findChildViewById(rootView, id);
      if (eventSwitchGuideIv == null) {
        break missingId;
      }

      id = R.id.event_switch_guide_tv;
      TextView eventSwitchGuideTv = ViewBindings.findChildViewById(rootView, id);
      if (eventSwitchGuideTv == null) {
        break missingId;
      }

      id = R.id.event_type_ai_guide;
      AppCompatTextView eventTypeAiGuide = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeAiGuide == null) {
        break missingId;
      }

      id = R.id.event_type_ai_guide_en;
      AppCompatTextView eventTypeAiGuideEn = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeAiGuideEn == null) {
        break missingId;
      }

      id = R.id.event_type_car_change;
      AppCompatTextView eventTypeCarChange = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeCarChange == null) {
        break missingId;
      }

      id = R.id.event_type_car_change_en;
      AppCompatTextView eventTypeCarChangeEn = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeCarChangeEn == null) {
        break missingId;
      }

      id = R.id.event_type_human_change;
      AppCompatTextView eventTypeHumanChange = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeHumanChange == null) {
        break missingId;
      }

      id = R.id.event_type_motion_change;
      AppCompatTextView eventTypeMotionChange = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeMotionChange == null) {
        break missingId;
      }

      id = R.id.event_type_pet_change;
      AppCompatTextView eventTypePetChange = ViewBindings.findChildViewById(rootView, id);
      if (eventTypePetChange == null) {
        break missingId;
      }

      id = R.id.event_type_pet_change_en;
      AppCompatTextView eventTypePetChangeEn = ViewBindings.findChildViewById(rootView, id);
      if (eventTypePetChangeEn == null) {
        break missingId;
      }

      id = R.id.event_type_precision_human_change;
      AppCompatTextView eventTypePrecisionHumanChange = ViewBindings.findChildViewById(rootView, id);
      if (eventTypePrecisionHumanChange == null) {
        break missingId;
      }

      id = R.id.event_type_precision_human_change_en;
      AppCompatTextView eventTypePrecisionHumanChangeEn = ViewBindings.findChildViewById(rootView, id);
      if (eventTypePrecisionHumanChangeEn == null) {
        break missingId;
      }

      id = R.id.free_cloud_ll;
      LinearLayout freeCloudLl = ViewBindings.findChildViewById(rootView, id);
      if (freeCloudLl == null) {
        break missingId;
      }

      id = R.id.package_content_tv;
      TextView packageContentTv = ViewBindings.findChildViewById(rootView, id);
      if (packageContentTv == null) {
        break missingId;
      }

      id = R.id.playback_cloud_close_tips_ll;
      LinearLayout playbackCloudCloseTipsLl = ViewBindings.findChildViewById(rootView, id);
      if (playbackCloudCloseTipsLl == null) {
        break missingId;
      }

      id = R.id.playback_cloud_close_tips_open_tv;
      TextView playbackCloudCloseTipsOpenTv = ViewBindings.findChildViewById(rootView, id);
      if (playbackCloudCloseTipsOpenTv == null) {
        break missingId;
      }

      id = R.id.playback_cloud_record_rb;
      RadioButton playbackCloudRecordRb = ViewBindings.findChildViewById(rootView, id);
      if (playbackCloudRecordRb == null) {
        break missingId;
      }

      id = R.id.playback_content_fl;
      FrameLayout playbackContentFl = ViewBindings.findChildViewById(rootView, id);
      if (playbackContentFl == null) {
        break missingId;
      }

      id = R.id.playback_date_rv;
      JARecyclerView playbackDateRv = ViewBindings.findChildViewById(rootView, id);
      if (playbackDateRv == null) {
        break missingId;
      }

      id = R.id.playback_expire_tips_ll;
      LinearLayout playbackExpireTipsLl = ViewBindings.findChildViewById(rootView, id);
      if (playbackExpireTipsLl == null) {
        break missingId;
      }

      id = R.id.playback_expire_tips_tv;
      ScrollTextView playbackExpireTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (playbackExpireTipsTv == null) {
        break missingId;
      }

      id = R.id.playback_function_ll;
      LinearLayout playbackFunctionLl = ViewBindings.findChildViewById(rootView, id);
      if (playbackFunctionLl == null) {
        break missingId;
      }

      id = R.id.playback_record_type_rg;
      RadioGroup playbackRecordTypeRg = ViewBindings.findChildViewById(rootView, id);
      if (playbackRecordTypeRg == null) {
        break missingId;
      }

      id = R.id.playback_search_loading_v;
      View playbackSearchLoadingV = ViewBindings.findChildViewById(rootView, id);
      if (playbackSearchLoadingV == null) {
        break missingId;
      }

      id = R.id.playback_tf_record_rb;
      RadioButton playbackTfRecordRb = ViewBindings.findChildViewById(rootView, id);
      if (playbackTfRecordRb == null) {
        break missingId;
      }

      id = R.id.playback_time_dtv;
      X35DateTimeBarView playbackTimeDtv = ViewBindings.findChildViewById(rootView, id);
      if (playbackTimeDtv == null) {
        break missingId;
      }

      id = R.id.playback_time_view_ll;
      LinearLayout playbackTimeViewLl = ViewBindings.findChildViewById(rootView, id);
      if (playbackTimeViewLl == null) {
        break missingId;
      }

      id = R.id.playback_total_tv;
      TextView playbackTotalTv = ViewBindings.findChildViewById(rootView, id);
      if (playbackTotalTv == null) {
        break missingId;
      }

      id = R.id.playback_txt;
      TextView playbackTxt = ViewBindings.findChildViewById(rootView, id);
      if (playbackTxt == null) {
        break missingId;
      }

      id = R.id.record_type_container;
      ConstraintLayout recordTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordTypeContainer == null) {
        break missingId;
      }

      id = R.id.scale_img_left_iv;
      ImageView scaleImgLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (scaleImgLeftIv == null) {
        break missingId;
      }

      // Last required lookup. Once it passes, every local is non-null and the constructor call
      // below can run.
      id = R.id.scale_img_right_iv;
      ImageView scaleImgRightIv = ViewBindings.findChildViewById(rootView, id);
      if (scaleImgRightIv == null) {
        break missingId;
      }

      // Casts rootView a second time for the rootView parameter, so getRoot and eventCtrlRootLl
      // hold the same reference. Arguments must line up positionally with the constructor's
      // parameter list.
      return new MainFragmentEventCtrlLayoutX35Binding((UnTouchLinearLayout) rootView,
          adCloudBannerContainerFl, adCloudBannerMiddleContainerFl, adTfBannerContainerFl,
          aiEventTypeNotZh, aiEventTypeZh, aiTips, aiTipsEn, closeIv, cloudMovementTipsIv,
          displayFunctionControlRv, displayLiveLl, displayLiveTv, downTimeTv, eventCtrlRootLl,
          eventSwitchGuideCl, eventSwitchGuideIv, eventSwitchGuideTv, eventTypeAiGuide,
          eventTypeAiGuideEn, eventTypeCarChange, eventTypeCarChangeEn, eventTypeHumanChange,
          eventTypeMotionChange, eventTypePetChange, eventTypePetChangeEn,
          eventTypePrecisionHumanChange, eventTypePrecisionHumanChangeEn, freeCloudLl,
          packageContentTv, playbackCloudCloseTipsLl, playbackCloudCloseTipsOpenTv,
          playbackCloudRecordRb, playbackContentFl, playbackDateRv, playbackExpireTipsLl,
          playbackExpireTipsTv, playbackFunctionLl, playbackRecordTypeRg, playbackSearchLoadingV,
          playbackTfRecordRb, playbackTimeDtv, playbackTimeViewLl, playbackTotalTv, playbackTxt,
          recordTypeContainer, scaleImgLeftIv, scaleImgRightIv);
    }
    // Reached only through a break. getResourceName turns the recorded int id back into its full
    // resource name, so the message identifies the view by name. Example: if close_iv is the first
    // id not found, id still equals R.id.close_iv, and the message ends with that id's resource
    // name, ending in id/close_iv.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partially bound object.
    // String.concat appends the non-null resource name to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
