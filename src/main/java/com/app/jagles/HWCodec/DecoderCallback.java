package com.app.jagles.HWCodec;

/**
 * Told when the hardware decoder put out its first picture.
 */
public interface DecoderCallback {
    void onDecoderAvailable();
}
