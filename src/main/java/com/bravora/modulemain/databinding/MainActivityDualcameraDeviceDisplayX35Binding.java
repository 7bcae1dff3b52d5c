/*
 * Holds typed references to the views of the main_activity_dualcamera_device_display_x35 layout,
 * so callers reach them without repeated id lookups. A caller either inflates the layout through
 * one of the inflate overloads, which hand the new root to bind, or passes an already inflated
 * root straight to bind. bind looks up each required child by id in a fixed order and throws at
 * the first one it cannot find. Otherwise it passes every view to the private constructor, which
 * stores them in final fields. The root must be an OrderFrameLayout, and getRoot returns that same
 * object.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.jagles.view.GLTextureView;
import com.app.jagles.view.JAGLSurfaceView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.LensLinkageLoadingView;
import com.bravora.modulemain.widget.LensLinkageScreenshotNotifyView;
import com.bravora.modulemain.widget.OrderFrameLayout;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.bravora.modulemain.widget.X35LensLinkageView;
import com.bravora.modulemain.widget.ZoomBar;

/**
 * Instances come only from bind, because the constructor is private. Every public field is final
 * and set exactly once, so a binding keeps the same view references for as long as it lives.
 */
public final class MainActivityDualcameraDeviceDisplayX35Binding implements ViewBinding {
  /**
   * Holds the view that bind received, cast to OrderFrameLayout. It is the same object stored in
   * rootFl, and getRoot returns it.
   */
  @NonNull
  private final OrderFrameLayout rootView;

  /**
   * Holds the result of the first lookup bind performs. If this view is absent, the error names
   * cloud_tab_tip_iv before any other id has been checked.
   */
  @NonNull
  public final ImageView cloudTabTipIv;

  @NonNull
  public final FrameLayout displayAreaDownFl;

  @NonNull
  public final FrameLayout displayAreaLinkageView;

  @NonNull
  public final FrameLayout displayAreaUpFl;

  @NonNull
  public final FrameLayout displayFloatFl;

  @NonNull
  public final X35LensLinkageSensor displayLinkageSensor;

  @NonNull
  public final FrameLayout displayScreenshotFl;

  @NonNull
  public final LensLinkageScreenshotNotifyView displayScreenshotSnv;

  @NonNull
  public final GLTextureView displayViewDown;

  @NonNull
  public final JAGLSurfaceView displayViewUp;

  @NonNull
  public final View diverView;

  @NonNull
  public final ConstraintLayout eventSwitchGuideCl;

  @NonNull
  public final ImageView eventSwitchGuideIv;

  @NonNull
  public final TextView eventSwitchGuideTv;

  @NonNull
  public final X35LensLinkageView linkageView;

  @NonNull
  public final LensLinkageLoadingView loadingDownClv;

  @NonNull
  public final LensLinkageLoadingView loadingUpClv;

  @NonNull
  public final FrameLayout playControlFl;

  @NonNull
  public final FrameLayout playEventControlFl;

  @NonNull
  public final FrameLayout playEventControlFloatFl;

  @NonNull
  public final FrameLayout playForceDemolitionControlFl;

  @NonNull
  public final FrameLayout playLiveControlFl;

  @NonNull
  public final FrameLayout playLiveControlFloatFl;

  @NonNull
  public final FrameLayout playOneKeyCallControlFl;

  /**
   * No id lookup fills this field. bind assigns the root view itself here, so it can never cause a
   * missing-id failure, and it is always the same object getRoot returns.
   */
  @NonNull
  public final OrderFrameLayout rootFl;

  @NonNull
  public final MaterialCardView smallViewDownMcv;

  @NonNull
  public final MaterialCardView smallViewUpMcv;

  @NonNull
  public final AppCompatImageView titleBackIv;

  @NonNull
  public final FrameLayout titleBgFl;

  @NonNull
  public final LinearLayout titleContentLl;

  @NonNull
  public final AppCompatTextView titleFlowTv;

