package com.torvomex.gui.component;

import com.torvomex.gui.sgf.JRatioGridSearchInputFlowLayout;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.JFontButton;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.MouseListener;

import javax.swing.JTextField;

/**
 * A search field with its button on the right; the field takes the width the button leaves.
 */
public class JRatioGridSearchInput extends JRatioGridPanel {
    private JTextField input;
    private JFontButton searchButton;

    public JRatioGridSearchInput() {
        // This layout gives the field the width the button leaves.
        super(new JRatioGridSearchInputFlowLayout(FlowLayout.LEFT, 0, 0));
        input = new JTextField();
        searchButton = new JFontButton(Lizzie.resourceBundle.getString("component.search"));
        searchButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // The layout keeps the field's height from its size, so it starts as tall as the button.
        input.setSize(1, searchButton.getPreferredSize().height);
        add(input);
        add(searchButton);
    }

    /**
     * Only the button is listened to; the field has no action of its own, so pressing Enter does
     * not search.
     */
    public void addSearchButtonMouseListener(MouseListener listener) {
        searchButton.addMouseListener(listener);
    }

    public void setButtonEnable(boolean enable) {
        searchButton.setEnabled(enable);
    }

    /**
     * Read back before starting a search, to see whether the button is currently enabled.
     */
    public boolean getButtonEnable() {
        return searchButton.isEnabled();
    }

    public String getText() {
        return input.getText();
    }
}
