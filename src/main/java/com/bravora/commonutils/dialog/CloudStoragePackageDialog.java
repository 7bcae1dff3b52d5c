package com.bravora.commonutils.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bravora.commonutils.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Tells the user that a free cloud storage package was received, and for how many days; confirm
 * closes it. setCloudPackageName needs the dialog shown.
 */
public class CloudStoragePackageDialog extends CommonDialog {

    private TextView mContentTv;

    public CloudStoragePackageDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_utils_dialog_cloud_package_layout);
        ((TextView) findViewById(R.id.title_tv)).setText(SrcStringManager.SRC_cloud_package_promotion_join_success);
        mContentTv = findViewById(R.id.content_tv);
        TextView confirm = findViewById(R.id.dialog_confirm_btn);
        confirm.setText(SrcStringManager.SRC_confirm);
        confirm.setOnClickListener(v -> dismiss());
    }

    /**
     * The package's length in days.
     */
    public void setCloudPackageName(int days) {
        if (mContentTv != null) {
            mContentTv.setText(getContext().getString(SrcStringManager.SRC_cloud_total_day, String.valueOf(days)));
        }
    }
}
