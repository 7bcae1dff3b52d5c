/*
 * Binds the views of the main_fragment_live_ctrl4_land_layout_x35 layout to typed final fields for
 * direct access by callers. inflate builds the layout and passes its root to bind, or a caller
 * hands an existing root to bind. bind searches the root for each required id in a fixed order and
 * throws on the first one that is absent. When every id is present, bind casts the root to
 * LinearLayout and builds the instance through the private constructor. The object keeps no state
 * beyond these references, and getRoot returns the root.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.RuleView;
import com.bravora.modulemain.widget.X35JARemoteSensor;

/**
 * Created only through bind, since the constructor is private, so any instance a caller holds has
 * all 27 child fields set and non-null.
 */
public final class MainFragmentLiveCtrl4LandLayoutX35Binding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts it to LinearLayout, so this field is never set from a
   * root of another type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout binocularDeviceLayout;

  /**
   * Declared as plain View, so callers get only View methods here and must cast for anything more
   * specific; the lookup in bind accepts any view class with this id.
   */
  @NonNull
  public final View bottomBg;

  @NonNull
  public final ImageView callIv;

  @NonNull
  public final LinearLayout callNormalLl;

  @NonNull
  public final FrameLayout callingFl;

  @NonNull
  public final ImageView changeVoiceIv;

  @NonNull
  public final RecyclerView displayFunctionControlTopRv;

  /**
   * R.id constants are shared by every layout in this module, so this field uses the same id as
   * the sensor in the lens-linkage binding. Each binding searches only beneath its own root, so
   * the two never mix.
   */
  @NonNull
  public final X35JARemoteSensor displayPtzControlSensorV;

  @NonNull
  public final ImageView hangupIv;

  @NonNull
  public final FrameLayout holdIntercomTipFl;

  /**
   * A custom RuleView whose label is the separate horizontalRuleViewText field. If the view with
   * this id is some other class, the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RuleView horizontalRuleView;

  @NonNull
  public final TextView horizontalRuleViewText;

  @NonNull
  public final ImageView jokerIv;

  @NonNull
  public final ImageView jokerWaveIv;

  @NonNull
  public final ImageView messageIv;

  @NonNull
  public final LinearLayout normalDeviceLayout;

  @NonNull
  public final ImageView originalIv;

  @NonNull
  public final ImageView originalWaveIv;

  @NonNull
  public final ImageView playbackIv;

  @NonNull
  public final LinearLayout ruleViewLayout;

  @NonNull
  public final ImageView talkHandUpIv;

  /**
   * talk_iv and talk_wave_iv are also used by the other live-control bindings, but each lookup is
   * confined to this binding's root, so the references here belong only to this layout.
   */
  @NonNull
  public final ImageView talkIv;

  @NonNull
  public final ImageView talkWaveIv;

  @NonNull
  public final FrameLayout titleBackFl;

  @NonNull
  public final ImageView uncleIv;

  @NonNull
  public final ImageView uncleWaveIv;

  @NonNull
  public final FrameLayout voiceTypeFl;

  /**
   * Only assigns fields; bind has already rejected any null view, so no checks are repeated here.
   */
  private MainFragmentLiveCtrl4LandLayoutX35Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout binocularDeviceLayout, @NonNull View bottomBg, @NonNull ImageView callIv, @NonNull LinearLayout callNormalLl, @NonNull FrameLayout callingFl, @NonNull ImageView changeVoiceIv, @NonNull RecyclerView displayFunctionControlTopRv, @NonNull X35JARemoteSensor displayPtzControlSensorV, @NonNull ImageView hangupIv, @NonNull FrameLayout holdIntercomTipFl, @NonNull RuleView horizontalRuleView, @NonNull TextView horizontalRuleViewText, @NonNull ImageView jokerIv, @NonNull ImageView jokerWaveIv, @NonNull ImageView messageIv, @NonNull LinearLayout normalDeviceLayout, @NonNull ImageView originalIv, @NonNull ImageView originalWaveIv, @NonNull ImageView playbackIv, @NonNull LinearLayout ruleViewLayout, @NonNull ImageView talkHandUpIv, @NonNull ImageView talkIv, @NonNull ImageView talkWaveIv, @NonNull FrameLayout titleBackFl, @NonNull ImageView uncleIv, @NonNull ImageView uncleWaveIv, @NonNull FrameLayout voiceTypeFl) {
    this.rootView = rootView;
    this.binocularDeviceLayout = binocularDeviceLayout;
    this.bottomBg = bottomBg;
    this.callIv = callIv;
    this.callNormalLl = callNormalLl;
    this.callingFl = callingFl;
    this.changeVoiceIv = changeVoiceIv;
    this.displayFunctionControlTopRv = displayFunctionControlTopRv;
    this.displayPtzControlSensorV = displayPtzControlSensorV;
    this.hangupIv = hangupIv;
    this.holdIntercomTipFl = holdIntercomTipFl;
    this.horizontalRuleView = horizontalRuleView;
    this.horizontalRuleViewText = horizontalRuleViewText;
    this.jokerIv = jokerIv;
    this.jokerWaveIv = jokerWaveIv;
    this.messageIv = messageIv;
    this.normalDeviceLayout = normalDeviceLayout;
    this.originalIv = originalIv;
    this.originalWaveIv = originalWaveIv;
    this.playbackIv = playbackIv;
    this.ruleViewLayout = ruleViewLayout;
    this.talkHandUpIv = talkHandUpIv;
    this.talkIv = talkIv;
    this.talkWaveIv = talkWaveIv;
    this.titleBackFl = titleBackFl;
    this.uncleIv = uncleIv;
    this.uncleWaveIv = uncleWaveIv;
    this.voiceTypeFl = voiceTypeFl;
  }

  /**
   * Narrowed to LinearLayout, matching the cast bind applies to the root, so callers need no cast
   * of their own.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the root has no container layout params and is left for
   * the caller to add.
   */
  @NonNull
  public static MainFragmentLiveCtrl4LandLayoutX35Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it directly
   * below.
   */
  @NonNull
  public static MainFragmentLiveCtrl4LandLayoutX35Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given. The parent only informs the layout
    // params, and attaching happens below, so bind always receives the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.main_fragment_live_ctrl4_land_layout_x35, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind means a layout missing an id fails from inflate exactly as it would
    // from a direct bind call.
    return bind(root);
  }

  /**
   * Requires a LinearLayout root containing all 27 ids below it; a null from findChildViewById for
   * any id breaks out to the throw.
   */
  @NonNull
  public static MainFragmentLiveCtrl4LandLayoutX35Binding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it still names the lookup that
    // failed.
    int id;
    // Each failed lookup breaks out of this block, and only a full pass reaches the return, so the
    // statements after the block run only on failure. For example, if binocular_device_layout and
    // bottom_bg are found but call_iv is not, id holds R.id.call_iv at the break and the error
    // names it; the last 24 ids are never searched.
    missingId: {
      id = R.id.binocular_device_layout;
      LinearLayout binocularDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (binocularDeviceLayout == null) {
        break missingId;
      }

      id = R.id.bottom_bg;
      View bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.call_iv;
      ImageView callIv = ViewBindings.findChildViewById(rootView, id);
      if (callIv == null) {
        break missingId;
      }

      id = R.id.call_normal_ll;
      LinearLayout callNormalLl = ViewBindings.findChildViewById(rootView, id);
      if (callNormalLl == null) {
        break missingId;
      }

      id = R.id.calling_fl;
      FrameLayout callingFl = ViewBindings.findChildViewById(rootView, id);
      if (callingFl == null) {
        break missingId;
      }

      id = R.id.change_voice_iv;
      ImageView changeVoiceIv = ViewBindings.findChildViewById(rootView, id);
      if (changeVoiceIv == null) {
        break missingId;
      }

      id = R.id.display_function_control_top_rv;
      RecyclerView displayFunctionControlTopRv = ViewBindings.findChildViewById(rootView, id);
      if (displayFunctionControlTopRv == null) {
        break missingId;
      }

      id = R.id.display_ptz_control_sensor_v;
      X35JARemoteSensor displayPtzControlSensorV = ViewBindings.findChildViewById(rootView, id);
      if (displayPtzControlSensorV == null) {
        break missingId;
      }

      id = R.id.hangup_iv;
      ImageView hangupIv = ViewBindings.findChildViewById(rootView, id);
      if (hangupIv == null) {
        break missingId;
      }

      id = R.id.hold_intercom_tip_fl;
      FrameLayout holdIntercomTipFl = ViewBindings.findChildViewById(rootView, id);
      if (holdIntercomTipFl == null) {
        break missingId;
      }

      id = R.id.horizontal_rule_view;
      RuleView horizontalRuleView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRuleView == null) {
        break missingId;
      }

      id = R.id.horizontal_rule_view_text;
      TextView horizontalRuleViewText = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRuleViewText == null) {
        break missingId;
      }

      id = R.id.joker_iv;
      ImageView jokerIv = ViewBindings.findChildViewById(rootView, id);
      if (jokerIv == null) {
        break missingId;
      }

      id = R.id.joker_wave_iv;
      ImageView jokerWaveIv = ViewBindings.findChildViewById(rootView, id);
      if (jokerWaveIv == null) {
        break missingId;
      }

      id = R.id.message_iv;
      ImageView messageIv = ViewBindings.findChildViewById(rootView, id);
      if (messageIv == null) {
        break missingId;
      }

      id = R.id.normal_device_layout;
      LinearLayout normalDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalDeviceLayout == null) {
        break missingId;
      }

      id = R.id.original_iv;
      ImageView originalIv = ViewBindings.findChildViewById(rootView, id);
      if (originalIv == null) {
        break missingId;
      }

      id = R.id.original_wave_iv;
      ImageView originalWaveIv = ViewBindings.findChildViewById(rootView, id);
      if (originalWaveIv == null) {
        break missingId;
      }

      id = R.id.playback_iv;
      ImageView playbackIv = ViewBindings.findChildViewById(rootView, id);
      if (playbackIv == null) {
        break missingId;
      }

      id = R.id.rule_view_layout;
      LinearLayout ruleViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (ruleViewLayout == null) {
        break missingId;
      }

      id = R.id.talk_hand_up_iv;
      ImageView talkHandUpIv = ViewBindings.findChildViewById(rootView, id);
      if (talkHandUpIv == null) {
        break missingId;
      }

      id = R.id.talk_iv;
      ImageView talkIv = ViewBindings.findChildViewById(rootView, id);
      if (talkIv == null) {
        break missingId;
      }

      id = R.id.talk_wave_iv;
      ImageView talkWaveIv = ViewBindings.findChildViewById(rootView, id);
      if (talkWaveIv == null) {
        break missingId;
      }

      id = R.id.title_back_fl;
      FrameLayout titleBackFl = ViewBindings.findChildViewById(rootView, id);
      if (titleBackFl == null) {
        break missingId;
      }

      id = R.id.uncle_iv;
      ImageView uncleIv = ViewBindings.findChildViewById(rootView, id);
      if (uncleIv == null) {
        break missingId;
      }

      id = R.id.uncle_wave_iv;
      ImageView uncleWaveIv = ViewBindings.findChildViewById(rootView, id);
      if (uncleWaveIv == null) {
        break missingId;
      }

      id = R.id.voice_type_fl;
      FrameLayout voiceTypeFl = ViewBindings.findChildViewById(rootView, id);
      if (voiceTypeFl == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a root that is not a
      // LinearLayout fails with ClassCastException even when every child is present.
      return new MainFragmentLiveCtrl4LandLayoutX35Binding((LinearLayout) rootView, binocularDeviceLayout, bottomBg, callIv, callNormalLl, callingFl, changeVoiceIv, displayFunctionControlTopRv, displayPtzControlSensorV, hangupIv, holdIntercomTipFl, horizontalRuleView, horizontalRuleViewText, jokerIv, jokerWaveIv, messageIv, normalDeviceLayout, originalIv, originalWaveIv, playbackIv, ruleViewLayout, talkHandUpIv, talkIv, talkWaveIv, titleBackFl, uncleIv, uncleWaveIv, voiceTypeFl);
    }
    // Converts the numeric id to its package:type/entry name for the message;
    // Resources.NotFoundException is thrown instead if the id does not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
