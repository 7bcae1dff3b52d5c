/*
 * Binds the main_activity_video_download_list layout, whose LinearLayout root holds thirteen
 * required views: three RelativeLayouts, a LinearLayout, two ImageViews, five TextViews, a
 * JARecyclerView and a Button. The inflate overloads inflate the layout detached, optionally add
 * it to a parent, and hand the root to bind; bind can also be called on a root inflated elsewhere.
 * bind resolves the views one at a time in a fixed order and, if any is absent, throws a
 * NullPointerException naming the first absent id, so a returned instance never holds a null
 * field.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public final class MainActivityVideoDownloadListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView cancelPromptIv;

  @NonNull
  public final ImageView dotIv;

  @NonNull
  public final TextView downloadProgressTv;

  @NonNull
  public final TextView downloadTv;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final TextView listNetworkTipTv;

  @NonNull
  public final LinearLayout listNotNetworkLl;

  @NonNull
  public final RelativeLayout promptRl;

  @NonNull
  public final JARecyclerView recyclerView;

  @NonNull
  public final RelativeLayout resourceLayout;

  @NonNull
  public final TextView timePickerTv;

  @NonNull
  public final Button toTop;

  /**
   * Private, so instances arise only through bind, which passes every view already checked; that
   * is what keeps the non-null annotations true for each field.
   */
  private MainActivityVideoDownloadListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull ImageView cancelPromptIv,
      @NonNull ImageView dotIv, @NonNull TextView downloadProgressTv, @NonNull TextView downloadTv,
      @NonNull TextView emptyTv, @NonNull TextView listNetworkTipTv,
      @NonNull LinearLayout listNotNetworkLl, @NonNull RelativeLayout promptRl,
      @NonNull JARecyclerView recyclerView, @NonNull RelativeLayout resourceLayout,
      @NonNull TextView timePickerTv, @NonNull Button toTop) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cancelPromptIv = cancelPromptIv;
    this.dotIv = dotIv;
    this.downloadProgressTv = downloadProgressTv;
    this.downloadTv = downloadTv;
    this.emptyTv = emptyTv;
    this.listNetworkTipTv = listNetworkTipTv;
    this.listNotNetworkLl = listNotNetworkLl;
    this.promptRl = promptRl;
    this.recyclerView = recyclerView;
    this.resourceLayout = resourceLayout;
    this.timePickerTv = timePickerTv;
    this.toTop = toTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityVideoDownloadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityVideoDownloadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the root is attached below when requested, and a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.main_activity_video_download_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityVideoDownloadListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id before searching, so the break leaves id on the first absent view;
    // if both empty_tv and toTop are missing, the search stops at empty_tv, the remaining seven
    // lookups are skipped and only empty_tv is reported.
    missingId: {
      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancel_prompt_iv;
      ImageView cancelPromptIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelPromptIv == null) {
        break missingId;
      }

      id = R.id.dot_iv;
      ImageView dotIv = ViewBindings.findChildViewById(rootView, id);
      if (dotIv == null) {
        break missingId;
      }

      id = R.id.download_progress_tv;
      TextView downloadProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressTv == null) {
        break missingId;
      }

      id = R.id.download_tv;
      TextView downloadTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadTv == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.list_network_tip_tv;
      TextView listNetworkTipTv = ViewBindings.findChildViewById(rootView, id);
      if (listNetworkTipTv == null) {
        break missingId;
      }

      id = R.id.list_not_network_ll;
      LinearLayout listNotNetworkLl = ViewBindings.findChildViewById(rootView, id);
      if (listNotNetworkLl == null) {
        break missingId;
      }

      id = R.id.prompt_rl;
      RelativeLayout promptRl = ViewBindings.findChildViewById(rootView, id);
      if (promptRl == null) {
        break missingId;
      }

      // recycler_view is also the id searched by the share-device binding; ids with the same name
      // in one module resolve to the same R.id constant, so both layouts use this value.
      id = R.id.recycler_view;
      JARecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.resource_layout;
      RelativeLayout resourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (resourceLayout == null) {
        break missingId;
      }

      id = R.id.time_picker_tv;
      TextView timePickerTv = ViewBindings.findChildViewById(rootView, id);
      if (timePickerTv == null) {
        break missingId;
      }

      id = R.id.toTop;
      Button toTop = ViewBindings.findChildViewById(rootView, id);
      if (toTop == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; the arguments follow the constructor's parameter
      // order, which matches the order in which the views were looked up.
      return new MainActivityVideoDownloadListBinding((LinearLayout) rootView, bottomLayout,
          cancelPromptIv, dotIv, downloadProgressTv, downloadTv, emptyTv, listNetworkTipTv,
          listNotNetworkLl, promptRl, recyclerView, resourceLayout, timePickerTv, toTop);
    }
    // Reached only through a break; converts the last id written into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
