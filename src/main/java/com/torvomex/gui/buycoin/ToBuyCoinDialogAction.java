/*
 * Click handler that opens a new BuyCoinDialog for the stored user, centred on the main frame.
 * Because the dialog is modal, setVisible blocks until the dialog is closed.
 */
package com.torvomex.gui.buycoin;

import com.torvomex.gui.form.UserBaseInfo;

import featurecat.lizzie.Lizzie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ToBuyCoinDialogAction implements ActionListener {

    private UserBaseInfo userBaseInfo;

    public ToBuyCoinDialogAction(UserBaseInfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new dialog is built for each click because the old one is disposed when it closes.
        BuyCoinDialog buyCoinDialog = new BuyCoinDialog(userBaseInfo);
        buyCoinDialog.setLocationRelativeTo(Lizzie.frame);
        buyCoinDialog.setVisible(true);
    }
}
