/*
 * Binds the QR pairing failure screen layout, with a LinearLayout at the root, to an object that
 * holds its four description TextViews and two AppCompatTextViews. inflate builds the tree from
 * R.layout.device_activity_qr_pair_failed and delegates to bind. bind looks up the six children in
 * declaration order and throws on the first one missing, so a returned binding has every final
 * field set.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivityQrPairFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description1Tv;

  @NonNull
  public final TextView description2Tv;

  @NonNull
  public final TextView description3Tv;

  @NonNull
  public final TextView description4Tv;

  /**
   * Typed as AppCompatTextView, so the view under just_know_tv in the layout must be that class or
   * a subclass; a plain TextView would make bind throw ClassCastException at the lookup.
   */
  @NonNull
  public final AppCompatTextView justKnowTv;

  @NonNull
  public final AppCompatTextView otherTypeTv;

  private DeviceActivityQrPairFailedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description1Tv, @NonNull TextView description2Tv,
      @NonNull TextView description3Tv, @NonNull TextView description4Tv,
      @NonNull AppCompatTextView justKnowTv, @NonNull AppCompatTextView otherTypeTv) {
    this.rootView = rootView;
    this.description1Tv = description1Tv;
    this.description2Tv = description2Tv;
    this.description3Tv = description3Tv;
    this.description4Tv = description4Tv;
    this.justKnowTv = justKnowTv;
    this.otherTypeTv = otherTypeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityQrPairFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityQrPairFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take parent's layout params while inflate still
    // returns the root itself, and the explicit addView then attaches it. parent may be null only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.device_activity_qr_pair_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityQrPairFailedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first null lookup, control leaves this block with id naming that view, so only the
    // first gap is reported. If description_3_tv and other_type_tv were both absent, the message
    // would name description_3_tv.
    missingId: {
      id = R.id.description_1_tv;
      TextView description1Tv = ViewBindings.findChildViewById(rootView, id);
      if (description1Tv == null) {
        break missingId;
      }

      id = R.id.description_2_tv;
      TextView description2Tv = ViewBindings.findChildViewById(rootView, id);
      if (description2Tv == null) {
        break missingId;
      }

      id = R.id.description_3_tv;
      TextView description3Tv = ViewBindings.findChildViewById(rootView, id);
      if (description3Tv == null) {
        break missingId;
      }

      id = R.id.description_4_tv;
      TextView description4Tv = ViewBindings.findChildViewById(rootView, id);
      if (description4Tv == null) {
        break missingId;
      }

      id = R.id.just_know_tv;
      AppCompatTextView justKnowTv = ViewBindings.findChildViewById(rootView, id);
      if (justKnowTv == null) {
        break missingId;
      }

      id = R.id.other_type_tv;
      AppCompatTextView otherTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (otherTypeTv == null) {
        break missingId;
      }

      return new DeviceActivityQrPairFailedBinding((LinearLayout) rootView, description1Tv,
          description2Tv, description3Tv, description4Tv, justKnowTv, otherTypeTv);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
