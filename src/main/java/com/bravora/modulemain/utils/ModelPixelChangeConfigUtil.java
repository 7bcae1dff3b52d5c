/*
 * Maps a device model and a reported resolution to a replacement resolution, using a cached
 * per-model JSON config whose value reads "fromW,fromH;toW,toH". Both public methods parse the
 * same cached list and scan it for entries with a matching model. They require the two pairs to
 * share an aspect ratio, and may pass the target through getSupportMaxSize. That method steps a
 * size down a fixed ladder of 16:9 and 8:9 resolutions until it fits the AVC decoder limit. A 0x0
 * result means no usable replacement, including when parsing throws.
 */
package com.bravora.modulemain.utils;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.pojo.cloud.ModelPixelChangeConfigInfo;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.MediaUtil;

import java.util.List;

public class ModelPixelChangeConfigUtil {

    private static final String TAG = "ModelPixelChangeConfigUtil";

    /**
     * Returns the configured target only when the entry's source pair equals originSize exactly;
     * otherwise it returns 0x0. For video, the target is first capped to what the decoder supports
     * and kept only if it is still at least originSize in both dimensions. Example: origin
     * 2560x1440, entry "2560,1440;3840,2160", decoder max 1920x1088 caps the target to 1920x1080,
     * which is smaller than the origin, so 0x0 is returned.
     */
    public static Size getOutputSize(String model, Size originSize, boolean video) {
        // A null origin always ends as 0x0, since a "0,0" source pair gives a NaN ratio that never
        // passes the ratio test.
        if (null == originSize) {
            originSize = new Size(0, 0);
        }
        JALog.i(TAG, "[getOutputSize] origin size: " + originSize);
        Size sizeSize = new Size(0, 0);
        try {
            // A parse failure, a malformed number or a null model throws into the catch below,
            // leaving the result 0x0.
            List<ModelPixelChangeConfigInfo> modelPixelChangeConfigInfoList = JsonUtils.fromJsonToList(HabitCache.getModelPixelChangeConfig(), ModelPixelChangeConfigInfo.class);
            for (ModelPixelChangeConfigInfo cfgInfo : modelPixelChangeConfigInfoList) {
                if (model.equals(cfgInfo.getModel())) {
                    String[] cfgs = cfgInfo.getValue().split(";");
                    if (2 == cfgs.length) {
                        String[] value = cfgs[0].split(",");
                        if (2 == value.length) {
                            int changeWidth = Integer.parseInt(value[0]);
                            int changeHeight = Integer.parseInt(value[1]);
                            // If the source pair differs from originSize, control falls through to
                            // the outer break, so later entries for the same model are never
                            // tried.
                            if (originSize.getWidth() == changeWidth && originSize.getHeight() == changeHeight) {
                                value = cfgs[1].split(",");
                                if (2 == value.length) {
                                    int cfgWidth = Integer.parseInt(value[0]);
                                    int cfgHeight = Integer.parseInt(value[1]);
                                    // Aspect ratios are compared by float division; 3840x2160 and
                                    // 1920x1080 both give 1.7777778. The positivity check keeps
                                    // cfgHeight from being zero.
                                    if (cfgWidth > 0 && cfgHeight > 0 &&  (cfgWidth * 1.0f / cfgHeight == changeWidth * 1.0f / changeHeight)) {
                                        Size cfgSize = new Size(cfgWidth, cfgHeight);// 配置成待匹配的尺寸
                                        if (video) {
                                            cfgSize = getSupportMaxSize(cfgSize);// 判断是否仍然符合尺寸要求，不符合则继续往小的方向匹配
                                            if (cfgSize.getWidth() >= originSize.getWidth() && cfgSize.getHeight() >= originSize.getHeight()) {
                                                // 大于等于待匹配尺寸的长宽，才配置
                                                sizeSize = cfgSize;
                                            }
                                        } else {
                                            sizeSize = cfgSize;
                                        }
                                        // Continues instead of breaking, so a later entry for the
                                        // same model can overwrite the result.
                                        continue;
                                    }
                                    // A ratio mismatch ends the search, keeping whatever result
                                    // was already set.
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
            }
        } catch (Throwable e) {
            JALog.i(TAG, "[getOutputSize] read config failed: " + e);
        }
        JALog.i(TAG, "[getOutputSize] result size: " + sizeSize);
        return sizeSize;
    }

    /**
     * 返回设备的“最高分辨率修改尺寸”配置
     * @param model 设备型号
     * @param originCfgSize 设备原本上报的“最高分辨率尺寸”
     * @return 设备的“最高分辨率修改尺寸”配置
     */
    public static Size getPixelChangeCfgSize(String model, Size originCfgSize) {
        // Unlike getOutputSize, the source pair is not compared with the caller's size. It is
        // written into originCfgSize instead, so the caller's object changes whenever the ratios
        // match. The decoder-capped target is kept only if it is at least that source pair.
        Size sizeSize = new Size(0, 0);
        JALog.i(TAG, "[getPixelChangeCfgSize] model: " + model);
        try {
            List<ModelPixelChangeConfigInfo> modelPixelChangeConfigInfoList = JsonUtils.fromJsonToList(HabitCache.getModelPixelChangeConfig(), ModelPixelChangeConfigInfo.class);
            for (ModelPixelChangeConfigInfo cfgInfo : modelPixelChangeConfigInfoList) {
                if (model.equals(cfgInfo.getModel())) {
                    String[] cfgs = cfgInfo.getValue().split(";");
                    if (2 == cfgs.length) {
                        String[] value = cfgs[0].split(",");
                        if (2 == value.length) {
                            int changeWidth = Integer.parseInt(value[0]);
                            int changeHeight = Integer.parseInt(value[1]);
                            value = cfgs[1].split(",");
                            if (2 == value.length) {
                                int cfgWidth = Integer.parseInt(value[0]);
                                int cfgHeight = Integer.parseInt(value[1]);
                                // With no positivity check, a zero height gives Infinity or NaN; a
                                // NaN never compares equal, so "0,0" pairs fail here.
                                if (cfgWidth * 1.0f / cfgHeight == changeWidth * 1.0f / changeHeight) {
                                    originCfgSize.setWidth(changeWidth);
                                    originCfgSize.setHeight(changeHeight);
                                    Size cfgSize = new Size(cfgWidth, cfgHeight);
                                    // getSupportMaxSize overwrites the object it receives, and
                                    // cfgSize is a new Size, so originCfgSize is not touched by
                                    // the step-down.
                                    cfgSize = getSupportMaxSize(cfgSize);// 判断是否仍然符合尺寸要求，不符合则继续往小的方向匹配
                                    if (cfgSize.getWidth() >= originCfgSize.getWidth() && cfgSize.getHeight() >= originCfgSize.getHeight()) {
                                        sizeSize = cfgSize;
                                    }
                                    continue;
                                }
                            }
                        }
                    }
                    break;
                }
            }
        } catch (Throwable e) {
            JALog.i(TAG, "[getPixelChangeCfgSize] read config failed: " + e);
        }
        JALog.i(TAG, "[getPixelChangeCfgSize] origin size: " + originCfgSize + ", result size: " + sizeSize);
        return sizeSize;
    }

    /**
     * Returns the argument unchanged if the AVC decoder limit is unknown or the size already fits.
     * Otherwise it tries successively smaller rungs, overwriting the argument each time, and
     * returns the first that fits, or a new 0x0 Size if none does. A null input returns null.
     */
    private static Size getSupportMaxSize(Size originSize) {
        boolean allow = false;
        if (null == originSize) return null;
        Size decoderSize = MediaUtil.getSupportVideoCodecSize("video/avc", false);
        if (null == decoderSize) {
            return originSize;// 解码规格不可获取，不阻止修改至该尺寸
        }
        // Copy of the requested size, kept for the final log and reused as the 0x0 return value,
        // because originSize may by then hold a smaller rung.
        Size inputSize = new Size(originSize.getWidth(), originSize.getHeight());
        JALog.i(TAG, "[input] desire size: " + inputSize + ", max support size: " + decoderSize);
        allow = isInSupportSize(originSize, decoderSize);
        if (!allow) {
            // 逐级兼容小规格尺寸，保证兼容性
            if (originSize.getWidth() > 3200 && originSize.getHeight() > 1800) {
                float ratio = originSize.getWidth() * 1.0f / originSize.getHeight();
                if (ratio == 1.7777778f) {// 16:9
                    originSize.setWidth(3200);
                    originSize.setHeight(1800);
                    JALog.i(TAG, "[reset to 600w] desire size: " + originSize + ", max support size: " + decoderSize);
                    allow = isInSupportSize(originSize, decoderSize);
                } else if (ratio == 0.8888889f) {// 8:9
                    originSize.setWidth(3200);
                    originSize.setHeight(3600);
                    JALog.i(TAG, "[reset to 600w] desire size: " + originSize + ", max support size: " + decoderSize);
                    allow = isInSupportSize(originSize, decoderSize);
                }
            }
            // Each rung runs only if nothing has fitted yet and the size equals the previous rung
            // exactly. The 16:9 chain is 3200x1800, 2880x1620, 2560x1440, 2304x1296, 1920x1080,
            // 1280x720, with taller heights for 8:9. An input of 2560x1440 that does not fit
            // starts at the 2304x1296 rung.
            if (!allow && originSize.getWidth() == 3200
                    && (originSize.getHeight() == 1800 || originSize.getHeight() == 3600)) {
                originSize.setWidth(2880);
                originSize.setHeight(originSize.getHeight() == 3600 ? 3240 : 1620);
                JALog.i(TAG, "[reset to 500w] desire size: " + originSize + ", max support size: " + decoderSize);
                allow = isInSupportSize(originSize, decoderSize);
            }
            if (!allow && originSize.getWidth() == 2880
                    && (originSize.getHeight() == 1620 || originSize.getHeight() == 3240)) {
                originSize.setWidth(2560);
                originSize.setHeight(originSize.getHeight() == 3240 ? 2880 : 1440);
                JALog.i(TAG, "[reset to 400w] desire size: " + originSize + ", max support size: " + decoderSize);
                allow = isInSupportSize(originSize, decoderSize);
            }
            if (!allow && originSize.getWidth() == 2560
                    && (originSize.getHeight() == 1440 || originSize.getHeight() == 2880)) {
                originSize.setWidth(2304);
                originSize.setHeight(originSize.getHeight() == 2880 ? 2592 : 1296);
                JALog.i(TAG, "[reset to 300w] desire size: " + originSize + ", max support size: " + decoderSize);
                allow = isInSupportSize(originSize, decoderSize);
            }
            if (!allow && originSize.getWidth() == 2304
                    && (originSize.getHeight() == 1296 || originSize.getHeight() == 2592)) {
                originSize.setWidth(1920);
                originSize.setHeight(originSize.getHeight() == 2592 ? 2160 : 1080);
                JALog.i(TAG, "[reset to 200w] desire size: " + originSize + ", max support size: " + decoderSize);
                allow = isInSupportSize(originSize, decoderSize);
            }
            if (!allow && originSize.getWidth() == 1920
                    && (originSize.getHeight() == 1080 || originSize.getHeight() == 2160)) {
                originSize.setWidth(1280);
                originSize.setHeight(originSize.getHeight() == 2160 ? 1440 : 720);
                JALog.i(TAG, "[reset to 100w] desire size: " + originSize + ", max support size: " + decoderSize);
                allow = isInSupportSize(originSize, decoderSize);
            }
        }
        // Reached when even the last rung does not fit or the size was never on the ladder.
        if (!allow) {
            JALog.i(TAG, "[end] not support desire size: " + inputSize + ", return ZERO.");
            inputSize.setWidth(0);
            inputSize.setHeight(0);
            return inputSize;
        }
        return originSize;
    }

    /**
     * Both dimensions must be within the limit and no rotation is tried, so 1080x1920 against
     * 1920x1088 fails.
     */
    private static boolean isInSupportSize(Size originSize, Size decoderSize) {
        return originSize.getWidth() <= decoderSize.getWidth()
                && originSize.getHeight() <= decoderSize.getHeight();
    }

}
