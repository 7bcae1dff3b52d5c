package com.bravora.modulemain.helper.display;

import com.bravora.modulemain.R;
import com.bravora.modulemain.pojo.FunctionViewInfo;

/**
 * The function buttons of lens-linkage devices: as on single-lens devices, except that the two
 * definition buttons tell the lenses apart, 9 (the normal lens) with the normal image and 10
 * (the focused lens) with the focused one.
 */
public class X35LensLinkageDisplayFunctionViewHelper extends X35DisplayFunctionViewHelper {

    @Override
    protected FunctionViewInfo createFunctionView(int key) {
        switch (key) {
            case 9:
                return new FunctionViewInfo(key, R.mipmap.preview_ic_sd_display, 0, R.string.main_function_definition);
            case 10:
                return new FunctionViewInfo(key, R.mipmap.preview_ic_sd_display_f, 0, R.string.main_function_definition);
            default:
                return super.createFunctionView(key);
        }
    }
}
