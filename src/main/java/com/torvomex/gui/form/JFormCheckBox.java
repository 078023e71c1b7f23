/*
 * Form item that shows a checkbox in place of the inherited text field; a required item counts as
 * valid only when the box is checked. Unchecking shows the configured not-selected message at once
 * and checking clears it; verify applies the same rule on demand. contentField is never created
 * here, so the inherited error helpers skip their border changes, and focus requests go to the
 * checkbox.
 */
package com.torvomex.gui.form;

import featurecat.lizzie.gui.JFontCheckBox;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class JFormCheckBox extends JFormInputItem {

    private JFontCheckBox checkBox;
    private String message;

    public JFormCheckBox(String labelText, String placeholder, Integer width, Integer height, Boolean required) {
        super(labelText, placeholder, width, height, required);
    }

    public JFormCheckBox(String labelText, String placeholder, Integer labelWidth, Integer width, Integer height, Boolean required) {
        super(labelText, placeholder, labelWidth, width, height, required);
    }
    public void setNotSelectedMessage(String message) {
        this.message = message;
    }

    protected void setItemComponent() {
        checkBox = new JFontCheckBox(placeholder);
        // Placed at x = labelWidth with no 4-pixel gap, unlike the text field in the base class.
        checkBox.setBounds(labelWidth, 2, width, height);
        checkBox.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        add(checkBox);
        checkBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (checkBox.isSelected()) {
                    clearErrorMessage();
                } else {
                    showErrorMessage(message);
                }
            }
        });

    }

    /**
     * A non-required checkbox always passes and clears any message, whether it is checked or not.
     */
    public boolean verify() {
        if (required) {
            if (! checkBox.isSelected()) {
                showErrorMessage(message);
                return false;
            }
        }
        clearErrorMessage();
        return true;
    }

    /**
     * Custom verifiers are refused with a RuntimeException; only the required-and-checked rule
     * applies.
     */
    public void setFormInputVerifier(JFormInputItemVerifier inputVerifier) {
        throw new RuntimeException("不支持该操作！");
    }

    public boolean requestFocusInWindow() {
        return checkBox.requestFocusInWindow();
    }
}
