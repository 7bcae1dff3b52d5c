/*
 * Binds device_activity_add_prepare, a LinearLayout root with four required text views:
 * add_prepare_tv and add_tip1_tv through add_tip3_tv. bind looks them up in that order and throws
 * naming the first one absent. Otherwise it passes the root and the four views to the private
 * constructor, after which the references never change.
 */
package com.dalvafen.device.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvafen.device.R;
/**
 * Binding for device_activity_add_prepare.
 */
public final class DeviceActivityAddPrepareBinding implements ViewBinding {
  /**
   * Set from the cast in bind, so it is the same object passed in there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addPrepareTv;

  @NonNull
  public final TextView addTip1Tv;

  @NonNull
  public final TextView addTip2Tv;

  @NonNull
  public final TextView addTip3Tv;

  /**
   * Reached only from bind, once all four text views have been found.
   */
  private DeviceActivityAddPrepareBinding(@NonNull LinearLayout rootView, @NonNull TextView addPrepareTv, @NonNull TextView addTip1Tv, @NonNull TextView addTip2Tv, @NonNull TextView addTip3Tv) {
    this.rootView = rootView;
    this.addPrepareTv = addPrepareTv;
    this.addTip1Tv = addTip1Tv;
    this.addTip2Tv = addTip2Tv;
    this.addTip3Tv = addTip3Tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAddPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; when attachToParent is true it is added here instead,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.device_activity_add_prepare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAddPrepareBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so that the failure path can name it.
    int id;
    missingId: {
      id = R.id.add_prepare_tv;
      TextView addPrepareTv = ViewBindings.findChildViewById(rootView, id);
      if (addPrepareTv == null) {
        break missingId;
      }

      id = R.id.add_tip1_tv;
      TextView addTip1Tv = ViewBindings.findChildViewById(rootView, id);
      if (addTip1Tv == null) {
        break missingId;
      }

      id = R.id.add_tip2_tv;
      TextView addTip2Tv = ViewBindings.findChildViewById(rootView, id);
      if (addTip2Tv == null) {
        break missingId;
      }

      id = R.id.add_tip3_tv;
      TextView addTip3Tv = ViewBindings.findChildViewById(rootView, id);
      if (addTip3Tv == null) {
        break missingId;
      }

      // Requires the layout's root element to be a LinearLayout, or the cast throws.
      return new DeviceActivityAddPrepareBinding((LinearLayout) rootView, addPrepareTv, addTip1Tv, addTip2Tv, addTip3Tv);
    }
    // Example: with add_tip1_tv present and add_tip2_tv absent, the message names add_tip2_tv, and
    // add_tip3_tv is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
