/*
 * Builds a typed holder of references to the views of the
 * main_activity_triplecamera_device_display_x35 layout, whose root is an OrderFrameLayout. Both
 * inflate methods inflate that layout and then hand its root to bind. bind looks up each required
 * child by id, in a fixed order, and fails on the first one it cannot find. Only when every lookup
 * succeeds does bind call the private constructor, which stores the views in final fields. Callers
 * then reach the views through those fields and through getRoot, which returns the same root that
 * bind received.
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
 * An instance exists only after a full, successful bind, so every field refers to a view that was
 * present in the tree at that moment. The binding does no later lookups: a view removed or
 * replaced after binding stays referenced here.
 */
public final class MainActivityTriplecameraDeviceDisplayX35Binding implements ViewBinding {
  /**
   * Root of the inflated tree. This is the same object that rootFl holds and that getRoot returns.
   */
  @NonNull
  private final OrderFrameLayout rootView;

  /**
   * Public fields are final and are set once by the constructor from bind's lookups. Callers can
   * read them without null checks, because bind throws instead of producing an instance with a
   * missing view.
   */
  @NonNull
  public final ImageView cloudTabTipIv;

  @NonNull
  public final FrameLayout displayAreaDownFl;

  @NonNull
  public final FrameLayout displayAreaDownLeftFl;

  @NonNull
  public final FrameLayout displayAreaDownRightFl;

  @NonNull
  public final FrameLayout displayAreaLinkageView;

  @NonNull
  public final FrameLayout displayAreaUpFl;

  @NonNull
  public final FrameLayout displayFloatFl;

  /**
   * Declared with the widget's own class, so the layout entry at display_linkage_sensor must be
   * that class or a subclass. Otherwise the typed assignment in bind throws ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public final X35LensLinkageSensor displayLinkageSensor;

  @NonNull
  public final FrameLayout displayScreenshotFl;

  @NonNull
  public final LensLinkageScreenshotNotifyView displayScreenshotSnv;

  /**
   * The two lower display views are typed GLTextureView and the upper one JAGLSurfaceView. Each
   * layout entry must match its declared class for the casts in bind to succeed.
   */
  @NonNull
  public final GLTextureView displayViewDown;

  @NonNull
  public final GLTextureView displayViewDown1;

  @NonNull
  public final JAGLSurfaceView displayViewUp;

  /**
   * Typed as plain View, so bind checks only that a view with this id exists, not what class it
   * is.
   */
  @NonNull
  public final View diverView;

  @NonNull
  public final View diverView1;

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
  public final LensLinkageLoadingView loadingDownClv1;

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
   * Refers to the root itself, not to a child. bind obtains it by casting rootView instead of
   * looking it up by id, so no missing-id check covers it.
   */
  @NonNull
  public final OrderFrameLayout rootFl;

  @NonNull
  public final MaterialCardView smallViewDownMcv;

  @NonNull
  public final MaterialCardView smallViewUpMcv;

  @NonNull
  public final ImageView titleBackIv;

  @NonNull
  public final FrameLayout titleBgFl;

  @NonNull
  public final LinearLayout titleContentLl;

  @NonNull
  public final TextView titleFlowTv;

  @NonNull
  public final ImageView titleForceDemolitionBackIv;

  @NonNull
  public final FrameLayout titleForceDemolitionFl;

  @NonNull
  public final TextView titleForceDemolitionTv;

  @NonNull
  public final ImageView titleHelpIv;

  @NonNull
  public final FrameLayout titleNormalFl;

  @NonNull
  public final TextView titleOneKeyCallTv;

  @NonNull
  public final View titlePlaybackTabDivider;

  @NonNull
  public final FrameLayout titlePlaybackTabFl;

  @NonNull
  public final TabLayout titlePlaybackTabTl;

  @NonNull
  public final ImageView titleSettingIv;

  /**
   * Both title tip views are declared with AppCompat classes. A plain TextView or ImageView at
   * these ids would fail the cast in bind.
   */
  @NonNull
  public final AppCompatTextView titleTipsContentTv;

  @NonNull
  public final AppCompatImageView titleTipsLeftIv;

  @NonNull
  public final LinearLayout titleTipsLl;

  @NonNull
  public final AppCompatImageView titleTipsRightIv;

