/*
 * A combo box of V items that carries its own grid placement, spanning the full row by default.
 */
package com.torvomex.gui.component;

import javax.swing.JComboBox;

/**
 * A combo box placed by RatioGridLayout.
 */
public class JRatioGridSelect<V> extends JComboBox<V> implements JRatioGridComponent {
    private JBaseRatioGridComponentInfo baseGridComponent = new JBaseRatioGridComponentInfo();

    @Override
    public JBaseRatioGridComponentInfo getJBaseGridComponentInfo() {
        return baseGridComponent;
    }
}
