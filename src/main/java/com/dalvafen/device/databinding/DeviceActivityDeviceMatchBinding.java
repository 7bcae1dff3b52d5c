/*
 * Binds the sixteen child views of the device_activity_device_match layout to public final fields:
 * text views, linear layouts, a frame layout and an image view. Callers get the binding from
 * either inflate overload, or from bind when they already hold an inflated root. Both inflate
 * overloads end in bind, which looks the children up one by one in a fixed order and stops at the
 * first absent one. The constructor is private, so a binding exists only once every lookup has
 * succeeded. Its fields never change after that.
 */
package com.dalvafen.device.databinding;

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

import com.dalvafen.device.R;

public final class DeviceActivityDeviceMatchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. This is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkTv;

  @NonNull
  public final LinearLayout commonReasonLl;

  @NonNull
  public final FrameLayout contentRootFl;

  @NonNull
  public final TextView endTv;

  @NonNull
  public final TextView matchFailedTv;

  @NonNull
  public final LinearLayout matchLl;

  @NonNull
  public final TextView matchModelTv;

  @NonNull
  public final TextView matchResultTv;

  @NonNull
  public final TextView matchSuccessTv;

  @NonNull
  public final LinearLayout receiveReasonLl;

  @NonNull
  public final TextView restartTv;

  @NonNull
  public final ImageView searchIv;

  @NonNull
  public final TextView searchTv;

  @NonNull
  public final TextView step1Tv;

  @NonNull
  public final TextView step2Tv;

  @NonNull
  public final TextView timeTv;

  /**
   * All arguments are positional and eleven of them are TextViews. A swapped pair in the call from
   * bind would still compile but wire fields to the wrong views, so the order here and there must
   * match.
   */
  private DeviceActivityDeviceMatchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkTv, @NonNull LinearLayout commonReasonLl,
      @NonNull FrameLayout contentRootFl, @NonNull TextView endTv,
      @NonNull TextView matchFailedTv, @NonNull LinearLayout matchLl,
      @NonNull TextView matchModelTv, @NonNull TextView matchResultTv,
      @NonNull TextView matchSuccessTv, @NonNull LinearLayout receiveReasonLl,
      @NonNull TextView restartTv, @NonNull ImageView searchIv, @NonNull TextView searchTv,
      @NonNull TextView step1Tv, @NonNull TextView step2Tv, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.checkTv = checkTv;
    this.commonReasonLl = commonReasonLl;
    this.contentRootFl = contentRootFl;
    this.endTv = endTv;
    this.matchFailedTv = matchFailedTv;
    this.matchLl = matchLl;
    this.matchModelTv = matchModelTv;
    this.matchResultTv = matchResultTv;
    this.matchSuccessTv = matchSuccessTv;
    this.receiveReasonLl = receiveReasonLl;
    this.restartTv = restartTv;
    this.searchIv = searchIv;
    this.searchTv = searchTv;
    this.step1Tv = step1Tv;
    this.step2Tv = step2Tv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityDeviceMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params from, so attributes such
    // as layout_width on the root are not turned into params until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityDeviceMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the view is added by addView below instead. That call needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.device_activity_device_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityDeviceMatchBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // The labelled block lets every failed lookup jump to the shared throw with id already set,
    // while the success path returns from inside the block and never reaches it.
    missingId: {
      id = R.id.check_tv;
      // findChildViewById searches below rootView and returns null when no view carries the id.
      // Its generic result is cast to the declared local type, so a view of another class would
      // throw ClassCastException here.
      TextView checkTv = ViewBindings.findChildViewById(rootView, id);
      if (checkTv == null) {
        break missingId;
      }

      id = R.id.common_reason_ll;
      LinearLayout commonReasonLl = ViewBindings.findChildViewById(rootView, id);
      if (commonReasonLl == null) {
        break missingId;
      }

      id = R.id.content_root_fl;
      FrameLayout contentRootFl = ViewBindings.findChildViewById(rootView, id);
      if (contentRootFl == null) {
        break missingId;
      }

      id = R.id.end_tv;
      TextView endTv = ViewBindings.findChildViewById(rootView, id);
      if (endTv == null) {
        break missingId;
      }

      id = R.id.match_failed_tv;
      TextView matchFailedTv = ViewBindings.findChildViewById(rootView, id);
      if (matchFailedTv == null) {
        break missingId;
      }

      id = R.id.match_ll;
      LinearLayout matchLl = ViewBindings.findChildViewById(rootView, id);
      if (matchLl == null) {
        break missingId;
      }

      id = R.id.match_model_tv;
      TextView matchModelTv = ViewBindings.findChildViewById(rootView, id);
      if (matchModelTv == null) {
        break missingId;
      }

      id = R.id.match_result_tv;
      TextView matchResultTv = ViewBindings.findChildViewById(rootView, id);
      if (matchResultTv == null) {
        break missingId;
      }

      id = R.id.match_success_tv;
      TextView matchSuccessTv = ViewBindings.findChildViewById(rootView, id);
      if (matchSuccessTv == null) {
        break missingId;
      }

      id = R.id.receive_reason_ll;
      LinearLayout receiveReasonLl = ViewBindings.findChildViewById(rootView, id);
      if (receiveReasonLl == null) {
        break missingId;
      }

      id = R.id.restart_tv;
      TextView restartTv = ViewBindings.findChildViewById(rootView, id);
      if (restartTv == null) {
        break missingId;
      }

      id = R.id.search_iv;
      ImageView searchIv = ViewBindings.findChildViewById(rootView, id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.search_tv;
      TextView searchTv = ViewBindings.findChildViewById(rootView, id);
      if (searchTv == null) {
        break missingId;
      }

      id = R.id.step_1_tv;
      TextView step1Tv = ViewBindings.findChildViewById(rootView, id);
      if (step1Tv == null) {
        break missingId;
      }

      id = R.id.step_2_tv;
      TextView step2Tv = ViewBindings.findChildViewById(rootView, id);
      if (step2Tv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      // The cast runs only after all sixteen lookups pass. A root that is not a LinearLayout
      // throws ClassCastException at this point rather than the missing-view error.
      return new DeviceActivityDeviceMatchBinding((LinearLayout) rootView, checkTv,
          commonReasonLl, contentRootFl, endTv, matchFailedTv, matchLl, matchModelTv,
          matchResultTv, matchSuccessTv, receiveReasonLl, restartTv, searchIv, searchTv,
          step1Tv, step2Tv, timeTv);
    }
    // Example: if restart_tv is absent, the first ten lookups succeed and the eleventh breaks out.
    // id is restart_tv's id, and the five later ids are never looked up, so only one missing view
    // is reported per call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
