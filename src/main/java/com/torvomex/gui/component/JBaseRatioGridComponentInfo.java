package com.torvomex.gui.component;

/**
 * Grid placement of one component: colspan twelfths of the row after offset twelfths, inside the
 * margin.
 */
public class JBaseRatioGridComponentInfo {
    /**
     * Defaults: the full row, no offset and no margin.
     */
    private int colspan = 12;
    private int offset = 0;
    private Margin margin = new Margin(0);
    /**
     * Height given with setSize before the first layout; -1 until RatioGridLayout has read it,
     * since later the component's size is the one the layout set.
     */
    int heightHint = -1;

    /**
     * Setters return this so they can be chained, as in setColspan(8).setOffset(4).
     */
    public JBaseRatioGridComponentInfo setColspan(int colspan) {
        this.colspan = colspan;
        return this;
    }

    public JBaseRatioGridComponentInfo setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public JBaseRatioGridComponentInfo setMargin(Margin margin) {
        this.margin = margin;
        return this;
    }

    public int getColspan() {
        return colspan;
    }

    public int getOffset() {
        return offset;
    }

    public Margin getMargin() {
        return margin;
    }
}