  @NonNull
  public final AppCompatImageView titleForceDemolitionBackIv;

  @NonNull
  public final FrameLayout titleForceDemolitionFl;

  @NonNull
  public final AppCompatTextView titleForceDemolitionTv;

  @NonNull
  public final ImageView titleHelpIv;

  @NonNull
  public final FrameLayout titleNormalFl;

  @NonNull
  public final AppCompatTextView titleOneKeyCallTv;

  @NonNull
  public final View titlePlaybackTabDivider;

  @NonNull
  public final FrameLayout titlePlaybackTabFl;

  @NonNull
  public final TabLayout titlePlaybackTabTl;

  @NonNull
  public final AppCompatImageView titleSettingIv;

  @NonNull
  public final AppCompatTextView titleTipsContentTv;

  @NonNull
  public final AppCompatImageView titleTipsLeftIv;

  @NonNull
  public final LinearLayout titleTipsLl;

  @NonNull
  public final AppCompatImageView titleTipsRightIv;

  @NonNull
  public final AppCompatTextView titleTv;

  /**
   * Filled by the last lookup in bind. A missing zoom_bar is therefore reported only after every
   * other child has been found.
   */
  @NonNull
  public final ZoomBar zoomBar;

  /**
   * Takes views that are already resolved and non-null, with the arguments in the same order as
   * the fields. Many parameters share a type, FrameLayout above all, so swapping two arguments
   * would still compile but would point fields at the wrong views.
   */
  private MainActivityDualcameraDeviceDisplayX35Binding(@NonNull OrderFrameLayout rootView,
      @NonNull ImageView cloudTabTipIv, @NonNull FrameLayout displayAreaDownFl,
      @NonNull FrameLayout displayAreaLinkageView, @NonNull FrameLayout displayAreaUpFl,
      @NonNull FrameLayout displayFloatFl, @NonNull X35LensLinkageSensor displayLinkageSensor,
      @NonNull FrameLayout displayScreenshotFl,
      @NonNull LensLinkageScreenshotNotifyView displayScreenshotSnv,
      @NonNull GLTextureView displayViewDown, @NonNull JAGLSurfaceView displayViewUp,
      @NonNull View diverView, @NonNull ConstraintLayout eventSwitchGuideCl,
      @NonNull ImageView eventSwitchGuideIv, @NonNull TextView eventSwitchGuideTv,
      @NonNull X35LensLinkageView linkageView, @NonNull LensLinkageLoadingView loadingDownClv,
      @NonNull LensLinkageLoadingView loadingUpClv, @NonNull FrameLayout playControlFl,
      @NonNull FrameLayout playEventControlFl, @NonNull FrameLayout playEventControlFloatFl,
      @NonNull FrameLayout playForceDemolitionControlFl, @NonNull FrameLayout playLiveControlFl,
      @NonNull FrameLayout playLiveControlFloatFl, @NonNull FrameLayout playOneKeyCallControlFl,
      @NonNull OrderFrameLayout rootFl, @NonNull MaterialCardView smallViewDownMcv,
      @NonNull MaterialCardView smallViewUpMcv, @NonNull AppCompatImageView titleBackIv,
      @NonNull FrameLayout titleBgFl, @NonNull LinearLayout titleContentLl,
      @NonNull AppCompatTextView titleFlowTv,
      @NonNull AppCompatImageView titleForceDemolitionBackIv,
      @NonNull FrameLayout titleForceDemolitionFl,
      @NonNull AppCompatTextView titleForceDemolitionTv, @NonNull ImageView titleHelpIv,
      @NonNull FrameLayout titleNormalFl, @NonNull AppCompatTextView titleOneKeyCallTv,
      @NonNull View titlePlaybackTabDivider, @NonNull FrameLayout titlePlaybackTabFl,
      @NonNull TabLayout titlePlaybackTabTl, @NonNull AppCompatImageView titleSettingIv,
      @NonNull AppCompatTextView titleTipsContentTv, @NonNull AppCompatImageView titleTipsLeftIv,
      @NonNull LinearLayout titleTipsLl, @NonNull AppCompatImageView titleTipsRightIv,
      @NonNull AppCompatTextView titleTv, @NonNull ZoomBar zoomBar) {
    this.rootView = rootView;
    this.cloudTabTipIv = cloudTabTipIv;
    this.displayAreaDownFl = displayAreaDownFl;
    this.displayAreaLinkageView = displayAreaLinkageView;
    this.displayAreaUpFl = displayAreaUpFl;
    this.displayFloatFl = displayFloatFl;
    this.displayLinkageSensor = displayLinkageSensor;
    this.displayScreenshotFl = displayScreenshotFl;
    this.displayScreenshotSnv = displayScreenshotSnv;
    this.displayViewDown = displayViewDown;
    this.displayViewUp = displayViewUp;
    this.diverView = diverView;
    this.eventSwitchGuideCl = eventSwitchGuideCl;
    this.eventSwitchGuideIv = eventSwitchGuideIv;
    this.eventSwitchGuideTv = eventSwitchGuideTv;
    this.linkageView = linkageView;
    this.loadingDownClv = loadingDownClv;
    this.loadingUpClv = loadingUpClv;
    this.playControlFl = playControlFl;
    this.playEventControlFl = playEventControlFl;
    this.playEventControlFloatFl = playEventControlFloatFl;
    this.playForceDemolitionControlFl = playForceDemolitionControlFl;
    this.playLiveControlFl = playLiveControlFl;
    this.playLiveControlFloatFl = playLiveControlFloatFl;
    this.playOneKeyCallControlFl = playOneKeyCallControlFl;
    this.rootFl = rootFl;
    this.smallViewDownMcv = smallViewDownMcv;
    this.smallViewUpMcv = smallViewUpMcv;
    this.titleBackIv = titleBackIv;
    this.titleBgFl = titleBgFl;
    this.titleContentLl = titleContentLl;
    this.titleFlowTv = titleFlowTv;
    this.titleForceDemolitionBackIv = titleForceDemolitionBackIv;
    this.titleForceDemolitionFl = titleForceDemolitionFl;
    this.titleForceDemolitionTv = titleForceDemolitionTv;
    this.titleHelpIv = titleHelpIv;
    this.titleNormalFl = titleNormalFl;
    this.titleOneKeyCallTv = titleOneKeyCallTv;
    this.titlePlaybackTabDivider = titlePlaybackTabDivider;
    this.titlePlaybackTabFl = titlePlaybackTabFl;
    this.titlePlaybackTabTl = titlePlaybackTabTl;
    this.titleSettingIv = titleSettingIv;
    this.titleTipsContentTv = titleTipsContentTv;
    this.titleTipsLeftIv = titleTipsLeftIv;
    this.titleTipsLl = titleTipsLl;
    this.titleTipsRightIv = titleTipsRightIv;
    this.titleTv = titleTv;
    this.zoomBar = zoomBar;
  }

