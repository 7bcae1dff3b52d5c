package com.bravora.commonutils.utils;

/**
 * A span of time in seconds, from left to right.
 */
public class Interval {

    public int left;
    public int right;

    public Interval() {
    }

    public Interval(int left, int right) {
        this.left = left;
        this.right = right;
    }

    public Interval(Interval other) {
        this(other.left, other.right);
    }

    public int getLength() {
        return right - left;
    }

    /**
     * Whether [l, r] touches this span end to end (no gap of more than one second, no overlap).
     */
    public boolean isConsequent(int l, int r) {
        return isConsequent(left, right, l, r);
    }

    public static boolean isConsequent(int l1, int r1, int l2, int r2) {
        return (l2 >= r1 && l2 - r1 <= 1) || (l1 >= r2 && l1 - r2 <= 1);
    }

    /**
     * Whether [l, r] lies within this span.
     */
    public boolean contain(int l, int r) {
        return left <= l && r <= right;
    }

    /**
     * Whether [l, r] overlaps this span.
     */
    public boolean isCross(int l, int r) {
        return l < right && r > left;
    }

    /**
     * Where inner lies within this span: 3 strictly inside, 2 at its end (same right), 1 at its
     * start (same left), 0 otherwise (not inside, or the same span).
     */
    public int getContainPosition(Interval inner) {
        if (left < inner.left && inner.right < right) {
            return 3;
        }
        if (left < inner.left && inner.right == right) {
            return 2;
        }
        if (left == inner.left && inner.right < right) {
            return 1;
        }
        return 0;
    }
}
