/*
 * Modal dialog that shows a BuyCoinPanel for the given user at a preferred size of 800 by 600.
 * Because it disposes on close, each opening needs a new instance.
 */
package com.torvomex.gui.buycoin;

import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;

import featurecat.lizzie.Lizzie;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.JDialog;

public class BuyCoinDialog extends JDialog {

    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;

    public BuyCoinDialog(UserBaseInfo userBaseInfo) {
        setModal(true);
        setTitle(resourceBundle.getString("center.coin.buycoin"));
        TorvomexUtils.setIconImage(this);
        setResizable(true);
        getContentPane().add(new BuyCoinPanel(userBaseInfo), BorderLayout.CENTER);
        setPreferredSize(new Dimension(800, 600));
        // pack() sizes the dialog from the preferred size set on the line above, so that size must
        // be set first.
        pack();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }
}
