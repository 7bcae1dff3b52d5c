/*
 * Binds the views of layout main_activity_display_x35 to typed final fields. These include a
 * JAGLSurfaceView, custom widgets of types X35LensLinkageSensor, ScreenshotNotifyView,
 * CustomLoadingView and ZoomBar, and many FrameLayout, LinearLayout, image and text views. inflate
 * loads the layout and passes the root to bind, which can also be called on a root inflated
 * elsewhere. bind runs thirty lookups in a fixed order, stops at the first absent id with a
 * NullPointerException naming it, and builds the binding only when all are present. The root must
 * be a FrameLayout and is stored twice, as the private root and as the public rootFl.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.jagles.view.JAGLSurfaceView;
import com.bravora.commonutils.weight.ScreenshotNotifyView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.CustomLoadingView;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.bravora.modulemain.widget.ZoomBar;

/**
 * Every field is final and set once in the constructor, so one binding always refers to one
 * inflated tree; a fresh inflate produces a fresh binding with new view objects.
 */
public final class MainActivityDisplayX35Binding implements ViewBinding {
  /**
   * This private root is returned by getRoot; the same object is also published as rootFl.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout displayAreaFl;

  @NonNull
  public final FrameLayout displayFloatFl;

  /**
   * Because this field is typed as X35LensLinkageSensor, the view with this id must be that class
   * or a subclass; otherwise the assignment in bind throws ClassCastException rather than the
   * missing-view NullPointerException.
   */
  @NonNull
  public final X35LensLinkageSensor displayPtzSensor;

  @NonNull
  public final ScreenshotNotifyView displayScreenshotSnv;

  /**
   * The binding only holds this reference; nothing here configures the surface or ties it to any
   * lifecycle.
   */
  @NonNull
  public final JAGLSurfaceView displayView;

  @NonNull
  public final CustomLoadingView loadingClv;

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
   * This field is not looked up by id: it is rootView cast to FrameLayout, so rootFl and getRoot()
   * are the same view and changes through either reference affect both.
   */
  @NonNull
  public final FrameLayout rootFl;

  /**
   * Fields typed AppCompatImageView accept only that class or a subclass in the layout, so a plain
   * ImageView with this id would make bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatImageView titleBackIv;

  @NonNull
  public final FrameLayout titleBgFl;

  @NonNull
  public final LinearLayout titleContentLl;

  @NonNull
  public final AppCompatTextView titleFlowTv;

  /**
   * Typed as the platform ImageView, so any ImageView subclass in the layout satisfies this
   * lookup, unlike the neighbouring AppCompatImageView fields, which need that class or a
   * subclass.
   */
  @NonNull
  public final ImageView titleForceDemolitionBackIv;

  @NonNull
  public final FrameLayout titleForceDemolitionFl;

  @NonNull
  public final TextView titleForceDemolitionTv;

  @NonNull
  public final AppCompatImageView titleHelpIv;

  @NonNull
  public final FrameLayout titleNormalFl;

  @NonNull
  public final AppCompatTextView titleOneKeyCallTv;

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

  @NonNull
  public final ZoomBar zoomBar;

