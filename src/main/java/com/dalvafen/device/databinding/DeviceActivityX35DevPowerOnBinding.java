/*
 * Gives typed access to eleven required children of the device_activity_x35_dev_power_on layout:
 * seven TextViews, three ImageViews and one nested LinearLayout, under a LinearLayout root.
 * inflate always goes through bind, which checks each ID in declaration order. bind throws on the
 * first one not found, so a caller never sees a binding with a null field.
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
import com.dalvafen.device.R;
/**
 * Binding for device_activity_x35_dev_power_on.
 */
public final class DeviceActivityX35DevPowerOnBinding implements ViewBinding {
  /**
   * The root view, handed out through getRoot; distinct from selectLl, which is a LinearLayout
   * child found by ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView consumerTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView deviceIv;

  @NonNull
  public final TextView flashLightTv;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final ImageView questionIv;

  @NonNull
  public final ImageView selectIv;

  /**
   * A nested LinearLayout, looked up under the root like any other child, not the root itself.
   */
  @NonNull
  public final LinearLayout selectLl;

  @NonNull
  public final TextView selectTv;

  /**
   * Only bind calls this, after confirming all eleven views exist.
   */
  private DeviceActivityX35DevPowerOnBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv, @NonNull TextView consumerTv, @NonNull TextView contentTv, @NonNull ImageView deviceIv, @NonNull TextView flashLightTv, @NonNull TextView idTv, @NonNull TextView nextTv, @NonNull ImageView questionIv, @NonNull ImageView selectIv, @NonNull LinearLayout selectLl, @NonNull TextView selectTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.consumerTv = consumerTv;
    this.contentTv = contentTv;
    this.deviceIv = deviceIv;
    this.flashLightTv = flashLightTv;
    this.idTv = idTv;
    this.nextTv = nextTv;
    this.questionIv = questionIv;
    this.selectIv = selectIv;
    this.selectLl = selectLl;
    this.selectTv = selectTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityX35DevPowerOnBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone tree: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityX35DevPowerOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below; passing parent here only gives the inflater a
    // container for layout params.
    View root = inflater.inflate(R.layout.device_activity_x35_dev_power_on, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityX35DevPowerOnBinding bind(@NonNull View rootView) {
    // Survives the labeled block so the throw below can name the failed lookup.
    int id;
    // A break from any step jumps past the return to the throw. For example, a layout lacking
    // next_tv leaves id at R.id.next_tv after the first six lookups succeed.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.consumer_tv;
      TextView consumerTv = ViewBindings.findChildViewById(rootView, id);
      if (consumerTv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.device_iv;
      ImageView deviceIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceIv == null) {
        break missingId;
      }

      id = R.id.flash_light_tv;
      TextView flashLightTv = ViewBindings.findChildViewById(rootView, id);
      if (flashLightTv == null) {
        break missingId;
      }

      // The int variable id is reused for every lookup; idTv is the separate view found under
      // R.id.id_tv.
      id = R.id.id_tv;
      TextView idTv = ViewBindings.findChildViewById(rootView, id);
      if (idTv == null) {
        break missingId;
      }

      id = R.id.next_tv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.question_iv;
      ImageView questionIv = ViewBindings.findChildViewById(rootView, id);
      if (questionIv == null) {
        break missingId;
      }

      id = R.id.select_iv;
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      id = R.id.select_ll;
      LinearLayout selectLl = ViewBindings.findChildViewById(rootView, id);
      if (selectLl == null) {
        break missingId;
      }

      id = R.id.select_tv;
      TextView selectTv = ViewBindings.findChildViewById(rootView, id);
      if (selectTv == null) {
        break missingId;
      }

      // Casting rootView requires the inflated root to be a LinearLayout, else ClassCastException.
      return new DeviceActivityX35DevPowerOnBinding((LinearLayout) rootView, cancelTv, consumerTv, contentTv, deviceIv, flashLightTv, idTv, nextTv, questionIv, selectIv, selectLl, selectTv);
    }
    // getResourceName converts the numeric ID into a readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
