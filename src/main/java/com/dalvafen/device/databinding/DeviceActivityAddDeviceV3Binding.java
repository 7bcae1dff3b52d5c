/*
 * Holds typed, final references to the root and thirteen child views of the
 * device_activity_add_device_v3 layout, so callers can reach them without repeated lookups. Both
 * inflate overloads build the layout's view tree and pass its root to bind. bind looks up every
 * required view by ID and either builds an instance or throws, naming the first view that is
 * missing. Each field is set once in the private constructor, so a binding always refers to the
 * tree it was created from.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JARecyclerView;

public final class DeviceActivityAddDeviceV3Binding implements ViewBinding {
  /**
   * Root of the inflated tree, cast to LinearLayout in bind and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addDeviceTv;

  @NonNull
  public final TextView errorHandTv;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final Button errorQuestionBtn;

  @NonNull
  public final Button errorRetryBtn;

  @NonNull
  public final TextView errorTipTv;

  @NonNull
  public final TextView handTv;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final Button listQuestionBtn;

  @NonNull
  public final ImageView loadingIv;

  @NonNull
  public final JARecyclerView scanListRv;

  @NonNull
  public final ImageView searchIv;

  @NonNull
  public final TextView searchingTv;

  /**
   * Private, so an instance can come only from bind after every argument has been found non-null.
   */
  private DeviceActivityAddDeviceV3Binding(@NonNull LinearLayout rootView,
      @NonNull TextView addDeviceTv, @NonNull TextView errorHandTv,
      @NonNull LinearLayout errorLayout, @NonNull Button errorQuestionBtn,
      @NonNull Button errorRetryBtn, @NonNull TextView errorTipTv, @NonNull TextView handTv,
      @NonNull LinearLayout listLayout, @NonNull Button listQuestionBtn,
      @NonNull ImageView loadingIv, @NonNull JARecyclerView scanListRv, @NonNull ImageView searchIv,
      @NonNull TextView searchingTv) {
    this.rootView = rootView;
    this.addDeviceTv = addDeviceTv;
    this.errorHandTv = errorHandTv;
    this.errorLayout = errorLayout;
    this.errorQuestionBtn = errorQuestionBtn;
    this.errorRetryBtn = errorRetryBtn;
    this.errorTipTv = errorTipTv;
    this.handTv = handTv;
    this.listLayout = listLayout;
    this.listQuestionBtn = listQuestionBtn;
    this.loadingIv = loadingIv;
    this.scanListRv = scanListRv;
    this.searchIv = searchIv;
    this.searchingTv = searchingTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAddDeviceV3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddDeviceV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, so parent is used only to build
    // layout parameters. Attaching is done by hand below, which keeps the inflated root, not the
    // parent, as the value handed to bind.
    View root = inflater.inflate(R.layout.device_activity_add_device_v3, parent, false);
    // If attachToParent is true while parent is null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAddDeviceV3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup so that after a break it still holds the ID that failed.
    // For example, if error_retry_btn is absent, the first four lookups succeed and the fifth
    // breaks out, so the message names error_retry_btn. Lookups stop at the first null, so a tree
    // missing several views reports only the earliest one in this order.
    missingId: {
      id = R.id.add_device_tv;
      // ViewBindings.findChildViewById searches below the root, not the root itself, and returns
      // null when the root is not a ViewGroup, so a wrong root type fails here as a missing ID.
      TextView addDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceTv == null) {
        break missingId;
      }

      id = R.id.error_hand_tv;
      TextView errorHandTv = ViewBindings.findChildViewById(rootView, id);
      if (errorHandTv == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_question_btn;
      Button errorQuestionBtn = ViewBindings.findChildViewById(rootView, id);
      if (errorQuestionBtn == null) {
        break missingId;
      }

      id = R.id.error_retry_btn;
      Button errorRetryBtn = ViewBindings.findChildViewById(rootView, id);
      if (errorRetryBtn == null) {
        break missingId;
      }

      id = R.id.error_tip_tv;
      TextView errorTipTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTipTv == null) {
        break missingId;
      }

      id = R.id.hand_tv;
      TextView handTv = ViewBindings.findChildViewById(rootView, id);
      if (handTv == null) {
        break missingId;
      }

      id = R.id.list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.list_question_btn;
      Button listQuestionBtn = ViewBindings.findChildViewById(rootView, id);
      if (listQuestionBtn == null) {
        break missingId;
      }

      id = R.id.loading_iv;
      ImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.scan_list_rv;
      // The lookup returns an unchecked generic type, so a view of another class under this ID
      // throws ClassCastException at this assignment instead of being reported as missing.
      JARecyclerView scanListRv = ViewBindings.findChildViewById(rootView, id);
      if (scanListRv == null) {
        break missingId;
      }

      id = R.id.search_iv;
      ImageView searchIv = ViewBindings.findChildViewById(rootView, id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.searching_tv;
      TextView searchingTv = ViewBindings.findChildViewById(rootView, id);
      if (searchingTv == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the root cast throws
      // ClassCastException if the root is a ViewGroup but not a LinearLayout.
      return new DeviceActivityAddDeviceV3Binding((LinearLayout) rootView, addDeviceTv,
          errorHandTv, errorLayout, errorQuestionBtn, errorRetryBtn, errorTipTv, handTv,
          listLayout, listQuestionBtn, loadingIv, scanListRv, searchIv, searchingTv);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a name such as
    // <package>:id/error_retry_btn.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is used here to signal a layout lacking a required view, not a null
    // dereference in this code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
