/*
 * Binds the person_activity_native_play layout, whose root is a RelativeLayout rather than a
 * LinearLayout. It exposes eleven children: four ImageViews, two TextViews, two LinearLayouts, a
 * SeekBar, a nested RelativeLayout and a VideoSurfaceView from the module's widget package.
 * inflate creates the tree and passes its root to bind. bind resolves the children in alphabetical
 * id order and builds the binding only once all eleven are found, throwing with the first missing
 * id otherwise. Callers then reach every view through final fields with no further lookups.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.widget.VideoSurfaceView;

/**
 * View binding for the layout person_activity_native_play.
 */
public final class PersonActivityNativePlayBinding implements ViewBinding {
  /**
   * A RelativeLayout, so getRoot returns that type and bind casts to it instead of LinearLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView centerPlay;

  @NonNull
  public final TextView currentTimeTv;

  @NonNull
  public final LinearLayout displayLl;

  @NonNull
  public final LinearLayout operateBarLl;

  @NonNull
  public final ImageView playPauseIv;

  /**
   * A standard SeekBar; its range and listener are left to the caller.
   */
  @NonNull
  public final SeekBar progressSb;

  @NonNull
  public final ImageView screenIv;

  /**
   * A second RelativeLayout nested inside the root; it is a child field and is distinct from
   * rootView.
   */
  @NonNull
  public final RelativeLayout screenRl;

  @NonNull
  public final TextView totalTimeTv;

  @NonNull
  public final ImageView videoPreview;

  /**
   * Declared with the module's own VideoSurfaceView type, so the layout must use that class, or a
   * subclass of it, for video_preview_sv.
   */
  @NonNull
  public final VideoSurfaceView videoPreviewSv;

  /**
   * Twelve positional parameters; the call in bind must keep this exact order, or views end up in
   * the wrong fields.
   */
  private PersonActivityNativePlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView centerPlay, @NonNull TextView currentTimeTv, @NonNull LinearLayout displayLl, @NonNull LinearLayout operateBarLl, @NonNull ImageView playPauseIv, @NonNull SeekBar progressSb, @NonNull ImageView screenIv, @NonNull RelativeLayout screenRl, @NonNull TextView totalTimeTv, @NonNull ImageView videoPreview, @NonNull VideoSurfaceView videoPreviewSv) {
    this.rootView = rootView;
    this.centerPlay = centerPlay;
    this.currentTimeTv = currentTimeTv;
    this.displayLl = displayLl;
    this.operateBarLl = operateBarLl;
    this.playPauseIv = playPauseIv;
    this.progressSb = progressSb;
    this.screenIv = screenIv;
    this.screenRl = screenRl;
    this.totalTimeTv = totalTimeTv;
    this.videoPreview = videoPreview;
    this.videoPreviewSv = videoPreviewSv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityNativePlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, leaving attaching and layout params to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityNativePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the RelativeLayout root, not parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.person_activity_native_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityNativePlayBinding bind(@NonNull View rootView) {
    int id;
    // The order runs center_play through video_preview_sv. If both screen_rl and progress_sb are
    // missing, progress_sb is checked first and is the one reported.
    missingId: {
      id = R.id.center_play;
      ImageView centerPlay = ViewBindings.findChildViewById(rootView, id);
      if (centerPlay == null) {
        break missingId;
      }

      id = R.id.current_time_tv;
      TextView currentTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeTv == null) {
        break missingId;
      }

      id = R.id.display_ll;
      LinearLayout displayLl = ViewBindings.findChildViewById(rootView, id);
      if (displayLl == null) {
        break missingId;
      }

      id = R.id.operate_bar_ll;
      LinearLayout operateBarLl = ViewBindings.findChildViewById(rootView, id);
      if (operateBarLl == null) {
        break missingId;
      }

      id = R.id.play_pause_iv;
      ImageView playPauseIv = ViewBindings.findChildViewById(rootView, id);
      if (playPauseIv == null) {
        break missingId;
      }

      id = R.id.progress_sb;
      SeekBar progressSb = ViewBindings.findChildViewById(rootView, id);
      if (progressSb == null) {
        break missingId;
      }

      id = R.id.screen_iv;
      ImageView screenIv = ViewBindings.findChildViewById(rootView, id);
      if (screenIv == null) {
        break missingId;
      }

      id = R.id.screen_rl;
      // The result is cast to RelativeLayout on assignment; a view of another type with this id
      // throws ClassCastException rather than breaking out.
      RelativeLayout screenRl = ViewBindings.findChildViewById(rootView, id);
      if (screenRl == null) {
        break missingId;
      }

      id = R.id.total_time_tv;
      TextView totalTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTv == null) {
        break missingId;
      }

      id = R.id.video_preview;
      ImageView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      id = R.id.video_preview_sv;
      // Cast to VideoSurfaceView on assignment, so a plain SurfaceView or other type here fails
      // with ClassCastException.
      VideoSurfaceView videoPreviewSv = ViewBindings.findChildViewById(rootView, id);
      if (videoPreviewSv == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root cast requires a RelativeLayout.
      return new PersonActivityNativePlayBinding((RelativeLayout) rootView, centerPlay, currentTimeTv, displayLl, operateBarLl, playPauseIv, progressSb, screenIv, screenRl, totalTimeTv, videoPreview, videoPreviewSv);
    }
    // id holds the failed lookup, e.g. "<package>:id/video_preview" when that ImageView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
