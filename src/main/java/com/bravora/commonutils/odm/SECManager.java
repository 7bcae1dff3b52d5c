package com.bravora.commonutils.odm;

import com.bravora.commonutils.R;

/**
 * Colours that the brand styling shares across modules.
 */
public class SECManager {

    /** Colour of list dividers. */
    public static int colorDividerId = R.color.src_line_c9;
}
