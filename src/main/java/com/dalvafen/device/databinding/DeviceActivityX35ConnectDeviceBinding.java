/*
 * Holds typed references to every required child of the device_activity_x35_connect_device layout,
 * whose root must be a LinearLayout. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each child by ID in a fixed order and passes all of them to the private
 * constructor. If any lookup returns null, bind stops there and throws with that ID's resource
 * name, so a returned binding has every field non-null. All fields are final, so one binding stays
 * tied to one view tree.
 */
package com.dalvafen.device.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravora.commonutils.weight.NumberTransferTextView;
import com.dalvafen.device.R;
import com.dalvafen.device.widget.CircleProgressBar;
/**
 * Binding for device_activity_x35_connect_device.
 */
public final class DeviceActivityX35ConnectDeviceBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView networkTv;

  /**
   * The four plain Views named 25, 50, 75 and 100 are only stored here; this class sets nothing on
   * them.
   */
  @NonNull
  public final View progress100V;

  @NonNull
  public final View progress25V;

  @NonNull
  public final View progress50V;

  @NonNull
  public final View progress75V;

  /**
   * findChildViewById is generic, so the assignment in bind casts the found view; a view with this
   * ID of another type throws ClassCastException instead of returning null.
   */
  @NonNull
  public final CircleProgressBar progressCpv;

  @NonNull
  public final NumberTransferTextView progressNttv;

  @NonNull
  public final TextView remindTv;

  @NonNull
  public final ImageView step1Iv;

  @NonNull
  public final TextView step1Tv;

  @NonNull
  public final ImageView step2Iv;

  @NonNull
  public final TextView step2Tv;

  @NonNull
  public final ImageView step3Iv;

  @NonNull
  public final TextView step3Tv;

  @NonNull
  public final LinearLayout stepLayout;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private DeviceActivityX35ConnectDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv, @NonNull TextView networkTv, @NonNull View progress100V, @NonNull View progress25V, @NonNull View progress50V, @NonNull View progress75V, @NonNull CircleProgressBar progressCpv, @NonNull NumberTransferTextView progressNttv, @NonNull TextView remindTv, @NonNull ImageView step1Iv, @NonNull TextView step1Tv, @NonNull ImageView step2Iv, @NonNull TextView step2Tv, @NonNull ImageView step3Iv, @NonNull TextView step3Tv, @NonNull LinearLayout stepLayout) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.networkTv = networkTv;
    this.progress100V = progress100V;
    this.progress25V = progress25V;
    this.progress50V = progress50V;
    this.progress75V = progress75V;
    this.progressCpv = progressCpv;
    this.progressNttv = progressNttv;
    this.remindTv = remindTv;
    this.step1Iv = step1Iv;
    this.step1Tv = step1Tv;
    this.step2Iv = step2Iv;
    this.step2Tv = step2Tv;
    this.step3Iv = step3Iv;
    this.step3Tv = step3Tv;
    this.stepLayout = stepLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityX35ConnectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityX35ConnectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches by hand below. The parent is still passed so
    // the inflater can create layout params that suit it.
    View root = inflater.inflate(R.layout.device_activity_x35_connect_device, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityX35ConnectDeviceBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed.
    int id;
    // Each step sets id before searching and breaks on null. For example, if cancel_tv is found
    // but network_tv is not, control leaves the block with id equal to R.id.network_tv and skips
    // all later lookups.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.network_tv;
      TextView networkTv = ViewBindings.findChildViewById(rootView, id);
      if (networkTv == null) {
        break missingId;
      }

      id = R.id.progress100_v;
      View progress100V = ViewBindings.findChildViewById(rootView, id);
      if (progress100V == null) {
        break missingId;
      }

      id = R.id.progress25_v;
      View progress25V = ViewBindings.findChildViewById(rootView, id);
      if (progress25V == null) {
        break missingId;
      }

      id = R.id.progress50_v;
      View progress50V = ViewBindings.findChildViewById(rootView, id);
      if (progress50V == null) {
        break missingId;
      }

      id = R.id.progress75_v;
      View progress75V = ViewBindings.findChildViewById(rootView, id);
      if (progress75V == null) {
        break missingId;
      }

      id = R.id.progress_cpv;
      CircleProgressBar progressCpv = ViewBindings.findChildViewById(rootView, id);
      if (progressCpv == null) {
        break missingId;
      }

      id = R.id.progress_nttv;
      NumberTransferTextView progressNttv = ViewBindings.findChildViewById(rootView, id);
      if (progressNttv == null) {
        break missingId;
      }

      id = R.id.remind_tv;
      TextView remindTv = ViewBindings.findChildViewById(rootView, id);
      if (remindTv == null) {
        break missingId;
      }

      id = R.id.step1_iv;
      ImageView step1Iv = ViewBindings.findChildViewById(rootView, id);
      if (step1Iv == null) {
        break missingId;
      }

      id = R.id.step1_tv;
      TextView step1Tv = ViewBindings.findChildViewById(rootView, id);
      if (step1Tv == null) {
        break missingId;
      }

      id = R.id.step2_iv;
      ImageView step2Iv = ViewBindings.findChildViewById(rootView, id);
      if (step2Iv == null) {
        break missingId;
      }

      id = R.id.step2_tv;
      TextView step2Tv = ViewBindings.findChildViewById(rootView, id);
      if (step2Tv == null) {
        break missingId;
      }

      id = R.id.step3_iv;
      ImageView step3Iv = ViewBindings.findChildViewById(rootView, id);
      if (step3Iv == null) {
        break missingId;
      }

      id = R.id.step3_tv;
      TextView step3Tv = ViewBindings.findChildViewById(rootView, id);
      if (step3Tv == null) {
        break missingId;
      }

      id = R.id.step_layout;
      LinearLayout stepLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DeviceActivityX35ConnectDeviceBinding((LinearLayout) rootView, cancelTv, networkTv, progress100V, progress25V, progress50V, progress75V, progressCpv, progressNttv, remindTv, step1Iv, step1Tv, step2Iv, step2Tv, step3Iv, step3Tv, stepLayout);
    }
    // Reached only by a break. getResourceName turns the numeric ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception, never in a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
