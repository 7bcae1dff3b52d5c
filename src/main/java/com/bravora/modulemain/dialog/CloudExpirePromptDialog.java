/*
 * Shows a non-cancelable prompt that cloud storage is about to expire or has expired, driven by
 * the State passed to the constructor. onCreate builds two parallel lists of benefit icons and
 * texts, lets the state choose the title, prompt, button text and remaining-days image, and for
 * paid and expired states adds two more benefits and switches the grid from 4 to 3 columns. The
 * lists are complete only once the switch has run, and only then does a BenefitsAdapter render
 * them. setShowNoRemindMore takes effect only if called before the dialog is first shown, while
 * setDeviceName does nothing until onCreate has created the binding. Button taps go to
 * ClickListener callbacks, and confirmClicked's return value decides whether the dialog closes.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainDialogCloudExpirePromptBinding;
import com.bravora.modulemain.databinding.MainItemCloudExpirePromptBenefitsBinding;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 云过期提醒或者剩余天数提醒
 */
public class CloudExpirePromptDialog extends CommonDialog {

    /**
     * 当前状态
     */
    public enum State {
        /**
         * 收费的七天到期
         */
        PAY_SEVEN_DAY,
        /**
         * 收费的六天到期
         */
        PAY_SIX_DAY,
        /**
         * 收费的五天到期
         */
        PAY_FIVE_DAY,
        /**
         * 收费的四天到期
         */
        PAY_FOUR_DAY,
        /**
         * 收费的三天到期
         */
        PAY_THREE_DAY,
        /**
         * 收费的两天到期
         */
        PAY_TWO_DAY,
        /**
         * 收费的最后一天到期
         */
        PAY_LAST_DAY,
        /**
         * 免费的七天到期
         */
        FREE_SEVEN_DAY,
        /**
         * 免费的六天到期
         */
        FREE_SIX_DAY,
        /**
         * 免费的五天到期
         */
        FREE_FIVE_DAY,
        /**
         * 免费的四天到期
         */
        FREE_FOUR_DAY,
        /**
         * 免费的三天到期
         */
        FREE_THREE_DAY,
        /**
         * 免费的两天到期
         */
        FREE_TWO_DAY,
        /**
         * 免费的最后一天到期
         */
        FREE_LAST_DAY,
        /**
         * 已过期
         */
        EXPIRE
    }

    /**
     * 数据显示
     */
    private MainDialogCloudExpirePromptBinding mBinding;

    /**
     * 当前状态
     */
    private final State state;

    /**
     * Icon resources for the benefits grid, paired by index with benefitsDescList;
     * onBindViewHolder reads both at the same position, so the two lists must always grow
     * together.
     */
    private List<Integer> benefitsResList;

    /**
     * String resource IDs matching benefitsResList entry for entry.
     */
    private List<Integer> benefitsDescList;

    /**
     * 是否显示不再提示按钮
     */
    private boolean showNoRemindMore;

    /**
     * Optional; with no listener set, confirm and close just dismiss.
     */
    private ClickListener mClickListener;

    /**
     * Kept for inflating the dialog and item bindings and for building grid layout managers.
     */
    private final Context context;

