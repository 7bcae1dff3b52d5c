/*
 * Binds the device_activity_add_device layout to typed, non-null view references for its root
 * LinearLayout and 24 descendant views. inflate builds the view tree and hands it to bind, which
 * finds each child by id in a fixed order and constructs the binding only when all of them exist.
 * The first missing id stops the search and is reported by name in a NullPointerException, so
 * callers never see a partly filled binding. Fields are final and set once, giving stable access
 * to the same views for as long as the binding is kept.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JARecyclerView;

public final class DeviceActivityAddDeviceBinding implements ViewBinding {
  /**
   * Top view of the layout; bind requires it to be a LinearLayout and casts it without checking.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is assigned only in the constructor from a non-null lookup result, so
   * it can be used without null checks.
   */
  @NonNull
  public final FrameLayout addDeviceFl;

  @NonNull
  public final TextView addDeviceTv;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView bottomLayoutItem;

  /**
   * dividerLinear is typed as plain View, so the lookup for it accepts any view class carrying
   * that id.
   */
  @NonNull
  public final View dividerLinear;

  @NonNull
  public final ConstraintLayout emptyTipsCl;

  @NonNull
  public final ImageView emptyTipsIv;

  @NonNull
  public final TextView emptyTipsTv1;

  @NonNull
  public final TextView emptyTipsTv2;

  @NonNull
  public final TextView emptyTipsTv3;

  @NonNull
  public final LinearLayout listLl;

  @NonNull
  public final ImageView loadingIv;

  @NonNull
  public final LinearLayout msgFlFailed;

  @NonNull
  public final TextView msgFlHelpTv;

  @NonNull
  public final LinearLayout msgFlTip;

  @NonNull
  public final TextView msgFlTipTv;

  @NonNull
  public final TextView promptTv;

  @NonNull
  public final Button retryBtn;

  @NonNull
  public final TextView retryScanTv;

  /**
   * scanListRv uses the imported JARecyclerView type; the lookup result is assigned to that type,
   * so the view with this id must be that class or a subclass.
   */
  @NonNull
  public final JARecyclerView scanListRv;

  @NonNull
  public final ConstraintLayout searchingTipsCl;

  @NonNull
  public final TextView searchingTipsCountdownTv;

  @NonNull
  public final ImageView searchingTipsIv;

  @NonNull
  public final TextView searchingTipsTv;

  /**
   * Only bind calls this constructor, and its 25 arguments must stay in the same order as that
   * call; neighbouring TextView and LinearLayout parameters would accept each other's views
   * without a compile error.
   */
  private DeviceActivityAddDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout addDeviceFl, @NonNull TextView addDeviceTv,
      @NonNull LinearLayout bottomLayout, @NonNull TextView bottomLayoutItem,
      @NonNull View dividerLinear, @NonNull ConstraintLayout emptyTipsCl,
      @NonNull ImageView emptyTipsIv, @NonNull TextView emptyTipsTv1,
      @NonNull TextView emptyTipsTv2, @NonNull TextView emptyTipsTv3,
      @NonNull LinearLayout listLl, @NonNull ImageView loadingIv,
      @NonNull LinearLayout msgFlFailed, @NonNull TextView msgFlHelpTv,
      @NonNull LinearLayout msgFlTip, @NonNull TextView msgFlTipTv, @NonNull TextView promptTv,
      @NonNull Button retryBtn, @NonNull TextView retryScanTv, @NonNull JARecyclerView scanListRv,
      @NonNull ConstraintLayout searchingTipsCl, @NonNull TextView searchingTipsCountdownTv,
      @NonNull ImageView searchingTipsIv, @NonNull TextView searchingTipsTv) {
    this.rootView = rootView;
    this.addDeviceFl = addDeviceFl;
    this.addDeviceTv = addDeviceTv;
    this.bottomLayout = bottomLayout;
    this.bottomLayoutItem = bottomLayoutItem;
    this.dividerLinear = dividerLinear;
    this.emptyTipsCl = emptyTipsCl;
    this.emptyTipsIv = emptyTipsIv;
    this.emptyTipsTv1 = emptyTipsTv1;
    this.emptyTipsTv2 = emptyTipsTv2;
    this.emptyTipsTv3 = emptyTipsTv3;
    this.listLl = listLl;
    this.loadingIv = loadingIv;
    this.msgFlFailed = msgFlFailed;
    this.msgFlHelpTv = msgFlHelpTv;
    this.msgFlTip = msgFlTip;
    this.msgFlTipTv = msgFlTipTv;
    this.promptTv = promptTv;
    this.retryBtn = retryBtn;
    this.retryScanTv = retryScanTv;
    this.scanListRv = scanListRv;
    this.searchingTipsCl = searchingTipsCl;
    this.searchingTipsCountdownTv = searchingTipsCountdownTv;
    this.searchingTipsIv = searchingTipsIv;
    this.searchingTipsTv = searchingTipsTv;
  }

  /**
   * Returns the LinearLayout root typed narrower than the interface's View, so callers can use
   * LinearLayout methods directly.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the longer overload with a null parent and attachToParent false.
   */
  @NonNull
  public static DeviceActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout params for
    // the root; attaching is done separately below.
    View root = inflater.inflate(R.layout.device_activity_add_device, parent, false);
    // When true, parent must be non-null because addView is called on it directly, and the root is
    // attached before any child lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fills every view field from rootView or throws for the first id not found; the result is never
   * partially populated.
   */
  @NonNull
  public static DeviceActivityAddDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each step stores the id before searching, so a null result leaves id pointing at the view
      // that was missing; for example, if add_device_fl exists but add_device_tv does not, the
      // break keeps R.id.add_device_tv and stops there.
      id = R.id.add_device_fl;
      FrameLayout addDeviceFl = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceFl == null) {
        break missingId;
      }

      id = R.id.add_device_tv;
      TextView addDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceTv == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout_item;
      TextView bottomLayoutItem = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutItem == null) {
        break missingId;
      }

      id = R.id.divider_linear;
      View dividerLinear = ViewBindings.findChildViewById(rootView, id);
      if (dividerLinear == null) {
        break missingId;
      }

      id = R.id.empty_tips_cl;
      ConstraintLayout emptyTipsCl = ViewBindings.findChildViewById(rootView, id);
      if (emptyTipsCl == null) {
        break missingId;
      }

      id = R.id.empty_tips_iv;
      ImageView emptyTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTipsIv == null) {
        break missingId;
      }

      id = R.id.empty_tips_tv1;
      TextView emptyTipsTv1 = ViewBindings.findChildViewById(rootView, id);
      if (emptyTipsTv1 == null) {
        break missingId;
      }

      id = R.id.empty_tips_tv2;
      TextView emptyTipsTv2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyTipsTv2 == null) {
        break missingId;
      }

      id = R.id.empty_tips_tv3;
      TextView emptyTipsTv3 = ViewBindings.findChildViewById(rootView, id);
      if (emptyTipsTv3 == null) {
        break missingId;
      }

      id = R.id.list_ll;
      LinearLayout listLl = ViewBindings.findChildViewById(rootView, id);
      if (listLl == null) {
        break missingId;
      }

      // loading_iv is the same resource id used by the other binding's layout; each binding
      // searches only inside its own rootView, so the shared name causes no clash.
      id = R.id.loading_iv;
      ImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.msg_fl_failed;
      LinearLayout msgFlFailed = ViewBindings.findChildViewById(rootView, id);
      if (msgFlFailed == null) {
        break missingId;
      }

      id = R.id.msg_fl_help_tv;
      TextView msgFlHelpTv = ViewBindings.findChildViewById(rootView, id);
      if (msgFlHelpTv == null) {
        break missingId;
      }

      id = R.id.msg_fl_tip;
      LinearLayout msgFlTip = ViewBindings.findChildViewById(rootView, id);
      if (msgFlTip == null) {
        break missingId;
      }

      id = R.id.msg_fl_tip_tv;
      TextView msgFlTipTv = ViewBindings.findChildViewById(rootView, id);
      if (msgFlTipTv == null) {
        break missingId;
      }

      id = R.id.prompt_tv;
      TextView promptTv = ViewBindings.findChildViewById(rootView, id);
      if (promptTv == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      Button retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.retry_scan_tv;
      TextView retryScanTv = ViewBindings.findChildViewById(rootView, id);
      if (retryScanTv == null) {
        break missingId;
      }

      id = R.id.scan_list_rv;
      JARecyclerView scanListRv = ViewBindings.findChildViewById(rootView, id);
      if (scanListRv == null) {
        break missingId;
      }

      id = R.id.searching_tips_cl;
      ConstraintLayout searchingTipsCl = ViewBindings.findChildViewById(rootView, id);
      if (searchingTipsCl == null) {
        break missingId;
      }

      id = R.id.searching_tips_countdown_tv;
      TextView searchingTipsCountdownTv = ViewBindings.findChildViewById(rootView, id);
      if (searchingTipsCountdownTv == null) {
        break missingId;
      }

      id = R.id.searching_tips_iv;
      ImageView searchingTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (searchingTipsIv == null) {
        break missingId;
      }

      // Final lookup; getting past it means all 24 required views were found.
      id = R.id.searching_tips_tv;
      TextView searchingTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (searchingTipsTv == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after every lookup succeeds, so a wrong root type
      // shows up as ClassCastException here rather than as a missing-view error.
      return new DeviceActivityAddDeviceBinding((LinearLayout) rootView, addDeviceFl, addDeviceTv,
          bottomLayout, bottomLayoutItem, dividerLinear, emptyTipsCl, emptyTipsIv, emptyTipsTv1,
          emptyTipsTv2, emptyTipsTv3, listLl, loadingIv, msgFlFailed, msgFlHelpTv, msgFlTip,
          msgFlTipTv, promptTv, retryBtn, retryScanTv, scanListRv, searchingTipsCl,
          searchingTipsCountdownTv, searchingTipsIv, searchingTipsTv);
    }
    // Only a break reaches here, so id is the first missing view; getResourceName gives its full
    // resource name for the message instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
