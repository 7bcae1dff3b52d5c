package com.dalvafen.bussiness.player;

/**
 * Receives decoded video frames and audio data. Video frames are addressed by page id and index.
 */
public interface RenderLoad {
    /**
     * 写入视频纹理数据
     *
     * @param id             指定页面
     * @param index          嵌入式、云端、全本地：播放中的程序序号  distributed：播放中的通道序号
     * @param isIFrame       是否是关键帧
     * @param screenRotation 现场随陀螺仪的屏幕旋转方向
     */
    void renderVideoTexture(int id, int index, byte[] data,
                            long dataLen, int width, int height, boolean isIFrame, int screenRotation,int renderType, int point, long count);

    void writeAudioFrame(byte[] data);
}
