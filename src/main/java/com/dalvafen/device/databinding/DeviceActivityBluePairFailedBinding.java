/*
 * Binds the device_activity_blue_pair_failed layout, whose root is a LinearLayout, to a holder of
 * typed references: five AppCompatTextViews, one RecyclerView and a nested LinearLayout. inflate
 * produces the view tree and passes it to bind. bind resolves each id in declaration order and
 * either returns a full holder or throws for the first missing view. The holder keeps no other
 * state; callers reach the views through its public final fields and getRoot.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivityBluePairFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView cancelTv;

  @NonNull
  public final AppCompatTextView consumerTv;

  /**
   * Only the widget itself is bound; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView failedReasonDescRv;

  @NonNull
  public final AppCompatTextView failedReasonTv;

  @NonNull
  public final AppCompatTextView firstOperateTv;

  @NonNull
  public final AppCompatTextView secondOperateTv;

  /**
   * A child container found by id, distinct from rootView even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout titleLayoutLl;

  private DeviceActivityBluePairFailedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView cancelTv, @NonNull AppCompatTextView consumerTv,
      @NonNull RecyclerView failedReasonDescRv, @NonNull AppCompatTextView failedReasonTv,
      @NonNull AppCompatTextView firstOperateTv, @NonNull AppCompatTextView secondOperateTv,
      @NonNull LinearLayout titleLayoutLl) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.consumerTv = consumerTv;
    this.failedReasonDescRv = failedReasonDescRv;
    this.failedReasonTv = failedReasonTv;
    this.firstOperateTv = firstOperateTv;
    this.secondOperateTv = secondOperateTv;
    this.titleLayoutLl = titleLayoutLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityBluePairFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityBluePairFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is left to the check below, so
    // bind always receives the inflated root rather than the parent it would otherwise get back.
    View root = inflater.inflate(R.layout.device_activity_blue_pair_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityBluePairFailedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every search, so on a break it names the view that was not found. For
    // example, a layout lacking first_operate_tv passes the first four lookups and breaks on the
    // fifth.
    missingId: {
      id = R.id.cancel_tv;
      AppCompatTextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.consumer_tv;
      AppCompatTextView consumerTv = ViewBindings.findChildViewById(rootView, id);
      if (consumerTv == null) {
        break missingId;
      }

      id = R.id.failed_reason_desc_rv;
      RecyclerView failedReasonDescRv = ViewBindings.findChildViewById(rootView, id);
      if (failedReasonDescRv == null) {
        break missingId;
      }

      id = R.id.failed_reason_tv;
      AppCompatTextView failedReasonTv = ViewBindings.findChildViewById(rootView, id);
      if (failedReasonTv == null) {
        break missingId;
      }

      id = R.id.first_operate_tv;
      AppCompatTextView firstOperateTv = ViewBindings.findChildViewById(rootView, id);
      if (firstOperateTv == null) {
        break missingId;
      }

      id = R.id.second_operate_tv;
      AppCompatTextView secondOperateTv = ViewBindings.findChildViewById(rootView, id);
      if (secondOperateTv == null) {
        break missingId;
      }

      id = R.id.title_layout_ll;
      LinearLayout titleLayoutLl = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutLl == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast assumes a LinearLayout root and
      // throws ClassCastException for any other type.
      return new DeviceActivityBluePairFailedBinding((LinearLayout) rootView, cancelTv,
          consumerTv, failedReasonDescRv, failedReasonTv, firstOperateTv, secondOperateTv,
          titleLayoutLl);
    }
    // Converts the failed numeric id to its resource name, so the exception message identifies the
    // view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