  @NonNull
  public final TextView titleTv;

  /**
   * zoom_bar is the last id that bind checks. A layout that lacks only this view still runs every
   * earlier lookup before it fails.
   */
  @NonNull
  public final ZoomBar zoomBar;

  /**
   * Private, so bind is the only way to create an instance. Arguments are positional and many
   * share a type; for example, displayAreaDownLeftFl and displayAreaDownRightFl are both
   * FrameLayout. Swapping two same-typed arguments here or at the call in bind would still compile
   * and would silently attach the wrong views to fields.
   */
  private MainActivityTriplecameraDeviceDisplayX35Binding(@NonNull OrderFrameLayout rootView,
      @NonNull ImageView cloudTabTipIv, @NonNull FrameLayout displayAreaDownFl,
      @NonNull FrameLayout displayAreaDownLeftFl, @NonNull FrameLayout displayAreaDownRightFl,
      @NonNull FrameLayout displayAreaLinkageView, @NonNull FrameLayout displayAreaUpFl,
      @NonNull FrameLayout displayFloatFl, @NonNull X35LensLinkageSensor displayLinkageSensor,
      @NonNull FrameLayout displayScreenshotFl,
      @NonNull LensLinkageScreenshotNotifyView displayScreenshotSnv,
      @NonNull GLTextureView displayViewDown, @NonNull GLTextureView displayViewDown1,
      @NonNull JAGLSurfaceView displayViewUp, @NonNull View diverView, @NonNull View diverView1,
      @NonNull ConstraintLayout eventSwitchGuideCl, @NonNull ImageView eventSwitchGuideIv,
      @NonNull TextView eventSwitchGuideTv, @NonNull X35LensLinkageView linkageView,
      @NonNull LensLinkageLoadingView loadingDownClv,
      @NonNull LensLinkageLoadingView loadingDownClv1,
      @NonNull LensLinkageLoadingView loadingUpClv, @NonNull FrameLayout playControlFl,
      @NonNull FrameLayout playEventControlFl, @NonNull FrameLayout playEventControlFloatFl,
      @NonNull FrameLayout playForceDemolitionControlFl, @NonNull FrameLayout playLiveControlFl,
      @NonNull FrameLayout playLiveControlFloatFl, @NonNull FrameLayout playOneKeyCallControlFl,
      @NonNull OrderFrameLayout rootFl, @NonNull MaterialCardView smallViewDownMcv,
      @NonNull MaterialCardView smallViewUpMcv, @NonNull ImageView titleBackIv,
      @NonNull FrameLayout titleBgFl, @NonNull LinearLayout titleContentLl,
      @NonNull TextView titleFlowTv, @NonNull ImageView titleForceDemolitionBackIv,
      @NonNull FrameLayout titleForceDemolitionFl, @NonNull TextView titleForceDemolitionTv,
      @NonNull ImageView titleHelpIv, @NonNull FrameLayout titleNormalFl,
      @NonNull TextView titleOneKeyCallTv, @NonNull View titlePlaybackTabDivider,
      @NonNull FrameLayout titlePlaybackTabFl, @NonNull TabLayout titlePlaybackTabTl,
      @NonNull ImageView titleSettingIv, @NonNull AppCompatTextView titleTipsContentTv,
      @NonNull AppCompatImageView titleTipsLeftIv, @NonNull LinearLayout titleTipsLl,
      @NonNull AppCompatImageView titleTipsRightIv, @NonNull TextView titleTv,
      @NonNull ZoomBar zoomBar) {
    // Plain assignments with no checks. The non-null guarantee comes entirely from bind having
    // tested each value first.
    this.rootView = rootView;
    this.cloudTabTipIv = cloudTabTipIv;
    this.displayAreaDownFl = displayAreaDownFl;
    this.displayAreaDownLeftFl = displayAreaDownLeftFl;
    this.displayAreaDownRightFl = displayAreaDownRightFl;
    this.displayAreaLinkageView = displayAreaLinkageView;
    this.displayAreaUpFl = displayAreaUpFl;
    this.displayFloatFl = displayFloatFl;
    this.displayLinkageSensor = displayLinkageSensor;
    this.displayScreenshotFl = displayScreenshotFl;
    this.displayScreenshotSnv = displayScreenshotSnv;
    this.displayViewDown = displayViewDown;
    this.displayViewDown1 = displayViewDown1;
    this.displayViewUp = displayViewUp;
    this.diverView = diverView;
    this.diverView1 = diverView1;
    this.eventSwitchGuideCl = eventSwitchGuideCl;
    this.eventSwitchGuideIv = eventSwitchGuideIv;
    this.eventSwitchGuideTv = eventSwitchGuideTv;
    this.linkageView = linkageView;
    this.loadingDownClv = loadingDownClv;
    this.loadingDownClv1 = loadingDownClv1;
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

  /**
   * Fulfils ViewBinding's getRoot with the narrower OrderFrameLayout return type, so callers need
   * no cast. It returns the object bind received, which is identical to rootFl.
   */
  @Override
  @NonNull
  public OrderFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, LayoutInflater has no ViewGroup
   * to build layout params from, so the root's layout_ attributes are not applied. The caller must
   * add getRoot() to a container itself.
   */
  @NonNull
  public static MainActivityTriplecameraDeviceDisplayX35Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only so the inflater can create layout params that fit it. Attachment is
   * decided separately by attachToParent.
   */
  @NonNull
  public static MainActivityTriplecameraDeviceDisplayX35Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent instead of
    // the layout root, and bind would receive the wrong view. Its cast to OrderFrameLayout and its
    // lookups would then act on the parent's tree.
    View root = inflater.inflate(R.layout.main_activity_triplecamera_device_display_x35, parent, false);
    // If attachToParent is true, parent must be non-null; with a null parent, the addView call
    // throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment. The lookups search below root either way, so attaching
    // first does not change which views are found.
    return bind(root);
  }

