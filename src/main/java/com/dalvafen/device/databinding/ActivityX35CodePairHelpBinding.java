/*
 * Binds the code pairing help layout: a LinearLayout root holding four title TextViews and a next
 * TextView. inflate builds the tree and hands it to bind. bind looks up each child by id and
 * throws a NullPointerException naming the first one absent, so every field of a returned binding
 * is set.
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
 * Binding for activity_x35_code_pair_help.
 */
public final class ActivityX35CodePairHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final TextView title1Tv;

  @NonNull
  public final TextView title2Tv;

  @NonNull
  public final TextView title3Tv;

  @NonNull
  public final TextView title4Tv;

  private ActivityX35CodePairHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView nextTv, @NonNull TextView title1Tv, @NonNull TextView title2Tv, @NonNull TextView title3Tv, @NonNull TextView title4Tv) {
    this.rootView = rootView;
    this.nextTv = nextTv;
    this.title1Tv = title1Tv;
    this.title2Tv = title2Tv;
    this.title3Tv = title3Tv;
    this.title4Tv = title4Tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityX35CodePairHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null because addView is called on it. The tree
   * is inflated unattached first in either case.
   */
  @NonNull
  public static ActivityX35CodePairHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_x35_code_pair_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityX35CodePairHelpBinding bind(@NonNull View rootView) {
    int id;
    // Checking stops at the first miss. For example, if title2_tv is absent, the error names
    // title2_tv, and title3_tv and title4_tv are never looked up.
    missingId: {
      id = R.id.next_tv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.title1_tv;
      TextView title1Tv = ViewBindings.findChildViewById(rootView, id);
      if (title1Tv == null) {
        break missingId;
      }

      id = R.id.title2_tv;
      TextView title2Tv = ViewBindings.findChildViewById(rootView, id);
      if (title2Tv == null) {
        break missingId;
      }

      id = R.id.title3_tv;
      TextView title3Tv = ViewBindings.findChildViewById(rootView, id);
      if (title3Tv == null) {
        break missingId;
      }

      id = R.id.title4_tv;
      TextView title4Tv = ViewBindings.findChildViewById(rootView, id);
      if (title4Tv == null) {
        break missingId;
      }

      return new ActivityX35CodePairHelpBinding((LinearLayout) rootView, nextTv, title1Tv, title2Tv, title3Tv, title4Tv);
    }
    // The exception message carries the resource name of the missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
