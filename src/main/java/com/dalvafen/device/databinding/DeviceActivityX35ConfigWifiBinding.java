/*
 * Exposes fifteen required descendants of an inflated hierarchy rooted in a LinearLayout as final
 * fields: ten TextViews, two EditTexts, two ImageViews and one ConstraintLayout. The inflate
 * overloads build the hierarchy from the layout resource and delegate to bind, which looks up
 * every id in order. bind constructs the binding only when all views are found. Any missing view
 * makes bind throw a NullPointerException naming the first absent id.
 */
package com.dalvafen.device.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvafen.device.R;
/**
 * Binding for device_activity_x35_config_wifi.
 */
public final class DeviceActivityX35ConfigWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView consumerTv;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final ImageView eyeIv;

  @NonNull
  public final TextView nextTv;

  /**
   * Typed as the androidx ConstraintLayout, so the view with id operate_pic_cl must be that class
   * or a subclass for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout operatePicCl;

  @NonNull
  public final ImageView operatePicIv;

  /**
   * EditText rather than TextView, so the layout must declare pwd_edt as an EditText or a
   * subclass; a plain TextView there would make the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final EditText pwdEdt;

  @NonNull
  public final TextView remindLocalTv;

  @NonNull
  public final TextView remindWifiTv;

  @NonNull
  public final TextView selectTv;

  @NonNull
  public final EditText ssidEdt;

  @NonNull
  public final TextView suggestionTv;

  @NonNull
  public final TextView switchModeTv;

  @NonNull
  public final TextView wifiPrefixTv;

  /**
   * Only bind calls this, passing views it has already checked for null, in the same order as the
   * parameters.
   */
  private DeviceActivityX35ConfigWifiBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv, @NonNull TextView consumerTv, @NonNull TextView descriptionTv, @NonNull ImageView eyeIv, @NonNull TextView nextTv, @NonNull ConstraintLayout operatePicCl, @NonNull ImageView operatePicIv, @NonNull EditText pwdEdt, @NonNull TextView remindLocalTv, @NonNull TextView remindWifiTv, @NonNull TextView selectTv, @NonNull EditText ssidEdt, @NonNull TextView suggestionTv, @NonNull TextView switchModeTv, @NonNull TextView wifiPrefixTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.consumerTv = consumerTv;
    this.descriptionTv = descriptionTv;
    this.eyeIv = eyeIv;
    this.nextTv = nextTv;
    this.operatePicCl = operatePicCl;
    this.operatePicIv = operatePicIv;
    this.pwdEdt = pwdEdt;
    this.remindLocalTv = remindLocalTv;
    this.remindWifiTv = remindWifiTv;
    this.selectTv = selectTv;
    this.ssidEdt = ssidEdt;
    this.suggestionTv = suggestionTv;
    this.switchModeTv = switchModeTv;
    this.wifiPrefixTv = wifiPrefixTv;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityX35ConfigWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityX35ConfigWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag means the inflater returns the inflated root itself and never the parent,
    // whatever parent is passed.
    View root = inflater.inflate(R.layout.device_activity_x35_config_wifi, parent, false);
    // A true flag requires a non-null parent; addView runs before bind, so the root is already
    // attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityX35ConfigWifiBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that its last assigned value identifies the missing view
    // after a break.
    int id;
    // Lookups run top to bottom, each assigning id first and breaking on a null result; the return
    // at the end of the block is the only path that avoids the throw.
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

      id = R.id.description_tv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.eye_iv;
      ImageView eyeIv = ViewBindings.findChildViewById(rootView, id);
      if (eyeIv == null) {
        break missingId;
      }

      id = R.id.next_tv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.operate_pic_cl;
      ConstraintLayout operatePicCl = ViewBindings.findChildViewById(rootView, id);
      if (operatePicCl == null) {
        break missingId;
      }

      id = R.id.operate_pic_iv;
      ImageView operatePicIv = ViewBindings.findChildViewById(rootView, id);
      if (operatePicIv == null) {
        break missingId;
      }

      id = R.id.pwd_edt;
      EditText pwdEdt = ViewBindings.findChildViewById(rootView, id);
      if (pwdEdt == null) {
        break missingId;
      }

      id = R.id.remind_local_tv;
      TextView remindLocalTv = ViewBindings.findChildViewById(rootView, id);
      if (remindLocalTv == null) {
        break missingId;
      }

      id = R.id.remind_wifi_tv;
      TextView remindWifiTv = ViewBindings.findChildViewById(rootView, id);
      if (remindWifiTv == null) {
        break missingId;
      }

      id = R.id.select_tv;
      TextView selectTv = ViewBindings.findChildViewById(rootView, id);
      if (selectTv == null) {
        break missingId;
      }

      id = R.id.ssid_edt;
      EditText ssidEdt = ViewBindings.findChildViewById(rootView, id);
      if (ssidEdt == null) {
        break missingId;
      }

      id = R.id.suggestion_tv;
      TextView suggestionTv = ViewBindings.findChildViewById(rootView, id);
      if (suggestionTv == null) {
        break missingId;
      }

      id = R.id.switch_mode_tv;
      TextView switchModeTv = ViewBindings.findChildViewById(rootView, id);
      if (switchModeTv == null) {
        break missingId;
      }

      id = R.id.wifi_prefix_tv;
      TextView wifiPrefixTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiPrefixTv == null) {
        break missingId;
      }

      // Every lookup succeeded when control gets here; if rootView is not a LinearLayout, the cast
      // throws ClassCastException.
      return new DeviceActivityX35ConfigWifiBinding((LinearLayout) rootView, cancelTv, consumerTv, descriptionTv, eyeIv, nextTv, operatePicCl, operatePicIv, pwdEdt, remindLocalTv, remindWifiTv, selectTv, ssidEdt, suggestionTv, switchModeTv, wifiPrefixTv);
    }
    // Example: with the first seven views present and pwd_edt missing, id holds R.id.pwd_edt,
    // getResourceName gives its package:type/entry name, and the remaining seven lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
