package com.bravora.commonutils.pojo;

import java.io.Serializable;

/**
 * Where the two pictures of a two-lens device sit, in split and in full screen: each a rectangle
 * in percent of the frame.
 */
public class VirtualSplicingParams {

    public Params splitLeftParams;
    public Params splitRightParams;
    public Params fullLeftParams;
    public Params fullRightParams;

    /**
     * A rectangle in percent: left x, top y, width w, height h.
     */
    public static class Params implements Serializable {
        public float x;
        public float y;
        public float w;
        public float h;
    }
}
