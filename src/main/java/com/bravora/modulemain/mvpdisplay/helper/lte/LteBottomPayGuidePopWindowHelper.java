/*
 * Shows one small label popup above a bottom-tab anchor view, driven by LiveDataBus events for an
 * unpaid order, a device needing recharge, or a discount offer. The constructor subscribes to
 * these channels for the lifecycle owner's lifetime; each event updates the bound order or
 * recharge data and calls setLte4GTabState, which posts to the anchor view, builds the popup on
 * first use, and then shows it with state-specific text and background or dismisses it. Nothing is
 * shown until setAnchorView supplies an anchor, and clearPopWindow removes both popup and anchor.
 * handleGotoStorePageBundle fills a store-page bundle from the current hint, checking pending
 * payment first, then discount, then recharge, and always logs the click.
 */
package com.bravora.modulemain.mvpdisplay.helper.lte;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.text.TextUtilsCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.http.log.StatLog;
import com.dalvafen.http.pojo.device.OrderListInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.PopLte4gTipsBinding;
import com.bravora.modulemain.manager.Lte4GManager;
import com.bravora.modulemain.pojo.LteTipsData;

import java.util.Locale;

/**
 * The label states are mutually exclusive; a pending payment outranks a discount, which outranks a
 * recharge hint, both in the event handlers and in the click handling below.
 */
public class LteBottomPayGuidePopWindowHelper {
    public static final String TAG = "LteBottomPayGuidePopWindowHelper";

    /**
     * lte初始状态
     */
    public static final int LTE_TAB_STATE_NONE = 0;
    /**
     * 待支付时
     */
    public static final int LTE_TAB_STATE_WAIT_PAY = 1;
    /**
     * 需充值时
     */
    public static final int LTE_TAB_STATE_NEED_RECHARGE = 2;
    /**
     * 特惠
     */
    public static final int LTE_TAB_STATE_PREFERENTIAL = 3;

    /**
     * Used to inflate the popup layout, load strings and drawables, and convert dp to pixels.
     */
    private Context context;

    /**
     * Holds the recharge hint's data; it is only set while no unpaid order is bound.
     */
    private LteTipsData currentBindNeedRechargeData = null;

    /**
     * The unpaid order behind the pending-payment label; a non-null value blocks recharge hints
     * from being stored.
     */
    private OrderListInfo.Data.Order currentBindNotPaidOrder;
    private PopLte4gTipsBinding popLte4gTipsBinding;
    /**
     * Only updated inside the runnable posted by setLte4GTabState, so it stays unchanged while no
     * anchor is set and lags briefly behind each call.
     */
    private int mCurrentLteTabState = LTE_TAB_STATE_NONE;
    PopupWindow lteTipPop;
    private View popWindowAnchorView;