    /**
     * @param state 当前状态
     */
    public CloudExpirePromptDialog(Context context, State state) {
        // Only stores the arguments; nothing is inflated until onCreate runs when the dialog is
        // first shown.
        super(context);
        this.context = context;
        this.state = state;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = MainDialogCloudExpirePromptBinding.inflate(LayoutInflater.from(context));
        setContentView(mBinding.getRoot());
        // Back presses and outside touches are both disabled, so the close, confirm or "no more"
        // buttons are the only ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The four base benefits shared by every state; payConfig appends two more for paid and
        // expired states.
        benefitsResList = new ArrayList<>();
        benefitsResList.add(R.mipmap.popup_function_ic_save);
        benefitsResList.add(R.mipmap.popup_function_ic_alarn);
        benefitsResList.add(R.mipmap.popup_function_ic_download);
        benefitsResList.add(R.mipmap.popup_function_ic_speed);

        benefitsDescList = new ArrayList<>();
        benefitsDescList.add(SrcStringManager.SRC_playback_Safety);
        benefitsDescList.add(SrcStringManager.SRC_devicelist_Alarm_video);
        benefitsDescList.add(SrcStringManager.SRC_playback_Unlimited);
        benefitsDescList.add(SrcStringManager.SRC_playback_High_speed);

        mBinding.closeIv.setOnClickListener(v -> onCloseClick());
        mBinding.confirmBtn.setOnClickListener(v -> onConfirmClick());
        mBinding.showNoMoreBtn.setOnClickListener(v -> onShowNoMoreClick());
        // showNoRemindMore is read only here, so a later call to setShowNoRemindMore does not
        // change a dialog that has already been created.
        mBinding.showNoMoreBtn.setVisibility(showNoRemindMore ? View.VISIBLE : View.GONE);

        // Four columns fit the four free-state benefits in one row; payConfig replaces this with
        // three columns for its six items, giving two rows.
        mBinding.cloudBenefitsRv.setLayoutManager(new GridLayoutManager(context, 4));

        // Default layout for the remaining-days states; only EXPIRE reverses these three
        // visibilities.
        mBinding.remainTimesIv.setVisibility(View.VISIBLE);
        mBinding.remainTimesTv.setVisibility(View.VISIBLE);
        mBinding.expireIv.setVisibility(View.GONE);

        // Each paid state calls payConfig before bindView, and each free state calls only
        // bindView, so free prompts show 4 benefits and paid prompts show 6. For example,
        // PAY_THREE_DAY uses the renew texts and the popup_remaining_times_3 image.
        switch (state) {
            case PAY_SEVEN_DAY:
                payConfig();
                bindView(SrcStringManager.SRC_devicelist_Cloud_only_remain, SrcStringManager.SRC_cloud_will_lose_following_benefits, SrcStringManager.SRC_devicelist_To_renew, R.mipmap.popup_remaining_times_7);
                break;
            case PAY_SIX_DAY:
                payConfig();
                bindView(SrcStringManager.SRC_devicelist_Cloud_only_remain, SrcStringManager.SRC_cloud_will_lose_following_benefits, SrcStringManager.SRC_devicelist_To_renew, R.mipmap.popup_remaining_times_6);
                break;
            case PAY_FIVE_DAY:
                payConfig();
                bindView(SrcStringManager.SRC_devicelist_Cloud_only_remain, SrcStringManager.SRC_cloud_will_lose_following_benefits, SrcStringManager.SRC_devicelist_To_renew, R.mipmap.popup_remaining_times_5);
                break;
            case PAY_FOUR_DAY:
                payConfig();
                bindView(SrcStringManager.SRC_devicelist_Cloud_only_remain, SrcStringManager.SRC_cloud_will_lose_following_benefits, SrcStringManager.SRC_devicelist_To_renew, R.mipmap.popup_remaining_times_4);
                break;
            case PAY_THREE_DAY:
                payConfig();
                bindView(SrcStringManager.SRC_devicelist_Cloud_only_remain, SrcStringManager.SRC_cloud_will_lose_following_benefits, SrcStringManager.SRC_devicelist_To_renew, R.mipmap.popup_remaining_times_3);
                break;
            case PAY_TWO_DAY:
                payConfig();
                bindView(SrcStringManager.SRC_devicelist_Cloud_only_remain, SrcStringManager.SRC_cloud_will_lose_following_benefits, SrcStringManager.SRC_devicelist_To_renew, R.mipmap.popup_remaining_times_2);
                break;
            case PAY_LAST_DAY:
                payConfig();
                bindView(SrcStringManager.SRC_devicelist_Cloud_only_remain, SrcStringManager.SRC_cloud_will_lose_following_benefits, SrcStringManager.SRC_devicelist_To_renew, R.mipmap.popup_remaining_times_1);
                break;

            // Free states share the upgrade texts and differ only in the remaining-days image.
            case FREE_SEVEN_DAY:
                bindView(SrcStringManager.SRC_devicelist_Free_cloud_remaining, SrcStringManager.SRC_devicelist_Upgrade_package_adfree, SrcStringManager.SRC_devicelist_Upgrade_now, R.mipmap.popup_remaining_times_7);
                break;
            case FREE_SIX_DAY:
                bindView(SrcStringManager.SRC_devicelist_Free_cloud_remaining, SrcStringManager.SRC_devicelist_Upgrade_package_adfree, SrcStringManager.SRC_devicelist_Upgrade_now, R.mipmap.popup_remaining_times_6);
                break;
            case FREE_FIVE_DAY:
                bindView(SrcStringManager.SRC_devicelist_Free_cloud_remaining, SrcStringManager.SRC_devicelist_Upgrade_package_adfree, SrcStringManager.SRC_devicelist_Upgrade_now, R.mipmap.popup_remaining_times_5);
                break;
            case FREE_FOUR_DAY:
                bindView(SrcStringManager.SRC_devicelist_Free_cloud_remaining, SrcStringManager.SRC_devicelist_Upgrade_package_adfree, SrcStringManager.SRC_devicelist_Upgrade_now, R.mipmap.popup_remaining_times_4);
                break;
            case FREE_THREE_DAY:
                bindView(SrcStringManager.SRC_devicelist_Free_cloud_remaining, SrcStringManager.SRC_devicelist_Upgrade_package_adfree, SrcStringManager.SRC_devicelist_Upgrade_now, R.mipmap.popup_remaining_times_3);
                break;
            case FREE_TWO_DAY:
                bindView(SrcStringManager.SRC_devicelist_Free_cloud_remaining, SrcStringManager.SRC_devicelist_Upgrade_package_adfree, SrcStringManager.SRC_devicelist_Upgrade_now, R.mipmap.popup_remaining_times_2);
                break;
            case FREE_LAST_DAY:
                bindView(SrcStringManager.SRC_devicelist_Free_cloud_remaining, SrcStringManager.SRC_devicelist_Upgrade_package_adfree, SrcStringManager.SRC_devicelist_Upgrade_now, R.mipmap.popup_remaining_times_1);
                break;

            // EXPIRE also adds the paid benefits but sets its texts directly instead of through
            // bindView, because there is no remaining-days image to set and the expired image
            // replaces it.
            case EXPIRE:
                payConfig();
                mBinding.titleTv.setText(getContext().getString(SrcStringManager.SRC_devicelist_cloud_storage_expired));
                mBinding.promptTv.setText(getContext().getString(SrcStringManager.SRC_devicelist_renewal_enjoy_cloud));
                mBinding.confirmBtn.setText(getContext().getString(SrcStringManager.SRC_devicelist_To_renew));

                mBinding.remainTimesIv.setVisibility(View.GONE);
                mBinding.remainTimesTv.setVisibility(View.GONE);
                mBinding.expireIv.setVisibility(View.VISIBLE);
                break;
        }

        // The adapter is attached only after the switch, so it sees the final list sizes (4 or 6).
        mBinding.cloudBenefitsRv.setAdapter(new BenefitsAdapter());

    }

