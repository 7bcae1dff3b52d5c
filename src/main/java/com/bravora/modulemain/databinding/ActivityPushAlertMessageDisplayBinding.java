/*
 * Gives typed, ready-made references to the views of the activity_push_alert_message_display
 * layout, so callers read fields instead of calling findViewById. Control enters through one of
 * the two inflate overloads, which inflate the layout and pass its root to bind, or through bind
 * directly when a caller already holds an inflated root. bind looks up every required child by id
 * in a fixed order and stops at the first one that is absent. It then either builds the binding
 * through the private constructor or throws a NullPointerException that names the missing id. A
 * built binding keeps no state beyond these final references and never changes them.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.jagles.view.GLTextureView;
import com.app.jagles.view.JAGLSurfaceView;
import com.google.android.material.card.MaterialCardView;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.ScreenshotNotifyView;
import com.bravora.commonutils.weight.ScrollTextView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.CircleProgressBar;
import com.bravora.modulemain.widget.LensLinkageLoadingView;
import com.bravora.modulemain.widget.LensLinkageScreenshotNotifyView;
import com.bravora.modulemain.widget.OrderFrameLayout;

/**
 * Meets the ViewBinding contract with a FrameLayout root. The only constructor is private and bind
 * is its one caller, so all 106 public view fields and the root are non-null and final on any
 * instance that exists. The class only holds references; it sets no listeners, adapters, text or
 * visibility on any view.
 */
public final class ActivityPushAlertMessageDisplayBinding implements ViewBinding {
  /**
   * The layout's outermost view, exposed only through getRoot. bind's lookups search the root's
   * descendants and skip the root itself, so no public field below can refer to this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field holds the view bind found under the matching snake_case id, such as
   * alert_message_call_notify_tv for this one. The declared field type is the type bind casts to.
   * If the layout puts a view of an unrelated class under the id, bind fails with
   * ClassCastException rather than breaking out with a missing-id error.
   */
  @NonNull
  public final AppCompatTextView alertMessageCallNotifyTv;

  @NonNull
  public final AppCompatTextView alertMessageCheckPlaybackTv;

  /**
   * Typed as plain ImageView, so the layout may use ImageView or any subclass under this id,
   * including AppCompatImageView. Fields typed AppCompatImageView, such as alertMessageDownloadIv,
   * accept only that class or its subclasses, and a plain ImageView there fails the cast in bind.
   */
  @NonNull
  public final ImageView alertMessageDefinitionLandIv;

  @NonNull
  public final ImageView alertMessageDefinitionLiveIv;

  @NonNull
  public final LinearLayout alertMessageDisplayBottomLiveLl;

  @NonNull
  public final LinearLayout alertMessageDisplayBottomPlaybackLl;

  /**
   * One of three MaterialCardView fields, with containerMcv and floatMcv. Because they share a
   * type, the compiler cannot catch two of them swapped in the constructor call; only the argument
   * position ties each field to its id.
   */
  @NonNull
  public final MaterialCardView alertMessageDisplayFloatContainerMcw;

  @NonNull
  public final AppCompatTextView alertMessageDisplayProgressTv;

  @NonNull
  public final AppCompatImageView alertMessageDownloadIv;

  @NonNull
  public final ImageView alertMessageDownloadLandIv;

  @NonNull
  public final AppCompatTextView alertMessageDurationTv;

  /**
   * One of three GLTextureView fields, with displayViewFloat and displayViewFloat1, each bound to
   * its own id. alertMessageJaDisplay is the only JAGLSurfaceView, so a layout that changes one
   * display view's class must keep it castable to the field type declared here.
   */
  @NonNull
  public final GLTextureView alertMessageFloatJaDisplay;

  @NonNull
  public final AppCompatImageView alertMessageFullScreenIv;

  @NonNull
  public final ImageView alertMessageFullScreenLiveIv;

  @NonNull
  public final FrameLayout alertMessageFunctionMenuFl;

  @NonNull
  public final FrameLayout alertMessageFunctionMenuFlLand;

  @NonNull
  public final JAGLSurfaceView alertMessageJaDisplay;

  @NonNull
  public final AppCompatImageView alertMessagePauseIv;

  @NonNull
  public final LinearLayout alertMessagePlayEndLl;

  /**
   * alertMessageProgressSb and alertMessageProgressSbHide share a type but come from distinct ids,
   * alert_message_progress_sb and alert_message_progress_sb_hide. Each field is tied to its id,
   * not to where the seek bar sits in the layout.
   */
  @NonNull
  public final AppCompatSeekBar alertMessageProgressSb;

  @NonNull
  public final AppCompatSeekBar alertMessageProgressSbHide;

  /**
   * Typed AppCompatCheckBox, while alertMessageRecordLandCb below is a plain CheckBox. Since
   * AppCompatCheckBox extends CheckBox, the landscape field accepts either class, but this field
   * rejects a plain CheckBox at bind time.
   */
  @NonNull
  public final AppCompatCheckBox alertMessageRecordCb;

  @NonNull
  public final CheckBox alertMessageRecordLandCb;

  @NonNull
  public final LinearLayout alertMessageRecordLl;

  @NonNull
  public final LinearLayout alertMessageRecordStatusLl;

  @NonNull
  public final TextView alertMessageRecordStatusTv;

  /**
   * Typed as plain View, so any view class in the layout satisfies the lookup, and callers get
   * only View methods unless they cast. The same holds for diverView, diverView1, floatLiveStatusV
   * and liveStatusV.
   */
  @NonNull
  public final View alertMessageRecordStatusV;

  @NonNull
  public final AppCompatTextView alertMessageRecordTv;

  @NonNull
  public final AppCompatTextView alertMessageReplayTv;

  @NonNull
  public final AppCompatTextView alertMessageSaveTv;

  @NonNull
  public final ImageView alertMessageScreenShotLandIv;