    public LteBottomPayGuidePopWindowHelper(LifecycleOwner lifecycleOwner, Context context) {
        this.context = context;
        LiveDataBus.getInstance().with("action_show_lte_pay_guide_in_home_tab", OrderListInfo.Data.Order.class)
                .observe(lifecycleOwner, new Observer<OrderListInfo.Data.Order>() {
                    @Override
                    public void onChanged(OrderListInfo.Data.Order order) {
                        // The order is stored before the recent-payment check, so even a
                        // suppressed order still blocks recharge hints and is still used by
                        // handleGotoStorePageBundle.
                        currentBindNotPaidOrder = order;
                        if (currentBindNotPaidOrder == null) {
                            setLte4GTabState(LTE_TAB_STATE_NONE);
                        } else {
                            // 如果最近半小时内刚刚支付成功，则不再在首页通知对应支付
                            long currentTimeMillis = System.currentTimeMillis();
                            long lastPaySuccessTime = HabitCache.getLte4gPaySuccessTime();
                            // Thirty minutes is 1,800,000 ms; because of abs, a stored time up to
                            // that far in the future also suppresses the label, and a stored time
                            // of zero never does.
                            if (Math.abs(currentTimeMillis - lastPaySuccessTime) < 1000 * 60 * 30) {
                                return;
                            }
                            setLte4GTabState(LTE_TAB_STATE_WAIT_PAY);
                        }
                    }
                });

        LiveDataBus.getInstance().with("action_show_lte_recharge_guide_in_home_tab", LteTipsData.class)
                .observe(lifecycleOwner, new Observer<LteTipsData>() {
                    @Override
                    public void onChanged(LteTipsData lteTipsData) {
                        // Recharge events arriving while an unpaid order is bound are dropped
                        // entirely, not queued.
                        if (currentBindNotPaidOrder != null) {
                            //先处理待支付
                            JALog.i(TAG, "有绑定待支付套餐");
                            return;
                        }
                        currentBindNeedRechargeData = lteTipsData;
                        // A null value clears the stored data but leaves any label already showing
                        // in place.
                        if (currentBindNeedRechargeData != null) {
                            setLte4GTabState(LTE_TAB_STATE_NEED_RECHARGE);
                        }
                    }
                });
        /**
         * 待支付或者需充值的号码对应的设备被删除了，那也删掉对应的引导弹框
         */
        LiveDataBus.getInstance().with("action_delete_device", String.class)
                .observe(lifecycleOwner, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        // Only the first matching branch runs, so a deleted id equal to the unpaid
                        // order's device never reaches the recharge or discount checks.
                        if (currentBindNotPaidOrder != null && TextUtils.equals(currentBindNotPaidOrder.getDeviceId(), s)) {
                            currentBindNotPaidOrder = null;
                            setLte4GTabState(LTE_TAB_STATE_NONE);
                        } else if (currentBindNeedRechargeData != null && TextUtils.equals(currentBindNeedRechargeData.getDeviceId(), s)) {
                            currentBindNeedRechargeData = null;
                            setLte4GTabState(LTE_TAB_STATE_NONE);
                        } else if (mCurrentLteTabState == LTE_TAB_STATE_PREFERENTIAL) {
                            // Removes the id from the discount list, clearing the label only once
                            // no discount device remains.
                            Lte4GManager.getInstance().removePreferentialDevice(s);
                            if (Lte4GManager.getInstance().getShowPreferentialTabDeviceIds().isEmpty()) {
                                setLte4GTabState(LTE_TAB_STATE_NONE);
                            }
                        }
                    }
                });

        LiveDataBus.getInstance().with("action_refresh_complete", Boolean.class)
                .observe(lifecycleOwner, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        // After a refresh, a label whose device has disappeared from the device
                        // list is removed.
                        checkCanShowLte4GGuide();
                    }
                });
        /**
         * 特惠
         */
        LiveDataBus.getInstance().with("action_show_lte_preferential_guide_in_home_tab", Boolean.class)
                .observe(lifecycleOwner, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean value) {
                        if (value) {
                            setLte4GTabState(LTE_TAB_STATE_PREFERENTIAL);
                        } else {
                            //如果曾经能显示特惠的设备都删除了，则需要消掉特惠提示
                            if (mCurrentLteTabState == LTE_TAB_STATE_PREFERENTIAL) {
                                setLte4GTabState(LTE_TAB_STATE_NONE);
                            }
                        }
                    }
                });
    }

    /**
     * Takes the device id from the unpaid order, otherwise from the recharge data; with neither,
     * the id stays empty and nothing changes.
     */
    private void checkCanShowLte4GGuide() {
        String deviceId = "";
        if (currentBindNotPaidOrder != null) {
            deviceId = currentBindNotPaidOrder.getDeviceId();
        } else if (currentBindNeedRechargeData != null) {
            deviceId = currentBindNeedRechargeData.getDeviceId();
        }
        if (!TextUtils.isEmpty(deviceId)) {
            DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(deviceId);
            if (deviceWrapper == null) {
                // The state change is only posted, so clearing both fields afterwards still
                // happens before the posted runnable runs.
                setLte4GTabState(LTE_TAB_STATE_NONE);
                currentBindNotPaidOrder = null;
                currentBindNeedRechargeData = null;
            }
        }
    }

    /**
     * 主界面服务页标签的打点
     */
    public void uploadClickLog() {
        // Logs which label the user tapped, in the same priority as the display; a pending-payment
        // or discount label stays after logging.
        if (currentBindNotPaidOrder != null) {
            StatLog statLog = new StatLog("EnterServicePage");
            statLog.putStatItem("TagType", "待支付");
            statLog.upload();
        } else if (mCurrentLteTabState == LTE_TAB_STATE_PREFERENTIAL) {
            StatLog statLog = new StatLog("EnterServicePage");
            statLog.putStatItem("TagType", "特惠");
            statLog.upload();
        } else if (currentBindNeedRechargeData != null) {
            StatLog statLog = new StatLog("EnterServicePage");
            statLog.putStatItem("TagType", "需充值");
            statLog.upload();
            HabitCache.saveClickHomeTabGuideRechargeTime(System.currentTimeMillis());
            setLte4GTabState(LTE_TAB_STATE_NONE);
            currentBindNeedRechargeData = null;
        }
    }

    /**
     * Fills the bundle for the store page; when the device no longer exists the bundle is left
     * untouched and the label is hidden, but the bound data is kept.
     */
    public void handleGotoStorePageBundle(Bundle bundle) {
        if (currentBindNotPaidOrder != null) {
            if (DeviceListManager.getDefault().findDevice(currentBindNotPaidOrder.getDeviceId()) != null) {
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_4G_NO_PAID.referTag);
                bundle.putString("uid_key", currentBindNotPaidOrder.getDeviceId());
                bundle.putString("iccid", currentBindNotPaidOrder.getIccid());
            } else {
                // 此处进行设备是否存在判断，不存在则让其隐藏弹框
                setLte4GTabState(LTE_TAB_STATE_NONE);
            }
        } else if (mCurrentLteTabState == LTE_TAB_STATE_PREFERENTIAL) {
            // The discount branch targets only the first device in the discount list.
            String preferentialTabDeviceId = Lte4GManager.getInstance().getFirstShowPreferentialTabDeviceId();
            if (DeviceListManager.getDefault().findDevice(preferentialTabDeviceId) != null) {
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_BOTTOM_TAB_PREFERENTIAL.referTag);
                bundle.putInt("from", 22);
                bundle.putString("uid_key", preferentialTabDeviceId);
            } else {
                // 此处进行设备是否存在判断，不存在则让其隐藏弹框
                setLte4GTabState(LTE_TAB_STATE_NONE);
            }
        } else if (currentBindNeedRechargeData != null) {
            DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(currentBindNeedRechargeData.getDeviceId());
            if (deviceWrapper != null) {
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_4G_NEED_RECHARGE.referTag);
                bundle.putString("uid_key", currentBindNeedRechargeData.getDeviceId());
                // The ICCID is added only when the device carries LTE info.
                if (deviceWrapper.getLTE() != null) {
                    bundle.putString("iccid", deviceWrapper.getLTE().getICCID());
                }
            } else {
                // 此处进行设备是否存在判断，不存在则让其隐藏弹框
                setLte4GTabState(LTE_TAB_STATE_NONE);
            }
        }
        // Runs regardless of which branch filled the bundle, so a click is logged even when the
        // device was missing.
        uploadClickLog();
    }

    /**
     * 设置lte标签状态：无，待支付，需充值，特惠
     *
     * @param state 标签状态
     */
    private void setLte4GTabState(int state) {
        JALog.i(TAG, "setLte4GTabState:" + state);
        // Calls made before an anchor is set are dropped, and the state is not replayed by a later
        // setAnchorView.
        if (popWindowAnchorView == null) {
            return;
        }
        popWindowAnchorView.post(() -> {
            // Checked again because clearPopWindow may run between post and execution.
            if (popWindowAnchorView == null) {
                return;
            }
            // The popup and its binding are rebuilt after each dismissal, since the NONE branch
            // nulls lteTipPop.
            if (lteTipPop == null) {

                popLte4gTipsBinding = PopLte4gTipsBinding.inflate(LayoutInflater.from(context));
                lteTipPop = new PopupWindow(popLte4gTipsBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lteTipPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popLte4gTipsBinding.tabCloudMovement.setTextColor(context.getResources().getColor(R.color.src_white));
            }


            View anchorView = popWindowAnchorView;
            Rect anchorRect = new Rect();
            anchorView.getGlobalVisibleRect(anchorRect);
            // The label starts 8dp past the anchor's horizontal centre, level with the anchor's
            // top edge, using its global visible rect.
            int xPos = (int) (anchorRect.centerX() + DisplayUtil.dp2px(context, 8));
            int yPos = anchorRect.top;


            boolean isRtlLayout = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                    == View.LAYOUT_DIRECTION_RTL;

            // A discount request during a pending payment returns before the state is assigned, so
            // the pending-payment label stays.
            if (state == LTE_TAB_STATE_PREFERENTIAL && mCurrentLteTabState == LTE_TAB_STATE_WAIT_PAY) {
                /**
                 * 当存在待支付时不对特惠界面进行展示
                 */
                return;
            }
            this.mCurrentLteTabState = state;
            if (state == LTE_TAB_STATE_WAIT_PAY) {

                popLte4gTipsBinding.tabCloudMovement.setText(context.getString(R.string.devicelis_Pending_Payment));
                popLte4gTipsBinding.tabCloudMovement.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.nav_4g_label));
                if (isRtlLayout) {
                    // Called after setText, so the RTL offset is measured against the new label
                    // text.
                    xPos = getRtlPopupX(anchorRect);
                }
                lteTipPop.showAtLocation(anchorView, Gravity.NO_GRAVITY, xPos, yPos);
            } else if (state == LTE_TAB_STATE_PREFERENTIAL) {

                popLte4gTipsBinding.tabCloudMovement.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.label_ic_discount));
                popLte4gTipsBinding.tabCloudMovement.setText(context.getString(R.string.cloud_preferential));
                if (isRtlLayout) {
                    xPos = getRtlPopupX(anchorRect);
                }
                lteTipPop.showAtLocation(anchorView, Gravity.NO_GRAVITY, xPos, yPos);
            } else if (state == LTE_TAB_STATE_NEED_RECHARGE) {

                popLte4gTipsBinding.tabCloudMovement.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.nav_4g_label));
                popLte4gTipsBinding.tabCloudMovement.setText(ApplicationHelper.getInstance().getContext().getString(R.string.devicelis_4Gdevice_require_charge));

                if (isRtlLayout) {
                    xPos = getRtlPopupX(anchorRect);
                }
                lteTipPop.showAtLocation(anchorView, Gravity.NO_GRAVITY, xPos, yPos);
            } else {
                // LTE_TAB_STATE_NONE
                lteTipPop.dismiss();
                lteTipPop = null;
            }
        });
    }

    /**
     * Places the label left of the anchor's centre in RTL layouts: centre minus text width minus
     * 16dp. Example: centre 540px, text 100px wide, 8dp equal to 24px gives 540 - 100 - 48 = 392.
     * Only the view's text size is applied to the fresh Paint.
     */
    private int getRtlPopupX(Rect anchorRect) {
        Paint paint = new Paint();
        paint.setTextSize(popLte4gTipsBinding.tabCloudMovement.getTextSize());
        int textWidth = (int) paint.measureText(popLte4gTipsBinding.tabCloudMovement.getText().toString());
        int xPos = anchorRect.centerX() - textWidth - ((int) DisplayUtil.dp2px(context, 8)) * 2;
        return xPos;
    }


    /**
     * Must be called before any label can appear.
     */
    public void setAnchorView(View view) {
        this.popWindowAnchorView = view;
    }

    /**
     * Dropping the anchor makes already-posted state changes return early; the bound order and
     * recharge data are kept.
     */
    public void clearPopWindow() {
        if (lteTipPop != null) {
            lteTipPop.dismiss();
            lteTipPop = null;
        }
        popWindowAnchorView = null;
    }
}
