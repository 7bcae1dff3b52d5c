/*
 * A mutable width and height with equality by both values. Because the setters change the fields
 * that hashCode uses, a Size changed while it is a HashSet element or a map key can no longer be
 * found there.
 */
package com.bravora.commonutils.pojo;

/**
 * A width and height in pixels.
 */
public class Size {

    private int width;
    private int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Size)) {
            return false;
        }
        Size size = (Size) o;
        return width == size.width && height == size.height;
    }

    @Override
    public int hashCode() {
        // Example: 1920x1080 gives 31*1920+1080 = 60600.
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
