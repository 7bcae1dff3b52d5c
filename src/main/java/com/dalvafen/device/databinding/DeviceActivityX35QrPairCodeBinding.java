/*
 * Binds the device_activity_x35_qr_pair_code layout to ten typed views under a LinearLayout root.
 * These are text views, two image views, an error LinearLayout with its TextView and a
 * RelativeLayout title bar. Both inflate overloads end in bind, which resolves the IDs one by one.
 * It either constructs the binding or throws, naming the first absent view.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivityX35QrPairCodeBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; the other fields are its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView cancelTv;

  @NonNull
  public final ImageView descScanIv;

  @NonNull
  public final LinearLayout errorLl;

  /**
   * Declared as plain TextView, unlike the AppCompatTextView fields, so any TextView subclass in
   * the layout satisfies it.
   */
  @NonNull
  public final TextView errorTv;

  @NonNull
  public final AppCompatTextView invisibleTv;

  @NonNull
  public final AppCompatTextView nextTv;

  @NonNull
  public final ImageView qrCodeIv;

  @NonNull
  public final AppCompatTextView soundWrongTv;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final RelativeLayout titleLayoutRl;

  /**
   * Argument order matches the lookup order in bind; being private, it is only given views that
   * were all found.
   */
  private DeviceActivityX35QrPairCodeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView cancelTv, @NonNull ImageView descScanIv,
      @NonNull LinearLayout errorLl, @NonNull TextView errorTv,
      @NonNull AppCompatTextView invisibleTv, @NonNull AppCompatTextView nextTv,
      @NonNull ImageView qrCodeIv, @NonNull AppCompatTextView soundWrongTv, @NonNull TextView tipTv,
      @NonNull RelativeLayout titleLayoutRl) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.descScanIv = descScanIv;
    this.errorLl = errorLl;
    this.errorTv = errorTv;
    this.invisibleTv = invisibleTv;
    this.nextTv = nextTv;
    this.qrCodeIv = qrCodeIv;
    this.soundWrongTv = soundWrongTv;
    this.tipTv = tipTv;
    this.titleLayoutRl = titleLayoutRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityX35QrPairCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, leaving the caller to add getRoot() to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityX35QrPairCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root itself; passing the parent still
    // lets the root's layout params resolve against it.
    View root = inflater.inflate(R.layout.device_activity_x35_qr_pair_code, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityX35QrPairCodeBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    // Labeled block: a null lookup exits it with id set to the missing view, skipping the
    // constructor call and any later lookups.
    missingId: {
      id = R.id.cancel_tv;
      AppCompatTextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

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
      // A TextView field accepts an AppCompatTextView here too, since that class extends TextView.
      TextView errorTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTv == null) {
        break missingId;
      }

      id = R.id.invisible_tv;
      AppCompatTextView invisibleTv = ViewBindings.findChildViewById(rootView, id);
      if (invisibleTv == null) {
        break missingId;
      }

      id = R.id.next_tv;
      AppCompatTextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.qr_code_iv;
      ImageView qrCodeIv = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeIv == null) {
        break missingId;
      }

      id = R.id.sound_wrong_tv;
      AppCompatTextView soundWrongTv = ViewBindings.findChildViewById(rootView, id);
      if (soundWrongTv == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.title_layout_rl;
      RelativeLayout titleLayoutRl = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutRl == null) {
        break missingId;
      }

      // All ten were found; the cast fails with ClassCastException if the root is not a
      // LinearLayout.
      return new DeviceActivityX35QrPairCodeBinding((LinearLayout) rootView, cancelTv, descScanIv,
          errorLl, errorTv, invisibleTv, nextTv, qrCodeIv, soundWrongTv, tipTv, titleLayoutRl);
    }
    // getResourceName gives package:type/entry, so a missing qr_code_iv produces a message ending
    // in id/qr_code_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
