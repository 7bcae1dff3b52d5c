/*
 * Binds the device-bound layout: a LinearLayout root with an ImageView and six TextViews for
 * cancel, id, confirm, reset help, share help and other tips. inflate builds the tree and hands it
 * to bind. bind looks up the seven children by id in a fixed order and throws a
 * NullPointerException naming the first one absent. Every field of a returned binding is therefore
 * set.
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
 * Binding for activity_x35_device_bound.
 */
public final class ActivityX35DeviceBoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView deviceHelpTextReset;

  @NonNull
  public final TextView deviceHelpTextShare;

  /**
   * The only image view in this binding; the other six fields are TextViews.
   */
  @NonNull
  public final ImageView deviceIv;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final TextView knowTv;

  @NonNull
  public final TextView otherTipsTv;

  /**
   * Private, so instances come only from bind, after all seven lookups have succeeded.
   */
  private ActivityX35DeviceBoundBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv, @NonNull TextView deviceHelpTextReset, @NonNull TextView deviceHelpTextShare, @NonNull ImageView deviceIv, @NonNull TextView idTv, @NonNull TextView knowTv, @NonNull TextView otherTipsTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.deviceHelpTextReset = deviceHelpTextReset;
    this.deviceHelpTextShare = deviceHelpTextShare;
    this.deviceIv = deviceIv;
    this.idTv = idTv;
    this.knowTv = knowTv;
    this.otherTipsTv = otherTipsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityX35DeviceBoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityX35DeviceBoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, addView attaches it, and parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.activity_x35_device_bound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityX35DeviceBoundBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order: cancel_tv, device_help_text_reset, device_help_text_share,
    // device_iv, id_tv, know_tv, other_tips_tv. The first null exits the block with id still
    // naming that view. For example, a missing id_tv is reported after four successful lookups,
    // and the last two are never tried.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.device_help_text_reset;
      TextView deviceHelpTextReset = ViewBindings.findChildViewById(rootView, id);
      if (deviceHelpTextReset == null) {
        break missingId;
      }

      id = R.id.device_help_text_share;
      TextView deviceHelpTextShare = ViewBindings.findChildViewById(rootView, id);
      if (deviceHelpTextShare == null) {
        break missingId;
      }

      id = R.id.device_iv;
      ImageView deviceIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceIv == null) {
        break missingId;
      }

      id = R.id.id_tv;
      TextView idTv = ViewBindings.findChildViewById(rootView, id);
      if (idTv == null) {
        break missingId;
      }

      id = R.id.know_tv;
      TextView knowTv = ViewBindings.findChildViewById(rootView, id);
      if (knowTv == null) {
        break missingId;
      }

      id = R.id.other_tips_tv;
      TextView otherTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (otherTipsTv == null) {
        break missingId;
      }

      return new ActivityX35DeviceBoundBinding((LinearLayout) rootView, cancelTv, deviceHelpTextReset, deviceHelpTextShare, deviceIv, idTv, knowTv, otherTipsTv);
    }
    // getResourceName gives the package:type/name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
