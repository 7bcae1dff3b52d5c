/*
 * Gives typed access to the views of the fragment_cloud_event_display layout. inflate turns the
 * layout resource into a view tree, bind searches that tree once for each required child by id,
 * and the private constructor stores each found view in a final public field. Callers that already
 * hold an inflated tree can call bind directly and skip inflate. A binding is built only when all
 * 58 lookups succeed, so every field is non-null for the object's lifetime and nothing in it
 * changes after construction. The first id that is not found stops the search and raises a
 * NullPointerException naming that id's resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.jagles.view.GLTextureView;
import com.app.jagles.view.JAGLSurfaceView;
import com.google.android.material.card.MaterialCardView;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.LensLinkageLoadingView;
import com.bravora.modulemain.widget.LensLinkageScreenshotNotifyView;
import com.bravora.modulemain.widget.OrderFrameLayout;
import com.bravora.modulemain.widget.X35DateTimeBarView;

/**
 * Implements ViewBinding so that code written against the interface can fetch the root through
 * getRoot without knowing the concrete layout. Each public field mirrors one lookup in bind, and
 * the field types must match the classes of the views in the layout, or bind fails with a
 * ClassCastException.
 */
public final class FragmentCloudEventDisplayBinding implements ViewBinding {
    /**
     * Holds the exact view passed to bind, cast to FrameLayout there. It stays private, so getRoot
     * is the only way out; the child views below it are exposed as public fields instead.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView buyStatusIv;
    @NonNull
    public final LinearLayout buyStatusLl;
    @NonNull
    public final TextView buyStatusTv;
    @NonNull
    public final ImageView changeDeviceIv;
    @NonNull
    public final FrameLayout cloudBuyBannerFl;
    @NonNull
    public final ImageView cloudSettingIv;
    @NonNull
    public final TextView cloudVideoTv;
    /**
     * The four display area containers are separate FrameLayouts, each found under its own id.
     * Code that moves content between them has to address each field by itself.
     */
    @NonNull
    public final FrameLayout displayAreaDownFl;
    @NonNull
    public final FrameLayout displayAreaDownLeftFl;
    @NonNull
    public final FrameLayout displayAreaDownRightFl;
    @NonNull
    public final FrameLayout displayAreaUpFl;
    @NonNull
    public final MaterialCardView displayDownMcv;
    @NonNull
    public final LinearLayout displayFloatChnLl;
    @NonNull
    public final TextView displayFloatChnTv;
    @NonNull
    public final ImageView displayFloatFastIv;
    @NonNull
    public final LinearLayout displayFloatFastLl;
    @NonNull
    public final FrameLayout displayFloatFl;
    @NonNull
    public final ImageView displayFloatPlayIv;
    @NonNull
    public final LinearLayout displayFloatRecordStatusLl;
    @NonNull
    public final TextView displayFloatRecordStatusTv;
    @NonNull
    public final View displayFloatRecordStatusV;
    @NonNull
    public final JARecyclerView displayFunctionControlLandRv;
    @NonNull
    public final JARecyclerView displayFunctionControlRv;
    @NonNull
    public final LensLinkageScreenshotNotifyView displayScreenshotSnv;
    @NonNull
    public final LinearLayout displayTimebarMoveTimeLl;
    @NonNull
    public final TextView displayTimebarMoveTimeTv;
    @NonNull
    public final MaterialCardView displayUpMcv;
    /**
     * displayViewDown and displayViewDown1 share the type GLTextureView. They are told apart only
     * by their ids, display_view_down and display_view_down1, so swapping their ids in the layout
     * would swap the fields without any error.
     */
    @NonNull
    public final GLTextureView displayViewDown;
    @NonNull
    public final GLTextureView displayViewDown1;
    /**
     * displayViewUp has a different class from the two down views. Changing the class of
     * display_view_up in the layout without changing this field makes the assignment in bind throw
     * a ClassCastException.
     */
    @NonNull
    public final JAGLSurfaceView displayViewUp;
    @NonNull
    public final View diverView;
    @NonNull
    public final View diverView1;
    @NonNull
    public final FrameLayout floatTipContainerFl;
    @NonNull
    public final LinearLayout functionLl;
    @NonNull
    public final LinearLayout humanoidLayout;
    @NonNull
    public final FrameLayout landFunctionFl;
    /**
     * The three loading views share one type and differ only by id. Like the other same-typed
     * fields, each one's correctness rests on its id alone.
     */
    @NonNull
    public final LensLinkageLoadingView loadingDownClv;
    @NonNull
    public final LensLinkageLoadingView loadingDownClv1;
    @NonNull
    public final LensLinkageLoadingView loadingUpClv;
    @NonNull
    public final LinearLayout playTimeControlLl;
    @NonNull
    public final LinearLayout playbackBottomLandLl;
    @NonNull
    public final JARecyclerView playbackDateLandRv;
    @NonNull
    public final JARecyclerView playbackDateRv;
    @NonNull
    public final TextView playbackEventType1Tv;
    @NonNull
    public final TextView playbackEventType2Tv;
    @NonNull
    public final View playbackSearchLoadingLandV;
    @NonNull
    public final View playbackSearchLoadingV;
    /**
     * The two date-time bar fields share the type X35DateTimeBarView, so only the ids
     * playback_time_dtv and playback_time_land_dtv decide which view lands in which field.
     */
    @NonNull
    public final X35DateTimeBarView playbackTimeDtv;
    @NonNull
    public final X35DateTimeBarView playbackTimeLandDtv;
    /**
     * rootFl is a child found by the id root_fl and is a different object from rootView. getRoot
     * returns rootView, not this field.
     */
    @NonNull
    public final OrderFrameLayout rootFl;
    @NonNull
    public final ImageView scaleImgLeftIv;
    @NonNull
    public final ImageView scaleImgLeftLandIv;
    @NonNull
    public final ImageView scaleImgRightIv;
    @NonNull
    public final ImageView scaleImgRightLandIv;
    @NonNull
    public final FrameLayout titleBackFl;
    @NonNull
    public final ImageView titleBackIv;
    /**
     * Typed as ConstraintLayout even though the name ends in Fl. The view with id title_bg_fl must
     * really be a ConstraintLayout, or the assignment in bind throws.
     */
    @NonNull
    public final ConstraintLayout titleBgFl;
    @NonNull
    public final TextView titleTv;

