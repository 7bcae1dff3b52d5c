/*
 * Builds the left and right lens rectangles for both split and full screen.
 * getVirtualSplicingParams first fills all four rectangles with half-screen defaults from half.
 * Then, if the display cache holds a JSON report, it replaces each layout's pair with toParams
 * conversions of that layout's first two channels. toParams turns device coordinates into percent
 * of the channel's display scale, or returns the default rectangle, so every field of the result
 * is set even when the report is partial.
 */
package com.dalvafen.modulelist.util;

import android.text.TextUtils;

import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.pojo.VirtualSplicingInfo;
import com.bravora.commonutils.pojo.VirtualSplicingParams;

import java.util.List;

/**
 * Screen areas of a triple-lens device whose two lenses are shown spliced: the device reports,
 * per layout (split and full screen), a rectangle per lens in its own display scale; the areas
 * are given in percent of that scale. Without a report, each lens takes one half.
 */
public class VirtualSplicingUtil {

    private VirtualSplicingUtil() {
    }

    /**
     * Returns a new params object on each call. The wrapper, its display and the display's cache
     * are dereferenced without checks, so all must be non-null.
     */
    public static VirtualSplicingParams getVirtualSplicingParams(DeviceWrapper wrapper) {
        // Defaults come first so that a missing report, or a layout missing from it, still gives
        // the even split: left at x 0, right at x 50, each 50 wide and 100 high.
        VirtualSplicingParams params = new VirtualSplicingParams();
        params.splitLeftParams = half(0);
        params.splitRightParams = half(50);
        params.fullLeftParams = half(0);
        params.fullRightParams = half(50);

        String json = wrapper.getDisplay().getCache().getOptionSessionVirtualSplicing();
        // A null or empty cached string is not parsed, and a parse that yields null returns the
        // defaults.
        VirtualSplicingInfo info = TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, VirtualSplicingInfo.class);
        if (info == null) {
            return params;
        }
        if (info.getSplitScreen() != null) {
            List<VirtualSplicingInfo.SplitScreenDTO.ChannelDTO> channels = info.getSplitScreen().getChannel();
            // With fewer than two channels this layout keeps its defaults, and channels after the
            // second are ignored. Channel 0 feeds the left rectangle and channel 1 the right.
            if (channels != null && channels.size() >= 2) {
                // A channel without a display scale passes null for both scale values, which makes
                // toParams return the default passed as fallback.
                params.splitLeftParams = toParams(channels.get(0).getX(), channels.get(0).getY(), channels.get(0).getW(),
                        channels.get(0).getH(), channels.get(0).getDisplayScale() == null ? null : channels.get(0).getDisplayScale().getW(),
                        channels.get(0).getDisplayScale() == null ? null : channels.get(0).getDisplayScale().getH(), params.splitLeftParams);
                // Each channel is converted on its own, so an incomplete right channel keeps its
                // default while the left one still takes the report.
                params.splitRightParams = toParams(channels.get(1).getX(), channels.get(1).getY(), channels.get(1).getW(),
                        channels.get(1).getH(), channels.get(1).getDisplayScale() == null ? null : channels.get(1).getDisplayScale().getW(),
                        channels.get(1).getDisplayScale() == null ? null : channels.get(1).getDisplayScale().getH(), params.splitRightParams);
            }
        }
        // Full screen is read the same way and independently, so a report with only split-screen
        // channels leaves the full-screen defaults in place.
        if (info.getFullScreen() != null) {
            List<VirtualSplicingInfo.FullScreenDTO.ChannelDTO> channels = info.getFullScreen().getChannel();
            if (channels != null && channels.size() >= 2) {
                params.fullLeftParams = toParams(channels.get(0).getX(), channels.get(0).getY(), channels.get(0).getW(),
                        channels.get(0).getH(), channels.get(0).getDisplayScale() == null ? null : channels.get(0).getDisplayScale().getW(),
                        channels.get(0).getDisplayScale() == null ? null : channels.get(0).getDisplayScale().getH(), params.fullLeftParams);
                params.fullRightParams = toParams(channels.get(1).getX(), channels.get(1).getY(), channels.get(1).getW(),
                        channels.get(1).getH(), channels.get(1).getDisplayScale() == null ? null : channels.get(1).getDisplayScale().getW(),
                        channels.get(1).getDisplayScale() == null ? null : channels.get(1).getDisplayScale().getH(), params.fullRightParams);
            }
        }
        return params;
    }

    /**
     * The half-screen rectangle in percent: x is the left edge, the top is 0, width 50 and height
     * 100.
     */
    private static VirtualSplicingParams.Params half(float x) {
        VirtualSplicingParams.Params params = new VirtualSplicingParams.Params();
        params.x = x;
        params.y = 0;
        params.w = 50;
        params.h = 100;
        return params;
    }

    /**
     * A rectangle in percent of the display scale; a missing or zero value keeps the fallback.
     */
    private static VirtualSplicingParams.Params toParams(Integer x, Integer y, Integer w, Integer h, Integer scaleW, Integer scaleH,
                                                         VirtualSplicingParams.Params fallback) {
        // Only a null value or a scale of zero or less returns the fallback. A zero x, y, w or h
        // is converted normally to 0, and the positive scale check keeps the divisions below from
        // dividing by zero.
        if (x == null || y == null || w == null || h == null || scaleW == null || scaleH == null || scaleW <= 0 || scaleH <= 0) {
            return fallback;
        }
        VirtualSplicingParams.Params params = new VirtualSplicingParams.Params();
        // 100f makes this float arithmetic, so nothing is truncated. Example: x 960 on scale width
        // 1920 gives 50.0, w 960 gives 50.0, and y 0 on scale height 1080 gives 0.0.
        params.x = x * 100f / scaleW;
        params.y = y * 100f / scaleH;
        params.w = w * 100f / scaleW;
        params.h = h * 100f / scaleH;
        return params;
    }
}
