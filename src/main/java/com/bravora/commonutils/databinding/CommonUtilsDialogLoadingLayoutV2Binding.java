/*
 * Gives typed access to common_utils_dialog_loading_layout_v2, a FrameLayout root holding one
 * loading text view. inflate creates the tree and passes it to bind, or callers bind an existing
 * tree. bind throws, naming the id, if that text view is absent.
 */
package com.bravora.commonutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.R;

public final class CommonUtilsDialogLoadingLayoutV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dialogLoadingTv;

  private CommonUtilsDialogLoadingLayoutV2Binding(@NonNull FrameLayout rootView,
      @NonNull TextView dialogLoadingTv) {
    this.rootView = rootView;
    this.dialogLoadingTv = dialogLoadingTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonUtilsDialogLoadingLayoutV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonUtilsDialogLoadingLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the FrameLayout root. It is then attached by
    // hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_utils_dialog_loading_layout_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonUtilsDialogLoadingLayoutV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dialog_loading_tv;
      TextView dialogLoadingTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoadingTv == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after the text view
      // was found.
      return new CommonUtilsDialogLoadingLayoutV2Binding((FrameLayout) rootView, dialogLoadingTv);
    }
    // There is only one lookup, so reaching here always means dialog_loading_tv was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
