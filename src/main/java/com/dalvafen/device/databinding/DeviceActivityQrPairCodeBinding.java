/*
 * Binds the QR pair-code screen layout, whose root must be a LinearLayout, to an object holding
 * seven of its child views as final public fields. inflate creates the view tree from
 * R.layout.device_activity_qr_pair_code and hands it to bind, and bind can also be called on a
 * tree inflated elsewhere. bind resolves the children in a fixed order and throws on the first id
 * it cannot find, so any binding it returns has every field set.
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

public final class DeviceActivityQrPairCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView descScanIv;

  @NonNull
  public final LinearLayout errorLl;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final ImageView qrCodeIv;

  @NonNull
  public final TextView soundWrongTv;

  @NonNull
  public final TextView tipTv;

  /**
   * Private so that bind is the only way to build an instance, and only after it has found every
   * view.
   */
  private DeviceActivityQrPairCodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView descScanIv, @NonNull LinearLayout errorLl, @NonNull TextView errorTv,
      @NonNull TextView nextTv, @NonNull ImageView qrCodeIv, @NonNull TextView soundWrongTv,
      @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.descScanIv = descScanIv;
    this.errorLl = errorLl;
    this.errorTv = errorTv;
    this.nextTv = nextTv;
    this.qrCodeIv = qrCodeIv;
    this.soundWrongTv = soundWrongTv;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityQrPairCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityQrPairCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so root is the layout's
    // own LinearLayout rather than parent, while parent still supplies layout params. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.device_activity_qr_pair_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityQrPairCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was looking
    // for. For example, if error_tv is absent, desc_scan_iv and error_ll are found, id becomes
    // R.id.error_tv, the exception below names error_tv, and later views are never looked up.
    missingId: {
      id = R.id.desc_scan_iv;
      ImageView descScanIv = ViewBindings.findChildViewById(rootView, id);
      if (descScanIv == null) {
        break missingId;
      }

      id = R.id.error_ll;
      LinearLayout errorLl = ViewBindings.findChildViewById(rootView, id);
      if (errorLl == null) {
        break missingId;
      }

      id = R.id.error_tv;
      TextView errorTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTv == null) {
        break missingId;
      }

      id = R.id.next_tv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.qr_code_iv;
      ImageView qrCodeIv = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeIv == null) {
        break missingId;
      }

      id = R.id.sound_wrong_tv;
      TextView soundWrongTv = ViewBindings.findChildViewById(rootView, id);
      if (soundWrongTv == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DeviceActivityQrPairCodeBinding((LinearLayout) rootView, descScanIv, errorLl,
          errorTv, nextTv, qrCodeIv, soundWrongTv, tipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
