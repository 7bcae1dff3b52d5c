/*
 * Binds the main_fragment_lenslinkage_event_ctrl_layout_x35 layout. Its LinearLayout root holds
 * two RecyclerViews, several LinearLayouts, TextViews and ImageViews, a FrameLayout, a plain View
 * and an X35DateTimeBarView from this module's widget package. The inflate overloads build the
 * tree and pass its root to bind. bind resolves all fourteen children by id in field order, and a
 * single missing one aborts binding with an exception naming it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.X35DateTimeBarView;

public final class MainFragmentLenslinkageEventCtrlLayoutX35Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView displayFunctionControlRv;

  @NonNull
  public final LinearLayout displayLiveLl;

  @NonNull
  public final TextView displayLiveTv;

  @NonNull
  public final LinearLayout humanoidLayout;

  @NonNull
  public final ImageView playbackCalendarIv;

  @NonNull
  public final FrameLayout playbackContentFl;

  @NonNull
  public final RecyclerView playbackDateRv;

  @NonNull
  public final TextView playbackEventType1Tv;

  @NonNull
  public final TextView playbackEventType2Tv;

  /**
   * Typed as plain View, so any view class under playback_search_loading_v is accepted without a
   * cast failure.
   */
  @NonNull
  public final View playbackSearchLoadingV;

  /**
   * The lookup for playback_time_dtv casts to X35DateTimeBarView, which the layout must declare
   * under that id.
   */
  @NonNull
  public final X35DateTimeBarView playbackTimeDtv;

  @NonNull
  public final TextView playbackTotalTv;

  @NonNull
  public final ImageView scaleImgLeftIv;

  @NonNull
  public final ImageView scaleImgRightIv;

  /**
   * Takes the root and fourteen children in the order bind resolves them; no argument can be null
   * when bind calls it.
   */
  private MainFragmentLenslinkageEventCtrlLayoutX35Binding(@NonNull LinearLayout rootView, @NonNull RecyclerView displayFunctionControlRv, @NonNull LinearLayout displayLiveLl, @NonNull TextView displayLiveTv, @NonNull LinearLayout humanoidLayout, @NonNull ImageView playbackCalendarIv, @NonNull FrameLayout playbackContentFl, @NonNull RecyclerView playbackDateRv, @NonNull TextView playbackEventType1Tv, @NonNull TextView playbackEventType2Tv, @NonNull View playbackSearchLoadingV, @NonNull X35DateTimeBarView playbackTimeDtv, @NonNull TextView playbackTotalTv, @NonNull ImageView scaleImgLeftIv, @NonNull ImageView scaleImgRightIv) {
    this.rootView = rootView;
    this.displayFunctionControlRv = displayFunctionControlRv;
    this.displayLiveLl = displayLiveLl;
    this.displayLiveTv = displayLiveTv;
    this.humanoidLayout = humanoidLayout;
    this.playbackCalendarIv = playbackCalendarIv;
    this.playbackContentFl = playbackContentFl;
    this.playbackDateRv = playbackDateRv;
    this.playbackEventType1Tv = playbackEventType1Tv;
    this.playbackEventType2Tv = playbackEventType2Tv;
    this.playbackSearchLoadingV = playbackSearchLoadingV;
    this.playbackTimeDtv = playbackTimeDtv;
    this.playbackTotalTv = playbackTotalTv;
    this.scaleImgLeftIv = scaleImgLeftIv;
    this.scaleImgRightIv = scaleImgRightIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentLenslinkageEventCtrlLayoutX35Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentLenslinkageEventCtrlLayoutX35Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Passing parent gives the root its layout params, and the
    // inflated root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.main_fragment_lenslinkage_event_ctrl_layout_x35, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing child fails the same way in
    // both cases.
    return bind(root);
  }

  @NonNull
  public static MainFragmentLenslinkageEventCtrlLayoutX35Binding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it holds exactly the first id not found.
    int id;
    missingId: {
      id = R.id.display_function_control_rv;
      RecyclerView displayFunctionControlRv = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.humanoid_layout;
      LinearLayout humanoidLayout = ViewBindings.findChildViewById(rootView, id);
      if (humanoidLayout == null) {
        break missingId;
      }

      id = R.id.playback_calendar_iv;
      ImageView playbackCalendarIv = ViewBindings.findChildViewById(rootView, id);
      if (playbackCalendarIv == null) {
        break missingId;
      }

      id = R.id.playback_content_fl;
      FrameLayout playbackContentFl = ViewBindings.findChildViewById(rootView, id);
      if (playbackContentFl == null) {
        break missingId;
      }

      id = R.id.playback_date_rv;
      RecyclerView playbackDateRv = ViewBindings.findChildViewById(rootView, id);
      if (playbackDateRv == null) {
        break missingId;
      }

      id = R.id.playback_event_type1_tv;
      TextView playbackEventType1Tv = ViewBindings.findChildViewById(rootView, id);
      if (playbackEventType1Tv == null) {
        break missingId;
      }

      id = R.id.playback_event_type2_tv;
      TextView playbackEventType2Tv = ViewBindings.findChildViewById(rootView, id);
      if (playbackEventType2Tv == null) {
        break missingId;
      }

      id = R.id.playback_search_loading_v;
      // No subclass cast applies here, but a null result still aborts binding like every other
      // lookup.
      View playbackSearchLoadingV = ViewBindings.findChildViewById(rootView, id);
      if (playbackSearchLoadingV == null) {
        break missingId;
      }

      id = R.id.playback_time_dtv;
      // Assigning to X35DateTimeBarView casts the generic result; a different class with this id
      // throws ClassCastException.
      X35DateTimeBarView playbackTimeDtv = ViewBindings.findChildViewById(rootView, id);
      if (playbackTimeDtv == null) {
        break missingId;
      }

      id = R.id.playback_total_tv;
      TextView playbackTotalTv = ViewBindings.findChildViewById(rootView, id);
      if (playbackTotalTv == null) {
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

      // All fourteen lookups succeeded. The root must also be a LinearLayout, or this cast throws
      // ClassCastException.
      return new MainFragmentLenslinkageEventCtrlLayoutX35Binding((LinearLayout) rootView, displayFunctionControlRv, displayLiveLl, displayLiveTv, humanoidLayout, playbackCalendarIv, playbackContentFl, playbackDateRv, playbackEventType1Tv, playbackEventType2Tv, playbackSearchLoadingV, playbackTimeDtv, playbackTotalTv, scaleImgLeftIv, scaleImgRightIv);
    }
    // For example, if the first nine views are found but playback_search_loading_v is absent, id
    // is R.id.playback_search_loading_v and its resource name fills the message. playback_time_dtv
    // and the views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
