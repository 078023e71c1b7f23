/*
 * A formatted text field that carries its own grid placement, spanning the full row by default.
 */
package com.torvomex.gui.component;

import javax.swing.JFormattedTextField;

/**
 * A text field placed by RatioGridLayout.
 */
public class JRatioGridInput extends JFormattedTextField implements JRatioGridComponent {
    private JBaseRatioGridComponentInfo baseGridComponent = new JBaseRatioGridComponentInfo();

    @Override
    public JBaseRatioGridComponentInfo getJBaseGridComponentInfo() {
        return baseGridComponent;
    }
}
