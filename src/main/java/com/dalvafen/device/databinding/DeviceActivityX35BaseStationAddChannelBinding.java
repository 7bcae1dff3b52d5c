/*
 * Wraps an inflated hierarchy rooted in a LinearLayout and exposes nineteen required descendants
 * as final, non-null fields: fourteen TextViews, three LinearLayouts, one FrameLayout and one
 * ImageView. Both inflate overloads create the hierarchy from the layout resource and delegate to
 * bind, which looks up each id in the listed order. bind builds the instance only when every
 * lookup succeeds. A missing view ends binding with a NullPointerException that names the first
 * absent id, so a caller never receives a partly filled binding.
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
/**
 * Binding for device_activity_x35_base_station_add_channel.
 */
public final class DeviceActivityX35BaseStationAddChannelBinding implements ViewBinding {
  /**
   * Private root, reachable only through getRoot; it is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView configCompleteTv;

  @NonNull
  public final TextView configContinueTv;

  @NonNull
  public final TextView configIdTv;

  @NonNull
  public final TextView configNameTv;

  @NonNull
  public final LinearLayout failedCommonLl;

  /**
   * The five numbered TextViews are separate fields bound to the separate ids failed_common_tv1
   * through failed_common_tv5; they are not held in an array, so code that touches all of them
   * must name each one.
   */
  @NonNull
  public final TextView failedCommonTv1;

  @NonNull
  public final TextView failedCommonTv2;

  @NonNull
  public final TextView failedCommonTv3;

  @NonNull
  public final TextView failedCommonTv4;

  @NonNull
  public final TextView failedCommonTv5;

  @NonNull
  public final TextView failedCompleteTv;

  @NonNull
  public final TextView failedKeepTv;

  @NonNull
  public final LinearLayout failedReasonContentLl;

  @NonNull
  public final LinearLayout failedReasonLl;

  @NonNull
  public final TextView failedReasonTv;

  @NonNull
  public final FrameLayout pairRootFl;

  @NonNull
  public final TextView resultTv;

  @NonNull
  public final ImageView scanDeviceSearchGifIv;

  @NonNull
  public final TextView statusTv;

  /**
   * The parameter order must match the argument order in bind; since most parameters are
   * TextViews, swapping two of them would still compile and would bind the wrong views.
   */
  private DeviceActivityX35BaseStationAddChannelBinding(@NonNull LinearLayout rootView, @NonNull TextView configCompleteTv, @NonNull TextView configContinueTv, @NonNull TextView configIdTv, @NonNull TextView configNameTv, @NonNull LinearLayout failedCommonLl, @NonNull TextView failedCommonTv1, @NonNull TextView failedCommonTv2, @NonNull TextView failedCommonTv3, @NonNull TextView failedCommonTv4, @NonNull TextView failedCommonTv5, @NonNull TextView failedCompleteTv, @NonNull TextView failedKeepTv, @NonNull LinearLayout failedReasonContentLl, @NonNull LinearLayout failedReasonLl, @NonNull TextView failedReasonTv, @NonNull FrameLayout pairRootFl, @NonNull TextView resultTv, @NonNull ImageView scanDeviceSearchGifIv, @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.configCompleteTv = configCompleteTv;
    this.configContinueTv = configContinueTv;
    this.configIdTv = configIdTv;
    this.configNameTv = configNameTv;
    this.failedCommonLl = failedCommonLl;
    this.failedCommonTv1 = failedCommonTv1;
    this.failedCommonTv2 = failedCommonTv2;
    this.failedCommonTv3 = failedCommonTv3;
    this.failedCommonTv4 = failedCommonTv4;
    this.failedCommonTv5 = failedCommonTv5;
    this.failedCompleteTv = failedCompleteTv;
    this.failedKeepTv = failedKeepTv;
    this.failedReasonContentLl = failedReasonContentLl;
    this.failedReasonLl = failedReasonLl;
    this.failedReasonTv = failedReasonTv;
    this.pairRootFl = pairRootFl;
    this.resultTv = resultTv;
    this.scanDeviceSearchGifIv = scanDeviceSearchGifIv;
    this.statusTv = statusTv;
  }