    private FragmentCloudEventDisplayBinding(@NonNull FrameLayout rootView,
                                             @NonNull ImageView buyStatusIv, @NonNull LinearLayout buyStatusLl,
                                             @NonNull TextView buyStatusTv, @NonNull ImageView changeDeviceIv,
                                             @NonNull FrameLayout cloudBuyBannerFl, @NonNull ImageView cloudSettingIv,
                                             @NonNull TextView cloudVideoTv, @NonNull FrameLayout displayAreaDownFl,
                                             @NonNull FrameLayout displayAreaDownLeftFl,
                                             @NonNull FrameLayout displayAreaDownRightFl, @NonNull FrameLayout displayAreaUpFl,
                                             @NonNull MaterialCardView displayDownMcv, @NonNull LinearLayout displayFloatChnLl,
                                             @NonNull TextView displayFloatChnTv, @NonNull ImageView displayFloatFastIv,
                                             @NonNull LinearLayout displayFloatFastLl, @NonNull FrameLayout displayFloatFl,
                                             @NonNull ImageView displayFloatPlayIv,
                                             @NonNull LinearLayout displayFloatRecordStatusLl,
                                             @NonNull TextView displayFloatRecordStatusTv,
                                             @NonNull View displayFloatRecordStatusV,
                                             @NonNull JARecyclerView displayFunctionControlLandRv,
                                             @NonNull JARecyclerView displayFunctionControlRv,
                                             @NonNull LensLinkageScreenshotNotifyView displayScreenshotSnv,
                                             @NonNull LinearLayout displayTimebarMoveTimeLl,
                                             @NonNull TextView displayTimebarMoveTimeTv,
                                             @NonNull MaterialCardView displayUpMcv,
                                             @NonNull GLTextureView displayViewDown,
                                             @NonNull GLTextureView displayViewDown1,
                                             @NonNull JAGLSurfaceView displayViewUp, @NonNull View diverView,
                                             @NonNull View diverView1, @NonNull FrameLayout floatTipContainerFl,
                                             @NonNull LinearLayout functionLl,
                                             @NonNull LinearLayout humanoidLayout,
                                             @NonNull FrameLayout landFunctionFl,
                                             @NonNull LensLinkageLoadingView loadingDownClv,
                                             @NonNull LensLinkageLoadingView loadingDownClv1,
                                             @NonNull LensLinkageLoadingView loadingUpClv,
                                             @NonNull LinearLayout playTimeControlLl,
                                             @NonNull LinearLayout playbackBottomLandLl,
                                             @NonNull JARecyclerView playbackDateLandRv,
                                             @NonNull JARecyclerView playbackDateRv,
                                             @NonNull TextView playbackEventType1Tv,
                                             @NonNull TextView playbackEventType2Tv,
                                             @NonNull View playbackSearchLoadingLandV,
                                             @NonNull View playbackSearchLoadingV,
                                             @NonNull X35DateTimeBarView playbackTimeDtv,
                                             @NonNull X35DateTimeBarView playbackTimeLandDtv,
                                             @NonNull OrderFrameLayout rootFl, @NonNull ImageView scaleImgLeftIv,
                                             @NonNull ImageView scaleImgLeftLandIv,
                                             @NonNull ImageView scaleImgRightIv,
                                             @NonNull ImageView scaleImgRightLandIv,
                                             @NonNull FrameLayout titleBackFl, @NonNull ImageView titleBackIv,
                                             @NonNull ConstraintLayout titleBgFl, @NonNull TextView titleTv) {
        // Only stores references; it does no lookup or validation of its own. It relies on bind
        // for both the non-null guarantee and the type checks.
        this.rootView = rootView;
        this.buyStatusIv = buyStatusIv;
        this.buyStatusLl = buyStatusLl;
        this.buyStatusTv = buyStatusTv;
        this.changeDeviceIv = changeDeviceIv;
        this.cloudBuyBannerFl = cloudBuyBannerFl;
        this.cloudSettingIv = cloudSettingIv;
        this.cloudVideoTv = cloudVideoTv;
        this.displayAreaDownFl = displayAreaDownFl;
        this.displayAreaDownLeftFl = displayAreaDownLeftFl;
        this.displayAreaDownRightFl = displayAreaDownRightFl;
        this.displayAreaUpFl = displayAreaUpFl;
        this.displayDownMcv = displayDownMcv;
        this.displayFloatChnLl = displayFloatChnLl;
        this.displayFloatChnTv = displayFloatChnTv;
        this.displayFloatFastIv = displayFloatFastIv;
        this.displayFloatFastLl = displayFloatFastLl;
        this.displayFloatFl = displayFloatFl;
        this.displayFloatPlayIv = displayFloatPlayIv;
        this.displayFloatRecordStatusLl = displayFloatRecordStatusLl;
        this.displayFloatRecordStatusTv = displayFloatRecordStatusTv;
        this.displayFloatRecordStatusV = displayFloatRecordStatusV;
        this.displayFunctionControlLandRv = displayFunctionControlLandRv;
        this.displayFunctionControlRv = displayFunctionControlRv;
        this.displayScreenshotSnv = displayScreenshotSnv;
        this.displayTimebarMoveTimeLl = displayTimebarMoveTimeLl;
        this.displayTimebarMoveTimeTv = displayTimebarMoveTimeTv;
        this.displayUpMcv = displayUpMcv;
        this.displayViewDown = displayViewDown;
        this.displayViewDown1 = displayViewDown1;
        this.displayViewUp = displayViewUp;
        this.diverView = diverView;
        this.diverView1 = diverView1;
        this.floatTipContainerFl = floatTipContainerFl;
        this.functionLl = functionLl;
        this.humanoidLayout = humanoidLayout;
        this.landFunctionFl = landFunctionFl;
        this.loadingDownClv = loadingDownClv;
        this.loadingDownClv1 = loadingDownClv1;
        this.loadingUpClv = loadingUpClv;
        this.playTimeControlLl = playTimeControlLl;
        this.playbackBottomLandLl = playbackBottomLandLl;
        this.playbackDateLandRv = playbackDateLandRv;
        this.playbackDateRv = playbackDateRv;
        this.playbackEventType1Tv = playbackEventType1Tv;
        this.playbackEventType2Tv = playbackEventType2Tv;
        this.playbackSearchLoadingLandV = playbackSearchLoadingLandV;
        this.playbackSearchLoadingV = playbackSearchLoadingV;
        this.playbackTimeDtv = playbackTimeDtv;
        this.playbackTimeLandDtv = playbackTimeLandDtv;
        this.rootFl = rootFl;
        this.scaleImgLeftIv = scaleImgLeftIv;
        this.scaleImgLeftLandIv = scaleImgLeftLandIv;
        this.scaleImgRightIv = scaleImgRightIv;
        this.scaleImgRightLandIv = scaleImgRightLandIv;
        this.titleBackFl = titleBackFl;
        this.titleBackIv = titleBackIv;
        this.titleBgFl = titleBgFl;
        this.titleTv = titleTv;
    }

