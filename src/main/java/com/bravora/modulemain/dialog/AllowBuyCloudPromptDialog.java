/*
 * Shows a prompt dialog that can only be closed with its buttons; it lists six icon-and-text
 * benefits in a three-column grid above close and confirm buttons. onCreate builds the benefit map
 * before attaching the adapter, and the adapter looks up each item by its position in the map's
 * insertion order. Close always dismisses and then notifies the listener, while confirm dismisses
 * only when the listener returns true or no listener is set.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainDialogCloudAllowBuyPromptBinding;
import com.bravora.modulemain.databinding.MainItemCloudExpirePromptBenefitsBinding;
import com.bravora.modulesrc.SrcStringManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class AllowBuyCloudPromptDialog extends CommonDialog {
    private Context mContext;
    private MainDialogCloudAllowBuyPromptBinding mBinding;
    private Map<Integer, Integer> mResourcesList;
    private ClickListener mClickListener;



    public AllowBuyCloudPromptDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = MainDialogCloudAllowBuyPromptBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // With these flags off, the back key and outside touches cannot dismiss the dialog; only
        // the close and confirm buttons can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The map is filled before the adapter is attached, so the grid shows all six items on its
        // first layout.
        createResources();
        prepareView();
    }

    private void prepareView() {
        // Three columns with six entries give two full rows.
        mBinding.cloudBenefitsRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        mBinding.cloudBenefitsRv.setAdapter(new ResourceAdapter());
        mBinding.closeIv.setOnClickListener(view -> onCloseClick());
        mBinding.confirmTv.setOnClickListener(view -> onConfirmClick());
    }

    private void createResources() {
        // A LinkedHashMap keeps put order, which is the display order. Keys are image resource
        // ids, so reusing an image would replace an earlier entry and shrink the grid.
        mResourcesList = new LinkedHashMap<>();
        mResourcesList.put(R.mipmap.preview_cloud_popup_save, SrcStringManager.SRC_playback_Safety);
        mResourcesList.put(R.mipmap.preview_cloud_popup_security, SrcStringManager.SRC_cloud_Video_encryption);
        mResourcesList.put(R.mipmap.preview_cloud_popup_storage, SrcStringManager.SRC_cloud_Unlimited_capacity);
        mResourcesList.put(R.mipmap.preview_cloud_popup_alert, SrcStringManager.SRC_devicelist_Alarm_video);
        mResourcesList.put(R.mipmap.preview_cloud_popup_quick, SrcStringManager.SRC_cloud_High_speed_playback);
        mResourcesList.put(R.mipmap.preview_cloud_popup_ad, SrcStringManager.SRC_devicelist_Ad_privileges);
    }

    private void onCloseClick() {
        // The dialog is dismissed before closeClicked runs, so the listener sees it already
        // closed.
        dismiss();
        if (mClickListener != null) {
            mClickListener.closeClicked();
        }
    }

    private void onConfirmClick() {
        if (mClickListener != null) {
            // The listener's return value decides whether the dialog stays open, for example when
            // the purchase cannot continue yet.
            if(mClickListener.confirmClicked()){
                dismiss();
            }
        }else{
            dismiss();
        }
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }


    private class ResourceAdapter extends RecyclerView.Adapter<ResourceAdapter.ResourceHolder>{

        @NonNull
        @Override
        public ResourceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating without a parent drops the item root's XML layout_ attributes, so
            // RecyclerView gives each item default layout params.
            MainItemCloudExpirePromptBenefitsBinding binding = MainItemCloudExpirePromptBenefitsBinding.inflate(LayoutInflater.from(mContext));
            return new ResourceHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull ResourceHolder holder, int position) {
            // The map has no index access, so the entries are walked until the count matches the
            // position. Position 2 reaches the third entry, the storage icon. The zero defaults
            // are never used, because getItemCount bounds the position to the map size.
            int imgRes = 0;
            int strRes = 0;
            int index = 0;
            for (Map.Entry<Integer, Integer> entry : mResourcesList.entrySet()) {
                if(index++ == position){
                    imgRes = entry.getKey();
                    strRes = entry.getValue();
                    break;
                }
            }
            holder.benefitsIv.setImageResource(imgRes);
            holder.benefitsTv.setText(strRes);
        }

        @Override
        public int getItemCount() {
            return mResourcesList == null ? 0 : mResourcesList.size();
        }

        private class ResourceHolder extends RecyclerView.ViewHolder{
            ImageView benefitsIv;
            TextView benefitsTv;

            public ResourceHolder(MainItemCloudExpirePromptBenefitsBinding binding) {
                super(binding.getRoot());
                benefitsIv = binding.benefitsIv;
                benefitsTv = binding.benefitsTv;

                // Each icon is forced to a 50dp square when its layout params exist.
                // setTextSize(float) uses sp, so the label is 11.5sp.
                int size = (int) DisplayUtil.dp2px(mContext, 50);
                ViewGroup.LayoutParams lp = benefitsIv.getLayoutParams();
                if (lp != null) {
                    lp.width = size;
                    lp.height = size;
                    benefitsIv.setLayoutParams(lp);
                }
                benefitsTv.setTextSize(11.5f);
            }
        }
    }

    public interface ClickListener{
        /**
         * 点击关闭
         */
        void closeClicked();

        /**
         * 点击确认
         * @return true:关闭 / false:不关闭
         */
        boolean confirmClicked();
    }
}
