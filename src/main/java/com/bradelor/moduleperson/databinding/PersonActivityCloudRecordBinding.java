/*
 * Binds the views of the person_activity_cloud_record layout to typed final fields so callers can
 * reach them without their own id lookups. The inflate overloads build a view tree from the layout
 * resource and hand its root to bind. bind looks up thirty-two child views by id and passes them,
 * with the root cast to FrameLayout, to the private constructor. The binding holds nothing but
 * these references and never queries the tree again, so it keeps pointing at the views it found
 * even if the tree later changes. If any required view is absent, bind stops at the first missing
 * id and throws a NullPointerException that names it.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.jagles.video.GLVideoDisplay;
import com.bradelor.moduleperson.R;

/** View binding for {@code person_activity_cloud_record.xml}. */
public final class PersonActivityCloudRecordBinding implements ViewBinding {
  /**
   * The root of the bound tree, kept private and exposed only through getRoot; bind casts the view
   * it is given to FrameLayout, so a root of any other class fails there with a
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field is final and set once by the constructor, so each points at the same view
   * for the life of this binding.
   */
  @NonNull
  public final ImageView captureIv;

  @NonNull
  public final TextView channelTv;

  @NonNull
  public final ProgressBar cloudLoadingPb;

  @NonNull
  public final ImageView cloudServiceIv;

  @NonNull
  public final FrameLayout cloudVideoFl;

  @NonNull
  public final RelativeLayout commonTitleBackFl;

  @NonNull
  public final ImageView commonTitleBackIv;

  @NonNull
  public final TextView currentTimeTv;

  @NonNull
  public final LinearLayout dateTimeLl;

  @NonNull
  public final TextView displayCurrentRecordTimeTv;

  @NonNull
  public final TextView displayCurrentTimeTv;

  @NonNull
  public final ImageView displayDateIv;

  @NonNull
  public final ImageView exitFullscreenIv;

  @NonNull
  public final ImageView fullscreenIv;

  /**
   * Like every field here, its type must match the class of the view that carries this id in the
   * layout, because the lookup in bind assigns the found view straight to this type and a mismatch
   * fails at that assignment.
   */
  @NonNull
  public final GLVideoDisplay glVideoDisplay;

  @NonNull
  public final ImageView horCapture;

  @NonNull
  public final LinearLayout horFunction;

  @NonNull
  public final ImageView horVideo;

  @NonNull
  public final ImageView horVoice;

  @NonNull
  public final ImageView nextDayIv;

  @NonNull
  public final LinearLayout operateBarLl;

  @NonNull
  public final ImageView playOrPauseIv;

  @NonNull
  public final ImageView previousDayIv;

  @NonNull
  public final SeekBar progressSb;

  @NonNull
  public final FrameLayout recyclerListLl;

  @NonNull
  public final TextView selectRecordTv;

  @NonNull
  public final LinearLayout timeControlLl;

  @NonNull
  public final FrameLayout timeLineContainerFl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView totalTimeTv;

  @NonNull
  public final ImageView videoIv;

