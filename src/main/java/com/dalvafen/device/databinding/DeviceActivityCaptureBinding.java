/*
 * Binds the device_activity_capture layout, rooted in a FrameLayout, to a holder exposing its
 * containers, labels, icons and a ViewfinderView from the commonutils zxing package. inflate
 * creates the tree and passes it to bind. bind resolves thirteen child ids in a fixed order, stops
 * at the first one that is absent and reports it by resource name. The root is exposed twice, as
 * rootView through getRoot and as the rootFl field, and both refer to the same FrameLayout.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;
import com.bravora.commonutils.zxing.view.ViewfinderView;

public final class DeviceActivityCaptureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout addManualLl;

  @NonNull
  public final TextView addManualTv;

  @NonNull
  public final LinearLayout albumLl;

  @NonNull
  public final TextView albumTv;

  @NonNull
  public final ViewfinderView finderVfv;

  @NonNull
  public final LinearLayout functionBtnLl;

  @NonNull
  public final ImageView lightIv;

  /**
   * Typed as TextView although named like lightIv. The lookup assigns to TextView, so a different
   * widget type under light_iv2 fails with ClassCastException.
   */
  @NonNull
  public final TextView lightIv2;

  @NonNull
  public final LinearLayout lightLl;

  @NonNull
  public final ImageView promptIv;

  @NonNull
  public final LinearLayout promptLl;

  @NonNull
  public final TextView promptTv;

  @NonNull
  public final TextView promptTv2;

  /**
   * The same object as rootView, exposed as a public field.
   */
  @NonNull
  public final FrameLayout rootFl;

  private DeviceActivityCaptureBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout addManualLl, @NonNull TextView addManualTv,
      @NonNull LinearLayout albumLl, @NonNull TextView albumTv,
      @NonNull ViewfinderView finderVfv, @NonNull LinearLayout functionBtnLl,
      @NonNull ImageView lightIv, @NonNull TextView lightIv2, @NonNull LinearLayout lightLl,
      @NonNull ImageView promptIv, @NonNull LinearLayout promptLl, @NonNull TextView promptTv,
      @NonNull TextView promptTv2, @NonNull FrameLayout rootFl) {
    this.rootView = rootView;
    this.addManualLl = addManualLl;
    this.addManualTv = addManualTv;
    this.albumLl = albumLl;
    this.albumTv = albumTv;
    this.finderVfv = finderVfv;
    this.functionBtnLl = functionBtnLl;
    this.lightIv = lightIv;
    this.lightIv2 = lightIv2;
    this.lightLl = lightLl;
    this.promptIv = promptIv;
    this.promptLl = promptLl;
    this.promptTv = promptTv;
    this.promptTv2 = promptTv2;
    this.rootFl = rootFl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root, which bind
    // requires. Attaching, if asked, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.device_activity_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityCaptureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its search, so the throw below names the first missing view. For
    // example, a layout without light_ll binds eight views, breaks on the ninth, and reports
    // light_ll.
    missingId: {
      id = R.id.add_manual_ll;
      LinearLayout addManualLl = ViewBindings.findChildViewById(rootView, id);
      if (addManualLl == null) {
        break missingId;
      }

      id = R.id.add_manual_tv;
      TextView addManualTv = ViewBindings.findChildViewById(rootView, id);
      if (addManualTv == null) {
        break missingId;
      }

      id = R.id.album_ll;
      LinearLayout albumLl = ViewBindings.findChildViewById(rootView, id);
      if (albumLl == null) {
        break missingId;
      }

      id = R.id.album_tv;
      TextView albumTv = ViewBindings.findChildViewById(rootView, id);
      if (albumTv == null) {
        break missingId;
      }

      id = R.id.finder_vfv;
      ViewfinderView finderVfv = ViewBindings.findChildViewById(rootView, id);
      if (finderVfv == null) {
        break missingId;
      }

      id = R.id.function_btn_ll;
      LinearLayout functionBtnLl = ViewBindings.findChildViewById(rootView, id);
      if (functionBtnLl == null) {
        break missingId;
      }

      id = R.id.light_iv;
      ImageView lightIv = ViewBindings.findChildViewById(rootView, id);
      if (lightIv == null) {
        break missingId;
      }

      id = R.id.light_iv2;
      TextView lightIv2 = ViewBindings.findChildViewById(rootView, id);
      if (lightIv2 == null) {
        break missingId;
      }

      id = R.id.light_ll;
      LinearLayout lightLl = ViewBindings.findChildViewById(rootView, id);
      if (lightLl == null) {
        break missingId;
      }

      id = R.id.prompt_iv;
      ImageView promptIv = ViewBindings.findChildViewById(rootView, id);
      if (promptIv == null) {
        break missingId;
      }

      id = R.id.prompt_ll;
      LinearLayout promptLl = ViewBindings.findChildViewById(rootView, id);
      if (promptLl == null) {
        break missingId;
      }

      id = R.id.prompt_tv;
      TextView promptTv = ViewBindings.findChildViewById(rootView, id);
      if (promptTv == null) {
        break missingId;
      }

      id = R.id.prompt_tv2;
      TextView promptTv2 = ViewBindings.findChildViewById(rootView, id);
      if (promptTv2 == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up, because findChildViewById searches only
      // below the view it is given and would not find the root itself.
      FrameLayout rootFl = (FrameLayout) rootView;

      // Reached only when all thirteen lookups succeed. rootFl and rootView are passed as the same
      // object.
      return new DeviceActivityCaptureBinding((FrameLayout) rootView, addManualLl, addManualTv,
          albumLl, albumTv, finderVfv, functionBtnLl, lightIv, lightIv2, lightLl, promptIv,
          promptLl, promptTv, promptTv2, rootFl);
    }
    // getResourceName yields the id's package:type/entry name, which the message appends after its
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
