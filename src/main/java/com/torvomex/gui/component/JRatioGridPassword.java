/*
 * A password field that carries its own grid placement, spanning the full row by default.
 */
package com.torvomex.gui.component;

import javax.swing.JPasswordField;

/**
 * A password field placed by RatioGridLayout.
 */
public class JRatioGridPassword extends JPasswordField implements JRatioGridComponent {
    private JBaseRatioGridComponentInfo baseGridComponent = new JBaseRatioGridComponentInfo();

    @Override
    public JBaseRatioGridComponentInfo getJBaseGridComponentInfo() {
        return baseGridComponent;
    }
}