  @NonNull
  public final LinearLayout alertMessageScreenShotLl;

  @NonNull
  public final ImageView alertMessageSirenLandIv;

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
  public final ImageView alertMessageVoiceLiveIv;

  @NonNull
  public final LinearLayout bottomFunctionLl;

  @NonNull
  public final ImageView closeFloatIv;

  @NonNull
  public final AppCompatTextView cloudBuyGotoBuyTv;

  @NonNull
  public final RelativeLayout cloudBuyTipsRl;

  @NonNull
  public final AppCompatTextView cloudBuyTipsTv;

  /**
   * Found anywhere under the root, not only as a direct child. A layout that nests this card
   * deeper still binds, as long as its id and class are unchanged.
   */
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
  public final LinearLayout displayReloadLl;

  @NonNull
  public final ScreenshotNotifyView displayScreenshotSnv;

  @NonNull
  public final LensLinkageScreenshotNotifyView displayScreenshotSnvDualCamera;

  @NonNull
  public final GLTextureView displayViewFloat;

  @NonNull
  public final GLTextureView displayViewFloat1;

  @NonNull
  public final FrameLayout displayViewFloat1Layout;

  @NonNull
  public final View diverView;

  @NonNull
  public final View diverView1;

  @NonNull
  public final FrameLayout downloadFl;

  @NonNull
  public final FrameLayout downloadFlLand;

  /**
   * downloadProgressCpb and downloadProgressCpbLand are both CircleProgressBar. Each is non-null
   * even when its visibility is GONE in the layout, because bind checks only that the view exists,
   * not that it is shown.
   */
  @NonNull
  public final CircleProgressBar downloadProgressCpb;

  @NonNull
  public final CircleProgressBar downloadProgressCpbLand;

  /**
   * Bound like any other view. Nothing in this class sets an adapter, layout manager or listener
   * on it, so the list shows nothing until the caller configures it.
   */
  @NonNull
  public final JARecyclerView eventListRv;

  @NonNull
  public final View floatLiveStatusV;

  @NonNull
  public final MaterialCardView floatMcv;

  @NonNull
  public final LinearLayout floatSurfaceTypeLl;

  @NonNull
  public final TextView floatSurfaceTypeTv;

  @NonNull
  public final LinearLayout guideTipsLl;

  @NonNull
  public final LinearLayout liveFunctionLl;

  @NonNull
  public final View liveStatusV;

  @NonNull
  public final LensLinkageLoadingView loadingClvFloat;

  @NonNull
  public final LinearLayout loadingSkeletonLl;

  @NonNull
  public final AppCompatTextView moreEventsTv;

  @NonNull
  public final ScrollTextView oneKeyCallGuideInfoTv;

  /**
   * The only ConstraintLayout field. bind finds the one-key-call views that follow by searching
   * from the root, not from this layout, so those lookups succeed wherever the views sit in the
   * tree.
   */
  @NonNull
  public final ConstraintLayout oneKeyCallLayout;

  @NonNull
  public final ScrollTextView oneKeyCallSettingGuideTv;

  @NonNull
  public final AppCompatImageView oneKeyCallTipsClose;

  @NonNull
  public final TextView reloadBtn;

  @NonNull
  public final TextView reloadTipsTv;

  /**
   * Although its name starts with root, this is a descendant found by a child search and never the
   * object getRoot returns. Writes to rootFl do not touch the outer FrameLayout.
   */
  @NonNull
  public final OrderFrameLayout rootFl;

  @NonNull
  public final LinearLayout sirenLl;

  @NonNull
  public final TextView sirenNumTv;

  @NonNull
  public final LinearLayout surfaceTypeLiveLand;

  @NonNull
  public final LinearLayout surfaceTypeLl;

  @NonNull
  public final LinearLayout surfaceTypePlaybackLand;

  @NonNull
  public final TextView surfaceTypeTv;

  @NonNull
  public final FrameLayout talkFlLand;

  @NonNull
  public final ImageView talkHandUpIvLand;

  @NonNull
  public final LinearLayout talkHandUpLl;

  @NonNull
  public final ImageView talkIv;

  @NonNull
  public final ImageView talkIvLand;

  @NonNull
  public final LinearLayout talkLl;

  @NonNull
  public final TextView talkTipsTv;

  @NonNull
  public final TextView talkTv;

  @NonNull
  public final ImageView talkWaveIv;

  @NonNull
  public final ImageView talkWaveIvLand;

  @NonNull
  public final FrameLayout talkingFl;

  @NonNull
  public final ImageView talkingIv;

  /**
   * Holds only the container view. The binding adds no fragment, so a fragment appears inside it
   * only if the layout XML or a FragmentManager transaction puts one there.
   */
  @NonNull
  public final FragmentContainerView thumbGalleryFragmentContainer;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final ImageView titleBackIv;

  @NonNull
  public final ImageView titleBackLandIv;

  @NonNull
  public final FrameLayout titleBgFl;

  @NonNull
  public final LinearLayout titleContentLl;

  @NonNull
  public final ImageView titleSettingIv;

  /**
   * Fields, constructor parameters, constructor assignments and bind lookups all follow the same
   * ordering, sorted by id name. Keeping the four in step makes a dropped or mismatched entry easy
   * to spot when the layout changes.
   */
  @NonNull
  public final TextView titleTv;