  /**
   * Returns the root stored by the constructor; this override narrows the return type from View to
   * LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and no attachment, so the root stays
   * detached.
   */
  @NonNull
  public static DeviceActivityX35BaseStationAddChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityX35BaseStationAddChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so its return value is the inflated root and not the
    // parent; when a parent is given, it only determines the root's layout parameters.
    View root = inflater.inflate(R.layout.device_activity_x35_base_station_add_channel, parent, false);
    // Attaching is done by hand before binding; a true flag with a null parent makes addView throw
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityX35BaseStationAddChannelBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so that its last value survives a break and identifies the
    // missing view.
    int id;
    // Each step sets id, looks the view up among rootView's descendants with
    // ViewBindings.findChildViewById and breaks out on null; the nineteen steps run in the fixed
    // order below.
    missingId: {
      id = R.id.config_complete_tv;
      TextView configCompleteTv = ViewBindings.findChildViewById(rootView, id);
      if (configCompleteTv == null) {
        break missingId;
      }

      id = R.id.config_continue_tv;
      TextView configContinueTv = ViewBindings.findChildViewById(rootView, id);
      if (configContinueTv == null) {
        break missingId;
      }

      id = R.id.config_id_tv;
      TextView configIdTv = ViewBindings.findChildViewById(rootView, id);
      if (configIdTv == null) {
        break missingId;
      }

      id = R.id.config_name_tv;
      TextView configNameTv = ViewBindings.findChildViewById(rootView, id);
      if (configNameTv == null) {
        break missingId;
      }

      id = R.id.failed_common_ll;
      LinearLayout failedCommonLl = ViewBindings.findChildViewById(rootView, id);
      if (failedCommonLl == null) {
        break missingId;
      }

      id = R.id.failed_common_tv1;
      TextView failedCommonTv1 = ViewBindings.findChildViewById(rootView, id);
      if (failedCommonTv1 == null) {
        break missingId;
      }

      id = R.id.failed_common_tv2;
      TextView failedCommonTv2 = ViewBindings.findChildViewById(rootView, id);
      if (failedCommonTv2 == null) {
        break missingId;
      }

      id = R.id.failed_common_tv3;
      TextView failedCommonTv3 = ViewBindings.findChildViewById(rootView, id);
      if (failedCommonTv3 == null) {
        break missingId;
      }

      id = R.id.failed_common_tv4;
      TextView failedCommonTv4 = ViewBindings.findChildViewById(rootView, id);
      if (failedCommonTv4 == null) {
        break missingId;
      }

      id = R.id.failed_common_tv5;
      TextView failedCommonTv5 = ViewBindings.findChildViewById(rootView, id);
      if (failedCommonTv5 == null) {
        break missingId;
      }

      id = R.id.failed_complete_tv;
      TextView failedCompleteTv = ViewBindings.findChildViewById(rootView, id);
      if (failedCompleteTv == null) {
        break missingId;
      }

      id = R.id.failed_keep_tv;
      TextView failedKeepTv = ViewBindings.findChildViewById(rootView, id);
      if (failedKeepTv == null) {
        break missingId;
      }

      id = R.id.failed_reason_content_ll;
      LinearLayout failedReasonContentLl = ViewBindings.findChildViewById(rootView, id);
      if (failedReasonContentLl == null) {
        break missingId;
      }

      id = R.id.failed_reason_ll;
      LinearLayout failedReasonLl = ViewBindings.findChildViewById(rootView, id);
      if (failedReasonLl == null) {
        break missingId;
      }

      id = R.id.failed_reason_tv;
      TextView failedReasonTv = ViewBindings.findChildViewById(rootView, id);
      if (failedReasonTv == null) {
        break missingId;
      }

      id = R.id.pair_root_fl;
      FrameLayout pairRootFl = ViewBindings.findChildViewById(rootView, id);
      if (pairRootFl == null) {
        break missingId;
      }

      id = R.id.result_tv;
      TextView resultTv = ViewBindings.findChildViewById(rootView, id);
      if (resultTv == null) {
        break missingId;
      }

      id = R.id.scan_device_search_gif_iv;
      ImageView scanDeviceSearchGifIv = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceSearchGifIv == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned non-null; a rootView that is not a
      // LinearLayout fails here with ClassCastException.
      return new DeviceActivityX35BaseStationAddChannelBinding((LinearLayout) rootView, configCompleteTv, configContinueTv, configIdTv, configNameTv, failedCommonLl, failedCommonTv1, failedCommonTv2, failedCommonTv3, failedCommonTv4, failedCommonTv5, failedCompleteTv, failedKeepTv, failedReasonContentLl, failedReasonLl, failedReasonTv, pairRootFl, resultTv, scanDeviceSearchGifIv, statusTv);
    }
    // Example: if the first fifteen views are present but pair_root_fl is not, id holds
    // R.id.pair_root_fl at the break, and getResourceName turns it into its package:type/entry
    // name; result_tv, scan_device_search_gif_iv and status_tv are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so callers of bind and inflate get
    // either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
