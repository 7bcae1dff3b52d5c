/*
 * Maps the views of the main_fragment_x35_alert_message layout to typed fields so callers reach
 * them without repeated id lookups. An instance comes from either inflate overload, which inflates
 * the layout and hands its root to bind, or from calling bind on a view already inflated from that
 * layout. bind resolves twenty children by id in field order, wrapping four included sub-layouts
 * in their own binding classes. It either returns a fully populated instance or throws naming the
 * first id it could not find. Every field is final and set once in the private constructor, so a
 * binding never changes which views it points to.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public final class MainFragmentX35AlertMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included layout with id ai_buy_tip_ll rather than a plain view, so its children
   * are reached one level deeper through its own fields.
   */
  @NonNull
  public final IncludeAlertMessageBuyAiTipsViewBinding aiBuyTipLl;

  @NonNull
  public final IncludeDateWeekLayoutBinding commonDate;

  @NonNull
  public final LinearLayout eventLl;

  @NonNull
  public final LinearLayout filterContentLl;

  @NonNull
  public final AppCompatImageView filterIv;

  /**
   * Typed as JARecyclerView, so the layout must declare that class for filter_type_rv or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final JARecyclerView filterTypeRv;

  @NonNull
  public final AppCompatTextView ignoreMessageCloseTv;

  @NonNull
  public final FrameLayout ignoreMessageContentFl;

  @NonNull
  public final AppCompatTextView ignoreMessageTv;

  @NonNull
  public final SmartRefreshLayout listContentSrl;

  @NonNull
  public final MainMessageListHolderLayoutBinding listHolderLayout;

  @NonNull
  public final BottomTip4gLteBinding lte4gGuidePayView;

  @NonNull
  public final AppCompatTextView messageBtn;

  @NonNull
  public final RecyclerView messageListRv;

  @NonNull
  public final AppCompatTextView messageTv;

  @NonNull
  public final AppCompatTextView newsTv;

  @NonNull
  public final AppCompatImageView notifyCloseIv;

  @NonNull
  public final FrameLayout notifyContentFl;

  @NonNull
  public final AppCompatTextView notifyRemindTv;

  @NonNull
  public final AppCompatImageView picIv;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; it only stores references and does no lookups.
   */
  private MainFragmentX35AlertMessageBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeAlertMessageBuyAiTipsViewBinding aiBuyTipLl,
      @NonNull IncludeDateWeekLayoutBinding commonDate, @NonNull LinearLayout eventLl,
      @NonNull LinearLayout filterContentLl, @NonNull AppCompatImageView filterIv,
      @NonNull JARecyclerView filterTypeRv, @NonNull AppCompatTextView ignoreMessageCloseTv,
      @NonNull FrameLayout ignoreMessageContentFl, @NonNull AppCompatTextView ignoreMessageTv,
      @NonNull SmartRefreshLayout listContentSrl,
      @NonNull MainMessageListHolderLayoutBinding listHolderLayout,
      @NonNull BottomTip4gLteBinding lte4gGuidePayView, @NonNull AppCompatTextView messageBtn,
      @NonNull RecyclerView messageListRv, @NonNull AppCompatTextView messageTv,
      @NonNull AppCompatTextView newsTv, @NonNull AppCompatImageView notifyCloseIv,
      @NonNull FrameLayout notifyContentFl, @NonNull AppCompatTextView notifyRemindTv,
      @NonNull AppCompatImageView picIv) {
    this.rootView = rootView;
    this.aiBuyTipLl = aiBuyTipLl;
    this.commonDate = commonDate;
    this.eventLl = eventLl;
    this.filterContentLl = filterContentLl;
    this.filterIv = filterIv;
    this.filterTypeRv = filterTypeRv;
    this.ignoreMessageCloseTv = ignoreMessageCloseTv;
    this.ignoreMessageContentFl = ignoreMessageContentFl;
    this.ignoreMessageTv = ignoreMessageTv;
    this.listContentSrl = listContentSrl;
    this.listHolderLayout = listHolderLayout;
    this.lte4gGuidePayView = lte4gGuidePayView;
    this.messageBtn = messageBtn;
    this.messageListRv = messageListRv;
    this.messageTv = messageTv;
    this.newsTv = newsTv;
    this.notifyCloseIv = notifyCloseIv;
    this.notifyContentFl = notifyContentFl;
    this.notifyRemindTv = notifyRemindTv;
    this.picIv = picIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentX35AlertMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes have nothing to be resolved
    // against and are not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentX35AlertMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but attachment is always
    // false here and done explicitly below, so both cases share the same bind path.
    View root = inflater.inflate(R.layout.main_fragment_x35_alert_message, parent, false);
    // When attachToParent is true, parent must be non-null despite @Nullable; a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing-view failure leaves the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static MainFragmentX35AlertMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the throw with id still holding that lookup's id. For example, if event_ll is
    // absent, id equals R.id.event_ll when the block exits; the ai_buy_tip_ll and common_date
    // bindings already built are then discarded.
    missingId: {
      id = R.id.ai_buy_tip_ll;
      // Looked up as a plain View because only the included layout's binding is stored, not this
      // view itself.
      View aiBuyTipLl = ViewBindings.findChildViewById(rootView, id);
      if (aiBuyTipLl == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own ids and can throw for one of them before
      // any later id in this method is checked.
      IncludeAlertMessageBuyAiTipsViewBinding binding_aiBuyTipLl = IncludeAlertMessageBuyAiTipsViewBinding.bind(aiBuyTipLl);

      id = R.id.common_date;
      View commonDate = ViewBindings.findChildViewById(rootView, id);
      if (commonDate == null) {
        break missingId;
      }
      IncludeDateWeekLayoutBinding binding_commonDate = IncludeDateWeekLayoutBinding.bind(commonDate);

      id = R.id.event_ll;
      LinearLayout eventLl = ViewBindings.findChildViewById(rootView, id);
      if (eventLl == null) {
        break missingId;
      }

      id = R.id.filter_content_ll;
      LinearLayout filterContentLl = ViewBindings.findChildViewById(rootView, id);
      if (filterContentLl == null) {
        break missingId;
      }

      id = R.id.filter_iv;
      AppCompatImageView filterIv = ViewBindings.findChildViewById(rootView, id);
      if (filterIv == null) {
        break missingId;
      }

      id = R.id.filter_type_rv;
      JARecyclerView filterTypeRv = ViewBindings.findChildViewById(rootView, id);
      if (filterTypeRv == null) {
        break missingId;
      }

      // The resource name here is the mixed-case ignore_message_close_Tv, so the layout's id must
      // match that case exactly.
      id = R.id.ignore_message_close_Tv;
      AppCompatTextView ignoreMessageCloseTv = ViewBindings.findChildViewById(rootView, id);
      if (ignoreMessageCloseTv == null) {
        break missingId;
      }

      id = R.id.ignore_message_content_fl;
      FrameLayout ignoreMessageContentFl = ViewBindings.findChildViewById(rootView, id);
      if (ignoreMessageContentFl == null) {
        break missingId;
      }

      id = R.id.ignore_message_tv;
      AppCompatTextView ignoreMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (ignoreMessageTv == null) {
        break missingId;
      }

      id = R.id.list_content_srl;
      SmartRefreshLayout listContentSrl = ViewBindings.findChildViewById(rootView, id);
      if (listContentSrl == null) {
        break missingId;
      }

      id = R.id.list_holder_layout;
      View listHolderLayout = ViewBindings.findChildViewById(rootView, id);
      if (listHolderLayout == null) {
        break missingId;
      }
      MainMessageListHolderLayoutBinding binding_listHolderLayout = MainMessageListHolderLayoutBinding.bind(listHolderLayout);

      // The device list binding requires the same lte_4g_guide_pay_view id wrapped in the same
      // BottomTip4gLteBinding, so both layouts include that sub-layout under one id.
      id = R.id.lte_4g_guide_pay_view;
      View lte4gGuidePayView = ViewBindings.findChildViewById(rootView, id);
      if (lte4gGuidePayView == null) {
        break missingId;
      }
      BottomTip4gLteBinding binding_lte4gGuidePayView = BottomTip4gLteBinding.bind(lte4gGuidePayView);

      id = R.id.message_btn;
      AppCompatTextView messageBtn = ViewBindings.findChildViewById(rootView, id);
      if (messageBtn == null) {
        break missingId;
      }

      id = R.id.message_list_rv;
      RecyclerView messageListRv = ViewBindings.findChildViewById(rootView, id);
      if (messageListRv == null) {
        break missingId;
      }

      id = R.id.message_tv;
      AppCompatTextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.news_tv;
      AppCompatTextView newsTv = ViewBindings.findChildViewById(rootView, id);
      if (newsTv == null) {
        break missingId;
      }

      id = R.id.notify_close_iv;
      AppCompatImageView notifyCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (notifyCloseIv == null) {
        break missingId;
      }

      id = R.id.notify_content_fl;
      FrameLayout notifyContentFl = ViewBindings.findChildViewById(rootView, id);
      if (notifyContentFl == null) {
        break missingId;
      }

      id = R.id.notify_remind_tv;
      AppCompatTextView notifyRemindTv = ViewBindings.findChildViewById(rootView, id);
      if (notifyRemindTv == null) {
        break missingId;
      }

      id = R.id.pic_iv;
      AppCompatImageView picIv = ViewBindings.findChildViewById(rootView, id);
      if (picIv == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; the root cast assumes the layout's top
      // element is a LinearLayout and throws ClassCastException otherwise.
      return new MainFragmentX35AlertMessageBinding((LinearLayout) rootView, binding_aiBuyTipLl,
          binding_commonDate, eventLl, filterContentLl, filterIv, filterTypeRv, ignoreMessageCloseTv,
          ignoreMessageContentFl, ignoreMessageTv, listContentSrl, binding_listHolderLayout,
          binding_lte4gGuidePayView, messageBtn, messageListRv, messageTv, newsTv, notifyCloseIv,
          notifyContentFl, notifyRemindTv, picIv);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view readably instead of as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so a layout that lacks a required view fails at bind time
    // rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