  /**
   * Only bind calls this constructor, after every argument has passed its null check. Arguments
   * must follow the order of the parameters, since many neighbouring ones share the type
   * FrameLayout and a swap would still compile.
   */
  private MainActivityDisplayX35Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout displayAreaFl, @NonNull FrameLayout displayFloatFl,
      @NonNull X35LensLinkageSensor displayPtzSensor,
      @NonNull ScreenshotNotifyView displayScreenshotSnv, @NonNull JAGLSurfaceView displayView,
      @NonNull CustomLoadingView loadingClv, @NonNull FrameLayout playControlFl,
      @NonNull FrameLayout playEventControlFl, @NonNull FrameLayout playEventControlFloatFl,
      @NonNull FrameLayout playForceDemolitionControlFl, @NonNull FrameLayout playLiveControlFl,
      @NonNull FrameLayout playLiveControlFloatFl, @NonNull FrameLayout playOneKeyCallControlFl,
      @NonNull FrameLayout rootFl, @NonNull AppCompatImageView titleBackIv,
      @NonNull FrameLayout titleBgFl, @NonNull LinearLayout titleContentLl,
      @NonNull AppCompatTextView titleFlowTv, @NonNull ImageView titleForceDemolitionBackIv,
      @NonNull FrameLayout titleForceDemolitionFl, @NonNull TextView titleForceDemolitionTv,
      @NonNull AppCompatImageView titleHelpIv, @NonNull FrameLayout titleNormalFl,
      @NonNull AppCompatTextView titleOneKeyCallTv, @NonNull AppCompatImageView titleSettingIv,
      @NonNull AppCompatTextView titleTipsContentTv, @NonNull AppCompatImageView titleTipsLeftIv,
      @NonNull LinearLayout titleTipsLl, @NonNull AppCompatImageView titleTipsRightIv,
      @NonNull AppCompatTextView titleTv, @NonNull ZoomBar zoomBar) {
    this.rootView = rootView;
    this.displayAreaFl = displayAreaFl;
    this.displayFloatFl = displayFloatFl;
    this.displayPtzSensor = displayPtzSensor;
    this.displayScreenshotSnv = displayScreenshotSnv;
    this.displayView = displayView;
    this.loadingClv = loadingClv;
    this.playControlFl = playControlFl;
    this.playEventControlFl = playEventControlFl;
    this.playEventControlFloatFl = playEventControlFloatFl;
    this.playForceDemolitionControlFl = playForceDemolitionControlFl;
    this.playLiveControlFl = playLiveControlFl;
    this.playLiveControlFloatFl = playLiveControlFloatFl;
    this.playOneKeyCallControlFl = playOneKeyCallControlFl;
    this.rootFl = rootFl;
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
    this.titleSettingIv = titleSettingIv;
    this.titleTipsContentTv = titleTipsContentTv;
    this.titleTipsLeftIv = titleTipsLeftIv;
    this.titleTipsLl = titleTipsLl;
    this.titleTipsRightIv = titleTipsRightIv;
    this.titleTv = titleTv;
    this.zoomBar = zoomBar;
  }

  /**
   * Returns the root FrameLayout, the same object as rootFl.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_* attributes from XML are not
   * applied against any container.
   */
  @NonNull
  public static MainActivityDisplayX35Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; the root is added afterwards so that bind receives the layout
   * root. A true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static MainActivityDisplayX35Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_activity_display_x35, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches only below the given root, so a lookup by the root's own id would
   * return null; rootFl is therefore taken by casting rootView instead.
   */
  @NonNull
  public static MainActivityDisplayX35Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores id before testing the result, so a break leaves id naming the first absent
    // view, and later ids are never queried.
    missingId: {
      id = R.id.display_area_fl;
      FrameLayout displayAreaFl = ViewBindings.findChildViewById(rootView, id);
      if (displayAreaFl == null) {
        break missingId;
      }

      id = R.id.display_float_fl;
      FrameLayout displayFloatFl = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatFl == null) {
        break missingId;
      }

      id = R.id.display_ptz_sensor;
      X35LensLinkageSensor displayPtzSensor = ViewBindings.findChildViewById(rootView, id);
      if (displayPtzSensor == null) {
        break missingId;
      }

      id = R.id.display_screenshot_snv;
      ScreenshotNotifyView displayScreenshotSnv = ViewBindings.findChildViewById(rootView, id);
      if (displayScreenshotSnv == null) {
        break missingId;
      }

      id = R.id.display_view;
      JAGLSurfaceView displayView = ViewBindings.findChildViewById(rootView, id);
      if (displayView == null) {
        break missingId;
      }

      id = R.id.loading_clv;
      CustomLoadingView loadingClv = ViewBindings.findChildViewById(rootView, id);
      if (loadingClv == null) {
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

      // This cast sits between lookups: a root that is not a FrameLayout throws ClassCastException
      // here, before the title and zoom views are checked and before any missing-view message can
      // be built.
      FrameLayout rootFl = (FrameLayout) rootView;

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
      AppCompatImageView titleHelpIv = ViewBindings.findChildViewById(rootView, id);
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

      // Reaching this point means all thirty lookups were non-null. rootView is passed twice, as
      // the first and the fifteenth constructor arguments, filling both the private root and
      // rootFl.
      return new MainActivityDisplayX35Binding((FrameLayout) rootView, displayAreaFl,
          displayFloatFl, displayPtzSensor, displayScreenshotSnv, displayView, loadingClv,
          playControlFl, playEventControlFl, playEventControlFloatFl, playForceDemolitionControlFl,
          playLiveControlFl, playLiveControlFloatFl, playOneKeyCallControlFl, rootFl, titleBackIv,
          titleBgFl, titleContentLl, titleFlowTv, titleForceDemolitionBackIv, titleForceDemolitionFl,
          titleForceDemolitionTv, titleHelpIv, titleNormalFl, titleOneKeyCallTv, titleSettingIv,
          titleTipsContentTv, titleTipsLeftIv, titleTipsLl, titleTipsRightIv, titleTv, zoomBar);
    }
    // If title_help_iv is absent, the twenty lookups before it succeed, id becomes
    // R.id.title_help_iv, and the break lands here. getResourceName then gives a name of the form
    // package:id/title_help_iv, appended to "Missing required view with ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
