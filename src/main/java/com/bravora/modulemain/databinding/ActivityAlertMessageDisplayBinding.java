/*
 * Maps the activity_alert_message_display layout onto typed, final fields so callers can use each
 * view without their own findViewById calls or casts. A caller gets an instance in one of two
 * ways: it calls inflate, which builds the hierarchy and then hands its root to bind, or it calls
 * bind directly on a hierarchy that is already inflated. bind looks up every required ID under
 * that root in a fixed order. It stops at the first ID it cannot find and throws, so a binding
 * object only exists when every view was found. The binding keeps references into the hierarchy it
 * was given and has no other state.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.jagles.view.GLTextureView;
import com.app.jagles.view.JAGLSurfaceView;
import com.google.android.material.card.MaterialCardView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.ScreenshotNotifyView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.LensLinkageScreenshotNotifyView;
import com.bravora.modulemain.widget.OrderFrameLayout;

/**
 * Holds 69 public view references plus the private root. All are final and are set once by the
 * private constructor, which only bind calls. A caller therefore either gets a fully populated
 * instance or gets an exception from bind, never a partly filled one.
 */
public final class ActivityAlertMessageDisplayBinding implements ViewBinding {
  /**
   * The FrameLayout the layout inflates to, handed out through getRoot. It is a different object
   * from rootFl, which bind finds below this view by ID.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding object, not a View, for the included layout found under ai_buy_tip_ll. Reach
   * that layout's children through this object's own fields; this class has no direct fields for
   * them.
   */
  @NonNull
  public final IncludeAlertMessageBuyAiTipsViewBinding aiBuyTipLl;

  @NonNull
  public final AppCompatTextView alertMessageDisplayProgressTv;

  @NonNull
  public final AppCompatTextView alertMessageDurationTv;

  @NonNull
  public final AppCompatImageView alertMessageFullScreenIv;

  @NonNull
  public final LinearLayout alertMessageFunctionMenuLl;

  @NonNull
  public final LinearLayout alertMessageFunctionMenuLlLand;

  @NonNull
  public final FrameLayout alertMessageFunctionMenuLoadPictureFl;

  /**
   * Typed as the jagles JAGLSurfaceView so callers can use that class's API without a cast. This
   * binding only stores the reference and does no surface or rendering set-up.
   */
  @NonNull
  public final JAGLSurfaceView alertMessageJaDisplay;

  @NonNull
  public final AppCompatImageView alertMessageListLandIv;

  @NonNull
  public final AppCompatImageView alertMessagePauseIv;

  @NonNull
  public final LinearLayout alertMessagePlayEndLl;

  @NonNull
  public final LinearLayout alertMessagePlayLl;

  @NonNull
  public final AppCompatSeekBar alertMessageProgressSb;

  /**
   * A second seek bar with its own ID, separate from alertMessageProgressSb. Both are required,
   * and nothing here links their values, so any code that wants them to agree must set both.
   */
  @NonNull
  public final AppCompatSeekBar alertMessageProgressSbHide;

  @NonNull
  public final CheckBox alertMessageRecordCb;

  @NonNull
  public final CheckBox alertMessageRecordLandCb;

  @NonNull
  public final LinearLayout alertMessageRecordStatusLl;

  @NonNull
  public final TextView alertMessageRecordStatusTv;

  /**
   * Declared as plain View, so bind accepts any view type under this ID. Callers need a cast to
   * use subclass methods.
   */
  @NonNull
  public final View alertMessageRecordStatusV;

  @NonNull
  public final AppCompatTextView alertMessageReplayTv;

  @NonNull
  public final AppCompatImageView alertMessageSaveIv;

  @NonNull
  public final ImageView alertMessageScreenShotIv;

  @NonNull
  public final ImageView alertMessageScreenShotLandIv;

  @NonNull
  public final ImageView alertMessageStretchingIv;

  @NonNull
  public final AppCompatTextView alertMessageTrialTipsBtn;

  @NonNull
  public final LinearLayout alertMessageTrialTipsLl;

  @NonNull
  public final AppCompatTextView alertMessageTrialTipsTitle;

  @NonNull
  public final AppCompatImageView alertMessageVoiceIv;

  @NonNull
  public final ImageView alertMessageVoiceLandIv;

  @NonNull
  public final MaterialCardView containerMcv;

