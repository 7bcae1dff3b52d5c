package com.dalvafen.bussiness.listener;

/**
 * Called on the render thread before each frame is drawn.
 */
public interface RenderListener {
    void beforeDraw();
}