  @Override
  @NonNull
  public OrderFrameLayout getRoot() {
    // Returns the same OrderFrameLayout that bind received. A caller can hand it to a container or
    // to an activity's content view without casting.
    return rootView;
  }

  @NonNull
  public static MainActivityDualcameraDeviceDisplayX35Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. With a null parent, the inflater cannot
    // resolve the root's XML layout params against any container. The caller must also add the
    // returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityDualcameraDeviceDisplayX35Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches separately below, so root is the
    // layout's own top view and not parent. parent is still passed so the inflater can build
    // layout params for the root from its XML attributes.
    View root = inflater.inflate(R.layout.main_activity_dualcamera_device_display_x35, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call fails with a
    // NullPointerException. When it is false, parent may be null and is used only during
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step. If a required child is missing, the root has already been
    // added to parent when the exception propagates.
    return bind(root);
  }

  /**
   * Accepts any root already inflated from this layout. If the root is not an OrderFrameLayout,
   * the rootFl cast throws ClassCastException, but only once the lookups before that cast have
   * succeeded.
   */
  @NonNull
  public static MainActivityDualcameraDeviceDisplayX35Binding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported after the block.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call with a break. id
    // always holds the last id tried, so after the block it names exactly the view that came back
    // null.
    missingId: {
      id = R.id.cloud_tab_tip_iv;
      // findChildViewById searches the descendants of rootView. Its result is cast to the declared
      // local type, so a view that carries this id but has another class throws ClassCastException
      // rather than yielding null.
      ImageView cloudTabTipIv = ViewBindings.findChildViewById(rootView, id);
      // A null here means no descendant carries the id. The break skips all remaining lookups, so
      // only this first missing id is ever reported, even if later ones are absent too.
      if (cloudTabTipIv == null) {
        break missingId;
      }

      id = R.id.display_area_down_fl;
      FrameLayout displayAreaDownFl = ViewBindings.findChildViewById(rootView, id);
      if (displayAreaDownFl == null) {
        break missingId;
      }

      id = R.id.display_area_linkage_view;
      FrameLayout displayAreaLinkageView = ViewBindings.findChildViewById(rootView, id);
      if (displayAreaLinkageView == null) {
        break missingId;
      }

      id = R.id.display_area_up_fl;
      FrameLayout displayAreaUpFl = ViewBindings.findChildViewById(rootView, id);
      if (displayAreaUpFl == null) {
        break missingId;
      }

      id = R.id.display_float_fl;
      FrameLayout displayFloatFl = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatFl == null) {
        break missingId;
      }

