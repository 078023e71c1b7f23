/*
 * Immutable spacing around a grid cell's component: RatioGridLayout narrows the child's width by
 * left plus right and adds top plus bottom to the row height.
 */
package com.torvomex.gui.component;

/**
 * Space around a grid cell's component, in the order top, right, bottom, left.
 */
public class Margin {
    private final int top;
    private final int right;
    private final int bottom;
    private final int left;

    public Margin(int all) {
        this(all, all, all, all);
    }

    /**
     * Margin(5, 10) gives top 5, right 10, bottom 5, left 10.
     */
    public Margin(int vertical, int horizontal) {
        this(vertical, horizontal, vertical, horizontal);
    }

    public Margin(int top, int right, int bottom, int left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public int getLeft() {
        return left;
    }
}