    /**
     * Arguments are resource IDs: three strings, resolved through the context, and one image for
     * the remaining-days indicator.
     */
    private void bindView(int title, int prompt, int confirm, int remainTimesIv) {
        mBinding.titleTv.setText(getContext().getString(title));
        mBinding.promptTv.setText(getContext().getString(prompt));
        mBinding.confirmBtn.setText(getContext().getString(confirm));
        mBinding.remainTimesIv.setImageResource(remainTimesIv);
    }

    /**
     * Appends the encryption and no-ads benefits to both lists together, keeping their indexes
     * aligned, and reflows the grid to 3 columns.
     */
    private void payConfig() {
        benefitsResList.add(R.mipmap.popup_function_ic_encryption);
        benefitsResList.add(R.mipmap.popup_function_ic_ads);
        benefitsDescList.add(SrcStringManager.SRC_cloud_Video_encryption);
        benefitsDescList.add(SrcStringManager.SRC_playback_No_Ads);
        mBinding.cloudBenefitsRv.setLayoutManager(new GridLayoutManager(context, 3));
    }

    /**
     * <p>Description: 设置设备名称</p>
     *
     * @param deviceNickname 设备名称
     * @param eseeId         设备Eseeid
     */
    public void setDeviceName(String deviceNickname, String eseeId) {
        // Before the dialog is shown, mBinding is still null and the call is silently ignored, so
        // this must be called after show().
        if (mBinding != null) {
            // The SRC_my_device string is followed by the nickname and the ID in full-width
            // parentheses; for non-Chinese locales the next line inserts a space before the
            // nickname.
            String deviceNamePattern = getContext().getString(SrcStringManager.SRC_my_device) + "%1$s（%2$s）";
            if (!LanguageUtil.isZh(getContext())) deviceNamePattern = getContext().getString(SrcStringManager.SRC_my_device) + " %1$s（%2$s）";
            mBinding.deviceNameTv.setText(String.format(deviceNamePattern, deviceNickname, eseeId));
        }
    }

