/*
 * Binds the "load more device" item layout, exposing a ConstraintLayout content area and two image
 * views. inflate creates the view tree and hands it to bind. bind confirms that all three children
 * exist, in field order, before constructing the binding. If one is missing, bind throws a
 * NullPointerException with that view's resource name. The root view must be a LinearLayout.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainItemX35AlertMessageLoadMoreDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout loadMoreDeviceContent;

  @NonNull
  public final ImageView loadMoreDeviceIv;

  @NonNull
  public final ImageView loadMoreDeviceLoadIv;

  private MainItemX35AlertMessageLoadMoreDeviceBinding(@NonNull LinearLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout loadMoreDeviceContent, @NonNull ImageView loadMoreDeviceIv, @NonNull ImageView loadMoreDeviceLoadIv) {
    this.rootView = rootView;
    this.loadMoreDeviceContent = loadMoreDeviceContent;
    this.loadMoreDeviceIv = loadMoreDeviceIv;
    this.loadMoreDeviceLoadIv = loadMoreDeviceLoadIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemX35AlertMessageLoadMoreDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the returned root has no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemX35AlertMessageLoadMoreDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed deliberately; attaching, if wanted, happens through the explicit addView
    // that follows.
    View root = inflater.inflate(R.layout.main_item_x35_alert_message_load_more_device, parent, false);
    // A true attachToParent needs a non-null parent, or addView fails with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemX35AlertMessageLoadMoreDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Exits to the error path on the first null lookup. For example, a layout lacking
    // load_more_device_iv stops there, and load_more_device_load_iv is never searched.
    missingId: {
      id = R.id.load_more_device_content;
      androidx.constraintlayout.widget.ConstraintLayout loadMoreDeviceContent = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreDeviceContent == null) {
        break missingId;
      }

      id = R.id.load_more_device_iv;
      ImageView loadMoreDeviceIv = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreDeviceIv == null) {
        break missingId;
      }

      id = R.id.load_more_device_load_iv;
      ImageView loadMoreDeviceLoadIv = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreDeviceLoadIv == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless it is a LinearLayout.
      return new MainItemX35AlertMessageLoadMoreDeviceBinding((LinearLayout) rootView, loadMoreDeviceContent, loadMoreDeviceIv, loadMoreDeviceLoadIv);
    }
    // id still holds the failed lookup because each assignment precedes its search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
