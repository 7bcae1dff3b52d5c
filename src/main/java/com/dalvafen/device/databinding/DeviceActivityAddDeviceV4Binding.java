/*
 * Binds the device_activity_add_device_v4 layout to fourteen public, final view fields plus the
 * root. Either inflate overload creates the view tree and hands it to bind. bind finds each
 * required child by ID in a fixed order and either constructs the binding or throws, naming the
 * first ID it could not find. rootLl is not searched for: it is the root view itself, so getRoot()
 * and rootLl return the same object.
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
import com.bravora.commonutils.weight.JARecyclerView;

public final class DeviceActivityAddDeviceV4Binding implements ViewBinding {
  /**
   * Root of the tree passed to bind; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addDeviceTv;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorTipTv;

  @NonNull
  public final TextView handInputTv;

  @NonNull
  public final TextView inputBtn;

  @NonNull
  public final JARecyclerView inputRv;

  @NonNull
  public final LinearLayout listHeadLl;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final ImageView loadingIv;

  @NonNull
  public final TextView questionNotFoundTv;

  /**
   * Same object as rootView; bind takes it from the root rather than from a lookup.
   */
  @NonNull
  public final LinearLayout rootLl;

  @NonNull
  public final JARecyclerView scanListRv;

  @NonNull
  public final ImageView searchIv;

  @NonNull
  public final TextView searchingTv;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private DeviceActivityAddDeviceV4Binding(@NonNull LinearLayout rootView,
      @NonNull TextView addDeviceTv, @NonNull LinearLayout errorLayout,
      @NonNull TextView errorTipTv, @NonNull TextView handInputTv, @NonNull TextView inputBtn,
      @NonNull JARecyclerView inputRv, @NonNull LinearLayout listHeadLl,
      @NonNull LinearLayout listLayout, @NonNull ImageView loadingIv,
      @NonNull TextView questionNotFoundTv, @NonNull LinearLayout rootLl,
      @NonNull JARecyclerView scanListRv, @NonNull ImageView searchIv,
      @NonNull TextView searchingTv) {
    this.rootView = rootView;
    this.addDeviceTv = addDeviceTv;
    this.errorLayout = errorLayout;
    this.errorTipTv = errorTipTv;
    this.handInputTv = handInputTv;
    this.inputBtn = inputBtn;
    this.inputRv = inputRv;
    this.listHeadLl = listHeadLl;
    this.listLayout = listLayout;
    this.loadingIv = loadingIv;
    this.questionNotFoundTv = questionNotFoundTv;
    this.rootLl = rootLl;
    this.scanListRv = scanListRv;
    this.searchIv = searchIv;
    this.searchingTv = searchingTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAddDeviceV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddDeviceV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. With attachment the inflater would return the parent
    // instead of the layout root, so attaching happens manually below and bind always receives the
    // layout root.
    View root = inflater.inflate(R.layout.device_activity_add_device_v4, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAddDeviceV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so a break leaves the failing ID behind for the
    // message. For example, if input_rv is absent, the first five lookups succeed and the
    // exception names input_rv; later IDs are never checked.
    missingId: {
      id = R.id.add_device_tv;
      // findChildViewById looks only at the root's descendants and returns null when the root is
      // not a ViewGroup, which surfaces as a missing add_device_tv.
      TextView addDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceTv == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_tip_tv;
      TextView errorTipTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTipTv == null) {
        break missingId;
      }

      id = R.id.hand_input_tv;
      TextView handInputTv = ViewBindings.findChildViewById(rootView, id);
      if (handInputTv == null) {
        break missingId;
      }

      id = R.id.input_btn;
      TextView inputBtn = ViewBindings.findChildViewById(rootView, id);
      if (inputBtn == null) {
        break missingId;
      }

      id = R.id.input_rv;
      // The generic result is cast without a check, so a view of the wrong class under this ID
      // throws ClassCastException at this assignment.
      JARecyclerView inputRv = ViewBindings.findChildViewById(rootView, id);
      if (inputRv == null) {
        break missingId;
      }

      id = R.id.list_head_ll;
      LinearLayout listHeadLl = ViewBindings.findChildViewById(rootView, id);
      if (listHeadLl == null) {
        break missingId;
      }

      id = R.id.list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.loading_iv;
      ImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.question_not_found_tv;
      TextView questionNotFoundTv = ViewBindings.findChildViewById(rootView, id);
      if (questionNotFoundTv == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById never returns the root itself. The
      // cast throws ClassCastException before the remaining lookups if the root is not a
      // LinearLayout.
      LinearLayout rootLl = (LinearLayout) rootView;

      id = R.id.scan_list_rv;
      JARecyclerView scanListRv = ViewBindings.findChildViewById(rootView, id);
      if (scanListRv == null) {
        break missingId;
      }

      id = R.id.search_iv;
      ImageView searchIv = ViewBindings.findChildViewById(rootView, id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.searching_tv;
      TextView searchingTv = ViewBindings.findChildViewById(rootView, id);
      if (searchingTv == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root is passed twice, as rootView and
      // as rootLl.
      return new DeviceActivityAddDeviceV4Binding((LinearLayout) rootView, addDeviceTv,
          errorLayout, errorTipTv, handInputTv, inputBtn, inputRv, listHeadLl, listLayout, loadingIv,
          questionNotFoundTv, rootLl, scanListRv, searchIv, searchingTv);
    }
    // Runs only after a break; getResourceName converts the stored ID into a readable name such as
    // <package>:id/input_rv.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException here reports a layout missing a required view, not a null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