  /**
   * Private, so bind, which rejects a null for every argument first, is the only way to build an
   * instance. The parameter order must match the argument order in bind's return statement. Many
   * neighbours share a type, for example talkIv and talkIvLand, so a swapped pair would compile
   * and silently bind each field to the other view.
   */
  private ActivityPushAlertMessageDisplayBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView alertMessageCallNotifyTv,
      @NonNull AppCompatTextView alertMessageCheckPlaybackTv,
      @NonNull ImageView alertMessageDefinitionLandIv,
      @NonNull ImageView alertMessageDefinitionLiveIv,
      @NonNull LinearLayout alertMessageDisplayBottomLiveLl,
      @NonNull LinearLayout alertMessageDisplayBottomPlaybackLl,
      @NonNull MaterialCardView alertMessageDisplayFloatContainerMcw,
      @NonNull AppCompatTextView alertMessageDisplayProgressTv,
      @NonNull AppCompatImageView alertMessageDownloadIv,
      @NonNull ImageView alertMessageDownloadLandIv,
      @NonNull AppCompatTextView alertMessageDurationTv,
      @NonNull GLTextureView alertMessageFloatJaDisplay,
      @NonNull AppCompatImageView alertMessageFullScreenIv,
      @NonNull ImageView alertMessageFullScreenLiveIv,
      @NonNull FrameLayout alertMessageFunctionMenuFl,
      @NonNull FrameLayout alertMessageFunctionMenuFlLand,
      @NonNull JAGLSurfaceView alertMessageJaDisplay, @NonNull AppCompatImageView alertMessagePauseIv,
      @NonNull LinearLayout alertMessagePlayEndLl, @NonNull AppCompatSeekBar alertMessageProgressSb,
      @NonNull AppCompatSeekBar alertMessageProgressSbHide,
      @NonNull AppCompatCheckBox alertMessageRecordCb, @NonNull CheckBox alertMessageRecordLandCb,
      @NonNull LinearLayout alertMessageRecordLl, @NonNull LinearLayout alertMessageRecordStatusLl,
      @NonNull TextView alertMessageRecordStatusTv, @NonNull View alertMessageRecordStatusV,
      @NonNull AppCompatTextView alertMessageRecordTv,
      @NonNull AppCompatTextView alertMessageReplayTv,
      @NonNull AppCompatTextView alertMessageSaveTv,
      @NonNull ImageView alertMessageScreenShotLandIv,
      @NonNull LinearLayout alertMessageScreenShotLl,
      @NonNull ImageView alertMessageSirenLandIv, @NonNull ImageView alertMessageStretchingIv,
      @NonNull AppCompatTextView alertMessageTrialTipsBtn,
      @NonNull LinearLayout alertMessageTrialTipsLl,
      @NonNull AppCompatTextView alertMessageTrialTipsTitle,
      @NonNull AppCompatImageView alertMessageVoiceIv, @NonNull ImageView alertMessageVoiceLandIv,
      @NonNull ImageView alertMessageVoiceLiveIv, @NonNull LinearLayout bottomFunctionLl,
      @NonNull ImageView closeFloatIv, @NonNull AppCompatTextView cloudBuyGotoBuyTv,
      @NonNull RelativeLayout cloudBuyTipsRl, @NonNull AppCompatTextView cloudBuyTipsTv,
      @NonNull MaterialCardView containerMcv, @NonNull FrameLayout displayAreaDownFl,
      @NonNull FrameLayout displayAreaUpFl, @NonNull AppCompatImageView displayLoadingIv,
      @NonNull LinearLayout displayLoadingLl, @NonNull LinearLayout displayReloadLl,
      @NonNull ScreenshotNotifyView displayScreenshotSnv,
      @NonNull LensLinkageScreenshotNotifyView displayScreenshotSnvDualCamera,
      @NonNull GLTextureView displayViewFloat, @NonNull GLTextureView displayViewFloat1,
      @NonNull FrameLayout displayViewFloat1Layout, @NonNull View diverView,
      @NonNull View diverView1, @NonNull FrameLayout downloadFl,
      @NonNull FrameLayout downloadFlLand, @NonNull CircleProgressBar downloadProgressCpb,
      @NonNull CircleProgressBar downloadProgressCpbLand, @NonNull JARecyclerView eventListRv,
      @NonNull View floatLiveStatusV, @NonNull MaterialCardView floatMcv,
      @NonNull LinearLayout floatSurfaceTypeLl, @NonNull TextView floatSurfaceTypeTv,
      @NonNull LinearLayout guideTipsLl, @NonNull LinearLayout liveFunctionLl,
      @NonNull View liveStatusV, @NonNull LensLinkageLoadingView loadingClvFloat,
      @NonNull LinearLayout loadingSkeletonLl, @NonNull AppCompatTextView moreEventsTv,
      @NonNull ScrollTextView oneKeyCallGuideInfoTv,
      @NonNull ConstraintLayout oneKeyCallLayout,
      @NonNull ScrollTextView oneKeyCallSettingGuideTv,
      @NonNull AppCompatImageView oneKeyCallTipsClose, @NonNull TextView reloadBtn,
      @NonNull TextView reloadTipsTv, @NonNull OrderFrameLayout rootFl,
      @NonNull LinearLayout sirenLl, @NonNull TextView sirenNumTv,
      @NonNull LinearLayout surfaceTypeLiveLand, @NonNull LinearLayout surfaceTypeLl,
      @NonNull LinearLayout surfaceTypePlaybackLand, @NonNull TextView surfaceTypeTv,
      @NonNull FrameLayout talkFlLand, @NonNull ImageView talkHandUpIvLand,
      @NonNull LinearLayout talkHandUpLl, @NonNull ImageView talkIv, @NonNull ImageView talkIvLand,
      @NonNull LinearLayout talkLl, @NonNull TextView talkTipsTv, @NonNull TextView talkTv,
      @NonNull ImageView talkWaveIv, @NonNull ImageView talkWaveIvLand,
      @NonNull FrameLayout talkingFl, @NonNull ImageView talkingIv,
      @NonNull FragmentContainerView thumbGalleryFragmentContainer, @NonNull TextView timeTv,
      @NonNull ImageView titleBackIv, @NonNull ImageView titleBackLandIv,
      @NonNull FrameLayout titleBgFl, @NonNull LinearLayout titleContentLl,
      @NonNull ImageView titleSettingIv, @NonNull TextView titleTv) {
    // Plain assignments with no checks. The @NonNull promise on every field rests on bind having
    // broken out before this point whenever a lookup returned null.
    this.rootView = rootView;
    this.alertMessageCallNotifyTv = alertMessageCallNotifyTv;
    this.alertMessageCheckPlaybackTv = alertMessageCheckPlaybackTv;
    this.alertMessageDefinitionLandIv = alertMessageDefinitionLandIv;
    this.alertMessageDefinitionLiveIv = alertMessageDefinitionLiveIv;
    this.alertMessageDisplayBottomLiveLl = alertMessageDisplayBottomLiveLl;
    this.alertMessageDisplayBottomPlaybackLl = alertMessageDisplayBottomPlaybackLl;
    this.alertMessageDisplayFloatContainerMcw = alertMessageDisplayFloatContainerMcw;
    this.alertMessageDisplayProgressTv = alertMessageDisplayProgressTv;
    this.alertMessageDownloadIv = alertMessageDownloadIv;
    this.alertMessageDownloadLandIv = alertMessageDownloadLandIv;
    this.alertMessageDurationTv = alertMessageDurationTv;
    this.alertMessageFloatJaDisplay = alertMessageFloatJaDisplay;
    this.alertMessageFullScreenIv = alertMessageFullScreenIv;
    this.alertMessageFullScreenLiveIv = alertMessageFullScreenLiveIv;
    this.alertMessageFunctionMenuFl = alertMessageFunctionMenuFl;
    this.alertMessageFunctionMenuFlLand = alertMessageFunctionMenuFlLand;
    this.alertMessageJaDisplay = alertMessageJaDisplay;
    this.alertMessagePauseIv = alertMessagePauseIv;
    this.alertMessagePlayEndLl = alertMessagePlayEndLl;
    this.alertMessageProgressSb = alertMessageProgressSb;
    this.alertMessageProgressSbHide = alertMessageProgressSbHide;
    this.alertMessageRecordCb = alertMessageRecordCb;
    this.alertMessageRecordLandCb = alertMessageRecordLandCb;
    this.alertMessageRecordLl = alertMessageRecordLl;
    this.alertMessageRecordStatusLl = alertMessageRecordStatusLl;
    this.alertMessageRecordStatusTv = alertMessageRecordStatusTv;
    this.alertMessageRecordStatusV = alertMessageRecordStatusV;
    this.alertMessageRecordTv = alertMessageRecordTv;
    this.alertMessageReplayTv = alertMessageReplayTv;
    this.alertMessageSaveTv = alertMessageSaveTv;
    this.alertMessageScreenShotLandIv = alertMessageScreenShotLandIv;
    this.alertMessageScreenShotLl = alertMessageScreenShotLl;
    this.alertMessageSirenLandIv = alertMessageSirenLandIv;
    this.alertMessageStretchingIv = alertMessageStretchingIv;
    this.alertMessageTrialTipsBtn = alertMessageTrialTipsBtn;
    this.alertMessageTrialTipsLl = alertMessageTrialTipsLl;
    this.alertMessageTrialTipsTitle = alertMessageTrialTipsTitle;
    this.alertMessageVoiceIv = alertMessageVoiceIv;
    this.alertMessageVoiceLandIv = alertMessageVoiceLandIv;
    this.alertMessageVoiceLiveIv = alertMessageVoiceLiveIv;
    this.bottomFunctionLl = bottomFunctionLl;
    this.closeFloatIv = closeFloatIv;
    this.cloudBuyGotoBuyTv = cloudBuyGotoBuyTv;
    this.cloudBuyTipsRl = cloudBuyTipsRl;
    this.cloudBuyTipsTv = cloudBuyTipsTv;
    this.containerMcv = containerMcv;
    this.displayAreaDownFl = displayAreaDownFl;
    this.displayAreaUpFl = displayAreaUpFl;
    this.displayLoadingIv = displayLoadingIv;
    this.displayLoadingLl = displayLoadingLl;
    this.displayReloadLl = displayReloadLl;
    this.displayScreenshotSnv = displayScreenshotSnv;
    this.displayScreenshotSnvDualCamera = displayScreenshotSnvDualCamera;
    this.displayViewFloat = displayViewFloat;
    this.displayViewFloat1 = displayViewFloat1;
    this.displayViewFloat1Layout = displayViewFloat1Layout;
    this.diverView = diverView;
    this.diverView1 = diverView1;
    this.downloadFl = downloadFl;
    this.downloadFlLand = downloadFlLand;
    this.downloadProgressCpb = downloadProgressCpb;
    this.downloadProgressCpbLand = downloadProgressCpbLand;
    this.eventListRv = eventListRv;
    this.floatLiveStatusV = floatLiveStatusV;
    this.floatMcv = floatMcv;
    this.floatSurfaceTypeLl = floatSurfaceTypeLl;
    this.floatSurfaceTypeTv = floatSurfaceTypeTv;
    this.guideTipsLl = guideTipsLl;
    this.liveFunctionLl = liveFunctionLl;
    this.liveStatusV = liveStatusV;
    this.loadingClvFloat = loadingClvFloat;
    this.loadingSkeletonLl = loadingSkeletonLl;
    this.moreEventsTv = moreEventsTv;
    this.oneKeyCallGuideInfoTv = oneKeyCallGuideInfoTv;
    this.oneKeyCallLayout = oneKeyCallLayout;
    this.oneKeyCallSettingGuideTv = oneKeyCallSettingGuideTv;
    this.oneKeyCallTipsClose = oneKeyCallTipsClose;
    this.reloadBtn = reloadBtn;
    this.reloadTipsTv = reloadTipsTv;
    this.rootFl = rootFl;
    this.sirenLl = sirenLl;
    this.sirenNumTv = sirenNumTv;
    this.surfaceTypeLiveLand = surfaceTypeLiveLand;
    this.surfaceTypeLl = surfaceTypeLl;
    this.surfaceTypePlaybackLand = surfaceTypePlaybackLand;
    this.surfaceTypeTv = surfaceTypeTv;
    this.talkFlLand = talkFlLand;
    this.talkHandUpIvLand = talkHandUpIvLand;
    this.talkHandUpLl = talkHandUpLl;
    this.talkIv = talkIv;
    this.talkIvLand = talkIvLand;
    this.talkLl = talkLl;
    this.talkTipsTv = talkTipsTv;
    this.talkTv = talkTv;
    this.talkWaveIv = talkWaveIv;
    this.talkWaveIvLand = talkWaveIvLand;
    this.talkingFl = talkingFl;
    this.talkingIv = talkingIv;
    this.thumbGalleryFragmentContainer = thumbGalleryFragmentContainer;
    this.timeTv = timeTv;
    this.titleBackIv = titleBackIv;
    this.titleBackLandIv = titleBackLandIv;
    this.titleBgFl = titleBgFl;
    this.titleContentLl = titleContentLl;
    this.titleSettingIv = titleSettingIv;
    // After the last assignment the object is complete. Nothing here registers callbacks or holds
    // other state, so dropping the binding only releases these references to the views.
    this.titleTv = titleTv;
  }

  /**
   * Narrows ViewBinding.getRoot's View return type to FrameLayout, matching the cast bind applied.
   * Every call returns the same object that was passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater creates no LayoutParams for the root and its layout_
   * attributes take no effect. Whatever container the root is later added to supplies its own
   * params.
   */
  @NonNull
  public static ActivityPushAlertMessageDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). Because attachToParent is false, the addView branch
    // is skipped and the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since a true flag calls parent.addView.
   * A non-null parent with a false flag still helps, because the inflater uses it to build the
   * root's LayoutParams.
   */
  @NonNull
  public static ActivityPushAlertMessageDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot as false. LayoutInflater then returns the layout's own root,
    // which bind needs. With true it would return parent, and bind would search parent and cast it
    // to FrameLayout.
    View root = inflater.inflate(R.layout.activity_push_alert_message_display, parent, false);
    if (attachToParent) {
      // The root is added to parent before bind runs. If a required view is then missing, the
      // NullPointerException leaves the root already attached to parent.
      parent.addView(root);
    }
    // bind gets the inflated root, not parent, so every lookup searches only this layout's tree
    // even when the root was just attached to a larger hierarchy.
    return bind(root);
  }

  /**
   * Accepts a root inflated anywhere. It must be a FrameLayout and must contain every one of the
   * 106 required ids among its descendants with a compatible class. Otherwise bind throws a
   * NullPointerException for the first absent id, or a ClassCastException for a wrong class.
   */
  @NonNull
  public static ActivityPushAlertMessageDisplayBinding bind(@NonNull View rootView) {
    // Any required view that is not found breaks out with its id, reported below.
    int id;
    // A labelled block, not a loop. The normal path leaves by returning inside it, and each break
    // jumps past that return, so the code after the block runs only on failure. The String local
    // declared after the block reuses the label's name, which is legal because Java keeps labels
    // and variables in separate namespaces.
    missingId: {
      // id is set before each lookup, so at a break it still holds the id that failed. If this
      // very first lookup fails, the error below names alert_message_call_notify_tv.
      id = R.id.alert_message_call_notify_tv;
      // findChildViewById walks the root's children and returns the first match inside any child's
      // subtree, or null when none matches; the root itself is never compared. Its generic result
      // is cast to the declared local type, so a view of the wrong class throws ClassCastException
      // here instead of breaking out.
      AppCompatTextView alertMessageCallNotifyTv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageCallNotifyTv == null) {
        break missingId;
      }

      id = R.id.alert_message_check_playback_tv;
      AppCompatTextView alertMessageCheckPlaybackTv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageCheckPlaybackTv == null) {
        break missingId;
      }

      id = R.id.alert_message_definition_land_iv;
      ImageView alertMessageDefinitionLandIv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageDefinitionLandIv == null) {
        break missingId;
      }

      id = R.id.alert_message_definition_live_iv;
      ImageView alertMessageDefinitionLiveIv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageDefinitionLiveIv == null) {
        break missingId;
      }

      id = R.id.alert_message_display_bottom_live_ll;
      LinearLayout alertMessageDisplayBottomLiveLl = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageDisplayBottomLiveLl == null) {
        break missingId;
      }

      id = R.id.alert_message_display_bottom_playback_ll;
      LinearLayout alertMessageDisplayBottomPlaybackLl = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageDisplayBottomPlaybackLl == null) {
        break missingId;
      }

      id = R.id.alert_message_display_float_container_mcw;
      // If several views share this id, the lookup returns the match under the earliest child in
      // child order. Duplicate ids elsewhere in the tree are neither detected nor reported.
      MaterialCardView alertMessageDisplayFloatContainerMcw = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageDisplayFloatContainerMcw == null) {
        break missingId;
      }

      id = R.id.alert_message_display_progress_tv;
      AppCompatTextView alertMessageDisplayProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageDisplayProgressTv == null) {
        break missingId;
      }

      id = R.id.alert_message_download_iv;
      AppCompatImageView alertMessageDownloadIv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageDownloadIv == null) {
        break missingId;
      }

      // Every lookup is required. Any configuration-specific copy of this layout, such as a
      // landscape variant, must also contain alert_message_download_land_iv, or bind throws when
      // that copy is inflated.
      id = R.id.alert_message_download_land_iv;
      ImageView alertMessageDownloadLandIv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageDownloadLandIv == null) {
        break missingId;
      }

      id = R.id.alert_message_duration_tv;
      AppCompatTextView alertMessageDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageDurationTv == null) {
        break missingId;
      }

      id = R.id.alert_message_float_ja_display;
      // Lookups run strictly in order and stop at the first gap. A layout missing both
      // alert_message_float_ja_display and title_tv reports only alert_message_float_ja_display;
      // once that is fixed, the next run reports title_tv.
      GLTextureView alertMessageFloatJaDisplay = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageFloatJaDisplay == null) {
        break missingId;
      }

      id = R.id.alert_message_full_screen_iv;
      AppCompatImageView alertMessageFullScreenIv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageFullScreenIv == null) {
        break missingId;
      }

      id = R.id.alert_message_full_screen_live_iv;
      ImageView alertMessageFullScreenLiveIv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageFullScreenLiveIv == null) {
        break missingId;
      }

      id = R.id.alert_message_function_menu_fl;
      FrameLayout alertMessageFunctionMenuFl = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageFunctionMenuFl == null) {
        break missingId;
      }

      id = R.id.alert_message_function_menu_fl_land;
      FrameLayout alertMessageFunctionMenuFlLand = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageFunctionMenuFlLand == null) {
        break missingId;
      }

      id = R.id.alert_message_ja_display;
      JAGLSurfaceView alertMessageJaDisplay = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageJaDisplay == null) {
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

      id = R.id.alert_message_progress_sb;
      AppCompatSeekBar alertMessageProgressSb = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageProgressSb == null) {
        break missingId;
      }

      id = R.id.alert_message_progress_sb_hide;
      // Both seek bars must be present. A layout that keeps alert_message_progress_sb but drops
      // alert_message_progress_sb_hide still fails bind, because the earlier success does not
      // excuse a later lookup.
      AppCompatSeekBar alertMessageProgressSbHide = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageProgressSbHide == null) {
        break missingId;
      }

      id = R.id.alert_message_record_cb;
      AppCompatCheckBox alertMessageRecordCb = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageRecordCb == null) {
        break missingId;
      }

      id = R.id.alert_message_record_land_cb;
      // The cast here is to CheckBox, so an AppCompatCheckBox in the layout passes. The
      // alert_message_record_cb lookup above casts to AppCompatCheckBox and would reject a plain
      // CheckBox.
      CheckBox alertMessageRecordLandCb = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageRecordLandCb == null) {
        break missingId;
      }

      id = R.id.alert_message_record_ll;
      LinearLayout alertMessageRecordLl = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageRecordLl == null) {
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
      // Declared as View, so this lookup can fail only because the id is absent, never with a
      // ClassCastException.
      View alertMessageRecordStatusV = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageRecordStatusV == null) {
        break missingId;
      }

      id = R.id.alert_message_record_tv;
      AppCompatTextView alertMessageRecordTv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageRecordTv == null) {
        break missingId;
      }

      id = R.id.alert_message_replay_tv;
      AppCompatTextView alertMessageReplayTv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageReplayTv == null) {
        break missingId;
      }

      id = R.id.alert_message_save_tv;
      AppCompatTextView alertMessageSaveTv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageSaveTv == null) {
        break missingId;
      }

      id = R.id.alert_message_screen_shot_land_iv;
      ImageView alertMessageScreenShotLandIv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageScreenShotLandIv == null) {
        break missingId;
      }

      id = R.id.alert_message_screen_shot_ll;
      LinearLayout alertMessageScreenShotLl = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageScreenShotLl == null) {
        break missingId;
      }

      id = R.id.alert_message_siren_land_iv;
      ImageView alertMessageSirenLandIv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageSirenLandIv == null) {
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

      id = R.id.alert_message_voice_live_iv;
      ImageView alertMessageVoiceLiveIv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageVoiceLiveIv == null) {
        break missingId;
      }

      id = R.id.bottom_function_ll;
      LinearLayout bottomFunctionLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomFunctionLl == null) {
        break missingId;
      }

      id = R.id.close_float_iv;
      ImageView closeFloatIv = ViewBindings.findChildViewById(rootView, id);
      if (closeFloatIv == null) {
        break missingId;
      }

      id = R.id.cloud_buy_goto_buy_tv;
      AppCompatTextView cloudBuyGotoBuyTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudBuyGotoBuyTv == null) {
        break missingId;
      }

      id = R.id.cloud_buy_tips_rl;
      RelativeLayout cloudBuyTipsRl = ViewBindings.findChildViewById(rootView, id);
      if (cloudBuyTipsRl == null) {
        break missingId;
      }

      id = R.id.cloud_buy_tips_tv;
      AppCompatTextView cloudBuyTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudBuyTipsTv == null) {
        break missingId;
      }

      id = R.id.container_mcv;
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
      // Ids match exactly, not by prefix. A view carrying display_screenshot_snv satisfies the
      // previous lookup but not this one, so each of the two notify views must carry its own id.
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
      GLTextureView displayViewFloat1 = ViewBindings.findChildViewById(rootView, id);
      if (displayViewFloat1 == null) {
        break missingId;
      }

      id = R.id.display_view_float1_layout;
      // display_view_float1_layout is looked up separately from display_view_float1. bind does not
      // check that one contains the other, only that both exist somewhere under the root.
      FrameLayout displayViewFloat1Layout = ViewBindings.findChildViewById(rootView, id);
      if (displayViewFloat1Layout == null) {
        break missingId;
      }

      id = R.id.diver_view;
      View diverView = ViewBindings.findChildViewById(rootView, id);
      if (diverView == null) {
        break missingId;
      }

      id = R.id.diver_view1;
      View diverView1 = ViewBindings.findChildViewById(rootView, id);
      if (diverView1 == null) {
        break missingId;
      }

      id = R.id.download_fl;
      FrameLayout downloadFl = ViewBindings.findChildViewById(rootView, id);
      if (downloadFl == null) {
        break missingId;
      }

      id = R.id.download_fl_land;
      FrameLayout downloadFlLand = ViewBindings.findChildViewById(rootView, id);
      if (downloadFlLand == null) {
        break missingId;
      }

      id = R.id.download_progress_cpb;
      CircleProgressBar downloadProgressCpb = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressCpb == null) {
        break missingId;
      }

      id = R.id.download_progress_cpb_land;
      CircleProgressBar downloadProgressCpbLand = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressCpbLand == null) {
        break missingId;
      }

      id = R.id.event_list_rv;
      // Finding the list view says nothing about its contents. The view is returned exactly as
      // inflated, with no adapter attached.
      JARecyclerView eventListRv = ViewBindings.findChildViewById(rootView, id);
      if (eventListRv == null) {
        break missingId;
      }

      id = R.id.float_live_status_v;
      View floatLiveStatusV = ViewBindings.findChildViewById(rootView, id);
      if (floatLiveStatusV == null) {
        break missingId;
      }

      id = R.id.float_mcv;
      MaterialCardView floatMcv = ViewBindings.findChildViewById(rootView, id);
      if (floatMcv == null) {
        break missingId;
      }

      id = R.id.float_surface_type_ll;
      LinearLayout floatSurfaceTypeLl = ViewBindings.findChildViewById(rootView, id);
      if (floatSurfaceTypeLl == null) {
        break missingId;
      }

      id = R.id.float_surface_type_tv;
      TextView floatSurfaceTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (floatSurfaceTypeTv == null) {
        break missingId;
      }

      id = R.id.guide_tips_ll;
      LinearLayout guideTipsLl = ViewBindings.findChildViewById(rootView, id);
      if (guideTipsLl == null) {
        break missingId;
      }

      id = R.id.live_function_ll;
      LinearLayout liveFunctionLl = ViewBindings.findChildViewById(rootView, id);
      if (liveFunctionLl == null) {
        break missingId;
      }

      id = R.id.live_status_v;
      View liveStatusV = ViewBindings.findChildViewById(rootView, id);
      if (liveStatusV == null) {
        break missingId;
      }

      id = R.id.loading_clv_float;
      LensLinkageLoadingView loadingClvFloat = ViewBindings.findChildViewById(rootView, id);
      if (loadingClvFloat == null) {
        break missingId;
      }

      id = R.id.loading_skeleton_ll;
      LinearLayout loadingSkeletonLl = ViewBindings.findChildViewById(rootView, id);
      if (loadingSkeletonLl == null) {
        break missingId;
      }

      id = R.id.more_events_tv;
      AppCompatTextView moreEventsTv = ViewBindings.findChildViewById(rootView, id);
      if (moreEventsTv == null) {
        break missingId;
      }

      id = R.id.one_key_call_guide_info_tv;
      ScrollTextView oneKeyCallGuideInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (oneKeyCallGuideInfoTv == null) {
        break missingId;
      }

      id = R.id.one_key_call_layout;
      ConstraintLayout oneKeyCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneKeyCallLayout == null) {
        break missingId;
      }

      id = R.id.one_key_call_setting_guide_tv;
      ScrollTextView oneKeyCallSettingGuideTv = ViewBindings.findChildViewById(rootView, id);
      if (oneKeyCallSettingGuideTv == null) {
        break missingId;
      }

      id = R.id.one_key_call_tips_close;
      AppCompatImageView oneKeyCallTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (oneKeyCallTipsClose == null) {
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
      // Because the search skips the root, this lookup fails even if the outer FrameLayout itself
      // carries root_fl. The id must belong to a descendant.
      OrderFrameLayout rootFl = ViewBindings.findChildViewById(rootView, id);
      if (rootFl == null) {
        break missingId;
      }

      id = R.id.siren_ll;
      LinearLayout sirenLl = ViewBindings.findChildViewById(rootView, id);
      if (sirenLl == null) {
        break missingId;
      }

      id = R.id.siren_num_tv;
      TextView sirenNumTv = ViewBindings.findChildViewById(rootView, id);
      if (sirenNumTv == null) {
        break missingId;
      }

      id = R.id.surface_type_live_land;
      LinearLayout surfaceTypeLiveLand = ViewBindings.findChildViewById(rootView, id);
      if (surfaceTypeLiveLand == null) {
        break missingId;
      }

      id = R.id.surface_type_ll;
      LinearLayout surfaceTypeLl = ViewBindings.findChildViewById(rootView, id);
      if (surfaceTypeLl == null) {
        break missingId;
      }

      id = R.id.surface_type_playback_land;
      LinearLayout surfaceTypePlaybackLand = ViewBindings.findChildViewById(rootView, id);
      if (surfaceTypePlaybackLand == null) {
        break missingId;
      }

      id = R.id.surface_type_tv;
      TextView surfaceTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (surfaceTypeTv == null) {
        break missingId;
      }

      id = R.id.talk_fl_land;
      FrameLayout talkFlLand = ViewBindings.findChildViewById(rootView, id);
      if (talkFlLand == null) {
        break missingId;
      }

      id = R.id.talk_hand_up_iv_land;
      ImageView talkHandUpIvLand = ViewBindings.findChildViewById(rootView, id);
      if (talkHandUpIvLand == null) {
        break missingId;
      }

      id = R.id.talk_hand_up_ll;
      LinearLayout talkHandUpLl = ViewBindings.findChildViewById(rootView, id);
      if (talkHandUpLl == null) {
        break missingId;
      }

      id = R.id.talk_iv;
      // talk_iv and talk_iv_land are separate ids, and both are required. Both locals are
      // ImageView, so at the constructor call only argument position keeps them apart.
      ImageView talkIv = ViewBindings.findChildViewById(rootView, id);
      if (talkIv == null) {
        break missingId;
      }

      id = R.id.talk_iv_land;
      ImageView talkIvLand = ViewBindings.findChildViewById(rootView, id);
      if (talkIvLand == null) {
        break missingId;
      }

      id = R.id.talk_ll;
      LinearLayout talkLl = ViewBindings.findChildViewById(rootView, id);
      if (talkLl == null) {
        break missingId;
      }

      id = R.id.talk_tips_tv;
      TextView talkTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (talkTipsTv == null) {
        break missingId;
      }

      id = R.id.talk_tv;
      TextView talkTv = ViewBindings.findChildViewById(rootView, id);
      if (talkTv == null) {
        break missingId;
      }

      id = R.id.talk_wave_iv;
      ImageView talkWaveIv = ViewBindings.findChildViewById(rootView, id);
      if (talkWaveIv == null) {
        break missingId;
      }

      id = R.id.talk_wave_iv_land;
      ImageView talkWaveIvLand = ViewBindings.findChildViewById(rootView, id);
      if (talkWaveIvLand == null) {
        break missingId;
      }

      id = R.id.talking_fl;
      FrameLayout talkingFl = ViewBindings.findChildViewById(rootView, id);
      if (talkingFl == null) {
        break missingId;
      }

      id = R.id.talking_iv;
      ImageView talkingIv = ViewBindings.findChildViewById(rootView, id);
      if (talkingIv == null) {
        break missingId;
      }

      id = R.id.thumb_gallery_fragment_container;
      // Finding the container only proves the view exists at bind time. No fragment needs to be
      // attached to it for this lookup to succeed.
      FragmentContainerView thumbGalleryFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbGalleryFragmentContainer == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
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

      id = R.id.title_content_ll;
      LinearLayout titleContentLl = ViewBindings.findChildViewById(rootView, id);
      if (titleContentLl == null) {
        break missingId;
      }

      id = R.id.title_setting_iv;
      ImageView titleSettingIv = ViewBindings.findChildViewById(rootView, id);
      if (titleSettingIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      // The last lookup. Getting past it means all 106 views were found with compatible classes,
      // and only the root cast in the return below can still fail.
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child lookup succeeded. A root of another
      // class therefore passes all the lookups and then throws ClassCastException here, not the
      // missing-id NullPointerException. Arguments must follow the constructor's parameter order
      // exactly.
      return new ActivityPushAlertMessageDisplayBinding((FrameLayout) rootView,
          alertMessageCallNotifyTv, alertMessageCheckPlaybackTv, alertMessageDefinitionLandIv,
          alertMessageDefinitionLiveIv, alertMessageDisplayBottomLiveLl,
          alertMessageDisplayBottomPlaybackLl, alertMessageDisplayFloatContainerMcw,
          alertMessageDisplayProgressTv, alertMessageDownloadIv, alertMessageDownloadLandIv,
          alertMessageDurationTv, alertMessageFloatJaDisplay, alertMessageFullScreenIv,
          alertMessageFullScreenLiveIv, alertMessageFunctionMenuFl, alertMessageFunctionMenuFlLand,
          alertMessageJaDisplay, alertMessagePauseIv, alertMessagePlayEndLl, alertMessageProgressSb,
          alertMessageProgressSbHide, alertMessageRecordCb, alertMessageRecordLandCb,
          alertMessageRecordLl, alertMessageRecordStatusLl, alertMessageRecordStatusTv,
          alertMessageRecordStatusV, alertMessageRecordTv, alertMessageReplayTv, alertMessageSaveTv,
          alertMessageScreenShotLandIv, alertMessageScreenShotLl, alertMessageSirenLandIv,
          alertMessageStretchingIv, alertMessageTrialTipsBtn, alertMessageTrialTipsLl,
          alertMessageTrialTipsTitle, alertMessageVoiceIv, alertMessageVoiceLandIv,
          alertMessageVoiceLiveIv, bottomFunctionLl, closeFloatIv, cloudBuyGotoBuyTv,
          cloudBuyTipsRl, cloudBuyTipsTv, containerMcv, displayAreaDownFl, displayAreaUpFl,
          displayLoadingIv, displayLoadingLl, displayReloadLl, displayScreenshotSnv,
          displayScreenshotSnvDualCamera, displayViewFloat, displayViewFloat1,
          displayViewFloat1Layout, diverView, diverView1, downloadFl, downloadFlLand,
          downloadProgressCpb, downloadProgressCpbLand, eventListRv, floatLiveStatusV, floatMcv,
          floatSurfaceTypeLl, floatSurfaceTypeTv, guideTipsLl, liveFunctionLl, liveStatusV,
          loadingClvFloat, loadingSkeletonLl, moreEventsTv, oneKeyCallGuideInfoTv,
          oneKeyCallLayout, oneKeyCallSettingGuideTv, oneKeyCallTipsClose, reloadBtn, reloadTipsTv,
          rootFl, sirenLl, sirenNumTv, surfaceTypeLiveLand, surfaceTypeLl, surfaceTypePlaybackLand,
          surfaceTypeTv, talkFlLand, talkHandUpIvLand, talkHandUpLl, talkIv, talkIvLand, talkLl,
          talkTipsTv, talkTv, talkWaveIv, talkWaveIvLand, talkingFl, talkingIv,
          thumbGalleryFragmentContainer, timeTv, titleBackIv, titleBackLandIv, titleBgFl,
          titleContentLl, titleSettingIv, titleTv);
    }
    // Reached only through a break, with id holding the failed lookup's id. getResourceName
    // returns the full package:type/entry form, for example a name ending in :id/talk_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message starts with "Missing required
    // view with ID: " followed by that full resource name. No binding is returned, and callers
    // that catch it get no partial set of views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
