/*
 * A slider that carries its own grid placement, spanning the full row by default.
 */
package com.torvomex.gui.component;

import javax.swing.JSlider;

/**
 * A horizontal slider placed by RatioGridLayout.
 */
public class JRatioGridSlider extends JSlider implements JRatioGridComponent {
    private JBaseRatioGridComponentInfo baseGridComponent = new JBaseRatioGridComponentInfo();

    /**
     * Arguments follow JSlider: min and max bound the range, and the starting value must lie
     * within it.
     */
    public JRatioGridSlider(int min, int max, int value) {
        super(min, max, value);
    }

    @Override
    public JBaseRatioGridComponentInfo getJBaseGridComponentInfo() {
        return baseGridComponent;
    }
}
