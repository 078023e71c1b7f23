/*
 * Button that opens the SGF upload dialog for the file currently open in the main frame, and that
 * also adds a matching item to the frame's right-click menu. The frame and its menu may not exist
 * yet when the button is built, so a Swing timer retries every 500 ms until both are present. It
 * then adds the item once and stops. The button and the menu item run the same action, which does
 * nothing beyond showing a prompt until a file has been saved or opened.
 */
package com.torvomex.gui.uploadsgf;

import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.JFontButton;
import featurecat.lizzie.gui.JFontMenuItem;
import featurecat.lizzie.gui.LizzieFrame;
import featurecat.lizzie.gui.RightClickMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.Timer;

public class UploadSgfButton extends JFontButton {
    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;

    private Timer timer;

    private JFontMenuItem rightClickUploadSgf;

    private UserBaseInfo userBaseInfo;

    public UploadSgfButton(UserBaseInfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
        timer = new Timer(500, new AddMenuAction());
        timer.start();
        setText(resourceBundle.getString("center.sgf.upload"));
        addActionListener(new UploadSgfAction());
    }

    class AddMenuAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            if(Lizzie.frame == null || Lizzie.frame.RightClickMenu == null) return;
            RightClickMenu rightClickMenu = Lizzie.frame.RightClickMenu;
            rightClickUploadSgf = new JFontMenuItem(resourceBundle.getString("center.sgf.upload"));
            rightClickMenu.add(rightClickUploadSgf);
            rightClickUploadSgf.addActionListener(new UploadSgfAction());
            rightClickMenu.validate();
            // Stopping the timer here means the item is added only once. A tick that returns early
            // leaves the timer running for another try.
            timer.stop();
        }
    }

    /**
     * Expects the frame and its right-click menu to exist already.
     */
    public void hideUploadButton() {
        RightClickMenu rightClickMenu = Lizzie.frame.RightClickMenu;
        rightClickMenu.remove(rightClickUploadSgf);
        rightClickMenu.validate();
    }

    class UploadSgfAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            File sgfFile = LizzieFrame.curFile;
            if (sgfFile == null) {
                TorvomexUtils.showMessage(resourceBundle.getString("center.sgf.upload.saveOrOpen"));
                return;
            }
            // The frame saves the current file before the dialog is built, so the dialog reads the
            // file after this call.
            Lizzie.frame.saveOriFile();
            UploadSgfDialog uploadSgfDialog = new UploadSgfDialog(userBaseInfo, sgfFile);
            uploadSgfDialog.setLocationRelativeTo(Lizzie.frame);
            uploadSgfDialog.setVisible(true);
        }
    }
}
