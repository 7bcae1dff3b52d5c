package com.bravora.commonutils.helper;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image engine handed to the picture picker. The picker stand-in draws its own thumbnails
 * and calls no engine member, so there is nothing to load here.
 */
public class Glide4Engine implements ImageEngine {
}