  @NonNull
  public final ImageView voiceIv;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the parameter order must match the argument order of the call in bind exactly.
   */
  private PersonActivityCloudRecordBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView captureIv, @NonNull TextView channelTv, @NonNull ProgressBar cloudLoadingPb,
      @NonNull ImageView cloudServiceIv, @NonNull FrameLayout cloudVideoFl,
      @NonNull RelativeLayout commonTitleBackFl, @NonNull ImageView commonTitleBackIv,
      @NonNull TextView currentTimeTv, @NonNull LinearLayout dateTimeLl,
      @NonNull TextView displayCurrentRecordTimeTv, @NonNull TextView displayCurrentTimeTv,
      @NonNull ImageView displayDateIv, @NonNull ImageView exitFullscreenIv,
      @NonNull ImageView fullscreenIv, @NonNull GLVideoDisplay glVideoDisplay,
      @NonNull ImageView horCapture, @NonNull LinearLayout horFunction,
      @NonNull ImageView horVideo, @NonNull ImageView horVoice, @NonNull ImageView nextDayIv,
      @NonNull LinearLayout operateBarLl, @NonNull ImageView playOrPauseIv,
      @NonNull ImageView previousDayIv, @NonNull SeekBar progressSb,
      @NonNull FrameLayout recyclerListLl, @NonNull TextView selectRecordTv,
      @NonNull LinearLayout timeControlLl, @NonNull FrameLayout timeLineContainerFl,
      @NonNull TextView titleTv, @NonNull TextView totalTimeTv, @NonNull ImageView videoIv,
      @NonNull ImageView voiceIv) {
    // Plain reference copies with no checks, relying on bind's null tests for the @NonNull
    // contracts.
    this.rootView = rootView;
    this.captureIv = captureIv;
    this.channelTv = channelTv;
    this.cloudLoadingPb = cloudLoadingPb;
    this.cloudServiceIv = cloudServiceIv;
    this.cloudVideoFl = cloudVideoFl;
    this.commonTitleBackFl = commonTitleBackFl;
    this.commonTitleBackIv = commonTitleBackIv;
    this.currentTimeTv = currentTimeTv;
    this.dateTimeLl = dateTimeLl;
    this.displayCurrentRecordTimeTv = displayCurrentRecordTimeTv;
    this.displayCurrentTimeTv = displayCurrentTimeTv;
    this.displayDateIv = displayDateIv;
    this.exitFullscreenIv = exitFullscreenIv;
    this.fullscreenIv = fullscreenIv;
    this.glVideoDisplay = glVideoDisplay;
    this.horCapture = horCapture;
    this.horFunction = horFunction;
    this.horVideo = horVideo;
    this.horVoice = horVoice;
    this.nextDayIv = nextDayIv;
    this.operateBarLl = operateBarLl;
    this.playOrPauseIv = playOrPauseIv;
    this.previousDayIv = previousDayIv;
    this.progressSb = progressSb;
    this.recyclerListLl = recyclerListLl;
    this.selectRecordTv = selectRecordTv;
    this.timeControlLl = timeControlLl;
    this.timeLineContainerFl = timeLineContainerFl;
    this.titleTv = titleTv;
    this.totalTimeTv = totalTimeTv;
    this.videoIv = videoIv;
    this.voiceIv = voiceIv;
  }

  /**
   * Returns the same root that was passed to bind, typed as FrameLayout rather than View so
   * callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent, so the root's layout parameters from the layout
   * file are not resolved against any container.
   */
  @NonNull
  public static PersonActivityCloudRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because the root is added to it directly;
   * with attachToParent false, parent may be null and only supplies layout parameters.
   */
  @NonNull
  public static PersonActivityCloudRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent build layout parameters for
    // the root, and returns the layout's own root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.person_activity_cloud_record, parent, false);
    // Attaching by hand after inflating keeps the returned view equal to the layout root, so bind
    // receives the FrameLayout it expects instead of the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The views are looked up only after any attach, but attaching does not change which views lie
    // under the root.
    return bind(root);
  }

  /**
   * Binds an already inflated tree: the view passed in must be the layout's root FrameLayout and
   * must contain every one of the thirty-two ids below.
   */
  @NonNull
  public static PersonActivityCloudRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Labeled block: each failed lookup breaks out of it to the throw below with id still holding
    // the id that failed; only a full pass reaches the return inside the block.
    missingId: {
      // Lookups run in a fixed order, so when several views are missing only the first in this
      // order is reported; for example, if capture_iv is found and channel_tv is not, the
      // exception names channel_tv.
      id = R.id.capture_iv;
      // ViewBindings.findChildViewById searches the views beneath rootView and returns null when
      // none has this id.
      ImageView captureIv = ViewBindings.findChildViewById(rootView, id);
      if (captureIv == null) {
        break missingId;
      }

      id = R.id.channel_tv;
      TextView channelTv = ViewBindings.findChildViewById(rootView, id);
      if (channelTv == null) {
        break missingId;
      }

      id = R.id.cloud_loading_pb;
      ProgressBar cloudLoadingPb = ViewBindings.findChildViewById(rootView, id);
      if (cloudLoadingPb == null) {
        break missingId;
      }

      id = R.id.cloud_service_iv;
      ImageView cloudServiceIv = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceIv == null) {
        break missingId;
      }

      id = R.id.cloud_video_fl;
      FrameLayout cloudVideoFl = ViewBindings.findChildViewById(rootView, id);
      if (cloudVideoFl == null) {
        break missingId;
      }

      id = R.id.common_title_back_fl;
      RelativeLayout commonTitleBackFl = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleBackFl == null) {
        break missingId;
      }

      id = R.id.common_title_back_iv;
      ImageView commonTitleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleBackIv == null) {
        break missingId;
      }

      id = R.id.current_time_tv;
      TextView currentTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeTv == null) {
        break missingId;
      }

      id = R.id.date_time_ll;
      LinearLayout dateTimeLl = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeLl == null) {
        break missingId;
      }

      id = R.id.display_current_record_time_tv;
      TextView displayCurrentRecordTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (displayCurrentRecordTimeTv == null) {
        break missingId;
      }

      id = R.id.display_current_time_tv;
      TextView displayCurrentTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (displayCurrentTimeTv == null) {
        break missingId;
      }

      id = R.id.display_date_iv;
      ImageView displayDateIv = ViewBindings.findChildViewById(rootView, id);
      if (displayDateIv == null) {
        break missingId;
      }

      id = R.id.exit_fullscreen_iv;
      ImageView exitFullscreenIv = ViewBindings.findChildViewById(rootView, id);
      if (exitFullscreenIv == null) {
        break missingId;
      }

      id = R.id.fullscreen_iv;
      ImageView fullscreenIv = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenIv == null) {
        break missingId;
      }

      // A null here means only that no view with this id was found; a view with this id but of the
      // wrong class does not give null.
      id = R.id.gl_video_display;
      GLVideoDisplay glVideoDisplay = ViewBindings.findChildViewById(rootView, id);
      if (glVideoDisplay == null) {
        break missingId;
      }

      id = R.id.hor_capture;
      ImageView horCapture = ViewBindings.findChildViewById(rootView, id);
      if (horCapture == null) {
        break missingId;
      }

      id = R.id.hor_function;
      LinearLayout horFunction = ViewBindings.findChildViewById(rootView, id);
      if (horFunction == null) {
        break missingId;
      }

      id = R.id.hor_video;
      ImageView horVideo = ViewBindings.findChildViewById(rootView, id);
      if (horVideo == null) {
        break missingId;
      }

      id = R.id.hor_voice;
      ImageView horVoice = ViewBindings.findChildViewById(rootView, id);
      if (horVoice == null) {
        break missingId;
      }

      id = R.id.next_day_iv;
      ImageView nextDayIv = ViewBindings.findChildViewById(rootView, id);
      if (nextDayIv == null) {
        break missingId;
      }

      id = R.id.operate_bar_ll;
      LinearLayout operateBarLl = ViewBindings.findChildViewById(rootView, id);
      if (operateBarLl == null) {
        break missingId;
      }

      id = R.id.play_or_pause_iv;
      ImageView playOrPauseIv = ViewBindings.findChildViewById(rootView, id);
      if (playOrPauseIv == null) {
        break missingId;
      }

      id = R.id.previous_day_iv;
      ImageView previousDayIv = ViewBindings.findChildViewById(rootView, id);
      if (previousDayIv == null) {
        break missingId;
      }

      id = R.id.progress_sb;
      SeekBar progressSb = ViewBindings.findChildViewById(rootView, id);
      if (progressSb == null) {
        break missingId;
      }

      id = R.id.recycler_list_ll;
      FrameLayout recyclerListLl = ViewBindings.findChildViewById(rootView, id);
      if (recyclerListLl == null) {
        break missingId;
      }

      id = R.id.select_record_tv;
      TextView selectRecordTv = ViewBindings.findChildViewById(rootView, id);
      if (selectRecordTv == null) {
        break missingId;
      }

      id = R.id.time_control_ll;
      LinearLayout timeControlLl = ViewBindings.findChildViewById(rootView, id);
      if (timeControlLl == null) {
        break missingId;
      }

      id = R.id.time_line_container_fl;
      FrameLayout timeLineContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (timeLineContainerFl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.total_time_tv;
      TextView totalTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTv == null) {
        break missingId;
      }

      id = R.id.video_iv;
      ImageView videoIv = ViewBindings.findChildViewById(rootView, id);
      if (videoIv == null) {
        break missingId;
      }

      // The last lookup; once it succeeds, all thirty-two references are known to be non-null.
      id = R.id.voice_iv;
      ImageView voiceIv = ViewBindings.findChildViewById(rootView, id);
      if (voiceIv == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast on rootView is the point where a root
      // that is not a FrameLayout fails.
      return new PersonActivityCloudRecordBinding((FrameLayout) rootView, captureIv, channelTv,
          cloudLoadingPb, cloudServiceIv, cloudVideoFl, commonTitleBackFl, commonTitleBackIv,
          currentTimeTv, dateTimeLl, displayCurrentRecordTimeTv, displayCurrentTimeTv,
          displayDateIv, exitFullscreenIv, fullscreenIv, glVideoDisplay, horCapture, horFunction,
          horVideo, horVoice, nextDayIv, operateBarLl, playOrPauseIv, previousDayIv, progressSb,
          recyclerListLl, selectRecordTv, timeControlLl, timeLineContainerFl, titleTv, totalTimeTv,
          videoIv, voiceIv);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type thrown for any missing view, so callers cannot tell this
    // failure apart from other null errors by type alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
