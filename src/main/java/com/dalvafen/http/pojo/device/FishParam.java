/*
 * Plain mutable holder of fish-eye geometry for one index. It holds the centre and radius, three
 * rotation angles, and a raw byte array of calibration data. Each field has a getter and a setter,
 * and nothing is validated or derived.
 */
package com.dalvafen.http.pojo.device;

/**
 * Fish-eye lens parameters of a picture: centre, radius, the lens angles and the calibration data.
 */
public class FishParam {
    private int index;
    private float centerX;
    private float centerY;
    private float radius;
    private float angleX;
    private float angleY;
    private float angleZ;
    /**
     * The setter keeps the given array reference and the getter hands back that same reference. A
     * change made to the array through either side is therefore seen in this object too.
     */
    private byte[] angleData;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getAngleX() {
        return angleX;
    }

    public void setAngleX(float angleX) {
        this.angleX = angleX;
    }

    public float getAngleY() {
        return angleY;
    }

    public void setAngleY(float angleY) {
        this.angleY = angleY;
    }

    public float getAngleZ() {
        return angleZ;
    }

    public void setAngleZ(float angleZ) {
        this.angleZ = angleZ;
    }

    public byte[] getAngleData() {
        return angleData;
    }

    public void setAngleData(byte[] angleData) {
        this.angleData = angleData;
    }
}
