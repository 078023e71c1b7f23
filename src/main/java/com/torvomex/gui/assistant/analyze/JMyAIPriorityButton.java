/*
 * A link-styled button inside a grid panel. Each click builds a new AIManagementDialog for the
 * user info given at construction, centres it on the main Lizzie frame and shows it. Enabling or
 * disabling the panel passes the same flag on to the inner button.
 */
package com.torvomex.gui.assistant.analyze;

import com.torvomex.gui.aimanagement.AIManagementDialog;
import com.torvomex.gui.component.JLinkButton;
import com.torvomex.gui.component.JRatioGridPanel;
import com.torvomex.gui.form.UserBaseInfo;

import featurecat.lizzie.Lizzie;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class JMyAIPriorityButton extends JRatioGridPanel {
    private JLinkButton button;

    public JMyAIPriorityButton(final UserBaseInfo userBaseInfo, String text) {
        this.button = new JLinkButton(text);
        this.button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        this.button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A new dialog is built on every click, so it always starts from the user info
                // captured when this button was made.
                AIManagementDialog aiManagementDialog = new AIManagementDialog(userBaseInfo);
                aiManagementDialog.setLocationRelativeTo(Lizzie.frame);
                aiManagementDialog.setVisible(true);
            }
        });
        this.add(this.button);
    }

    @Override
    public void setEnabled(boolean aFlag) {
        super.setEnabled(aFlag);
        this.button.setEnabled(aFlag);
    }
}
