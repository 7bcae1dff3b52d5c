package com.bravora.modulemain.feature.binocular;

import android.os.Bundle;
import android.widget.ImageView;

import com.bravora.modulemain.base.BaseActivity;
import com.bumptech.glide.Glide;

/**
 * Shows the official account's QR code picture, given by its address as "WechatQrCode", to scan
 * for binding; a tap closes it.
 */
public class WechatQrCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView qrCodeIv = new ImageView(this);
        qrCodeIv.setAdjustViewBounds(true);
        qrCodeIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        qrCodeIv.setOnClickListener(v -> finish());
        setContentView(qrCodeIv);
        Glide.with(this).load(getIntent().getStringExtra("WechatQrCode")).into(qrCodeIv);
    }
}
