/*
 * Binds the views of the system message list item layout to typed fields, so callers can reach
 * them without doing their own lookups. Either inflate builds the layout and hands its root to
 * bind. bind looks up each required child by id and either returns a filled binding or throws,
 * naming the first id it could not find. The layout root is exposed both through getRoot and as
 * systemMessageItemLl, because the root doubles as that view.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.weight.RoundSelectImageView;
import com.bravora.modulemain.R;

public final class X35MainSystemMessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView systemMessageItemContentTv;

  @NonNull
  public final RoundSelectImageView systemMessageItemIv;

  /**
   * This is the same object as rootView: bind fills it by casting the root, not by searching for a
   * child.
   */
  @NonNull
  public final LinearLayout systemMessageItemLl;

  @NonNull
  public final AppCompatTextView systemMessageItemTimeTv;

  @NonNull
  public final AppCompatTextView systemMessageItemTitleTv;

  private X35MainSystemMessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView systemMessageItemContentTv,
      @NonNull RoundSelectImageView systemMessageItemIv, @NonNull LinearLayout systemMessageItemLl,
      @NonNull AppCompatTextView systemMessageItemTimeTv,
      @NonNull AppCompatTextView systemMessageItemTitleTv) {
    this.rootView = rootView;
    this.systemMessageItemContentTv = systemMessageItemContentTv;
    this.systemMessageItemIv = systemMessageItemIv;
    this.systemMessageItemLl = systemMessageItemLl;
    this.systemMessageItemTimeTv = systemMessageItemTimeTv;
    this.systemMessageItemTitleTv = systemMessageItemTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static X35MainSystemMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static X35MainSystemMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false means the parent only supplies layout params.
    // Attachment, when asked for, is done by hand below, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.x35_main_system_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static X35MainSystemMessageItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before the null check. When a view is missing, the break
    // leaves id naming it; for example, a missing title view puts the title view's resource name
    // into the exception message.
    missingId: {
      id = R.id.system_message_item_content_tv;
      AppCompatTextView systemMessageItemContentTv = ViewBindings.findChildViewById(rootView, id);
      if (systemMessageItemContentTv == null) {
        break missingId;
      }

      id = R.id.system_message_item_iv;
      RoundSelectImageView systemMessageItemIv = ViewBindings.findChildViewById(rootView, id);
      if (systemMessageItemIv == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root type fails this cast with a
      // ClassCastException instead of the missing-view error.
      LinearLayout systemMessageItemLl = (LinearLayout) rootView;

      id = R.id.system_message_item_time_tv;
      AppCompatTextView systemMessageItemTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (systemMessageItemTimeTv == null) {
        break missingId;
      }

      id = R.id.system_message_item_title_tv;
      AppCompatTextView systemMessageItemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (systemMessageItemTitleTv == null) {
        break missingId;
      }

      return new X35MainSystemMessageItemBinding((LinearLayout) rootView,
          systemMessageItemContentTv, systemMessageItemIv, systemMessageItemLl,
          systemMessageItemTimeTv, systemMessageItemTitleTv);
    }
    // This is reached only by a break, so id holds the first required id whose view was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