  @NonNull
  public final FrameLayout displayAreaDownFl;

  @NonNull
  public final FrameLayout displayAreaUpFl;

  @NonNull
  public final AppCompatImageView displayLoadingIv;

  @NonNull
  public final LinearLayout displayLoadingLl;

  @NonNull
  public final AppCompatTextView displayLoadingTv;

  @NonNull
  public final AppCompatTextView displayPlaybackTv;

  @NonNull
  public final LinearLayout displayReloadLl;

  @NonNull
  public final ScreenshotNotifyView displayScreenshotSnv;

  @NonNull
  public final LensLinkageScreenshotNotifyView displayScreenshotSnvDualCamera;

  /**
   * displayViewFloat and displayViewFloat1 are two distinct GLTextureView instances found under
   * different IDs. Changing one field never touches the other.
   */
  @NonNull
  public final GLTextureView displayViewFloat;

  @NonNull
  public final GLTextureView displayViewFloat1;

  @NonNull
  public final FrameLayout displayViewFloat1Layout;

  @NonNull
  public final View diverView1;

  @NonNull
  public final ImageView filterIv;

  /**
   * Uses the commonutils JARecyclerView type, unlike msgRecyclerview, which is a plain
   * RecyclerView. The view under filter_type_recyclerview must be a JARecyclerView or a subclass
   * of it.
   */
  @NonNull
  public final JARecyclerView filterTypeRecyclerview;

  @NonNull
  public final MaterialCardView floatMcv;

  @NonNull
  public final NestedScrollView listHolderLayout;

  @NonNull
  public final AppCompatTextView messageBtn;

  @NonNull
  public final LinearLayout messageListLl;

  @NonNull
  public final TextView msgDateTv;

  @NonNull
  public final TextView msgNumTv;

  @NonNull
  public final RecyclerView msgRecyclerview;

  /**
   * A SmartRefreshLayout from the scwang refresh library. The binding only holds it;
   * pull-to-refresh listeners are not set here.
   */
  @NonNull
  public final SmartRefreshLayout msgSwipeRefresh;

  @NonNull
  public final ImageView msgTimezoneDiffTip;

  @NonNull
  public final AppCompatTextView newsTv;

  @NonNull
  public final ImageView nextIv;

  @NonNull
  public final ImageView noAlertMessageIv;

  @NonNull
  public final LinearLayout noAlertMessageLl;

  @NonNull
  public final TextView noAlertMessageTv;

  @NonNull
  public final ImageView previousIv;

  @NonNull
  public final TextView reloadBtn;

  @NonNull
  public final TextView reloadTipsTv;

  /**
   * Despite its name, this is not the binding's root. It is an OrderFrameLayout found below
   * rootView by ID, and getRoot returns rootView instead.
   */
  @NonNull
  public final OrderFrameLayout rootFl;

  /**
   * Only the container view is referenced. The binding neither adds nor looks up any fragment
   * inside it.
   */
  @NonNull
  public final FragmentContainerView thumbGalleryFragmentContainer;

  @NonNull
  public final ImageView titleBackIv;

  @NonNull
  public final ImageView titleBackLandIv;

  @NonNull
  public final FrameLayout titleBgFl;

  @NonNull
  public final ImageView titleSettingIv;

  @NonNull
  public final AppCompatTextView titleTv;

