/*
 * Binds the views of the fragment_x35_main_list layout to typed, final fields so callers reach
 * each child without searching for it themselves. Callers start from either inflate method or from
 * bind on an already inflated view; both inflate paths end in bind. bind looks up every required
 * child by id and calls the private constructor only once all are found, so a partial binding is
 * never returned. If a child is missing, bind throws a NullPointerException that names the first
 * id it could not find.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravora.commonutils.weight.ScrollTextView;
import com.bravora.modulemain.R;

public final class FragmentX35MainListBinding implements ViewBinding {
  /**
   * The top view of the layout, which getRoot returns; bind casts the view it is given to
   * FrameLayout, so any other root type fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below holds the descendant whose id matches its name, for example
   * ad_free_container_fl for this one; bind passes only non-null views into them.
   */
  @NonNull
  public final FrameLayout adFreeContainerFl;

  @NonNull
  public final FrameLayout adInteractContainerFl;

  @NonNull
  public final ImageButton addIb;

  @NonNull
  public final ImageView alarmingTipsIv;

  @NonNull
  public final LinearLayout alarmingTipsLl;

  @NonNull
  public final AppCompatTextView alarmingTipsTv;

  @NonNull
  public final ScrollTextView closeAlarmTv;

  @NonNull
  public final CoordinatorLayout contentCl;

  @NonNull
  public final RadioButton devRb;

  @NonNull
  public final RadioButton groupRb;

  @NonNull
  public final AppCompatImageView headIv;

  @NonNull
  public final ImageView helpIv;

  @NonNull
  public final LinearLayout indicatorLl;

  @NonNull
  public final View leftTabV;

  @NonNull
  public final ViewPager2 listVp2;

  @NonNull
  public final LinearLayout llRightButton;

  @NonNull
  public final AppCompatImageView networkCloseIv;

  @NonNull
  public final FrameLayout networkFl;

  @NonNull
  public final AppCompatTextView networkStateTv;

  @NonNull
  public final View rightTabV;

  /**
   * Despite its name, bind fills this field by searching for the id below rootView, so it is a
   * separate child and not the root itself.
   */
  @NonNull
  public final SmartRefreshLayout rootSrl;

  @NonNull
  public final CardView serverStateFl;

  @NonNull
  public final ScrollTextView serverStateTv;

  @NonNull
  public final LinearLayout tabContainLl;

  @NonNull
  public final RadioGroup tabRg;

  @NonNull
  public final ConstraintLayout tabTitleFl;

  @NonNull
  public final LinearLayout titleLl;

  @NonNull
  public final AppBarLayout topBarAbl;

  @NonNull
  public final CollapsingToolbarLayout topBarCtl;

  @NonNull
  public final Toolbar topBarTl;

  /**
   * Private so instances come only from bind after every lookup has succeeded; each argument is
   * stored unchanged in the field of the same name.
   */
  private FragmentX35MainListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adFreeContainerFl, @NonNull FrameLayout adInteractContainerFl,
      @NonNull ImageButton addIb, @NonNull ImageView alarmingTipsIv,
      @NonNull LinearLayout alarmingTipsLl, @NonNull AppCompatTextView alarmingTipsTv,
      @NonNull ScrollTextView closeAlarmTv, @NonNull CoordinatorLayout contentCl,
      @NonNull RadioButton devRb, @NonNull RadioButton groupRb, @NonNull AppCompatImageView headIv,
      @NonNull ImageView helpIv, @NonNull LinearLayout indicatorLl, @NonNull View leftTabV,
      @NonNull ViewPager2 listVp2, @NonNull LinearLayout llRightButton,
      @NonNull AppCompatImageView networkCloseIv, @NonNull FrameLayout networkFl,
      @NonNull AppCompatTextView networkStateTv, @NonNull View rightTabV,
      @NonNull SmartRefreshLayout rootSrl, @NonNull CardView serverStateFl,
      @NonNull ScrollTextView serverStateTv, @NonNull LinearLayout tabContainLl,
      @NonNull RadioGroup tabRg, @NonNull ConstraintLayout tabTitleFl,
      @NonNull LinearLayout titleLl, @NonNull AppBarLayout topBarAbl,
      @NonNull CollapsingToolbarLayout topBarCtl, @NonNull Toolbar topBarTl) {
    this.rootView = rootView;
    this.adFreeContainerFl = adFreeContainerFl;
    this.adInteractContainerFl = adInteractContainerFl;
    this.addIb = addIb;
    this.alarmingTipsIv = alarmingTipsIv;
    this.alarmingTipsLl = alarmingTipsLl;
    this.alarmingTipsTv = alarmingTipsTv;
    this.closeAlarmTv = closeAlarmTv;
    this.contentCl = contentCl;
    this.devRb = devRb;
    this.groupRb = groupRb;
    this.headIv = headIv;
    this.helpIv = helpIv;
    this.indicatorLl = indicatorLl;
    this.leftTabV = leftTabV;
    this.listVp2 = listVp2;
    this.llRightButton = llRightButton;
    this.networkCloseIv = networkCloseIv;
    this.networkFl = networkFl;
    this.networkStateTv = networkStateTv;
    this.rightTabV = rightTabV;
    this.rootSrl = rootSrl;
    this.serverStateFl = serverStateFl;
    this.serverStateTv = serverStateTv;
    this.tabContainLl = tabContainLl;
    this.tabRg = tabRg;
    this.tabTitleFl = tabTitleFl;
    this.titleLl = titleLl;
    this.topBarAbl = topBarAbl;
    this.topBarCtl = topBarCtl;
    this.topBarTl = topBarTl;
  }

  /**
   * Overrides the View-typed getRoot with a FrameLayout return, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout_ attributes are not turned into LayoutParams, so
   * whoever adds the view to a container later supplies them.
   */
  @NonNull
  public static FragmentX35MainListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies LayoutParams to the inflater, and the view is added by hand afterwards;
   * when attachToParent is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static FragmentX35MainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than parent, which
    // is the view bind needs to cast to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_x35_main_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind still runs after the addView call, so if a child is missing the exception is thrown
    // while the root is already inside parent.
    return bind(root);
  }

  /**
   * Makes 30 lookups in a fixed order, each with ViewBindings.findChildViewById, which searches
   * below rootView but not rootView itself. A view whose id matches but whose class differs fails
   * at the assignment with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public static FragmentX35MainListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is reassigned before every lookup, so at any break it holds exactly the id that failed,
    // and the views found before it are discarded.
    missingId: {
      // Example: if ad_free_container_fl is found but ad_interact_container_fl is not, the second
      // check breaks with id equal to R.id.ad_interact_container_fl, and the remaining 28 lookups
      // never run.
      id = R.id.ad_free_container_fl;
      FrameLayout adFreeContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (adFreeContainerFl == null) {
        break missingId;
      }

      id = R.id.ad_interact_container_fl;
      FrameLayout adInteractContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (adInteractContainerFl == null) {
        break missingId;
      }

      id = R.id.add_ib;
      ImageButton addIb = ViewBindings.findChildViewById(rootView, id);
      if (addIb == null) {
        break missingId;
      }

      id = R.id.alarming_tips_iv;
      ImageView alarmingTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (alarmingTipsIv == null) {
        break missingId;
      }

      id = R.id.alarming_tips_ll;
      LinearLayout alarmingTipsLl = ViewBindings.findChildViewById(rootView, id);
      if (alarmingTipsLl == null) {
        break missingId;
      }

      id = R.id.alarming_tips_tv;
      AppCompatTextView alarmingTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (alarmingTipsTv == null) {
        break missingId;
      }

      id = R.id.close_alarm_tv;
      ScrollTextView closeAlarmTv = ViewBindings.findChildViewById(rootView, id);
      if (closeAlarmTv == null) {
        break missingId;
      }

      id = R.id.content_cl;
      CoordinatorLayout contentCl = ViewBindings.findChildViewById(rootView, id);
      if (contentCl == null) {
        break missingId;
      }

      id = R.id.dev_rb;
      RadioButton devRb = ViewBindings.findChildViewById(rootView, id);
      if (devRb == null) {
        break missingId;
      }

      id = R.id.group_rb;
      RadioButton groupRb = ViewBindings.findChildViewById(rootView, id);
      if (groupRb == null) {
        break missingId;
      }

      id = R.id.head_iv;
      AppCompatImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.help_iv;
      ImageView helpIv = ViewBindings.findChildViewById(rootView, id);
      if (helpIv == null) {
        break missingId;
      }

      id = R.id.indicator_ll;
      LinearLayout indicatorLl = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLl == null) {
        break missingId;
      }

      id = R.id.left_tab_v;
      View leftTabV = ViewBindings.findChildViewById(rootView, id);
      if (leftTabV == null) {
        break missingId;
      }

      id = R.id.list_vp2;
      ViewPager2 listVp2 = ViewBindings.findChildViewById(rootView, id);
      if (listVp2 == null) {
        break missingId;
      }

      id = R.id.ll_right_button;
      LinearLayout llRightButton = ViewBindings.findChildViewById(rootView, id);
      if (llRightButton == null) {
        break missingId;
      }

      id = R.id.network_close_iv;
      AppCompatImageView networkCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (networkCloseIv == null) {
        break missingId;
      }

      id = R.id.network_fl;
      FrameLayout networkFl = ViewBindings.findChildViewById(rootView, id);
      if (networkFl == null) {
        break missingId;
      }

      id = R.id.network_state_tv;
      AppCompatTextView networkStateTv = ViewBindings.findChildViewById(rootView, id);
      if (networkStateTv == null) {
        break missingId;
      }

      id = R.id.right_tab_v;
      View rightTabV = ViewBindings.findChildViewById(rootView, id);
      if (rightTabV == null) {
        break missingId;
      }

      id = R.id.root_srl;
      SmartRefreshLayout rootSrl = ViewBindings.findChildViewById(rootView, id);
      if (rootSrl == null) {
        break missingId;
      }

      id = R.id.server_state_fl;
      CardView serverStateFl = ViewBindings.findChildViewById(rootView, id);
      if (serverStateFl == null) {
        break missingId;
      }

      id = R.id.server_state_tv;
      ScrollTextView serverStateTv = ViewBindings.findChildViewById(rootView, id);
      if (serverStateTv == null) {
        break missingId;
      }

      id = R.id.tab_contain_ll;
      LinearLayout tabContainLl = ViewBindings.findChildViewById(rootView, id);
      if (tabContainLl == null) {
        break missingId;
      }

      id = R.id.tab_rg;
      RadioGroup tabRg = ViewBindings.findChildViewById(rootView, id);
      if (tabRg == null) {
        break missingId;
      }

      id = R.id.tab_title_fl;
      ConstraintLayout tabTitleFl = ViewBindings.findChildViewById(rootView, id);
      if (tabTitleFl == null) {
        break missingId;
      }

      id = R.id.title_ll;
      LinearLayout titleLl = ViewBindings.findChildViewById(rootView, id);
      if (titleLl == null) {
        break missingId;
      }

      id = R.id.top_bar_abl;
      AppBarLayout topBarAbl = ViewBindings.findChildViewById(rootView, id);
      if (topBarAbl == null) {
        break missingId;
      }

      id = R.id.top_bar_ctl;
      CollapsingToolbarLayout topBarCtl = ViewBindings.findChildViewById(rootView, id);
      if (topBarCtl == null) {
        break missingId;
      }

      id = R.id.top_bar_tl;
      Toolbar topBarTl = ViewBindings.findChildViewById(rootView, id);
      if (topBarTl == null) {
        break missingId;
      }

      // Reached only after all 30 checks pass. The argument order must match the constructor's
      // parameters, because neighbouring parameters often share a type, such as the two
      // RadioButtons or the FrameLayouts, and a swap would still compile.
      return new FragmentX35MainListBinding((FrameLayout) rootView, adFreeContainerFl,
          adInteractContainerFl, addIb, alarmingTipsIv, alarmingTipsLl, alarmingTipsTv,
          closeAlarmTv, contentCl, devRb, groupRb, headIv, helpIv, indicatorLl, leftTabV, listVp2,
          llRightButton, networkCloseIv, networkFl, networkStateTv, rightTabV, rootSrl,
          serverStateFl, serverStateTv, tabContainLl, tabRg, tabTitleFl, titleLl, topBarAbl,
          topBarCtl, topBarTl);
    }
    // getResourceName expands the numeric id to its package:type/entry form, so when add_ib is the
    // first missing view the message ends with id/add_ib instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, which keeps the @NonNull result of bind
    // and of both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
