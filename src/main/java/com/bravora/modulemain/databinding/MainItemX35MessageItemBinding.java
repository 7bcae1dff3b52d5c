/*
 * Maps the children of the main_item_x35_message_item layout onto typed fields under a
 * LinearLayout root. The inflate overloads create the layout and pass its root to bind. bind
 * searches the root's descendants for each required ID in turn and calls the private constructor
 * only when all of them are present. A missing ID stops bind with a NullPointerException naming
 * it. The eventRootLl field holds the root itself, so it and getRoot refer to the same view.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.weight.RoundSelectImageView;
import com.bravora.commonutils.weight.ScrollTextView;
import com.bravora.modulemain.R;

public final class MainItemX35MessageItemBinding implements ViewBinding {
  /**
   * The same LinearLayout that bind also stores in eventRootLl.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView aiTypeIv;

  @NonNull
  public final AppCompatImageView errorPlaceholderIv;

  @NonNull
  public final AppCompatTextView eventDurationTv;

  @NonNull
  public final AppCompatImageView eventExpandIv;

  /**
   * eventHumanContainerLl and eventHumanContainerNsv are each looked up from the root, so bind
   * does not check that the LinearLayout sits inside the HorizontalScrollView.
   */
  @NonNull
  public final LinearLayout eventHumanContainerLl;

  @NonNull
  public final HorizontalScrollView eventHumanContainerNsv;

  @NonNull
  public final AppCompatTextView eventInfoTv;

  /**
   * The layout must use RoundSelectImageView, or a subclass of it, at event_pic_iv, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundSelectImageView eventPicIv;

  @NonNull
  public final AppCompatTextView eventPlayingDurationTv;

  @NonNull
  public final AppCompatImageView eventPlayingStatusIv;

  @NonNull
  public final LinearLayout eventPlayingStatusLl;

  @NonNull
  public final AppCompatTextView eventPlayingStatusTv;

  /**
   * Filled with the root view itself rather than by a child lookup.
   */
  @NonNull
  public final LinearLayout eventRootLl;

  @NonNull
  public final LinearLayout eventTypeContainerLl;

  @NonNull
  public final ScrollTextView eventTypeTv;

  private MainItemX35MessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView aiTypeIv, @NonNull AppCompatImageView errorPlaceholderIv,
      @NonNull AppCompatTextView eventDurationTv, @NonNull AppCompatImageView eventExpandIv,
      @NonNull LinearLayout eventHumanContainerLl,
      @NonNull HorizontalScrollView eventHumanContainerNsv,
      @NonNull AppCompatTextView eventInfoTv, @NonNull RoundSelectImageView eventPicIv,
      @NonNull AppCompatTextView eventPlayingDurationTv,
      @NonNull AppCompatImageView eventPlayingStatusIv,
      @NonNull LinearLayout eventPlayingStatusLl, @NonNull AppCompatTextView eventPlayingStatusTv,
      @NonNull LinearLayout eventRootLl, @NonNull LinearLayout eventTypeContainerLl,
      @NonNull ScrollTextView eventTypeTv) {
    this.rootView = rootView;
    this.aiTypeIv = aiTypeIv;
    this.errorPlaceholderIv = errorPlaceholderIv;
    this.eventDurationTv = eventDurationTv;
    this.eventExpandIv = eventExpandIv;
    this.eventHumanContainerLl = eventHumanContainerLl;
    this.eventHumanContainerNsv = eventHumanContainerNsv;
    this.eventInfoTv = eventInfoTv;
    this.eventPicIv = eventPicIv;
    this.eventPlayingDurationTv = eventPlayingDurationTv;
    this.eventPlayingStatusIv = eventPlayingStatusIv;
    this.eventPlayingStatusLl = eventPlayingStatusLl;
    this.eventPlayingStatusTv = eventPlayingStatusTv;
    this.eventRootLl = eventRootLl;
    this.eventTypeContainerLl = eventTypeContainerLl;
    this.eventTypeTv = eventTypeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemX35MessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemX35MessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root rather than parent. Any
    // attaching happens through the addView call below.
    View root = inflater.inflate(R.layout.main_item_x35_message_item, parent, false);
    // A true flag with a null parent throws at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemX35MessageItemBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves the missing view's ID ready for the
    // message below. Lookups follow alphabetical ID order, so if both event_info_tv and
    // event_type_tv are absent, only event_info_tv is reported.
    missingId: {
      id = R.id.ai_type_iv;
      AppCompatImageView aiTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (aiTypeIv == null) {
        break missingId;
      }

      id = R.id.error_placeholder_iv;
      AppCompatImageView errorPlaceholderIv = ViewBindings.findChildViewById(rootView, id);
      if (errorPlaceholderIv == null) {
        break missingId;
      }

      id = R.id.event_duration_tv;
      AppCompatTextView eventDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (eventDurationTv == null) {
        break missingId;
      }

      id = R.id.event_expand_iv;
      AppCompatImageView eventExpandIv = ViewBindings.findChildViewById(rootView, id);
      if (eventExpandIv == null) {
        break missingId;
      }

      id = R.id.event_human_container_ll;
      LinearLayout eventHumanContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (eventHumanContainerLl == null) {
        break missingId;
      }

      id = R.id.event_human_container_nsv;
      HorizontalScrollView eventHumanContainerNsv = ViewBindings.findChildViewById(rootView, id);
      if (eventHumanContainerNsv == null) {
        break missingId;
      }

      id = R.id.event_info_tv;
      AppCompatTextView eventInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoTv == null) {
        break missingId;
      }

      id = R.id.event_pic_iv;
      RoundSelectImageView eventPicIv = ViewBindings.findChildViewById(rootView, id);
      if (eventPicIv == null) {
        break missingId;
      }

      id = R.id.event_playing_duration_tv;
      AppCompatTextView eventPlayingDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (eventPlayingDurationTv == null) {
        break missingId;
      }

      id = R.id.event_playing_status_iv;
      AppCompatImageView eventPlayingStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (eventPlayingStatusIv == null) {
        break missingId;
      }

      id = R.id.event_playing_status_ll;
      LinearLayout eventPlayingStatusLl = ViewBindings.findChildViewById(rootView, id);
      if (eventPlayingStatusLl == null) {
        break missingId;
      }

      id = R.id.event_playing_status_tv;
      AppCompatTextView eventPlayingStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (eventPlayingStatusTv == null) {
        break missingId;
      }

      // findChildViewById checks only the root's descendants, so the root's own field is filled by
      // casting rootView. A root that is not a LinearLayout throws ClassCastException here, before
      // event_type_container_ll is searched.
      LinearLayout eventRootLl = (LinearLayout) rootView;

      id = R.id.event_type_container_ll;
      LinearLayout eventTypeContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeContainerLl == null) {
        break missingId;
      }

      id = R.id.event_type_tv;
      ScrollTextView eventTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeTv == null) {
        break missingId;
      }

      // rootView goes in twice, as the root and as eventRootLl, and both are the same
      // LinearLayout.
      return new MainItemX35MessageItemBinding((LinearLayout) rootView, aiTypeIv, errorPlaceholderIv,
          eventDurationTv, eventExpandIv, eventHumanContainerLl, eventHumanContainerNsv,
          eventInfoTv, eventPicIv, eventPlayingDurationTv, eventPlayingStatusIv,
          eventPlayingStatusLl, eventPlayingStatusTv, eventRootLl, eventTypeContainerLl,
          eventTypeTv);
    }
    // Reached only by a break. getResourceName gives the package:type/name form, for example
    // ending in id/event_pic_iv when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
