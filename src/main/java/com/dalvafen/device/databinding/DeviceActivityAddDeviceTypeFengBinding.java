/*
 * Binds the device_activity_add_device_type_feng layout to eighteen typed fields of TextViews,
 * ImageViews and LinearLayouts. The root LinearLayout is exposed both through getRoot and as
 * addDeviceTypeRootLl. Both inflate overloads end in bind, which resolves seventeen children by id
 * in a fixed order and builds the instance only when none is missing. The first absent child in
 * that order is reported by resource name through a NullPointerException, and any views after it
 * are not looked up. A view found under an id with a class other than the field's type fails with
 * ClassCastException instead.
 */
package com.dalvafen.device.databinding;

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

import com.dalvafen.device.R;

public final class DeviceActivityAddDeviceTypeFengBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; it is never looked up by id.
   */
  @NonNull
  public final LinearLayout addDeviceTypeRootLl;

  @NonNull
  public final TextView descriptionApTv;

  @NonNull
  public final TextView descriptionSingleTv;

  @NonNull
  public final TextView descriptionWiremodeTv;

  @NonNull
  public final ImageView scanIv;

  @NonNull
  public final TextView tvScan;

  /**
   * Found under the type_ap id and typed as LinearLayout; a different view class under that id
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout typeAp;

  @NonNull
  public final ImageView typeApIv;

  @NonNull
  public final TextView typeApTv;

  @NonNull
  public final ImageView typeArrowAp;

  @NonNull
  public final ImageView typeArrowWiremode;

  @NonNull
  public final ImageView typeNetTwineIv;

  @NonNull
  public final ImageView typeSingleIv;

  /**
   * Declared as LinearLayout, so bind requires the view under type_single_mode to be one.
   */
  @NonNull
  public final LinearLayout typeSingleMode;

  @NonNull
  public final TextView typeSingleTv;

  @NonNull
  public final ImageView typeSingleWiremode;

  /**
   * Like typeAp and typeSingleMode, a LinearLayout resolved by its own id, not the root.
   */
  @NonNull
  public final LinearLayout typeWiremode;

  @NonNull
  public final TextView typeWiremodeTv;

  /**
   * Private and reached only from bind, so all eighteen child references are non-null; parameter
   * order must match the argument order in bind.
   */
  private DeviceActivityAddDeviceTypeFengBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addDeviceTypeRootLl, @NonNull TextView descriptionApTv,
      @NonNull TextView descriptionSingleTv, @NonNull TextView descriptionWiremodeTv,
      @NonNull ImageView scanIv, @NonNull TextView tvScan, @NonNull LinearLayout typeAp,
      @NonNull ImageView typeApIv, @NonNull TextView typeApTv, @NonNull ImageView typeArrowAp,
      @NonNull ImageView typeArrowWiremode, @NonNull ImageView typeNetTwineIv,
      @NonNull ImageView typeSingleIv, @NonNull LinearLayout typeSingleMode,
      @NonNull TextView typeSingleTv, @NonNull ImageView typeSingleWiremode,
      @NonNull LinearLayout typeWiremode, @NonNull TextView typeWiremodeTv) {
    this.rootView = rootView;
    this.addDeviceTypeRootLl = addDeviceTypeRootLl;
    this.descriptionApTv = descriptionApTv;
    this.descriptionSingleTv = descriptionSingleTv;
    this.descriptionWiremodeTv = descriptionWiremodeTv;
    this.scanIv = scanIv;
    this.tvScan = tvScan;
    this.typeAp = typeAp;
    this.typeApIv = typeApIv;
    this.typeApTv = typeApTv;
    this.typeArrowAp = typeArrowAp;
    this.typeArrowWiremode = typeArrowWiremode;
    this.typeNetTwineIv = typeNetTwineIv;
    this.typeSingleIv = typeSingleIv;
    this.typeSingleMode = typeSingleMode;
    this.typeSingleTv = typeSingleTv;
    this.typeSingleWiremode = typeSingleWiremode;
    this.typeWiremode = typeWiremode;
    this.typeWiremodeTv = typeWiremodeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAddDeviceTypeFengBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, leaving the root free to be added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddDeviceTypeFengBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root view, which bind needs to cast to
    // LinearLayout; passing the parent lets the inflater derive layout params from it.
    View root = inflater.inflate(R.layout.device_activity_add_device_type_feng, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAddDeviceTypeFengBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This runs before id is first assigned, and no break can happen before id is set. That
      // keeps id definitely assigned when the exception path reads it.
      LinearLayout addDeviceTypeRootLl = (LinearLayout) rootView;

      // From here on id is stored before each lookup, so a break leaves id naming the view that
      // was not found.
      id = R.id.description_ap_tv;
      TextView descriptionApTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionApTv == null) {
        break missingId;
      }

      id = R.id.description_single_tv;
      TextView descriptionSingleTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSingleTv == null) {
        break missingId;
      }

      id = R.id.description_wiremode_tv;
      TextView descriptionWiremodeTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWiremodeTv == null) {
        break missingId;
      }

      id = R.id.scan_iv;
      ImageView scanIv = ViewBindings.findChildViewById(rootView, id);
      if (scanIv == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      TextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      id = R.id.type_ap;
      // The lookup result is assigned to the LinearLayout type here, so a mismatched class throws
      // ClassCastException on this line rather than breaking out.
      LinearLayout typeAp = ViewBindings.findChildViewById(rootView, id);
      if (typeAp == null) {
        break missingId;
      }

      id = R.id.type_ap_iv;
      ImageView typeApIv = ViewBindings.findChildViewById(rootView, id);
      if (typeApIv == null) {
        break missingId;
      }

      id = R.id.type_ap_tv;
      TextView typeApTv = ViewBindings.findChildViewById(rootView, id);
      if (typeApTv == null) {
        break missingId;
      }

      id = R.id.type_arrow_ap;
      ImageView typeArrowAp = ViewBindings.findChildViewById(rootView, id);
      if (typeArrowAp == null) {
        break missingId;
      }

      id = R.id.type_arrow_wiremode;
      ImageView typeArrowWiremode = ViewBindings.findChildViewById(rootView, id);
      if (typeArrowWiremode == null) {
        break missingId;
      }

      // Lookups after this point run only if all earlier ones succeeded. For example, if
      // type_net_twine_iv is missing, type_single_iv through type_wiremode_tv are never checked,
      // and only type_net_twine_iv is named.
      id = R.id.type_net_twine_iv;
      ImageView typeNetTwineIv = ViewBindings.findChildViewById(rootView, id);
      if (typeNetTwineIv == null) {
        break missingId;
      }

      id = R.id.type_single_iv;
      ImageView typeSingleIv = ViewBindings.findChildViewById(rootView, id);
      if (typeSingleIv == null) {
        break missingId;
      }

      id = R.id.type_single_mode;
      LinearLayout typeSingleMode = ViewBindings.findChildViewById(rootView, id);
      if (typeSingleMode == null) {
        break missingId;
      }

      id = R.id.type_single_tv;
      TextView typeSingleTv = ViewBindings.findChildViewById(rootView, id);
      if (typeSingleTv == null) {
        break missingId;
      }

      id = R.id.type_single_wiremode;
      ImageView typeSingleWiremode = ViewBindings.findChildViewById(rootView, id);
      if (typeSingleWiremode == null) {
        break missingId;
      }

      id = R.id.type_wiremode;
      LinearLayout typeWiremode = ViewBindings.findChildViewById(rootView, id);
      if (typeWiremode == null) {
        break missingId;
      }

      id = R.id.type_wiremode_tv;
      TextView typeWiremodeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeWiremodeTv == null) {
        break missingId;
      }

      // rootView is cast again and passed as the first argument, and the same object is passed
      // second as addDeviceTypeRootLl. The remaining arguments must follow the constructor's
      // parameter order, since many share a type and a swap would still compile.
      return new DeviceActivityAddDeviceTypeFengBinding((LinearLayout) rootView, addDeviceTypeRootLl,
          descriptionApTv, descriptionSingleTv, descriptionWiremodeTv, scanIv, tvScan, typeAp,
          typeApIv, typeApTv, typeArrowAp, typeArrowWiremode, typeNetTwineIv, typeSingleIv,
          typeSingleMode, typeSingleTv, typeSingleWiremode, typeWiremode, typeWiremodeTv);
    }
    // getResourceName turns the int id into a package:type/entry string for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
