// Stand-in for com.zhihu.matisse.engine.ImageEngine (zhihu Matisse, not served by any registry here).
// The image loader a selection is configured with. This stand-in picks through the system's own
// picker, which draws its own thumbnails, so no member of the engine is called.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
