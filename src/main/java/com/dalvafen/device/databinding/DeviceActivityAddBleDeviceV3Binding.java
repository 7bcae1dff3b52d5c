/*
 * Binds the device_activity_add_ble_device_v3 layout to typed, non-null view references, so
 * callers reach its views through fields instead of repeated id lookups. Either inflate overload
 * inflates the layout and passes the root to bind. bind looks up 24 descendant views by id in a
 * fixed order and builds the binding only when every one is found. The first absent id ends the
 * lookup and raises a NullPointerException naming that id, so a binding object never holds a null
 * view. After construction nothing is reassigned; getRoot and the public fields are read-only
 * access to the same view tree.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivityAddBleDeviceV3Binding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to LinearLayout, so the layout's top element must
   * be a LinearLayout or bind fails with ClassCastException before the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is set once in the constructor from a successful lookup in bind, so it
   * is non-null for the binding's whole life and points into the tree under rootView.
   */
  @NonNull
  public final AppCompatTextView cancelTv;

  @NonNull
  public final AppCompatTextView helpTv;

  @NonNull
  public final ImageView loadingIv;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView otherAddWayRv;

  @NonNull
  public final AppCompatImageView questionIv;

  @NonNull
  public final CoordinatorLayout rootCl;

  @NonNull
  public final TextView scanDeviceContentTv;

  @NonNull
  public final TextView scanDeviceItemTitleTv;

  @NonNull
  public final ConstraintLayout scanDeviceOpenBleCl;

  @NonNull
  public final TextView scanDeviceOpenBleContentTv;

  @NonNull
  public final ImageView scanDeviceOpenBleIv;

  @NonNull
  public final TextView scanDeviceOpenBleOpenTv;

  @NonNull
  public final ConstraintLayout scanDeviceSearchCl;

  @NonNull
  public final ImageView scanDeviceSearchGifIv;

  @NonNull
  public final ConstraintLayout scanDeviceSearchResultCl;

  @NonNull
  public final RecyclerView scanDeviceSearchResultRv;

  @NonNull
  public final ConstraintLayout scanDeviceSearchTimeoutCl;

  @NonNull
  public final ImageView scanDeviceSearchTimeoutGifIv;

  @NonNull
  public final TextView scanDeviceSearchTimeoutTip1Tv;

  @NonNull
  public final TextView scanDeviceSearchTimeoutTip2Tv;

  @NonNull
  public final TextView scanDeviceTipTv;

  @NonNull
  public final FrameLayout searchContainerFl;

  @NonNull
  public final LinearLayout titleLayoutLl;

  /**
   * Private so that instances come only from bind, which guarantees every argument was found.
   * Argument order must match the call in bind exactly; several neighbours share a type, such as
   * the many TextView and ConstraintLayout parameters, so a swapped pair would still compile but
   * bind the wrong view.
   */
  private DeviceActivityAddBleDeviceV3Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView cancelTv, @NonNull AppCompatTextView helpTv,
      @NonNull ImageView loadingIv, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView otherAddWayRv, @NonNull AppCompatImageView questionIv,
      @NonNull CoordinatorLayout rootCl, @NonNull TextView scanDeviceContentTv,
      @NonNull TextView scanDeviceItemTitleTv, @NonNull ConstraintLayout scanDeviceOpenBleCl,
      @NonNull TextView scanDeviceOpenBleContentTv, @NonNull ImageView scanDeviceOpenBleIv,
      @NonNull TextView scanDeviceOpenBleOpenTv, @NonNull ConstraintLayout scanDeviceSearchCl,
      @NonNull ImageView scanDeviceSearchGifIv,
      @NonNull ConstraintLayout scanDeviceSearchResultCl,
      @NonNull RecyclerView scanDeviceSearchResultRv,
      @NonNull ConstraintLayout scanDeviceSearchTimeoutCl,
      @NonNull ImageView scanDeviceSearchTimeoutGifIv,
      @NonNull TextView scanDeviceSearchTimeoutTip1Tv,
      @NonNull TextView scanDeviceSearchTimeoutTip2Tv, @NonNull TextView scanDeviceTipTv,
      @NonNull FrameLayout searchContainerFl, @NonNull LinearLayout titleLayoutLl) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.helpTv = helpTv;
    this.loadingIv = loadingIv;
    this.nestedScrollView = nestedScrollView;
    this.otherAddWayRv = otherAddWayRv;
    this.questionIv = questionIv;
    this.rootCl = rootCl;
    this.scanDeviceContentTv = scanDeviceContentTv;
    this.scanDeviceItemTitleTv = scanDeviceItemTitleTv;
    this.scanDeviceOpenBleCl = scanDeviceOpenBleCl;
    this.scanDeviceOpenBleContentTv = scanDeviceOpenBleContentTv;
    this.scanDeviceOpenBleIv = scanDeviceOpenBleIv;
    this.scanDeviceOpenBleOpenTv = scanDeviceOpenBleOpenTv;
    this.scanDeviceSearchCl = scanDeviceSearchCl;
    this.scanDeviceSearchGifIv = scanDeviceSearchGifIv;
    this.scanDeviceSearchResultCl = scanDeviceSearchResultCl;
    this.scanDeviceSearchResultRv = scanDeviceSearchResultRv;
    this.scanDeviceSearchTimeoutCl = scanDeviceSearchTimeoutCl;
    this.scanDeviceSearchTimeoutGifIv = scanDeviceSearchTimeoutGifIv;
    this.scanDeviceSearchTimeoutTip1Tv = scanDeviceSearchTimeoutTip1Tv;
    this.scanDeviceSearchTimeoutTip2Tv = scanDeviceSearchTimeoutTip2Tv;
    this.scanDeviceTipTv = scanDeviceTipTv;
    this.searchContainerFl = searchContainerFl;
    this.titleLayoutLl = titleLayoutLl;
  }

  /**
   * Returns the same LinearLayout given to the constructor, typed narrower than the View the
   * interface declares, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument overload with no parent and no attachment, so the root gets no
   * layout params from a container.
   */
  @NonNull
  public static DeviceActivityAddBleDeviceV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls addView on
   * it directly.
   */
  @NonNull
  public static DeviceActivityAddBleDeviceV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here even when the caller wants attachment, so the
    // inflater still uses parent to build layout params for the root but does not add it; the add
    // happens in the next step.
    View root = inflater.inflate(R.layout.device_activity_add_ble_device_v3, parent, false);
    // With attachToParent true the root is added to parent before binding, so the child lookups
    // below run against a view already in the parent's hierarchy.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returning bind's result means any missing child id fails here, after the root may already
    // have been added to parent.
    return bind(root);
  }

  /**
   * Resolves every child view by id under rootView and returns a fully populated binding, or
   * throws naming the first id that was not found.
   */
  @NonNull
  public static DeviceActivityAddBleDeviceV3Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run top to bottom, and id is reassigned before each one, so when a lookup returns
      // null id still holds that view's resource id; for example, with cancel_tv present and
      // help_tv absent, the break leaves id equal to R.id.help_tv and later views are never
      // searched.
      id = R.id.cancel_tv;
      AppCompatTextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.help_tv;
      AppCompatTextView helpTv = ViewBindings.findChildViewById(rootView, id);
      if (helpTv == null) {
        break missingId;
      }

      id = R.id.loading_iv;
      ImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.other_add_way_rv;
      RecyclerView otherAddWayRv = ViewBindings.findChildViewById(rootView, id);
      if (otherAddWayRv == null) {
        break missingId;
      }

      id = R.id.question_iv;
      AppCompatImageView questionIv = ViewBindings.findChildViewById(rootView, id);
      if (questionIv == null) {
        break missingId;
      }

      // rootCl is found as a descendant of rootView like every other field; it is a separate view
      // from the LinearLayout returned by getRoot.
      id = R.id.root_cl;
      CoordinatorLayout rootCl = ViewBindings.findChildViewById(rootView, id);
      if (rootCl == null) {
        break missingId;
      }

      id = R.id.scan_device_content_tv;
      TextView scanDeviceContentTv = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceContentTv == null) {
        break missingId;
      }

      id = R.id.scan_device_item_title_tv;
      TextView scanDeviceItemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceItemTitleTv == null) {
        break missingId;
      }

      id = R.id.scan_device_open_ble_cl;
      ConstraintLayout scanDeviceOpenBleCl = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceOpenBleCl == null) {
        break missingId;
      }

      id = R.id.scan_device_open_ble_content_tv;
      TextView scanDeviceOpenBleContentTv = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceOpenBleContentTv == null) {
        break missingId;
      }

      id = R.id.scan_device_open_ble_iv;
      ImageView scanDeviceOpenBleIv = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceOpenBleIv == null) {
        break missingId;
      }

      id = R.id.scan_device_open_ble_open_tv;
      TextView scanDeviceOpenBleOpenTv = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceOpenBleOpenTv == null) {
        break missingId;
      }

      id = R.id.scan_device_search_cl;
      ConstraintLayout scanDeviceSearchCl = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceSearchCl == null) {
        break missingId;
      }

      id = R.id.scan_device_search_gif_iv;
      ImageView scanDeviceSearchGifIv = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceSearchGifIv == null) {
        break missingId;
      }

      id = R.id.scan_device_search_result_cl;
      ConstraintLayout scanDeviceSearchResultCl = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceSearchResultCl == null) {
        break missingId;
      }

      id = R.id.scan_device_search_result_rv;
      RecyclerView scanDeviceSearchResultRv = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceSearchResultRv == null) {
        break missingId;
      }

      id = R.id.scan_device_search_timeout_cl;
      ConstraintLayout scanDeviceSearchTimeoutCl = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceSearchTimeoutCl == null) {
        break missingId;
      }

      id = R.id.scan_device_search_timeout_gif_iv;
      ImageView scanDeviceSearchTimeoutGifIv = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceSearchTimeoutGifIv == null) {
        break missingId;
      }

      id = R.id.scan_device_search_timeout_tip_1_tv;
      TextView scanDeviceSearchTimeoutTip1Tv = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceSearchTimeoutTip1Tv == null) {
        break missingId;
      }

      id = R.id.scan_device_search_timeout_tip_2_tv;
      TextView scanDeviceSearchTimeoutTip2Tv = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceSearchTimeoutTip2Tv == null) {
        break missingId;
      }

      id = R.id.scan_device_tip_tv;
      TextView scanDeviceTipTv = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceTipTv == null) {
        break missingId;
      }

      id = R.id.search_container_fl;
      FrameLayout searchContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (searchContainerFl == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means all 24 ids resolved to non-null
      // views.
      id = R.id.title_layout_ll;
      LinearLayout titleLayoutLl = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutLl == null) {
        break missingId;
      }

      // The cast happens only here, after all lookups succeed, so a root of the wrong type fails
      // with ClassCastException only when no child id is missing.
      return new DeviceActivityAddBleDeviceV3Binding((LinearLayout) rootView, cancelTv, helpTv,
          loadingIv, nestedScrollView, otherAddWayRv, questionIv, rootCl, scanDeviceContentTv,
          scanDeviceItemTitleTv, scanDeviceOpenBleCl, scanDeviceOpenBleContentTv,
          scanDeviceOpenBleIv, scanDeviceOpenBleOpenTv, scanDeviceSearchCl, scanDeviceSearchGifIv,
          scanDeviceSearchResultCl, scanDeviceSearchResultRv, scanDeviceSearchTimeoutCl,
          scanDeviceSearchTimeoutGifIv, scanDeviceSearchTimeoutTip1Tv,
          scanDeviceSearchTimeoutTip2Tv, scanDeviceTipTv, searchContainerFl, titleLayoutLl);
    }
    // Reached only by a break, so id is the first missing view; getResourceName turns it into its
    // full name, ending in id/help_tv in the example above, which makes the error message readable
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though nothing was dereferenced; it reports which
    // required view the inflated layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
