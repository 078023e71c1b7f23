/*
 * A check box that carries its own grid placement, by default spanning the full 12 columns with no
 * offset or margin.
 */
package com.torvomex.gui.component;

import featurecat.lizzie.gui.JFontCheckBox;

/**
 * A check box placed by RatioGridLayout.
 */
public class JRatioGridCheckbox extends JFontCheckBox implements JRatioGridComponent {
    /**
     * Each instance holds its own info, so chained setters on one box never move another.
     */
    private JBaseRatioGridComponentInfo baseGridComponent = new JBaseRatioGridComponentInfo();

    public JRatioGridCheckbox(String text) {
        super(text);
    }

    @Override
    public JBaseRatioGridComponentInfo getJBaseGridComponentInfo() {
        return baseGridComponent;
    }
}
