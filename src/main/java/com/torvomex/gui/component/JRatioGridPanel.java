/*
 * A panel that carries its own grid placement, so a group of components can take one grid cell.
 */
package com.torvomex.gui.component;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A panel placed by RatioGridLayout.
 */
public class JRatioGridPanel extends JPanel implements JRatioGridComponent {
    private JBaseRatioGridComponentInfo baseGridComponent = new JBaseRatioGridComponentInfo();

    public JRatioGridPanel() {
    }

    /**
     * The given layout replaces JPanel's default FlowLayout and arranges the panel's children
     * inside its cell.
     */
    public JRatioGridPanel(LayoutManager layout) {
        super(layout);
    }

    @Override
    public JBaseRatioGridComponentInfo getJBaseGridComponentInfo() {
        return baseGridComponent;
    }
}
