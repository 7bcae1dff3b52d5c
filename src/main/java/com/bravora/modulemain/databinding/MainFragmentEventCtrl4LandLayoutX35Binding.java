/*
 * Binds the views of the main_fragment_event_ctrl_4_land_layout_x35 layout to typed fields: two
 * JARecyclerView lists, an X35DateTimeBarView time bar with its divider, a live label, a loading
 * view, two scale images and a back button. inflate builds the tree and passes its root to bind.
 * bind looks up twelve ids in a fixed order and throws on the first one missing, so a returned
 * instance always has every field set. The root is not held in a public field and is reached only
 * through getRoot().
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.X35DateTimeBarView;

public final class MainFragmentEventCtrl4LandLayoutX35Binding implements ViewBinding {
  /**
   * The layout's top FrameLayout, set from the view given to bind after a cast; getRoot returns
   * it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final JARecyclerView displayFunctionEventControlLandRv;

  @NonNull
  public final LinearLayout displayLiveLandLl;

  @NonNull
  public final TextView displayLiveLandTv;

  @NonNull
  public final LinearLayout playbackBottomLandLl;

  @NonNull
  public final JARecyclerView playbackDateLandRv;

  @NonNull
  public final View playbackSearchLoadingV;

  @NonNull
  public final X35DateTimeBarView playbackTimeLandDtv;

  @NonNull
  public final View playbackTimeLandDtvDivider;

  @NonNull
  public final ImageView scaleImgLeftIv;

  @NonNull
  public final ImageView scaleImgRightIv;

  @NonNull
  public final FrameLayout titleBackFl;

  @NonNull
  public final ImageView titleBackIv;

  /**
   * Private: bind is its only caller and supplies each view once all twelve lookups have passed.
   */
  private MainFragmentEventCtrl4LandLayoutX35Binding(@NonNull FrameLayout rootView,
      @NonNull JARecyclerView displayFunctionEventControlLandRv,
      @NonNull LinearLayout displayLiveLandLl, @NonNull TextView displayLiveLandTv,
      @NonNull LinearLayout playbackBottomLandLl, @NonNull JARecyclerView playbackDateLandRv,
      @NonNull View playbackSearchLoadingV, @NonNull X35DateTimeBarView playbackTimeLandDtv,
      @NonNull View playbackTimeLandDtvDivider, @NonNull ImageView scaleImgLeftIv,
      @NonNull ImageView scaleImgRightIv, @NonNull FrameLayout titleBackFl,
      @NonNull ImageView titleBackIv) {
    this.rootView = rootView;
    this.displayFunctionEventControlLandRv = displayFunctionEventControlLandRv;
    this.displayLiveLandLl = displayLiveLandLl;
    this.displayLiveLandTv = displayLiveLandTv;
    this.playbackBottomLandLl = playbackBottomLandLl;
    this.playbackDateLandRv = playbackDateLandRv;
    this.playbackSearchLoadingV = playbackSearchLoadingV;
    this.playbackTimeLandDtv = playbackTimeLandDtv;
    this.playbackTimeLandDtvDivider = playbackTimeLandDtvDivider;
    this.scaleImgLeftIv = scaleImgLeftIv;
    this.scaleImgRightIv = scaleImgRightIv;
    this.titleBackFl = titleBackFl;
    this.titleBackIv = titleBackIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentEventCtrl4LandLayoutX35Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without a container's layout params and
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentEventCtrl4LandLayoutX35Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only shapes the root's layout params, and
    // attaching happens by hand below.
    View root = inflater.inflate(R.layout.main_fragment_event_ctrl_4_land_layout_x35, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing id throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static MainFragmentEventCtrl4LandLayoutX35Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out with id still naming the view not found; the return inside is the
    // only exit that skips the exception below.
    missingId: {
      id = R.id.display_function_event_control_land_rv;
      JARecyclerView displayFunctionEventControlLandRv = ViewBindings.findChildViewById(rootView, id);
      if (displayFunctionEventControlLandRv == null) {
        break missingId;
      }

      id = R.id.display_live_land_ll;
      LinearLayout displayLiveLandLl = ViewBindings.findChildViewById(rootView, id);
      if (displayLiveLandLl == null) {
        break missingId;
      }

      id = R.id.display_live_land_tv;
      TextView displayLiveLandTv = ViewBindings.findChildViewById(rootView, id);
      if (displayLiveLandTv == null) {
        break missingId;
      }

      id = R.id.playback_bottom_land_ll;
      LinearLayout playbackBottomLandLl = ViewBindings.findChildViewById(rootView, id);
      if (playbackBottomLandLl == null) {
        break missingId;
      }

      id = R.id.playback_date_land_rv;
      JARecyclerView playbackDateLandRv = ViewBindings.findChildViewById(rootView, id);
      if (playbackDateLandRv == null) {
        break missingId;
      }

      id = R.id.playback_search_loading_v;
      View playbackSearchLoadingV = ViewBindings.findChildViewById(rootView, id);
      if (playbackSearchLoadingV == null) {
        break missingId;
      }

      id = R.id.playback_time_land_dtv;
      X35DateTimeBarView playbackTimeLandDtv = ViewBindings.findChildViewById(rootView, id);
      if (playbackTimeLandDtv == null) {
        break missingId;
      }

      id = R.id.playback_time_land_dtv_divider;
      View playbackTimeLandDtvDivider = ViewBindings.findChildViewById(rootView, id);
      if (playbackTimeLandDtvDivider == null) {
        break missingId;
      }

      id = R.id.scale_img_left_iv;
      ImageView scaleImgLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (scaleImgLeftIv == null) {
        break missingId;
      }

      id = R.id.scale_img_right_iv;
      ImageView scaleImgRightIv = ViewBindings.findChildViewById(rootView, id);
      if (scaleImgRightIv == null) {
        break missingId;
      }

      id = R.id.title_back_fl;
      FrameLayout titleBackFl = ViewBindings.findChildViewById(rootView, id);
      if (titleBackFl == null) {
        break missingId;
      }

      id = R.id.title_back_iv;
      ImageView titleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (titleBackIv == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only here, after all lookups, so a root of the wrong type
      // surfaces as a ClassCastException instead of a missing-view message.
      return new MainFragmentEventCtrl4LandLayoutX35Binding((FrameLayout) rootView,
          displayFunctionEventControlLandRv, displayLiveLandLl, displayLiveLandTv,
          playbackBottomLandLl, playbackDateLandRv, playbackSearchLoadingV, playbackTimeLandDtv,
          playbackTimeLandDtvDivider, scaleImgLeftIv, scaleImgRightIv, titleBackFl, titleBackIv);
    }
    // Only the first missing id in lookup order is reported: if scale_img_left_iv and
    // title_back_iv are both absent, the message names scale_img_left_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
