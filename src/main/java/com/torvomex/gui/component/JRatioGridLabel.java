/*
 * A label that carries its own grid placement, spanning the full row by default.
 */
package com.torvomex.gui.component;

import featurecat.lizzie.gui.JFontLabel;

/**
 * A label placed by RatioGridLayout.
 */
public class JRatioGridLabel extends JFontLabel implements JRatioGridComponent {
    private JBaseRatioGridComponentInfo baseGridComponent = new JBaseRatioGridComponentInfo();

    /**
     * Starts with no text, to be set later.
     */
    public JRatioGridLabel() {
    }

    public JRatioGridLabel(String text) {
        super(text);
    }

    /**
     * Callers pass a JLabel alignment, for example RIGHT to put the text against the next column.
     */
    public JRatioGridLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    @Override
    public JBaseRatioGridComponentInfo getJBaseGridComponentInfo() {
        return baseGridComponent;
    }
}
