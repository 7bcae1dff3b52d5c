/*
 * Holds typed references into x35_device_activity_use_own_card: under a LinearLayout root sit an
 * ImageView, a nested LinearLayout and three TextViews. Both inflate overloads create the tree and
 * pass it to bind. bind resolves check_iv, check_ll, content_tv, next_tv and remind_tv one after
 * another. It leaves the labeled block at the first null and throws with that id's name.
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
 * Binding for x35_device_activity_use_own_card.
 */
public final class X35DeviceActivityUseOwnCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * check_iv and check_ll are separate lookups under the root; bind does not require one to sit
   * inside the other.
   */
  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final LinearLayout checkLl;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final TextView remindTv;

  private X35DeviceActivityUseOwnCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkIv, @NonNull LinearLayout checkLl, @NonNull TextView contentTv, @NonNull TextView nextTv, @NonNull TextView remindTv) {
    this.rootView = rootView;
    this.checkIv = checkIv;
    this.checkLl = checkLl;
    this.contentTv = contentTv;
    this.nextTv = nextTv;
    this.remindTv = remindTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static X35DeviceActivityUseOwnCardBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the root is inflated without a container's layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static X35DeviceActivityUseOwnCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.x35_device_activity_use_own_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static X35DeviceActivityUseOwnCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is written before its lookup, and that assignment is what the error path after the
      // block reads.
      id = R.id.check_iv;
      ImageView checkIv = ViewBindings.findChildViewById(rootView, id);
      if (checkIv == null) {
        break missingId;
      }

      id = R.id.check_ll;
      LinearLayout checkLl = ViewBindings.findChildViewById(rootView, id);
      if (checkLl == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.next_tv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.remind_tv;
      TextView remindTv = ViewBindings.findChildViewById(rootView, id);
      if (remindTv == null) {
        break missingId;
      }

      // All five checks passed. The root is cast to LinearLayout only now, so a missing child is
      // reported before a wrong root type.
      return new X35DeviceActivityUseOwnCardBinding((LinearLayout) rootView, checkIv, checkLl, contentTv, nextTv, remindTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