  /**
   * Private, so bind is the only path to an instance. Parameters are positional and follow the
   * field order. Adding or removing a view means changing the field, the parameter, the assignment
   * and the argument in bind's return statement together. Getting the order wrong between two
   * views of the same type compiles, but it silently swaps them.
   */
  private ActivityAlertMessageDisplayBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeAlertMessageBuyAiTipsViewBinding aiBuyTipLl,
      @NonNull AppCompatTextView alertMessageDisplayProgressTv,
      @NonNull AppCompatTextView alertMessageDurationTv,
      @NonNull AppCompatImageView alertMessageFullScreenIv,
      @NonNull LinearLayout alertMessageFunctionMenuLl,
      @NonNull LinearLayout alertMessageFunctionMenuLlLand,
      @NonNull FrameLayout alertMessageFunctionMenuLoadPictureFl,
      @NonNull JAGLSurfaceView alertMessageJaDisplay,
      @NonNull AppCompatImageView alertMessageListLandIv,
      @NonNull AppCompatImageView alertMessagePauseIv, @NonNull LinearLayout alertMessagePlayEndLl,
      @NonNull LinearLayout alertMessagePlayLl,
      @NonNull AppCompatSeekBar alertMessageProgressSb,
      @NonNull AppCompatSeekBar alertMessageProgressSbHide, @NonNull CheckBox alertMessageRecordCb,
      @NonNull CheckBox alertMessageRecordLandCb,
      @NonNull LinearLayout alertMessageRecordStatusLl,
      @NonNull TextView alertMessageRecordStatusTv, @NonNull View alertMessageRecordStatusV,
      @NonNull AppCompatTextView alertMessageReplayTv,
      @NonNull AppCompatImageView alertMessageSaveIv,
      @NonNull ImageView alertMessageScreenShotIv,
      @NonNull ImageView alertMessageScreenShotLandIv,
      @NonNull ImageView alertMessageStretchingIv,
      @NonNull AppCompatTextView alertMessageTrialTipsBtn,
      @NonNull LinearLayout alertMessageTrialTipsLl,
      @NonNull AppCompatTextView alertMessageTrialTipsTitle,
      @NonNull AppCompatImageView alertMessageVoiceIv,
      @NonNull ImageView alertMessageVoiceLandIv, @NonNull MaterialCardView containerMcv,
      @NonNull FrameLayout displayAreaDownFl, @NonNull FrameLayout displayAreaUpFl,
      @NonNull AppCompatImageView displayLoadingIv, @NonNull LinearLayout displayLoadingLl,
      @NonNull AppCompatTextView displayLoadingTv, @NonNull AppCompatTextView displayPlaybackTv,
      @NonNull LinearLayout displayReloadLl, @NonNull ScreenshotNotifyView displayScreenshotSnv,
      @NonNull LensLinkageScreenshotNotifyView displayScreenshotSnvDualCamera,
      @NonNull GLTextureView displayViewFloat, @NonNull GLTextureView displayViewFloat1,
      @NonNull FrameLayout displayViewFloat1Layout, @NonNull View diverView1,
      @NonNull ImageView filterIv, @NonNull JARecyclerView filterTypeRecyclerview,
      @NonNull MaterialCardView floatMcv, @NonNull NestedScrollView listHolderLayout,
      @NonNull AppCompatTextView messageBtn, @NonNull LinearLayout messageListLl,
      @NonNull TextView msgDateTv, @NonNull TextView msgNumTv,
      @NonNull RecyclerView msgRecyclerview, @NonNull SmartRefreshLayout msgSwipeRefresh,
      @NonNull ImageView msgTimezoneDiffTip, @NonNull AppCompatTextView newsTv,
      @NonNull ImageView nextIv, @NonNull ImageView noAlertMessageIv,
      @NonNull LinearLayout noAlertMessageLl, @NonNull TextView noAlertMessageTv,
      @NonNull ImageView previousIv, @NonNull TextView reloadBtn, @NonNull TextView reloadTipsTv,
      @NonNull OrderFrameLayout rootFl,
      @NonNull FragmentContainerView thumbGalleryFragmentContainer, @NonNull ImageView titleBackIv,
      @NonNull ImageView titleBackLandIv, @NonNull FrameLayout titleBgFl,
      @NonNull ImageView titleSettingIv, @NonNull AppCompatTextView titleTv) {
    // No null checks here. The @NonNull annotations are only hints for tools. Non-null values are
    // guaranteed because bind checks each lookup before it reaches the constructor.
    this.rootView = rootView;
    this.aiBuyTipLl = aiBuyTipLl;
    this.alertMessageDisplayProgressTv = alertMessageDisplayProgressTv;
    this.alertMessageDurationTv = alertMessageDurationTv;
    this.alertMessageFullScreenIv = alertMessageFullScreenIv;
    this.alertMessageFunctionMenuLl = alertMessageFunctionMenuLl;
    this.alertMessageFunctionMenuLlLand = alertMessageFunctionMenuLlLand;
    this.alertMessageFunctionMenuLoadPictureFl = alertMessageFunctionMenuLoadPictureFl;
    this.alertMessageJaDisplay = alertMessageJaDisplay;
    this.alertMessageListLandIv = alertMessageListLandIv;
    this.alertMessagePauseIv = alertMessagePauseIv;
    this.alertMessagePlayEndLl = alertMessagePlayEndLl;
    this.alertMessagePlayLl = alertMessagePlayLl;
    this.alertMessageProgressSb = alertMessageProgressSb;
    this.alertMessageProgressSbHide = alertMessageProgressSbHide;
    this.alertMessageRecordCb = alertMessageRecordCb;
    this.alertMessageRecordLandCb = alertMessageRecordLandCb;
    this.alertMessageRecordStatusLl = alertMessageRecordStatusLl;
    this.alertMessageRecordStatusTv = alertMessageRecordStatusTv;
    this.alertMessageRecordStatusV = alertMessageRecordStatusV;
    this.alertMessageReplayTv = alertMessageReplayTv;
    this.alertMessageSaveIv = alertMessageSaveIv;
    this.alertMessageScreenShotIv = alertMessageScreenShotIv;
    this.alertMessageScreenShotLandIv = alertMessageScreenShotLandIv;
    this.alertMessageStretchingIv = alertMessageStretchingIv;
    this.alertMessageTrialTipsBtn = alertMessageTrialTipsBtn;
    this.alertMessageTrialTipsLl = alertMessageTrialTipsLl;
    this.alertMessageTrialTipsTitle = alertMessageTrialTipsTitle;
    this.alertMessageVoiceIv = alertMessageVoiceIv;
    this.alertMessageVoiceLandIv = alertMessageVoiceLandIv;
    this.containerMcv = containerMcv;
    this.displayAreaDownFl = displayAreaDownFl;
    this.displayAreaUpFl = displayAreaUpFl;
    this.displayLoadingIv = displayLoadingIv;
    this.displayLoadingLl = displayLoadingLl;
    this.displayLoadingTv = displayLoadingTv;
    this.displayPlaybackTv = displayPlaybackTv;
    this.displayReloadLl = displayReloadLl;
    this.displayScreenshotSnv = displayScreenshotSnv;
    this.displayScreenshotSnvDualCamera = displayScreenshotSnvDualCamera;
    this.displayViewFloat = displayViewFloat;
    this.displayViewFloat1 = displayViewFloat1;
    this.displayViewFloat1Layout = displayViewFloat1Layout;
    this.diverView1 = diverView1;
    this.filterIv = filterIv;
    this.filterTypeRecyclerview = filterTypeRecyclerview;
    this.floatMcv = floatMcv;
    this.listHolderLayout = listHolderLayout;
    this.messageBtn = messageBtn;
    this.messageListLl = messageListLl;
    this.msgDateTv = msgDateTv;
    this.msgNumTv = msgNumTv;
    this.msgRecyclerview = msgRecyclerview;
    this.msgSwipeRefresh = msgSwipeRefresh;
    this.msgTimezoneDiffTip = msgTimezoneDiffTip;
    this.newsTv = newsTv;
    this.nextIv = nextIv;
    this.noAlertMessageIv = noAlertMessageIv;
    this.noAlertMessageLl = noAlertMessageLl;
    this.noAlertMessageTv = noAlertMessageTv;
    this.previousIv = previousIv;
    this.reloadBtn = reloadBtn;
    this.reloadTipsTv = reloadTipsTv;
    this.rootFl = rootFl;
    this.thumbGalleryFragmentContainer = thumbGalleryFragmentContainer;
    this.titleBackIv = titleBackIv;
    this.titleBackLandIv = titleBackLandIv;
    this.titleBgFl = titleBgFl;
    this.titleSettingIv = titleSettingIv;
    this.titleTv = titleTv;
  }

  /**
   * Narrows ViewBinding.getRoot's View return type to FrameLayout. That is valid because bind
   * casts the root to FrameLayout before constructing.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertMessageDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The root gets no LayoutParams from a parent, which
    // suits passing getRoot to setContentView.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it.
   * With a parent and false, the root is sized for that parent but left detached for the caller to
   * add.
   */
  @NonNull
  public static ActivityAlertMessageDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return parent instead of
    // the layout's root, and bind would then search and cast the wrong view. Passing parent still
    // lets the inflater build LayoutParams of the parent's type for the root.
    View root = inflater.inflate(R.layout.activity_alert_message_display, parent, false);
    if (attachToParent) {
      // Attaches only after inflation, so the root added is the same view that bind receives. It
      // keeps the LayoutParams made from parent during inflate.
      parent.addView(root);
    }
    // Returns bind's result as is. A layout that lacks any required ID makes inflate throw as
    // well.
    return bind(root);
  }

  /**
   * Works on any view hierarchy already inflated from this layout, for example one from
   * setContentView or a parent. The result refers to those views and does not copy them. It throws
   * NullPointerException when a required ID is absent. It throws ClassCastException when a view
   * has the wrong type or when rootView is not a FrameLayout.
   */
  @NonNull
  public static ActivityAlertMessageDisplayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labeled block. Each failed lookup breaks out of it, which skips the return and falls
    // through to the throw below. Reaching the return at the end of the block is the only way to
    // leave normally.
    missingId: {
      // id is reassigned before every lookup, so after a break it still holds the ID of the view
      // that was not found. The message below depends on this.
      id = R.id.ai_buy_tip_ll;
      // Looked up as a plain View because it is only passed on to the nested binding's bind and is
      // never stored directly.
      View aiBuyTipLl = ViewBindings.findChildViewById(rootView, id);
      if (aiBuyTipLl == null) {
        break missingId;
      }
      // The included layout's own children are looked up by
      // IncludeAlertMessageBuyAiTipsViewBinding against aiBuyTipLl, not against rootView. This
      // step happens before any other lookup.
      IncludeAlertMessageBuyAiTipsViewBinding binding_aiBuyTipLl = IncludeAlertMessageBuyAiTipsViewBinding.bind(aiBuyTipLl);

      id = R.id.alert_message_display_progress_tv;
      // findChildViewById is generic, and its result type comes from the variable being assigned.
      // The compiler adds a cast to AppCompatTextView at this assignment, so a view under this ID
      // with some other type throws ClassCastException here instead of being stored.
      AppCompatTextView alertMessageDisplayProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageDisplayProgressTv == null) {
        break missingId;
      }

      id = R.id.alert_message_duration_tv;
      AppCompatTextView alertMessageDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageDurationTv == null) {
        break missingId;
      }

      id = R.id.alert_message_full_screen_iv;
      AppCompatImageView alertMessageFullScreenIv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageFullScreenIv == null) {
        break missingId;
      }

      id = R.id.alert_message_function_menu_ll;
      LinearLayout alertMessageFunctionMenuLl = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageFunctionMenuLl == null) {
        break missingId;
      }

      id = R.id.alert_message_function_menu_ll_land;
      LinearLayout alertMessageFunctionMenuLlLand = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageFunctionMenuLlLand == null) {
        break missingId;
      }

      id = R.id.alert_message_function_menu_load_picture_fl;
      FrameLayout alertMessageFunctionMenuLoadPictureFl = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageFunctionMenuLoadPictureFl == null) {
        break missingId;
      }

      id = R.id.alert_message_ja_display;
      // The same cast rule applies. The view under alert_message_ja_display must be a
      // JAGLSurfaceView or a subclass of it.
      JAGLSurfaceView alertMessageJaDisplay = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageJaDisplay == null) {
        break missingId;
      }

      id = R.id.alert_message_list_land_iv;
      AppCompatImageView alertMessageListLandIv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageListLandIv == null) {
        break missingId;
      }

      id = R.id.alert_message_pause_iv;
      AppCompatImageView alertMessagePauseIv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessagePauseIv == null) {
        break missingId;
      }

      id = R.id.alert_message_play_end_ll;
      LinearLayout alertMessagePlayEndLl = ViewBindings.findChildViewById(rootView, id);
      if (alertMessagePlayEndLl == null) {
        break missingId;
      }

      id = R.id.alert_message_play_ll;
      LinearLayout alertMessagePlayLl = ViewBindings.findChildViewById(rootView, id);
      if (alertMessagePlayLl == null) {
        break missingId;
      }

      id = R.id.alert_message_progress_sb;
      AppCompatSeekBar alertMessageProgressSb = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageProgressSb == null) {
        break missingId;
      }

      id = R.id.alert_message_progress_sb_hide;
      AppCompatSeekBar alertMessageProgressSbHide = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageProgressSbHide == null) {
        break missingId;
      }

      id = R.id.alert_message_record_cb;
      CheckBox alertMessageRecordCb = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageRecordCb == null) {
        break missingId;
      }

      id = R.id.alert_message_record_land_cb;
      CheckBox alertMessageRecordLandCb = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageRecordLandCb == null) {
        break missingId;
      }

      id = R.id.alert_message_record_status_ll;
      LinearLayout alertMessageRecordStatusLl = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageRecordStatusLl == null) {
        break missingId;
      }

      id = R.id.alert_message_record_status_tv;
      TextView alertMessageRecordStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageRecordStatusTv == null) {
        break missingId;
      }

      id = R.id.alert_message_record_status_v;
      // The target type is View, so the inserted cast always succeeds. For this ID, only a missing
      // view can stop bind.
      View alertMessageRecordStatusV = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageRecordStatusV == null) {
        break missingId;
      }

      id = R.id.alert_message_replay_tv;
      AppCompatTextView alertMessageReplayTv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageReplayTv == null) {
        break missingId;
      }

      id = R.id.alert_message_save_iv;
      AppCompatImageView alertMessageSaveIv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageSaveIv == null) {
        break missingId;
      }

      id = R.id.alert_message_screen_shot_iv;
      ImageView alertMessageScreenShotIv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageScreenShotIv == null) {
        break missingId;
      }

      id = R.id.alert_message_screen_shot_land_iv;
      ImageView alertMessageScreenShotLandIv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageScreenShotLandIv == null) {
        break missingId;
      }

      id = R.id.alert_message_stretching_iv;
      ImageView alertMessageStretchingIv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageStretchingIv == null) {
        break missingId;
      }

      id = R.id.alert_message_trial_tips_btn;
      AppCompatTextView alertMessageTrialTipsBtn = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageTrialTipsBtn == null) {
        break missingId;
      }

      id = R.id.alert_message_trial_tips_ll;
      LinearLayout alertMessageTrialTipsLl = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageTrialTipsLl == null) {
        break missingId;
      }

      id = R.id.alert_message_trial_tips_title;
      AppCompatTextView alertMessageTrialTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageTrialTipsTitle == null) {
        break missingId;
      }

      id = R.id.alert_message_voice_iv;
      AppCompatImageView alertMessageVoiceIv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageVoiceIv == null) {
        break missingId;
      }

      id = R.id.alert_message_voice_land_iv;
      ImageView alertMessageVoiceLandIv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageVoiceLandIv == null) {
        break missingId;
      }

      id = R.id.container_mcv;
      // Both container_mcv and float_mcv must resolve to MaterialCardView instances. Each is
      // checked on its own line with its own ID.
      MaterialCardView containerMcv = ViewBindings.findChildViewById(rootView, id);
      if (containerMcv == null) {
        break missingId;
      }

      id = R.id.display_area_down_fl;
      FrameLayout displayAreaDownFl = ViewBindings.findChildViewById(rootView, id);
      if (displayAreaDownFl == null) {
        break missingId;
      }

      id = R.id.display_area_up_fl;
      FrameLayout displayAreaUpFl = ViewBindings.findChildViewById(rootView, id);
      if (displayAreaUpFl == null) {
        break missingId;
      }

      id = R.id.display_loading_iv;
      AppCompatImageView displayLoadingIv = ViewBindings.findChildViewById(rootView, id);
      if (displayLoadingIv == null) {
        break missingId;
      }

      id = R.id.display_loading_ll;
      LinearLayout displayLoadingLl = ViewBindings.findChildViewById(rootView, id);
      if (displayLoadingLl == null) {
        break missingId;
      }

      id = R.id.display_loading_tv;
      AppCompatTextView displayLoadingTv = ViewBindings.findChildViewById(rootView, id);
      if (displayLoadingTv == null) {
        break missingId;
      }

      id = R.id.display_playback_tv;
      AppCompatTextView displayPlaybackTv = ViewBindings.findChildViewById(rootView, id);
      if (displayPlaybackTv == null) {
        break missingId;
      }

      id = R.id.display_reload_ll;
      LinearLayout displayReloadLl = ViewBindings.findChildViewById(rootView, id);
      if (displayReloadLl == null) {
        break missingId;
      }

      id = R.id.display_screenshot_snv;
      ScreenshotNotifyView displayScreenshotSnv = ViewBindings.findChildViewById(rootView, id);
      if (displayScreenshotSnv == null) {
        break missingId;
      }

      id = R.id.display_screenshot_snv_dual_camera;
      // Checked separately from display_screenshot_snv just above. If both are missing, only
      // display_screenshot_snv is reported, because it comes first in the order.
      LensLinkageScreenshotNotifyView displayScreenshotSnvDualCamera = ViewBindings.findChildViewById(rootView, id);
      if (displayScreenshotSnvDualCamera == null) {
        break missingId;
      }

      id = R.id.display_view_float;
      GLTextureView displayViewFloat = ViewBindings.findChildViewById(rootView, id);
      if (displayViewFloat == null) {
        break missingId;
      }

      id = R.id.display_view_float1;
      // A distinct ID from display_view_float. Both must be present, and each must be a
      // GLTextureView.
      GLTextureView displayViewFloat1 = ViewBindings.findChildViewById(rootView, id);
      if (displayViewFloat1 == null) {
        break missingId;
      }

      id = R.id.display_view_float1_layout;
      FrameLayout displayViewFloat1Layout = ViewBindings.findChildViewById(rootView, id);
      if (displayViewFloat1Layout == null) {
        break missingId;
      }

      id = R.id.diver_view1;
      View diverView1 = ViewBindings.findChildViewById(rootView, id);
      if (diverView1 == null) {
        break missingId;
      }

      id = R.id.filter_iv;
      ImageView filterIv = ViewBindings.findChildViewById(rootView, id);
      if (filterIv == null) {
        break missingId;
      }

      id = R.id.filter_type_recyclerview;
      JARecyclerView filterTypeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (filterTypeRecyclerview == null) {
        break missingId;
      }

      id = R.id.float_mcv;
      MaterialCardView floatMcv = ViewBindings.findChildViewById(rootView, id);
      if (floatMcv == null) {
        break missingId;
      }

      id = R.id.list_holder_layout;
      NestedScrollView listHolderLayout = ViewBindings.findChildViewById(rootView, id);
      if (listHolderLayout == null) {
        break missingId;
      }

      id = R.id.message_btn;
      AppCompatTextView messageBtn = ViewBindings.findChildViewById(rootView, id);
      if (messageBtn == null) {
        break missingId;
      }

      id = R.id.message_list_ll;
      LinearLayout messageListLl = ViewBindings.findChildViewById(rootView, id);
      if (messageListLl == null) {
        break missingId;
      }

      id = R.id.msg_date_tv;
      TextView msgDateTv = ViewBindings.findChildViewById(rootView, id);
      if (msgDateTv == null) {
        break missingId;
      }

      id = R.id.msg_num_tv;
      // For example, if msg_num_tv is missing but every earlier ID is found, the break leaves id
      // equal to R.id.msg_num_tv. The later lookups, msg_recyclerview through title_tv, are never
      // run.
      TextView msgNumTv = ViewBindings.findChildViewById(rootView, id);
      if (msgNumTv == null) {
        break missingId;
      }

      id = R.id.msg_recyclerview;
      RecyclerView msgRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (msgRecyclerview == null) {
        break missingId;
      }

      id = R.id.msg_swipe_refresh;
      SmartRefreshLayout msgSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (msgSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.msg_timezone_diff_tip;
      ImageView msgTimezoneDiffTip = ViewBindings.findChildViewById(rootView, id);
      if (msgTimezoneDiffTip == null) {
        break missingId;
      }

      id = R.id.news_tv;
      AppCompatTextView newsTv = ViewBindings.findChildViewById(rootView, id);
      if (newsTv == null) {
        break missingId;
      }

      id = R.id.next_iv;
      ImageView nextIv = ViewBindings.findChildViewById(rootView, id);
      if (nextIv == null) {
        break missingId;
      }

      id = R.id.no_alert_message_iv;
      ImageView noAlertMessageIv = ViewBindings.findChildViewById(rootView, id);
      if (noAlertMessageIv == null) {
        break missingId;
      }

      id = R.id.no_alert_message_ll;
      LinearLayout noAlertMessageLl = ViewBindings.findChildViewById(rootView, id);
      if (noAlertMessageLl == null) {
        break missingId;
      }

      id = R.id.no_alert_message_tv;
      TextView noAlertMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (noAlertMessageTv == null) {
        break missingId;
      }

      id = R.id.previous_iv;
      ImageView previousIv = ViewBindings.findChildViewById(rootView, id);
      if (previousIv == null) {
        break missingId;
      }

      id = R.id.reload_btn;
      TextView reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      id = R.id.reload_tips_tv;
      TextView reloadTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (reloadTipsTv == null) {
        break missingId;
      }

      id = R.id.root_fl;
      // findChildViewById searches only the views below rootView and skips rootView itself. So
      // rootFl cannot be the root view, even if the root carried this ID.
      OrderFrameLayout rootFl = ViewBindings.findChildViewById(rootView, id);
      if (rootFl == null) {
        break missingId;
      }

      id = R.id.thumb_gallery_fragment_container;
      // Lookup succeeds as soon as the container view exists. Whether a fragment has been attached
      // to it does not matter.
      FragmentContainerView thumbGalleryFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbGalleryFragmentContainer == null) {
        break missingId;
      }

      id = R.id.title_back_iv;
      ImageView titleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (titleBackIv == null) {
        break missingId;
      }

      id = R.id.title_back_land_iv;
      ImageView titleBackLandIv = ViewBindings.findChildViewById(rootView, id);
      if (titleBackLandIv == null) {
        break missingId;
      }

      id = R.id.title_bg_fl;
      FrameLayout titleBgFl = ViewBindings.findChildViewById(rootView, id);
      if (titleBgFl == null) {
        break missingId;
      }

      id = R.id.title_setting_iv;
      ImageView titleSettingIv = ViewBindings.findChildViewById(rootView, id);
      if (titleSettingIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      // This is the last of the 69 lookups. Passing it means every required ID resolved to a view
      // of the expected type.
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, or it throws ClassCastException.
      // Arguments follow the constructor's parameter order exactly, with the nested binding in
      // second place after the root.
      return new ActivityAlertMessageDisplayBinding((FrameLayout) rootView, binding_aiBuyTipLl,
          alertMessageDisplayProgressTv, alertMessageDurationTv, alertMessageFullScreenIv,
          alertMessageFunctionMenuLl, alertMessageFunctionMenuLlLand,
          alertMessageFunctionMenuLoadPictureFl, alertMessageJaDisplay, alertMessageListLandIv,
          alertMessagePauseIv, alertMessagePlayEndLl, alertMessagePlayLl, alertMessageProgressSb,
          alertMessageProgressSbHide, alertMessageRecordCb, alertMessageRecordLandCb,
          alertMessageRecordStatusLl, alertMessageRecordStatusTv, alertMessageRecordStatusV,
          alertMessageReplayTv, alertMessageSaveIv, alertMessageScreenShotIv,
          alertMessageScreenShotLandIv, alertMessageStretchingIv, alertMessageTrialTipsBtn,
          alertMessageTrialTipsLl, alertMessageTrialTipsTitle, alertMessageVoiceIv,
          alertMessageVoiceLandIv, containerMcv, displayAreaDownFl, displayAreaUpFl,
          displayLoadingIv, displayLoadingLl, displayLoadingTv, displayPlaybackTv, displayReloadLl,
          displayScreenshotSnv, displayScreenshotSnvDualCamera, displayViewFloat, displayViewFloat1,
          displayViewFloat1Layout, diverView1, filterIv, filterTypeRecyclerview, floatMcv,
          listHolderLayout, messageBtn, messageListLl, msgDateTv, msgNumTv, msgRecyclerview,
          msgSwipeRefresh, msgTimezoneDiffTip, newsTv, nextIv, noAlertMessageIv, noAlertMessageLl,
          noAlertMessageTv, previousIv, reloadBtn, reloadTipsTv, rootFl, thumbGalleryFragmentContainer,
          titleBackIv, titleBackLandIv, titleBgFl, titleSettingIv, titleTv);
    }
    // Only reached through a break, so id names the first missing view in lookup order.
    // Resources.getResourceName returns a name of the form package:id/entry, for example
    // package:id/msg_num_tv, which is easier to read than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though nothing was dereferenced, so callers that want to
    // handle a missing view must catch that type. The message names a single view, even when
    // several others are also missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