    /**
     * Satisfies ViewBinding.getRoot with the narrower return type FrameLayout, so callers get the
     * concrete type without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same instance on every call. This is the view a fragment would return as its
        // content view, and the one inflate attaches to the parent when asked.
        return rootView;
    }

    /**
     * Convenience overload with no parent. Because the parent is null, LayoutInflater has no
     * container to build layout parameters from, so layout_ attributes on the layout's root
     * element are not turned into LayoutParams. The returned root stays detached until the caller
     * adds it somewhere.
     */
    @NonNull
    public static FragmentCloudEventDisplayBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with attachToParent false. This guarantees the null parent is never
        // dereferenced by the addView branch below.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. A null parent with true reaches
     * parent.addView and throws a NullPointerException after the layout has already been inflated.
     */
    @NonNull
    public static FragmentCloudEventDisplayBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to LayoutInflater, even when the caller asked to attach. Inflating
        // with true would return the parent instead of the layout's root, and bind needs the root
        // itself. Passing parent here still lets the inflater build the root's LayoutParams from
        // the parent's type.
        View root = inflater.inflate(R.layout.fragment_cloud_event_display, parent, false);
        // Attaching by hand after inflating keeps the returned view the layout root, while giving
        // the same visible result as inflating straight into the parent.
        if (attachToParent) {
            // addView uses the LayoutParams already set on root during inflation. If the parent
            // has a layout transition or listeners, they fire here, before bind runs.
            parent.addView(root);
        }
        // bind runs after the attach. The lookups search below root, so the parent's other
        // children are never matched even if they share an id.
        return bind(root);
    }

    /**
     * Accepts any view, but the final step casts it to FrameLayout. A root of another class passes
     * every lookup and then throws a ClassCastException in the constructor call. Lookups run in
     * alphabetical field order, so when several views are missing, only the first one in that
     * order is reported.
     */
    @NonNull
    public static FragmentCloudEventDisplayBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its last value is still in scope after a break,
        // where it names the view that was not found.
        int id;
        // A labeled block instead of a loop, with break missingId as the only way to the error
        // path. When every lookup succeeds, the return inside the block runs and the code after
        // the block is never reached.
        missingId: {
            // Each step first sets id and only then looks it up. If the lookup fails, id already
            // holds the failing value at the break, so the error reports exactly the view that was
            // absent and not the one before it.
            id = R.id.buy_status_iv;
            // findChildViewById is generic, so the expected class comes from this assignment. A
            // view with this id of an unrelated class throws a ClassCastException here, not the
            // NullPointerException below. If several views share the id, only the first match
            // found is bound.
            ImageView buyStatusIv = ViewBindings.findChildViewById(rootView, id);
            // A null result means the id is absent from the tree under rootView. Every later
            // lookup is skipped, and nothing partial is kept or returned.
            if (buyStatusIv == null) {
                break missingId;
            }

            id = R.id.buy_status_ll;
            LinearLayout buyStatusLl = ViewBindings.findChildViewById(rootView, id);
            if (buyStatusLl == null) {
                break missingId;
            }

            id = R.id.buy_status_tv;
            TextView buyStatusTv = ViewBindings.findChildViewById(rootView, id);
            if (buyStatusTv == null) {
                break missingId;
            }

            id = R.id.change_device_iv;
            ImageView changeDeviceIv = ViewBindings.findChildViewById(rootView, id);
            if (changeDeviceIv == null) {
                break missingId;
            }

            id = R.id.cloud_buy_banner_fl;
            FrameLayout cloudBuyBannerFl = ViewBindings.findChildViewById(rootView, id);
            if (cloudBuyBannerFl == null) {
                break missingId;
            }

            id = R.id.cloud_setting_iv;
            ImageView cloudSettingIv = ViewBindings.findChildViewById(rootView, id);
            if (cloudSettingIv == null) {
                break missingId;
            }

            id = R.id.cloud_video_tv;
            TextView cloudVideoTv = ViewBindings.findChildViewById(rootView, id);
            if (cloudVideoTv == null) {
                break missingId;
            }

            id = R.id.display_area_down_fl;
            FrameLayout displayAreaDownFl = ViewBindings.findChildViewById(rootView, id);
            if (displayAreaDownFl == null) {
                break missingId;
            }

            id = R.id.display_area_down_left_fl;
            FrameLayout displayAreaDownLeftFl = ViewBindings.findChildViewById(rootView, id);
            if (displayAreaDownLeftFl == null) {
                break missingId;
            }

            id = R.id.display_area_down_right_fl;
            FrameLayout displayAreaDownRightFl = ViewBindings.findChildViewById(rootView, id);
            if (displayAreaDownRightFl == null) {
                break missingId;
            }

            id = R.id.display_area_up_fl;
            FrameLayout displayAreaUpFl = ViewBindings.findChildViewById(rootView, id);
            if (displayAreaUpFl == null) {
                break missingId;
            }

            // Worked case: if the first eleven lookups succeed and display_down_mcv is absent, id
            // equals R.id.display_down_mcv at the break. The 46 lookups after it never run, and
            // the exception names display_down_mcv.
            id = R.id.display_down_mcv;
            MaterialCardView displayDownMcv = ViewBindings.findChildViewById(rootView, id);
            if (displayDownMcv == null) {
                break missingId;
            }

            id = R.id.display_float_chn_ll;
            LinearLayout displayFloatChnLl = ViewBindings.findChildViewById(rootView, id);
            if (displayFloatChnLl == null) {
                break missingId;
            }

            id = R.id.display_float_chn_tv;
            TextView displayFloatChnTv = ViewBindings.findChildViewById(rootView, id);
            if (displayFloatChnTv == null) {
                break missingId;
            }

            id = R.id.display_float_fast_iv;
            ImageView displayFloatFastIv = ViewBindings.findChildViewById(rootView, id);
            if (displayFloatFastIv == null) {
                break missingId;
            }

            id = R.id.display_float_fast_ll;
            LinearLayout displayFloatFastLl = ViewBindings.findChildViewById(rootView, id);
            if (displayFloatFastLl == null) {
                break missingId;
            }

            id = R.id.display_float_fl;
            FrameLayout displayFloatFl = ViewBindings.findChildViewById(rootView, id);
            if (displayFloatFl == null) {
                break missingId;
            }

            id = R.id.display_float_play_iv;
            ImageView displayFloatPlayIv = ViewBindings.findChildViewById(rootView, id);
            if (displayFloatPlayIv == null) {
                break missingId;
            }

            id = R.id.display_float_record_status_ll;
            LinearLayout displayFloatRecordStatusLl = ViewBindings.findChildViewById(rootView, id);
            if (displayFloatRecordStatusLl == null) {
                break missingId;
            }

            id = R.id.display_float_record_status_tv;
            TextView displayFloatRecordStatusTv = ViewBindings.findChildViewById(rootView, id);
            if (displayFloatRecordStatusTv == null) {
                break missingId;
            }

            id = R.id.display_float_record_status_v;
            View displayFloatRecordStatusV = ViewBindings.findChildViewById(rootView, id);
            if (displayFloatRecordStatusV == null) {
                break missingId;
            }

            id = R.id.display_function_control_land_rv;
            JARecyclerView displayFunctionControlLandRv = ViewBindings.findChildViewById(rootView, id);
            if (displayFunctionControlLandRv == null) {
                break missingId;
            }

            id = R.id.display_function_control_rv;
            JARecyclerView displayFunctionControlRv = ViewBindings.findChildViewById(rootView, id);
            if (displayFunctionControlRv == null) {
                break missingId;
            }

            id = R.id.display_screenshot_snv;
            LensLinkageScreenshotNotifyView displayScreenshotSnv = ViewBindings.findChildViewById(rootView, id);
            if (displayScreenshotSnv == null) {
                break missingId;
            }

            id = R.id.display_timebar_move_time_ll;
            LinearLayout displayTimebarMoveTimeLl = ViewBindings.findChildViewById(rootView, id);
            if (displayTimebarMoveTimeLl == null) {
                break missingId;
            }

            id = R.id.display_timebar_move_time_tv;
            TextView displayTimebarMoveTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (displayTimebarMoveTimeTv == null) {
                break missingId;
            }

            id = R.id.display_up_mcv;
            MaterialCardView displayUpMcv = ViewBindings.findChildViewById(rootView, id);
            if (displayUpMcv == null) {
                break missingId;
            }

            // The two GLTextureView lookups that follow differ only in their id constants. Each
            // must keep its own id, or the fields are filled crosswise with no failure.
            id = R.id.display_view_down;
            GLTextureView displayViewDown = ViewBindings.findChildViewById(rootView, id);
            if (displayViewDown == null) {
                break missingId;
            }

            id = R.id.display_view_down1;
            GLTextureView displayViewDown1 = ViewBindings.findChildViewById(rootView, id);
            if (displayViewDown1 == null) {
                break missingId;
            }

            id = R.id.display_view_up;
            JAGLSurfaceView displayViewUp = ViewBindings.findChildViewById(rootView, id);
            if (displayViewUp == null) {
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

            id = R.id.float_tip_container_fl;
            FrameLayout floatTipContainerFl = ViewBindings.findChildViewById(rootView, id);
            if (floatTipContainerFl == null) {
                break missingId;
            }

            id = R.id.function_ll;
            LinearLayout functionLl = ViewBindings.findChildViewById(rootView, id);
            if (functionLl == null) {
                break missingId;
            }

            id = R.id.humanoid_layout;
            LinearLayout humanoidLayout = ViewBindings.findChildViewById(rootView, id);
            if (humanoidLayout == null) {
                break missingId;
            }

            id = R.id.land_function_fl;
            FrameLayout landFunctionFl = ViewBindings.findChildViewById(rootView, id);
            if (landFunctionFl == null) {
                break missingId;
            }

            id = R.id.loading_down_clv;
            LensLinkageLoadingView loadingDownClv = ViewBindings.findChildViewById(rootView, id);
            if (loadingDownClv == null) {
                break missingId;
            }

            id = R.id.loading_down_clv1;
            LensLinkageLoadingView loadingDownClv1 = ViewBindings.findChildViewById(rootView, id);
            if (loadingDownClv1 == null) {
                break missingId;
            }

            id = R.id.loading_up_clv;
            LensLinkageLoadingView loadingUpClv = ViewBindings.findChildViewById(rootView, id);
            if (loadingUpClv == null) {
                break missingId;
            }

            id = R.id.play_time_control_ll;
            LinearLayout playTimeControlLl = ViewBindings.findChildViewById(rootView, id);
            if (playTimeControlLl == null) {
                break missingId;
            }

            id = R.id.playback_bottom_land_ll;
            LinearLayout playbackBottomLandLl = ViewBindings.findChildViewById(rootView, id);
            if (playbackBottomLandLl == null) {
                break missingId;
            }

            id = R.id.playback_date_land_rv;
            JARecyclerView playbackDateLandRv = ViewBindings.findChildViewById(rootView, id);
            if (playbackDateLandRv == null) {
                break missingId;
            }

            id = R.id.playback_date_rv;
            JARecyclerView playbackDateRv = ViewBindings.findChildViewById(rootView, id);
            if (playbackDateRv == null) {
                break missingId;
            }

            id = R.id.playback_event_type1_tv;
            TextView playbackEventType1Tv = ViewBindings.findChildViewById(rootView, id);
            if (playbackEventType1Tv == null) {
                break missingId;
            }

            id = R.id.playback_event_type2_tv;
            TextView playbackEventType2Tv = ViewBindings.findChildViewById(rootView, id);
            if (playbackEventType2Tv == null) {
                break missingId;
            }

            id = R.id.playback_search_loading_land_v;
            View playbackSearchLoadingLandV = ViewBindings.findChildViewById(rootView, id);
            if (playbackSearchLoadingLandV == null) {
                break missingId;
            }

            id = R.id.playback_search_loading_v;
            View playbackSearchLoadingV = ViewBindings.findChildViewById(rootView, id);
            if (playbackSearchLoadingV == null) {
                break missingId;
            }

            id = R.id.playback_time_dtv;
            X35DateTimeBarView playbackTimeDtv = ViewBindings.findChildViewById(rootView, id);
            if (playbackTimeDtv == null) {
                break missingId;
            }

            id = R.id.playback_time_land_dtv;
            X35DateTimeBarView playbackTimeLandDtv = ViewBindings.findChildViewById(rootView, id);
            if (playbackTimeLandDtv == null) {
                break missingId;
            }

            // Looks up a child with the id root_fl. Even if the passed rootView itself carries
            // that id, it is not returned here, because the search runs below the view it is
            // given.
            id = R.id.root_fl;
            OrderFrameLayout rootFl = ViewBindings.findChildViewById(rootView, id);
            if (rootFl == null) {
                break missingId;
            }

            id = R.id.scale_img_left_iv;
            ImageView scaleImgLeftIv = ViewBindings.findChildViewById(rootView, id);
            if (scaleImgLeftIv == null) {
                break missingId;
            }

            id = R.id.scale_img_left_land_iv;
            ImageView scaleImgLeftLandIv = ViewBindings.findChildViewById(rootView, id);
            if (scaleImgLeftLandIv == null) {
                break missingId;
            }

            id = R.id.scale_img_right_iv;
            ImageView scaleImgRightIv = ViewBindings.findChildViewById(rootView, id);
            if (scaleImgRightIv == null) {
                break missingId;
            }

            id = R.id.scale_img_right_land_iv;
            ImageView scaleImgRightLandIv = ViewBindings.findChildViewById(rootView, id);
            if (scaleImgRightLandIv == null) {
                break missingId;
            }

            id = R.id.title_back_fl;
            FrameLayout titleBackFl = ViewBindings.findChildViewById(rootView, id);
            if (titleBackFl == null) {
                break missingId;
            }

            id = R.id.title_back_iv;
            ImageView titleBackIv = ViewBindings.findChildViewById(rootView, id);
            if (titleBackIv == null) {
                break missingId;
            }

            id = R.id.title_bg_fl;
            ConstraintLayout titleBgFl = ViewBindings.findChildViewById(rootView, id);
            if (titleBgFl == null) {
                break missingId;
            }

            // Last lookup. Once it passes, all 58 locals are non-null and typed, which is the
            // precondition the private constructor relies on.
            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // The cast to FrameLayout happens only here, after every child lookup, so a root of
            // the wrong class is reported only after a full successful search. Arguments must
            // follow the constructor's parameter order exactly; several neighbours share a type,
            // so a swap would compile and bind the wrong view.
            return new FragmentCloudEventDisplayBinding((FrameLayout) rootView, buyStatusIv, buyStatusLl,
                    buyStatusTv, changeDeviceIv, cloudBuyBannerFl, cloudSettingIv, cloudVideoTv,
                    displayAreaDownFl, displayAreaDownLeftFl, displayAreaDownRightFl,
                    displayAreaUpFl, displayDownMcv, displayFloatChnLl, displayFloatChnTv,
                    displayFloatFastIv, displayFloatFastLl, displayFloatFl, displayFloatPlayIv,
                    displayFloatRecordStatusLl, displayFloatRecordStatusTv, displayFloatRecordStatusV,
                    displayFunctionControlLandRv, displayFunctionControlRv, displayScreenshotSnv,
                    displayTimebarMoveTimeLl, displayTimebarMoveTimeTv, displayUpMcv, displayViewDown,
                    displayViewDown1, displayViewUp, diverView, diverView1, floatTipContainerFl,
                    functionLl, humanoidLayout, landFunctionFl, loadingDownClv, loadingDownClv1,
                    loadingUpClv, playTimeControlLl, playbackBottomLandLl, playbackDateLandRv,
                    playbackDateRv, playbackEventType1Tv, playbackEventType2Tv,
                    playbackSearchLoadingLandV, playbackSearchLoadingV, playbackTimeDtv,
                    playbackTimeLandDtv, rootFl, scaleImgLeftIv, scaleImgLeftLandIv,
                    scaleImgRightIv, scaleImgRightLandIv, titleBackFl, titleBackIv, titleBgFl,
                    titleTv);
        }
        // Reached only through break missingId, with id set to the lookup that returned null.
        // getResourceName yields the full name in package:type/entry form, for example ending in
        // id/title_tv when the title text view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException with the resource name gives a readable message. No partial
        // binding escapes: the caller gets either a fully populated object or this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
