/*
 * Gives typed access to the twelve required children of device_activity_add_lan_device_v2 under a
 * LinearLayout root. The children are five text views, two ConstraintLayout panels, one inner
 * LinearLayout, two image views, a Button and a RecyclerView. inflate builds the tree and hands it
 * to bind, which fetches each child by ID in the order the lookups are written and throws with the
 * resource name of the first one that is null. Otherwise the private constructor stores the root
 * and all twelve children, and these references stay fixed for the life of the binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvafen.device.R;
/**
 * Binding for device_activity_add_lan_device_v2.
 */
public final class DeviceActivityAddLanDeviceV2Binding implements ViewBinding {
  /**
   * Root as passed to bind, after its cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is non-null, since bind never reaches the constructor while any lookup is
   * still null.
   */
  @NonNull
  public final TextView addDeviceTv;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ConstraintLayout emptyTipsCl;

  @NonNull
  public final TextView emptyTipsTv1;

  @NonNull
  public final TextView emptyTipsTv2;

  @NonNull
  public final LinearLayout listLl;

  @NonNull
  public final ImageView loadingIv;

  @NonNull
  public final Button retryBtn;

  /**
   * Only the reference is held; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView scanListRv;

  @NonNull
  public final ConstraintLayout searchingTipsCl;

  @NonNull
  public final TextView searchingTipsCountdownTv;

  @NonNull
  public final ImageView searchingTipsLoadingIv;

  /**
   * Private, so the only way in is bind, which guarantees all thirteen arguments are non-null.
   */
  private DeviceActivityAddLanDeviceV2Binding(@NonNull LinearLayout rootView, @NonNull TextView addDeviceTv, @NonNull TextView cancelTv, @NonNull ConstraintLayout emptyTipsCl, @NonNull TextView emptyTipsTv1, @NonNull TextView emptyTipsTv2, @NonNull LinearLayout listLl, @NonNull ImageView loadingIv, @NonNull Button retryBtn, @NonNull RecyclerView scanListRv, @NonNull ConstraintLayout searchingTipsCl, @NonNull TextView searchingTipsCountdownTv, @NonNull ImageView searchingTipsLoadingIv) {
    this.rootView = rootView;
    this.addDeviceTv = addDeviceTv;
    this.cancelTv = cancelTv;
    this.emptyTipsCl = emptyTipsCl;
    this.emptyTipsTv1 = emptyTipsTv1;
    this.emptyTipsTv2 = emptyTipsTv2;
    this.listLl = listLl;
    this.loadingIv = loadingIv;
    this.retryBtn = retryBtn;
    this.scanListRv = scanListRv;
    this.searchingTipsCl = searchingTipsCl;
    this.searchingTipsCountdownTv = searchingTipsCountdownTv;
    this.searchingTipsLoadingIv = searchingTipsLoadingIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAddLanDeviceV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root keeps only the layout params it
    // declares itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddLanDeviceV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added below instead, which needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.device_activity_add_lan_device_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAddLanDeviceV2Binding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it identifies the view that was not
    // found.
    int id;
    // Any null lookup leaves this block early; falling through to the return inside means all
    // twelve children exist.
    missingId: {
      id = R.id.add_device_tv;
      TextView addDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceTv == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.empty_tips_cl;
      ConstraintLayout emptyTipsCl = ViewBindings.findChildViewById(rootView, id);
      if (emptyTipsCl == null) {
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

      id = R.id.list_ll;
      LinearLayout listLl = ViewBindings.findChildViewById(rootView, id);
      if (listLl == null) {
        break missingId;
      }

      id = R.id.loading_iv;
      ImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      // The type comes from the generic return of findChildViewById, so a view with this ID but a
      // different class fails with a ClassCastException rather than a null.
      Button retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.scan_list_rv;
      RecyclerView scanListRv = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.searching_tips_loading_iv;
      ImageView searchingTipsLoadingIv = ViewBindings.findChildViewById(rootView, id);
      if (searchingTipsLoadingIv == null) {
        break missingId;
      }

      // The root itself is not looked up; it is cast from the view bind was given.
      return new DeviceActivityAddLanDeviceV2Binding((LinearLayout) rootView, addDeviceTv, cancelTv, emptyTipsCl, emptyTipsTv1, emptyTipsTv2, listLl, loadingIv, retryBtn, scanListRv, searchingTipsCl, searchingTipsCountdownTv, searchingTipsLoadingIv);
    }
    // Example: if every view up to list_ll is found but loading_iv is not, id stays at
    // R.id.loading_iv, retry_btn and the later IDs are never tried, and only that first gap is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