      id = R.id.display_linkage_sensor;
      X35LensLinkageSensor displayLinkageSensor = ViewBindings.findChildViewById(rootView, id);
      if (displayLinkageSensor == null) {
        break missingId;
      }

      id = R.id.display_screenshot_fl;
      FrameLayout displayScreenshotFl = ViewBindings.findChildViewById(rootView, id);
      if (displayScreenshotFl == null) {
        break missingId;
      }

      id = R.id.display_screenshot_snv;
      LensLinkageScreenshotNotifyView displayScreenshotSnv = ViewBindings.findChildViewById(rootView, id);
      if (displayScreenshotSnv == null) {
        break missingId;
      }

      // The two display views are looked up as different classes: GLTextureView here and
      // JAGLSurfaceView in the next step. Changing either view's class in the layout requires
      // changing its local, field and constructor parameter types together.
      id = R.id.display_view_down;
      GLTextureView displayViewDown = ViewBindings.findChildViewById(rootView, id);
      if (displayViewDown == null) {
        break missingId;
      }

      id = R.id.display_view_up;
      JAGLSurfaceView displayViewUp = ViewBindings.findChildViewById(rootView, id);
      if (displayViewUp == null) {
        break missingId;
      }

      // Typed as plain View, so a view of any class with this id satisfies the lookup. Only its
      // presence is checked.
      id = R.id.diver_view;
      View diverView = ViewBindings.findChildViewById(rootView, id);
      if (diverView == null) {
        break missingId;
      }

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

      id = R.id.linkage_view;
      X35LensLinkageView linkageView = ViewBindings.findChildViewById(rootView, id);
      if (linkageView == null) {
        break missingId;
      }

      id = R.id.loading_down_clv;
      LensLinkageLoadingView loadingDownClv = ViewBindings.findChildViewById(rootView, id);
      if (loadingDownClv == null) {
        break missingId;
      }

      id = R.id.loading_up_clv;
      LensLinkageLoadingView loadingUpClv = ViewBindings.findChildViewById(rootView, id);
      if (loadingUpClv == null) {
        // Both loading views share the LensLinkageLoadingView type. Only their distinct ids,
        // loading_down_clv and loading_up_clv, keep them apart, so renaming an id in the layout
        // must be matched here.
        break missingId;
      }