  /**
   * Also usable for a root inflated elsewhere. rootView must be the OrderFrameLayout root of this
   * layout, and every id below must appear beneath it.
   */
  @NonNull
  public static MainActivityTriplecameraDeviceDisplayX35Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed. The error message after the block reads it.
    int id;
    // A break leaves the block and falls through to the throw. The success path returns from
    // inside the block, so the code after it runs only when some view is missing.
    missingId: {
      // Lookups run in a fixed order and stop at the first null result. If, for example, both
      // display_float_fl and title_tv are missing, the error names display_float_fl, because it is
      // checked earlier. ViewBindings.findChildViewById infers its return type from the local
      // variable, so each assignment also casts to the declared view class.
      id = R.id.cloud_tab_tip_iv;
      ImageView cloudTabTipIv = ViewBindings.findChildViewById(rootView, id);
      if (cloudTabTipIv == null) {
        break missingId;
      }

      id = R.id.display_area_down_fl;
      FrameLayout displayAreaDownFl = ViewBindings.findChildViewById(rootView, id);
      if (displayAreaDownFl == null) {
        break missingId;
      }

      id = R.id.display_area_down_left_fl;
      FrameLayout displayAreaDownLeftFl = ViewBindings.findChildViewById(rootView, id);
      if (displayAreaDownLeftFl == null) {
        break missingId;
      }

      id = R.id.display_area_down_right_fl;
      FrameLayout displayAreaDownRightFl = ViewBindings.findChildViewById(rootView, id);
      if (displayAreaDownRightFl == null) {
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

      id = R.id.display_view_down;
      GLTextureView displayViewDown = ViewBindings.findChildViewById(rootView, id);
      if (displayViewDown == null) {
        break missingId;
      }

      id = R.id.display_view_down1;
      GLTextureView displayViewDown1 = ViewBindings.findChildViewById(rootView, id);
      if (displayViewDown1 == null) {
        break missingId;
      }

      id = R.id.display_view_up;
      JAGLSurfaceView displayViewUp = ViewBindings.findChildViewById(rootView, id);
      if (displayViewUp == null) {
        break missingId;
      }

      // Both divider lookups accept any View subclass; only absence can fail them.
      id = R.id.diver_view;
      View diverView = ViewBindings.findChildViewById(rootView, id);
      if (diverView == null) {
        break missingId;
      }

      id = R.id.diver_view1;
      View diverView1 = ViewBindings.findChildViewById(rootView, id);
      if (diverView1 == null) {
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

      id = R.id.loading_down_clv1;
      LensLinkageLoadingView loadingDownClv1 = ViewBindings.findChildViewById(rootView, id);
      if (loadingDownClv1 == null) {
        break missingId;
      }

      id = R.id.loading_up_clv;
      LensLinkageLoadingView loadingUpClv = ViewBindings.findChildViewById(rootView, id);
      if (loadingUpClv == null) {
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

      // Reached only after every earlier lookup succeeded. If the root is not an OrderFrameLayout,
      // this cast throws ClassCastException, not the missing-view NullPointerException, and the
      // remaining lookups are never run.
      OrderFrameLayout rootFl = (OrderFrameLayout) rootView;

      // From here on, a missing view is still reported by id as before. The root cast above has
      // already passed, so a wrong root type can no longer be the cause.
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
      ImageView titleBackIv = ViewBindings.findChildViewById(rootView, id);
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
      TextView titleFlowTv = ViewBindings.findChildViewById(rootView, id);
      if (titleFlowTv == null) {
        break missingId;
      }

      id = R.id.title_force_demolition_back_iv;
      ImageView titleForceDemolitionBackIv = ViewBindings.findChildViewById(rootView, id);
      if (titleForceDemolitionBackIv == null) {
        break missingId;
      }

      id = R.id.title_force_demolition_fl;
      FrameLayout titleForceDemolitionFl = ViewBindings.findChildViewById(rootView, id);
      if (titleForceDemolitionFl == null) {
        break missingId;
      }

      id = R.id.title_force_demolition_tv;
      TextView titleForceDemolitionTv = ViewBindings.findChildViewById(rootView, id);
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
      TextView titleOneKeyCallTv = ViewBindings.findChildViewById(rootView, id);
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

      // Typed as the Material TabLayout, so the layout must use that class at
      // title_playback_tab_tl.
      id = R.id.title_playback_tab_tl;
      TabLayout titlePlaybackTabTl = ViewBindings.findChildViewById(rootView, id);
      if (titlePlaybackTabTl == null) {
        break missingId;
      }

      id = R.id.title_setting_iv;
      ImageView titleSettingIv = ViewBindings.findChildViewById(rootView, id);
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
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Passing this check means every required id was found. The block is left only through the
      // return below.
      id = R.id.zoom_bar;
      ZoomBar zoomBar = ViewBindings.findChildViewById(rootView, id);
      if (zoomBar == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field. The cast cannot fail here, because the same
      // cast already succeeded for rootFl, and both fields end up referring to one object.
      return new MainActivityTriplecameraDeviceDisplayX35Binding((OrderFrameLayout) rootView,
          cloudTabTipIv, displayAreaDownFl, displayAreaDownLeftFl, displayAreaDownRightFl,
          displayAreaLinkageView, displayAreaUpFl, displayFloatFl, displayLinkageSensor,
          displayScreenshotFl, displayScreenshotSnv, displayViewDown, displayViewDown1,
          displayViewUp, diverView, diverView1, eventSwitchGuideCl, eventSwitchGuideIv,
          eventSwitchGuideTv, linkageView, loadingDownClv, loadingDownClv1, loadingUpClv,
          playControlFl, playEventControlFl, playEventControlFloatFl, playForceDemolitionControlFl,
          playLiveControlFl, playLiveControlFloatFl, playOneKeyCallControlFl, rootFl,
          smallViewDownMcv, smallViewUpMcv, titleBackIv, titleBgFl, titleContentLl, titleFlowTv,
          titleForceDemolitionBackIv, titleForceDemolitionFl, titleForceDemolitionTv, titleHelpIv,
          titleNormalFl, titleOneKeyCallTv, titlePlaybackTabDivider, titlePlaybackTabFl,
          titlePlaybackTabTl, titleSettingIv, titleTipsContentTv, titleTipsLeftIv, titleTipsLl,
          titleTipsRightIv, titleTv, zoomBar);
    }
    // getResourceName turns the numeric id into its full resource name, which includes the
    // package, the type "id" and the entry. For a missing title_tv, the message ends with that
    // full name for title_tv rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException carries the report for any required view that is absent. Callers of
    // bind and inflate that want to tolerate a missing view must catch this exception, because no
    // instance with null fields is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
