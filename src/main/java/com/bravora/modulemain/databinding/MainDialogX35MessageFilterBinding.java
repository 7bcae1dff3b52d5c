/*
 * Binds the main_dialog_x35_message_filter layout: a LinearLayout root with a RecyclerView and
 * four TextViews, including reset and sure. inflate builds the tree without attaching it, adds it
 * to parent only when asked, and then calls bind. bind resolves the five children by id in a fixed
 * order and builds the instance only if none is missing.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainDialogX35MessageFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain RecyclerView, so any RecyclerView subclass under device_list_jrv passes the
   * cast in bind.
   */
  @NonNull
  public final RecyclerView deviceListJrv;

  @NonNull
  public final TextView deviceTv;

  @NonNull
  public final TextView expandListTv;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvSure;

  private MainDialogX35MessageFilterBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView deviceListJrv, @NonNull TextView deviceTv, @NonNull TextView expandListTv, @NonNull TextView tvReset, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.deviceListJrv = deviceListJrv;
    this.deviceTv = deviceTv;
    this.expandListTv = expandListTv;
    this.tvReset = tvReset;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDialogX35MessageFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDialogX35MessageFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the root get parent's layout params without
    // being attached yet. An attachToParent of true requires a non-null parent.
    View root = inflater.inflate(R.layout.main_dialog_x35_message_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDialogX35MessageFilterBinding bind(@NonNull View rootView) {
    // Set just before each lookup; after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.device_list_jrv;
      // The returned view is cast to RecyclerView on assignment; a matching id on a
      // non-RecyclerView throws ClassCastException.
      RecyclerView deviceListJrv = ViewBindings.findChildViewById(rootView, id);
      if (deviceListJrv == null) {
        break missingId;
      }

      id = R.id.device_tv;
      TextView deviceTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceTv == null) {
        break missingId;
      }

      id = R.id.expand_list_tv;
      TextView expandListTv = ViewBindings.findChildViewById(rootView, id);
      if (expandListTv == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // All five children were found; the root must still be a LinearLayout for this cast to
      // succeed.
      return new MainDialogX35MessageFilterBinding((LinearLayout) rootView, deviceListJrv, deviceTv, expandListTv, tvReset, tvSure);
    }
    // With device_list_jrv and device_tv present but expand_list_tv absent, id is
    // R.id.expand_list_tv here, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
