/*
 * Binds the device_activity_x35_device_name layout, whose root is a FrameLayout, to thirteen typed
 * view fields. Among them are an edit text, two FlowLayoutFixed containers from the module's
 * widget package and a WebView. The inflate overloads build the tree and delegate to bind, which
 * resolves every view by ID before the private constructor stores them. A tree lacking any one of
 * these views yields no binding at all.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;
import com.dalvafen.device.widget.FlowLayoutFixed;

public final class DeviceActivityX35DeviceNameBinding implements ViewBinding {
  /**
   * The FrameLayout root, kept private and exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView cancelTv;

  @NonNull
  public final AppCompatImageView clearIv;

  @NonNull
  public final AppCompatTextView consumerTv;

  @NonNull
  public final AppCompatTextView devInstallGuideTv;

  /**
   * Typed as AppCompatEditText, so the view inflated for name_edt must be that class or a subclass
   * for the typed lookup to succeed.
   */
  @NonNull
  public final AppCompatEditText nameEdt;

  @NonNull
  public final AppCompatTextView nextTv;

  /**
   * Custom FlowLayoutFixed type; if the view with purpose_fl is some other class, the typed lookup
   * fails with ClassCastException.
   */
  @NonNull
  public final FlowLayoutFixed purposeFl;

  @NonNull
  public final AppCompatTextView purposeNameTv;

  @NonNull
  public final FrameLayout setPwdContainer;

  @NonNull
  public final LinearLayout titleLayoutLl;

  @NonNull
  public final FlowLayoutFixed usualFl;

  @NonNull
  public final AppCompatTextView usualNameTv;

  /**
   * Held like any other view; the binding does nothing to its lifecycle, so loading, pausing and
   * destroying stay with the owner.
   */
  @NonNull
  public final WebView webView;

  /**
   * Takes the views in the alphabetical ID order that bind resolves them; only bind calls it, so
   * no argument is ever null.
   */
  private DeviceActivityX35DeviceNameBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView cancelTv, @NonNull AppCompatImageView clearIv,
      @NonNull AppCompatTextView consumerTv, @NonNull AppCompatTextView devInstallGuideTv,
      @NonNull AppCompatEditText nameEdt, @NonNull AppCompatTextView nextTv,
      @NonNull FlowLayoutFixed purposeFl, @NonNull AppCompatTextView purposeNameTv,
      @NonNull FrameLayout setPwdContainer, @NonNull LinearLayout titleLayoutLl,
      @NonNull FlowLayoutFixed usualFl, @NonNull AppCompatTextView usualNameTv,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.clearIv = clearIv;
    this.consumerTv = consumerTv;
    this.devInstallGuideTv = devInstallGuideTv;
    this.nameEdt = nameEdt;
    this.nextTv = nextTv;
    this.purposeFl = purposeFl;
    this.purposeNameTv = purposeNameTv;
    this.setPwdContainer = setPwdContainer;
    this.titleLayoutLl = titleLayoutLl;
    this.usualFl = usualFl;
    this.usualNameTv = usualNameTv;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityX35DeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating unattached with no parent, e.g. for
    // setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityX35DeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so bind always receives the layout's own root, not the
    // parent; the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.device_activity_x35_device_name, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which needs a non-null parent or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityX35DeviceNameBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    // Thirteen lookups run in a fixed order; the first null one jumps past the return to the
    // throw, with id set to that view's ID.
    missingId: {
      id = R.id.cancel_tv;
      AppCompatTextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.clear_iv;
      AppCompatImageView clearIv = ViewBindings.findChildViewById(rootView, id);
      if (clearIv == null) {
        break missingId;
      }

      id = R.id.consumer_tv;
      AppCompatTextView consumerTv = ViewBindings.findChildViewById(rootView, id);
      if (consumerTv == null) {
        break missingId;
      }

      id = R.id.dev_install_guide_tv;
      AppCompatTextView devInstallGuideTv = ViewBindings.findChildViewById(rootView, id);
      if (devInstallGuideTv == null) {
        break missingId;
      }

      id = R.id.name_edt;
      AppCompatEditText nameEdt = ViewBindings.findChildViewById(rootView, id);
      if (nameEdt == null) {
        break missingId;
      }

      id = R.id.next_tv;
      AppCompatTextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.purpose_fl;
      FlowLayoutFixed purposeFl = ViewBindings.findChildViewById(rootView, id);
      if (purposeFl == null) {
        break missingId;
      }

      id = R.id.purpose_name_tv;
      AppCompatTextView purposeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (purposeNameTv == null) {
        break missingId;
      }

      id = R.id.set_pwd_container;
      FrameLayout setPwdContainer = ViewBindings.findChildViewById(rootView, id);
      if (setPwdContainer == null) {
        break missingId;
      }

      id = R.id.title_layout_ll;
      LinearLayout titleLayoutLl = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutLl == null) {
        break missingId;
      }

      id = R.id.usual_fl;
      FlowLayoutFixed usualFl = ViewBindings.findChildViewById(rootView, id);
      if (usualFl == null) {
        break missingId;
      }

      id = R.id.usual_name_tv;
      AppCompatTextView usualNameTv = ViewBindings.findChildViewById(rootView, id);
      if (usualNameTv == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Every view was found; the cast throws ClassCastException if the root is not a FrameLayout.
      return new DeviceActivityX35DeviceNameBinding((FrameLayout) rootView, cancelTv, clearIv,
          consumerTv, devInstallGuideTv, nameEdt, nextTv, purposeFl, purposeNameTv, setPwdContainer,
          titleLayoutLl, usualFl, usualNameTv, webView);
    }
    // Turns the numeric ID into a readable package:type/entry name, so a missing web_view yields a
    // message ending in id/web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