    /**
     * Must be called before the dialog is first shown, because onCreate reads the flag only once.
     */
    public void setShowNoRemindMore(boolean showNoRemindMore) {
        this.showNoRemindMore = showNoRemindMore;
    }

    /**
     * Replaces any earlier listener; null restores the default of dismissing on close and confirm.
     */
    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * The dialog is dismissed before closeClicked runs.
     */
    public void onCloseClick() {
        dismiss();
        if (mClickListener != null) {
            mClickListener.closeClicked();
        }
    }

    /**
     * With a listener, the dialog stays open unless confirmClicked returns true; without one, it
     * always dismisses.
     */
    public void onConfirmClick() {
        if (mClickListener != null) {
            if (mClickListener.confirmClicked()) {
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    /**
     * Unlike close, the callback runs before dismiss, and the dialog closes whether or not a
     * listener is set.
     */
    public void onShowNoMoreClick() {
        if (mClickListener != null) {
            mClickListener.showNoMoreClicked();
        }
        dismiss();
    }

    /**
     * Receives the three button events; only confirmClicked returns a value, which controls
     * dismissal.
     */
    public interface ClickListener {
        /**
         * <p>Description: 点击关闭按钮</p>
         */
        void closeClicked();

        /**
         * <p>Description: 点击续订按钮</p>
         *
         * @return 是否关闭弹窗
         */
        boolean confirmClicked();

        /**
         * <p>Description: 点击不再显示按钮</p>
         */
        void showNoMoreClicked();
    }

    /**
     * Renders one cell per entry in benefitsResList, pulling the icon and text at the same index
     * from the two outer lists.
     */
    class BenefitsAdapter extends RecyclerView.Adapter<BenefitsAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(MainItemCloudExpirePromptBenefitsBinding.inflate(LayoutInflater.from(context)));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // This relies on benefitsDescList being at least as long as benefitsResList, which
            // holds because every add in onCreate and payConfig is paired.
            holder.benefitsIv.setImageResource(benefitsResList.get(position));
            holder.benefitsTv.setText(benefitsDescList.get(position));
        }

        @Override
        public int getItemCount() {
            // This null check returns 0 for an adapter created before onCreate has built the
            // lists.
            return benefitsResList == null ? 0 : benefitsResList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView benefitsIv;
            TextView benefitsTv;

            public Holder(MainItemCloudExpirePromptBenefitsBinding binding) {
                super(binding.getRoot());
                benefitsIv = binding.benefitsIv;
                benefitsTv = binding.benefitsTv;
            }
        }
    }
}
