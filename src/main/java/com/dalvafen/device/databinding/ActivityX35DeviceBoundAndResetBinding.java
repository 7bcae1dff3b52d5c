/*
 * Binds the bound-and-reset layout: a LinearLayout root with cancel, id and confirm TextViews.
 * inflate builds the tree and hands it to bind. bind looks up cancel_tv, id_tv and know_tv in that
 * order and throws a NullPointerException naming the first one missing. Any binding it returns has
 * all three fields set.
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
 * Binding for activity_x35_device_bound_and_reset.
 */
public final class ActivityX35DeviceBoundAndResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final TextView knowTv;

  private ActivityX35DeviceBoundAndResetBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv, @NonNull TextView idTv, @NonNull TextView knowTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.idTv = idTv;
    this.knowTv = knowTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityX35DeviceBoundAndResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityX35DeviceBoundAndResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_x35_device_bound_and_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityX35DeviceBoundAndResetBinding bind(@NonNull View rootView) {
    int id;
    // The first missing child breaks out of this labeled block with id still set to that child, so
    // a missing know_tv is reported only after the other two are found.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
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

      return new ActivityX35DeviceBoundAndResetBinding((LinearLayout) rootView, cancelTv, idTv, knowTv);
    }
    // The message names the missing view by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
