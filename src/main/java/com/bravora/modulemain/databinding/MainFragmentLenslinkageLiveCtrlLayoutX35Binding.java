/*
 * Binds the views of the main_fragment_lenslinkage_live_ctrl_layout_x35 layout to typed final
 * fields, so callers can reach each view without looking it up again. Callers either inflate the
 * layout through one of the two inflate methods, which both end in bind, or pass an existing root
 * straight to bind. bind looks up each required id beneath the root in a fixed order and throws at
 * the first one it cannot find. If every id is found, it hands all the views to the private
 * constructor. The resulting object keeps no other state, and getRoot returns the layout's root
 * LinearLayout.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * Holds one reference per required view. Instances come only from bind, because the constructor is
 * private, so each field is set once and is non-null for every object a caller can hold.
 */
public final class MainFragmentLenslinkageLiveCtrlLayoutX35Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root to LinearLayout before it
   * reaches this field, so a root of any other type fails with ClassCastException and no instance
   * is built.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two button lookups run first in bind, so a layout that lacks both reports btn_pzt_do in
   * its error and never checks btn_pzt_set.
   */
  @NonNull
  public final Button btnPztDo;

  @NonNull
  public final Button btnPztSet;

  @NonNull
  public final RecyclerView displayFunctionControlBottomRv;

  @NonNull
  public final RecyclerView displayFunctionControlTopRv;

  @NonNull
  public final FrameLayout displayLiveControlFl;

  @NonNull
  public final ImageView displayPlaybackIv;

  @NonNull
  public final LinearLayout displayPlaybackLl;

  /**
   * Typed as the custom X35JARemoteSensor widget. bind assigns the result of the generic lookup to
   * a variable of this type, so a view carrying this id but of another class fails with
   * ClassCastException at that assignment instead of returning null.
   */
  @NonNull
  public final X35JARemoteSensor displayPtzControlSensorV;

  @NonNull
  public final ImageView hidePtzIv;

  @NonNull
  public final RelativeLayout holdIntercomTipRl;

  /**
   * This field and the other fields declared as plain View expose only View methods, so callers
   * must cast them before using anything more specific. Because no narrower type is checked in
   * bind, any view class with the matching id satisfies the lookup.
   */
  @NonNull
  public final View layoutPreset;

  @NonNull
  public final View layoutZoomFocus;

  @NonNull
  public final View playLiveControlCurtain;

  @NonNull
  public final View ptzProClose;

  @NonNull
  public final View ptzProFocusAdd;

  @NonNull
  public final View ptzProFocusSub;

  @NonNull
  public final View ptzProOpen;

  @NonNull
  public final TextView ptzProPresetEdit;

  @NonNull
  public final View ptzProZoomAdd;

  @NonNull
  public final View ptzProZoomSub;

  @NonNull
  public final LinearLayout ruleViewLayout;

  @NonNull
  public final ImageView showPtzIv;

  @NonNull
  public final LinearLayout talkHandUpLl;

  @NonNull
  public final ImageView talkIv;

  @NonNull
  public final TextView talkTipsTv;

  @NonNull
  public final ImageView talkWaveIv;

  /**
   * Paired with verticalRuleViewText below; the two are looked up as the last two ids in bind, so
   * a missing label is only reported once every other view has been found.
   */
  @NonNull
  public final RuleView verticalRuleView;

  @NonNull
  public final TextView verticalRuleViewText;

  private MainFragmentLenslinkageLiveCtrlLayoutX35Binding(@NonNull LinearLayout rootView, @NonNull Button btnPztDo, @NonNull Button btnPztSet, @NonNull RecyclerView displayFunctionControlBottomRv, @NonNull RecyclerView displayFunctionControlTopRv, @NonNull FrameLayout displayLiveControlFl, @NonNull ImageView displayPlaybackIv, @NonNull LinearLayout displayPlaybackLl, @NonNull X35JARemoteSensor displayPtzControlSensorV, @NonNull ImageView hidePtzIv, @NonNull RelativeLayout holdIntercomTipRl, @NonNull View layoutPreset, @NonNull View layoutZoomFocus, @NonNull View playLiveControlCurtain, @NonNull View ptzProClose, @NonNull View ptzProFocusAdd, @NonNull View ptzProFocusSub, @NonNull View ptzProOpen, @NonNull TextView ptzProPresetEdit, @NonNull View ptzProZoomAdd, @NonNull View ptzProZoomSub, @NonNull LinearLayout ruleViewLayout, @NonNull ImageView showPtzIv, @NonNull LinearLayout talkHandUpLl, @NonNull ImageView talkIv, @NonNull TextView talkTipsTv, @NonNull ImageView talkWaveIv, @NonNull RuleView verticalRuleView, @NonNull TextView verticalRuleViewText) {
    this.rootView = rootView;
    this.btnPztDo = btnPztDo;
    this.btnPztSet = btnPztSet;
    this.displayFunctionControlBottomRv = displayFunctionControlBottomRv;
    this.displayFunctionControlTopRv = displayFunctionControlTopRv;
    this.displayLiveControlFl = displayLiveControlFl;
    this.displayPlaybackIv = displayPlaybackIv;
    this.displayPlaybackLl = displayPlaybackLl;
    this.displayPtzControlSensorV = displayPtzControlSensorV;
    this.hidePtzIv = hidePtzIv;
    this.holdIntercomTipRl = holdIntercomTipRl;
    this.layoutPreset = layoutPreset;
    this.layoutZoomFocus = layoutZoomFocus;
    this.playLiveControlCurtain = playLiveControlCurtain;
    this.ptzProClose = ptzProClose;
    this.ptzProFocusAdd = ptzProFocusAdd;
    this.ptzProFocusSub = ptzProFocusSub;
    this.ptzProOpen = ptzProOpen;
    this.ptzProPresetEdit = ptzProPresetEdit;
    this.ptzProZoomAdd = ptzProZoomAdd;
    this.ptzProZoomSub = ptzProZoomSub;
    this.ruleViewLayout = ruleViewLayout;
    this.showPtzIv = showPtzIv;
    this.talkHandUpLl = talkHandUpLl;
    this.talkIv = talkIv;
    this.talkTipsTv = talkTipsTv;
    this.talkWaveIv = talkWaveIv;
    this.verticalRuleView = verticalRuleView;
    this.verticalRuleViewText = verticalRuleViewText;
  }

  /**
   * Returns the narrowed LinearLayout type rather than View, so callers can use LinearLayout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static MainFragmentLenslinkageLiveCtrlLayoutX35Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; otherwise the addView call below throws
   * NullPointerException.
   */
  @NonNull
  public static MainFragmentLenslinkageLiveCtrlLayoutX35Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attach set to false, and the parent is passed only so the root's
    // layout params are resolved against it. Attaching is done separately below, so the inflated
    // root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.main_fragment_lenslinkage_live_ctrl_layout_x35, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing any required id fails with the same
    // exception as a direct bind call.
    return bind(root);
  }

  /**
   * Requires a root that is a LinearLayout and contains every listed id beneath it.
   * ViewBindings.findChildViewById returns null when an id is absent, and that null triggers the
   * break.
   */
  @NonNull
  public static MainFragmentLenslinkageLiveCtrlLayoutX35Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id that was
    // just looked up and not found; the error message below reports that id.
    int id;
    // The labeled block works as a forward jump. Each failed lookup breaks out to the throw, while
    // success reaches the return inside the block, so the code after the block runs only on
    // failure. For example, if btn_pzt_do is found but btn_pzt_set is not, id equals
    // R.id.btn_pzt_set at the break, the message names that id, and the remaining 26 ids are never
    // searched.
    missingId: {
      id = R.id.btn_pzt_do;
      Button btnPztDo = ViewBindings.findChildViewById(rootView, id);
      if (btnPztDo == null) {
        break missingId;
      }

      id = R.id.btn_pzt_set;
      Button btnPztSet = ViewBindings.findChildViewById(rootView, id);
      if (btnPztSet == null) {
        break missingId;
      }

      id = R.id.display_function_control_bottom_rv;
      RecyclerView displayFunctionControlBottomRv = ViewBindings.findChildViewById(rootView, id);
      if (displayFunctionControlBottomRv == null) {
        break missingId;
      }

      id = R.id.display_function_control_top_rv;
      RecyclerView displayFunctionControlTopRv = ViewBindings.findChildViewById(rootView, id);
      if (displayFunctionControlTopRv == null) {
        break missingId;
      }

      id = R.id.display_live_control_fl;
      FrameLayout displayLiveControlFl = ViewBindings.findChildViewById(rootView, id);
      if (displayLiveControlFl == null) {
        break missingId;
      }

      id = R.id.display_playback_iv;
      ImageView displayPlaybackIv = ViewBindings.findChildViewById(rootView, id);
      if (displayPlaybackIv == null) {
        break missingId;
      }

      id = R.id.display_playback_ll;
      LinearLayout displayPlaybackLl = ViewBindings.findChildViewById(rootView, id);
      if (displayPlaybackLl == null) {
        break missingId;
      }

      id = R.id.display_ptz_control_sensor_v;
      X35JARemoteSensor displayPtzControlSensorV = ViewBindings.findChildViewById(rootView, id);
      if (displayPtzControlSensorV == null) {
        break missingId;
      }

      id = R.id.hide_ptz_iv;
      ImageView hidePtzIv = ViewBindings.findChildViewById(rootView, id);
      if (hidePtzIv == null) {
        break missingId;
      }

      id = R.id.hold_intercom_tip_rl;
      RelativeLayout holdIntercomTipRl = ViewBindings.findChildViewById(rootView, id);
      if (holdIntercomTipRl == null) {
        break missingId;
      }

      id = R.id.layout_preset;
      View layoutPreset = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreset == null) {
        break missingId;
      }

      id = R.id.layout_zoom_focus;
      View layoutZoomFocus = ViewBindings.findChildViewById(rootView, id);
      if (layoutZoomFocus == null) {
        break missingId;
      }

      id = R.id.play_live_control_curtain;
      View playLiveControlCurtain = ViewBindings.findChildViewById(rootView, id);
      if (playLiveControlCurtain == null) {
        break missingId;
      }

      id = R.id.ptz_pro_close;
      View ptzProClose = ViewBindings.findChildViewById(rootView, id);
      if (ptzProClose == null) {
        break missingId;
      }

      id = R.id.ptz_pro_focus_add;
      View ptzProFocusAdd = ViewBindings.findChildViewById(rootView, id);
      if (ptzProFocusAdd == null) {
        break missingId;
      }

      id = R.id.ptz_pro_focus_sub;
      View ptzProFocusSub = ViewBindings.findChildViewById(rootView, id);
      if (ptzProFocusSub == null) {
        break missingId;
      }

      id = R.id.ptz_pro_open;
      View ptzProOpen = ViewBindings.findChildViewById(rootView, id);
      if (ptzProOpen == null) {
        break missingId;
      }

      id = R.id.ptz_pro_preset_edit;
      TextView ptzProPresetEdit = ViewBindings.findChildViewById(rootView, id);
      if (ptzProPresetEdit == null) {
        break missingId;
      }

      id = R.id.ptz_pro_zoom_add;
      View ptzProZoomAdd = ViewBindings.findChildViewById(rootView, id);
      if (ptzProZoomAdd == null) {
        break missingId;
      }

      id = R.id.ptz_pro_zoom_sub;
      View ptzProZoomSub = ViewBindings.findChildViewById(rootView, id);
      if (ptzProZoomSub == null) {
        break missingId;
      }

      id = R.id.rule_view_layout;
      LinearLayout ruleViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (ruleViewLayout == null) {
        break missingId;
      }

      id = R.id.show_ptz_iv;
      ImageView showPtzIv = ViewBindings.findChildViewById(rootView, id);
      if (showPtzIv == null) {
        break missingId;
      }

      id = R.id.talk_hand_up_ll;
      LinearLayout talkHandUpLl = ViewBindings.findChildViewById(rootView, id);
      if (talkHandUpLl == null) {
        break missingId;
      }

      id = R.id.talk_iv;
      ImageView talkIv = ViewBindings.findChildViewById(rootView, id);
      if (talkIv == null) {
        break missingId;
      }

      id = R.id.talk_tips_tv;
      TextView talkTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (talkTipsTv == null) {
        break missingId;
      }

      id = R.id.talk_wave_iv;
      ImageView talkWaveIv = ViewBindings.findChildViewById(rootView, id);
      if (talkWaveIv == null) {
        break missingId;
      }

      id = R.id.vertical_rule_view;
      RuleView verticalRuleView = ViewBindings.findChildViewById(rootView, id);
      if (verticalRuleView == null) {
        break missingId;
      }

      id = R.id.vertical_rule_view_text;
      TextView verticalRuleViewText = ViewBindings.findChildViewById(rootView, id);
      if (verticalRuleViewText == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded. The cast narrows the root here, after the
      // child lookups, so a layout whose children are all present but whose root is not a
      // LinearLayout still fails, with ClassCastException.
      return new MainFragmentLenslinkageLiveCtrlLayoutX35Binding((LinearLayout) rootView, btnPztDo, btnPztSet, displayFunctionControlBottomRv, displayFunctionControlTopRv, displayLiveControlFl, displayPlaybackIv, displayPlaybackLl, displayPtzControlSensorV, hidePtzIv, holdIntercomTipRl, layoutPreset, layoutZoomFocus, playLiveControlCurtain, ptzProClose, ptzProFocusAdd, ptzProFocusSub, ptzProOpen, ptzProPresetEdit, ptzProZoomAdd, ptzProZoomSub, ruleViewLayout, showPtzIv, talkHandUpLl, talkIv, talkTipsTv, talkWaveIv, verticalRuleView, verticalRuleViewText);
    }
    // getResourceName converts the numeric id into its full name in the form package:type/entry,
    // so the message shows a readable identifier. It throws Resources.NotFoundException instead if
    // the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so the caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