      id = R.id.play_control_fl;
      FrameLayout playControlFl = ViewBindings.findChildViewById(rootView, id);
      if (playControlFl == null) {
        break missingId;
      }

      id = R.id.play_event_control_fl;
      FrameLayout playEventControlFl = ViewBindings.findChildViewById(rootView, id);
      if (playEventControlFl == null) {
        break missingId;
      }

      id = R.id.play_event_control_float_fl;
      FrameLayout playEventControlFloatFl = ViewBindings.findChildViewById(rootView, id);
      if (playEventControlFloatFl == null) {
        break missingId;
      }

      id = R.id.play_force_demolition_control_fl;
      FrameLayout playForceDemolitionControlFl = ViewBindings.findChildViewById(rootView, id);
      if (playForceDemolitionControlFl == null) {
        break missingId;
      }

      id = R.id.play_live_control_fl;
      FrameLayout playLiveControlFl = ViewBindings.findChildViewById(rootView, id);
      if (playLiveControlFl == null) {
        break missingId;
      }

      id = R.id.play_live_control_float_fl;
      FrameLayout playLiveControlFloatFl = ViewBindings.findChildViewById(rootView, id);
      if (playLiveControlFloatFl == null) {
        break missingId;
      }

      id = R.id.play_one_key_call_control_fl;
      FrameLayout playOneKeyCallControlFl = ViewBindings.findChildViewById(rootView, id);
      if (playOneKeyCallControlFl == null) {
        break missingId;
      }

      // This step is a cast of the root, not a lookup, so id keeps its previous value. A
      // ClassCastException raised here propagates directly and is never turned into the missing-id
      // message below.
      OrderFrameLayout rootFl = (OrderFrameLayout) rootView;

      // Lookups resume after the root cast. A failure from here on happens after the root is
      // already known to be an OrderFrameLayout.
      id = R.id.small_view_down_mcv;
      MaterialCardView smallViewDownMcv = ViewBindings.findChildViewById(rootView, id);
      if (smallViewDownMcv == null) {
        break missingId;
      }

      id = R.id.small_view_up_mcv;
      MaterialCardView smallViewUpMcv = ViewBindings.findChildViewById(rootView, id);
      if (smallViewUpMcv == null) {
        break missingId;
      }

      id = R.id.title_back_iv;
      AppCompatImageView titleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (titleBackIv == null) {
        break missingId;
      }

      id = R.id.title_bg_fl;
      FrameLayout titleBgFl = ViewBindings.findChildViewById(rootView, id);
      if (titleBgFl == null) {
        break missingId;
      }

      id = R.id.title_content_ll;
      LinearLayout titleContentLl = ViewBindings.findChildViewById(rootView, id);
      if (titleContentLl == null) {
        break missingId;
      }

      id = R.id.title_flow_tv;
      AppCompatTextView titleFlowTv = ViewBindings.findChildViewById(rootView, id);
      if (titleFlowTv == null) {
        break missingId;
      }

      id = R.id.title_force_demolition_back_iv;
      AppCompatImageView titleForceDemolitionBackIv = ViewBindings.findChildViewById(rootView, id);
      if (titleForceDemolitionBackIv == null) {
        break missingId;
      }

      id = R.id.title_force_demolition_fl;
      FrameLayout titleForceDemolitionFl = ViewBindings.findChildViewById(rootView, id);
      if (titleForceDemolitionFl == null) {
        break missingId;
      }

      id = R.id.title_force_demolition_tv;
      AppCompatTextView titleForceDemolitionTv = ViewBindings.findChildViewById(rootView, id);
      if (titleForceDemolitionTv == null) {
        break missingId;
      }

      id = R.id.title_help_iv;
      ImageView titleHelpIv = ViewBindings.findChildViewById(rootView, id);
      if (titleHelpIv == null) {
        break missingId;
      }

      id = R.id.title_normal_fl;
      FrameLayout titleNormalFl = ViewBindings.findChildViewById(rootView, id);
      if (titleNormalFl == null) {
        break missingId;
      }

