/*
 * Binds the person_item_native_resources layout, whose root is a SquareGridLayouout, to two
 * images, a container and a time text. inflate builds the tree and passes its root to bind. bind
 * reuses the root as itemFl, looks up four children in order and builds the binding, or throws an
 * exception naming the first id it could not find.
 */
package com.bradelor.moduleperson.databinding;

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

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.widget.SquareGridLayouout;

public final class PersonItemNativeResourcesBinding implements ViewBinding {
  @NonNull
  private final SquareGridLayouout rootView;

  /**
   * Same object as rootView; bind assigns it by casting the root.
   */
  @NonNull
  public final SquareGridLayouout itemFl;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final ImageView thumIv;

  @NonNull
  public final LinearLayout videoMsgLl;

  @NonNull
  public final TextView videoTimeTv;

  private PersonItemNativeResourcesBinding(@NonNull SquareGridLayouout rootView,
      @NonNull SquareGridLayouout itemFl, @NonNull ImageView selectIv, @NonNull ImageView thumIv,
      @NonNull LinearLayout videoMsgLl, @NonNull TextView videoTimeTv) {
    this.rootView = rootView;
    this.itemFl = itemFl;
    this.selectIv = selectIv;
    this.thumIv = thumIv;
    this.videoMsgLl = videoMsgLl;
    this.videoTimeTv = videoTimeTv;
  }

  @Override
  @NonNull
  public SquareGridLayouout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemNativeResourcesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemNativeResourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only provides layout params; addView below
    // attaches when asked.
    View root = inflater.inflate(R.layout.person_item_native_resources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemNativeResourcesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Runs before any lookup, so a root of another type throws ClassCastException before any id
      // is checked.
      SquareGridLayouout itemFl = (SquareGridLayouout) rootView;

      id = R.id.select_iv;
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      id = R.id.thum_iv;
      ImageView thumIv = ViewBindings.findChildViewById(rootView, id);
      if (thumIv == null) {
        break missingId;
      }

      id = R.id.video_msg_ll;
      // The result is cast by this assignment, so a view with this id that is not a LinearLayout
      // raises ClassCastException rather than the missing-id error.
      LinearLayout videoMsgLl = ViewBindings.findChildViewById(rootView, id);
      if (videoMsgLl == null) {
        break missingId;
      }

      id = R.id.video_time_tv;
      TextView videoTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (videoTimeTv == null) {
        break missingId;
      }

      return new PersonItemNativeResourcesBinding((SquareGridLayouout) rootView, itemFl, selectIv,
          thumIv, videoMsgLl, videoTimeTv);
    }
    // Because id is set before each lookup, this names whichever of select_iv, thum_iv,
    // video_msg_ll or video_time_tv was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
