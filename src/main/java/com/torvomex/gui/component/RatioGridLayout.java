package com.torvomex.gui.component;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * A 12-column grid. Children are placed left to right on rows; a JRatioGridComponent takes colspan
 * twelfths of the width after offset twelfths, inside its margin, and a row ends when the next
 * child no longer fits. Other children take a whole row.
 * A child is as wide as its columns; its height is the one given with setSize before it was first
 * laid out (the width of that size is only a hint, e.g. 1), else its preferred height.
 */
public class RatioGridLayout implements LayoutManager {
    private static final int COLUMNS = 12;

    /**
     * Children are read from the parent on every pass, so nothing is recorded here.
     */
    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        Insets insets = parent.getInsets();
        int width;
        // Before the first layout the parent has no width, so the children's preferred widths
        // decide it.
        if (parent.getWidth() > 0) {
            width = parent.getWidth() - insets.left - insets.right;
        } else {
            width = preferredWidth(parent);
        }
        int height = placeRows(parent, insets.left, insets.top, width, false);
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        Insets insets = parent.getInsets();
        // The minimum width is the insets alone, so the grid can shrink to any width. The height
        // is the preferred one.
        return new Dimension(insets.left + insets.right, preferredLayoutSize(parent).height);
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int width = parent.getWidth() - insets.left - insets.right;
        placeRows(parent, insets.left, insets.top, width, true);
    }

    /**
     * Walks the children row by row, setting their bounds when place is true; answers the height
     * of all rows.
     */
    private int placeRows(Container parent, int left, int top, int width, boolean place) {
        // Each edge is rounded from its own column count, so neighbouring cells share an edge with
        // no gap. With 1000 px, the 4-column edge is round(333.33) = 333 for both cells.
        double unit = width / (double) COLUMNS;
        int col = 0;
        int y = top;
        int rowHeight = 0;
        for (Component c : parent.getComponents()) {
            if (!c.isVisible()) {
                continue;
            }
            int start;
            int end;
            Margin margin;
            if (c instanceof JRatioGridComponent) {
                JBaseRatioGridComponentInfo info = ((JRatioGridComponent) c).getJBaseGridComponentInfo();
                // 放不下时换行
                if (col > 0 && col + info.getOffset() + info.getColspan() > COLUMNS) {
                    y += rowHeight;
                    rowHeight = 0;
                    col = 0;
                }
                start = col + info.getOffset();
                end = start + info.getColspan();
                margin = info.getMargin();
            } else {
                // 非栅格组件独占一行
                if (col > 0) {
                    y += rowHeight;
                    rowHeight = 0;
                }
                start = 0;
                end = COLUMNS;
                margin = new Margin(0);
            }
            // A non-grid child leaves col at 12, so the child after it always starts a new row.
            col = end;
            // Measuring passes call this too, so whichever pass runs first captures the height
            // hint.
            int height = heightOf(c);
            if (place) {
                int x0 = left + (int) Math.round(start * unit);
                int x1 = left + (int) Math.round(end * unit);
                // Margins come out of the column width. The width is clamped at 0 when they are
                // larger.
                int w = Math.max(0, x1 - x0 - margin.getLeft() - margin.getRight());
                c.setBounds(x0 + margin.getLeft(), y + margin.getTop(), w, height);
            }
            // A row is as tall as its tallest child plus that child's top and bottom margin.
            rowHeight = Math.max(rowHeight, margin.getTop() + height + margin.getBottom());
        }
        // An empty or fully hidden parent gives 0.
        return y + rowHeight - top;
    }

    private int heightOf(Component c) {
        if (c instanceof JRatioGridComponent) {
            JBaseRatioGridComponentInfo info = ((JRatioGridComponent) c).getJBaseGridComponentInfo();
            // The size set before the first layout is the hint; after that the size is ours.
            if (info.heightHint < 0) {
                info.heightHint = c.getHeight();
            }
            if (info.heightHint > 0) {
                return info.heightHint;
            }
        }
        return c.getPreferredSize().height;
    }

    /**
     * Width for a parent that has none yet: wide enough for every child's preferred width in its
     * columns.
     */
    private int preferredWidth(Container parent) {
        int width = 0;
        for (Component c : parent.getComponents()) {
            if (!c.isVisible()) {
                continue;
            }
            int w = c.getPreferredSize().width;
            if (c instanceof JRatioGridComponent) {
                JBaseRatioGridComponentInfo info = ((JRatioGridComponent) c).getJBaseGridComponentInfo();
                Margin margin = info.getMargin();
                // The preferred width is scaled up to the full 12 columns. A 100 px child with
                // margins of 5 in 4 columns needs ceil(110 * 12 / 4) = 330.
                w = (int) Math.ceil((w + margin.getLeft() + margin.getRight()) * COLUMNS / (double) info.getColspan());
            }
            width = Math.max(width, w);
        }
        return width;
    }
}