      id = R.id.title_one_key_call_tv;
      AppCompatTextView titleOneKeyCallTv = ViewBindings.findChildViewById(rootView, id);
      if (titleOneKeyCallTv == null) {
        break missingId;
      }

      id = R.id.title_playback_tab_divider;
      View titlePlaybackTabDivider = ViewBindings.findChildViewById(rootView, id);
      if (titlePlaybackTabDivider == null) {
        break missingId;
      }

      id = R.id.title_playback_tab_fl;
      FrameLayout titlePlaybackTabFl = ViewBindings.findChildViewById(rootView, id);
      if (titlePlaybackTabFl == null) {
        break missingId;
      }

      // TabLayout comes from the Material components library. A plain LinearLayout or other view
      // with this id in the layout would fail the cast, not the null check.
      id = R.id.title_playback_tab_tl;
      TabLayout titlePlaybackTabTl = ViewBindings.findChildViewById(rootView, id);
      if (titlePlaybackTabTl == null) {
        break missingId;
      }

      id = R.id.title_setting_iv;
      AppCompatImageView titleSettingIv = ViewBindings.findChildViewById(rootView, id);
      if (titleSettingIv == null) {
        break missingId;
      }

      id = R.id.title_tips_content_tv;
      AppCompatTextView titleTipsContentTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTipsContentTv == null) {
        break missingId;
      }

      id = R.id.title_tips_left_iv;
      AppCompatImageView titleTipsLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (titleTipsLeftIv == null) {
        break missingId;
      }

      id = R.id.title_tips_ll;
      LinearLayout titleTipsLl = ViewBindings.findChildViewById(rootView, id);
      if (titleTipsLl == null) {
        break missingId;
      }

      id = R.id.title_tips_right_iv;
      AppCompatImageView titleTipsRightIv = ViewBindings.findChildViewById(rootView, id);
      if (titleTipsRightIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.zoom_bar;
      ZoomBar zoomBar = ViewBindings.findChildViewById(rootView, id);
      if (zoomBar == null) {
        break missingId;
      }

      // Reached only when all 46 lookups returned non-null views. The root is cast again here for
      // the private rootView field; it is the same object as rootFl, so both fields always agree.
      return new MainActivityDualcameraDeviceDisplayX35Binding((OrderFrameLayout) rootView,
          cloudTabTipIv, displayAreaDownFl, displayAreaLinkageView, displayAreaUpFl,
          displayFloatFl, displayLinkageSensor, displayScreenshotFl, displayScreenshotSnv,
          displayViewDown, displayViewUp, diverView, eventSwitchGuideCl, eventSwitchGuideIv,
          eventSwitchGuideTv, linkageView, loadingDownClv, loadingUpClv, playControlFl,
          playEventControlFl, playEventControlFloatFl, playForceDemolitionControlFl,
          playLiveControlFl, playLiveControlFloatFl, playOneKeyCallControlFl, rootFl,
          smallViewDownMcv, smallViewUpMcv, titleBackIv, titleBgFl, titleContentLl, titleFlowTv,
          titleForceDemolitionBackIv, titleForceDemolitionFl, titleForceDemolitionTv, titleHelpIv,
          titleNormalFl, titleOneKeyCallTv, titlePlaybackTabDivider, titlePlaybackTabFl,
          titlePlaybackTabTl, titleSettingIv, titleTipsContentTv, titleTipsLeftIv, titleTipsLl,
          titleTipsRightIv, titleTv, zoomBar);
    }
    // Reached only through a break. getResourceName turns the numeric id back into its full
    // "package:id/entry" name. For example, if cloud_tab_tip_iv and display_area_down_fl are found
    // but display_area_linkage_view is not, id still holds R.id.display_area_linkage_view. The
    // message then ends with ":id/display_area_linkage_view".
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null and never returns a partly filled binding. A layout variant that
    // lacks any of these ids fails here, as soon as it is bound, instead of later when some field
    // is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
