/*
 * Binds main_activity_video_download_progress, whose LinearLayout root holds a RecyclerView and an
 * included sub-layout. The included part is wrapped in its own
 * MainIncludeDownloadDeleteBottomBinding, created by that class's bind while this class's bind
 * runs. Callers reach the included views through commonDialogBottom.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainActivityVideoDownloadProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the view with ID common_dialog_bottom rather than a single view. It is
   * built before recycler_view is checked.
   */
  @NonNull
  public final MainIncludeDownloadDeleteBottomBinding commonDialogBottom;

  @NonNull
  public final RecyclerView recyclerView;

  private MainActivityVideoDownloadProgressBinding(@NonNull LinearLayout rootView, @NonNull MainIncludeDownloadDeleteBottomBinding commonDialogBottom, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.commonDialogBottom = commonDialogBottom;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityVideoDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityVideoDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_activity_video_download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityVideoDownloadProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_dialog_bottom;
      // Looked up as a plain View because only the included root is needed here. Its children are
      // resolved by the nested bind call below.
      View commonDialogBottom = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogBottom == null) {
        break missingId;
      }
      // Any exception from the nested bind escapes before recycler_view is searched. So a missing
      // view inside the included layout is reported ahead of a missing list.
      MainIncludeDownloadDeleteBottomBinding binding_commonDialogBottom = MainIncludeDownloadDeleteBottomBinding.bind(commonDialogBottom);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new MainActivityVideoDownloadProgressBinding((LinearLayout) rootView, binding_commonDialogBottom, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
