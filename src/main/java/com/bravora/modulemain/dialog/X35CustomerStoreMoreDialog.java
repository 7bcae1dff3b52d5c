/*
 * Shows a bottom-sheet "more" menu for a store web page: the title names the page's host, and the
 * two image buttons forward refresh or copy-link requests to OnMoreClickCallBack. After either
 * request, or after a cancel, the sheet closes itself. setUrl should be called after construction,
 * since init only sets fixed labels and click listeners.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bravora.commonutils.dialog.X35BottomSheetDialog;
import com.bravora.modulemain.databinding.CustomerStoreMoreDialogBinding;
import com.bravora.modulesrc.SrcStringManager;

/**
 * 商城浏览更多弹窗
 */
public class X35CustomerStoreMoreDialog extends X35BottomSheetDialog {

    private CustomerStoreMoreDialogBinding mBinding;

    private OnMoreClickCallBack moreClickCallBack;
    public X35CustomerStoreMoreDialog(Context context) {
        super(context);
        init();
    }

    @Override
    protected View createDialogView(Context context) {
        mBinding = CustomerStoreMoreDialogBinding.inflate(LayoutInflater.from(context));
        mRootView = mBinding.getRoot();
        return mRootView;
    }

    private void init(){
        if (mBinding != null) {
            mBinding.customerStoreMoreDialogCopyTv.setText(SrcStringManager.SRC_devicelist_firmware_fail_copy);
        }
        if (mBinding != null) {
            mBinding.customerStoreMoreDialogRefreshTv.setText(SrcStringManager.SRC_devicesetting_refresh);
        }
        mBinding.customerStoreMoreDialogCancel.setOnClickListener(v -> onCancelClick());
        mBinding.customerStoreMoreDialogImageView2.setOnClickListener(v -> onRefreshClick());
        mBinding.customerStoreMoreDialogImageView1.setOnClickListener(v -> onCopyLickClick());
    }

    public void setUrl(String url){
        if (mBinding != null) {
            mBinding.customerStoreMoreDialogTitle.setText(getContext().getString(SrcStringManager.SRC_mall_Web_page_provided, cutUrlString(url)));
        }
    }

    private String cutUrlString(String url){
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                return host;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        int indexHttps = url.indexOf("https://");
        int indexHttp = url.indexOf("http://");
        if (indexHttps != -1) {
            url = url.substring(8);
        } else if (indexHttp != -1) {
            url = url.substring(7);
        }
        return url;
    }

    /**
     * Checks isShowing so that a click on an already closed sheet does nothing.
     */
    public void onCancelClick(){
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * The callback runs before the sheet closes; with no callback set, the click only closes the
     * sheet.
     */
    public void onRefreshClick(){
        if (moreClickCallBack != null) {
            moreClickCallBack.onRefreshClick();
        }
        onCancelClick();
    }

    /**
     * Forwards to onCopyLinkClick on the callback, then closes the sheet, in the same order as
     * refresh.
     */
    public void onCopyLickClick(){
        if (moreClickCallBack != null) {
            moreClickCallBack.onCopyLinkClick();
        }
        onCancelClick();
    }

    public void setMoreClickCallBack(OnMoreClickCallBack moreClickCallBack) {
        this.moreClickCallBack = moreClickCallBack;
    }

    /**
     * 更多弹窗点击
     */
    public interface OnMoreClickCallBack {

        /**
         * 刷新
         */
        void onRefreshClick();

        /**
         * 复制链接
         */
        void onCopyLinkClick();
    }
}
