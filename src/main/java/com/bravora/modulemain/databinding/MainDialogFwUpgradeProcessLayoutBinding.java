/*
 * Binds the firmware upgrade progress layout, whose LinearLayout root holds an ImageView and two
 * TextViews. The inflate methods inflate the layout and pass the result to bind. bind looks up
 * each child id in turn and either returns a binding holding them or throws, naming the first id
 * it could not find. updateFwLl needs no lookup because it is the root view itself, so updateFwLl
 * and getRoot() return the same object.
 */
package com.bravora.modulemain.databinding;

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

import com.bravora.modulemain.R;

public final class MainDialogFwUpgradeProcessLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView updateFwIv;

  @NonNull
  public final LinearLayout updateFwLl;

  @NonNull
  public final TextView updateFwProcessTv;

  @NonNull
  public final TextView updateFwTv;

  private MainDialogFwUpgradeProcessLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView updateFwIv, @NonNull LinearLayout updateFwLl,
      @NonNull TextView updateFwProcessTv, @NonNull TextView updateFwTv) {
    this.rootView = rootView;
    this.updateFwIv = updateFwIv;
    this.updateFwLl = updateFwLl;
    this.updateFwProcessTv = updateFwProcessTv;
    this.updateFwTv = updateFwTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDialogFwUpgradeProcessLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDialogFwUpgradeProcessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, using parent only for layout params; the optional attach
    // follows.
    View root = inflater.inflate(R.layout.main_dialog_fw_upgrade_process_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDialogFwUpgradeProcessLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.update_fw_iv;
      ImageView updateFwIv = ViewBindings.findChildViewById(rootView, id);
      if (updateFwIv == null) {
        break missingId;
      }

      // There is no id lookup here: the root is reused as updateFwLl, so a root that is not a
      // LinearLayout throws ClassCastException at this cast.
      LinearLayout updateFwLl = (LinearLayout) rootView;

      id = R.id.update_fw_process_tv;
      TextView updateFwProcessTv = ViewBindings.findChildViewById(rootView, id);
      if (updateFwProcessTv == null) {
        break missingId;
      }

      id = R.id.update_fw_tv;
      TextView updateFwTv = ViewBindings.findChildViewById(rootView, id);
      if (updateFwTv == null) {
        break missingId;
      }

      return new MainDialogFwUpgradeProcessLayoutBinding((LinearLayout) rootView, updateFwIv,
          updateFwLl, updateFwProcessTv, updateFwTv);
    }
    // Reached only through break, with id still holding the lookup that returned null; for
    // example, a missing update_fw_tv makes the message carry that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
