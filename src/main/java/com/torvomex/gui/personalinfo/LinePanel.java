/*
 * Paints a thin horizontal bar: the blue left part shows a fraction and the gray part fills the
 * rest, recomputed from the current width on each paint.
 */
package com.torvomex.gui.personalinfo;

import com.torvomex.gui.component.JRatioGridPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class LinePanel extends JRatioGridPanel {
    private double remainder;

    public LinePanel(double remainder) {
        // A fraction of a zero total (NaN or infinite) draws an empty bar.
        this.remainder = Double.isFinite(remainder) ? remainder : 0;
        Dimension size = new Dimension(1, 10);
        this.setSize(size);
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        Dimension size = this.getSize();
        int width = size.width;
        // Rounds up, so any positive share shows: width 200 and fraction 0.251 give 50.2, drawn as
        // 51 pixels. A negative result is clamped to zero on the next line.
        int remainderWidth = new BigDecimal(width * this.remainder).setScale(0, RoundingMode.UP).intValue();
        remainderWidth = remainderWidth < 0 ? 0 : remainderWidth;
        g.setColor(new Color(3, 157, 245));
        g.fillRect(0, 0, remainderWidth, size.height);
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(remainderWidth, 0, width - remainderWidth, size.height);
    }
}
