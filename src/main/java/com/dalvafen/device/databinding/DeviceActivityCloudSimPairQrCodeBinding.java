/*
 * Binds device_activity_cloud_sim_pair_qr_code under a LinearLayout root. The required children
 * are next_tv, qr_code_iv, select_iv, select_ll and select_tv. Either inflate overload creates the
 * tree and calls bind, which looks the five IDs up in that order and stops at the first that
 * returns null. If all are found, the private constructor stores them as final fields next to the
 * root.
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
 * Binding for device_activity_cloud_sim_pair_qr_code.
 */
public final class DeviceActivityCloudSimPairQrCodeBinding implements ViewBinding {
  /**
   * The view handed to bind, kept as the binding's root after the LinearLayout cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like the other public views, set once in the constructor and guaranteed non-null by bind.
   */
  @NonNull
  public final TextView nextTv;

  @NonNull
  public final ImageView qrCodeIv;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final LinearLayout selectLl;

  @NonNull
  public final TextView selectTv;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private DeviceActivityCloudSimPairQrCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView nextTv, @NonNull ImageView qrCodeIv, @NonNull ImageView selectIv, @NonNull LinearLayout selectLl, @NonNull TextView selectTv) {
    this.rootView = rootView;
    this.nextTv = nextTv;
    this.qrCodeIv = qrCodeIv;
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
  public static DeviceActivityCloudSimPairQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityCloudSimPairQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply layout params while attachment stays under this
    // method's control; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.device_activity_cloud_sim_pair_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityCloudSimPairQrCodeBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that the failure path knows which view was missing.
    int id;
    missingId: {
      id = R.id.next_tv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      // The generic return of findChildViewById is cast to ImageView here, so a view of another
      // class under this ID throws a ClassCastException instead of reaching the null check.
      id = R.id.qr_code_iv;
      ImageView qrCodeIv = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeIv == null) {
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

      // Reached only when all five lookups succeeded.
      return new DeviceActivityCloudSimPairQrCodeBinding((LinearLayout) rootView, nextTv, qrCodeIv, selectIv, selectLl, selectTv);
    }
    // Example: if next_tv, qr_code_iv and select_iv are found but select_ll is not, the exception
    // names select_ll and select_tv is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
