/*
 * Modal shop window with a tabbed pane holding three purchase panels, each built with the same
 * user info. The static entry point takes the user info from the login menu, builds a fresh
 * dialog, selects the requested tab and shows it centred on the main frame. Because the dialog is
 * modal, that call returns only after the window is closed.
 */
package com.torvomex.gui.shop;

import com.torvomex.gui.LoginMenu;
import com.torvomex.gui.buycoin.BuyCoinPanel;
import com.torvomex.gui.buyvip.BuyVIPPanel;
import com.torvomex.gui.component.JRatioGridTable;
import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;
import com.torvomex.gui.prosku.BuyProSkuPanel;

import featurecat.lizzie.Lizzie;

import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

public class ShopDialog extends JDialog {
    private UserBaseInfo userBaseInfo;
    private ShopDialog thisDialog;
    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;

    private JRatioGridTable table;

    private JTabbedPane tab;

    /**
     * These indexes match the order in which the constructor adds the panels, so reordering the
     * add calls must be mirrored here.
     */
    public static final int BUY_PRO_INDEX = 0;
    public static final int BUY_VIP_INDEX = 1;
    public static final int BUY_COIN_INDEX = 2;

    public ShopDialog(UserBaseInfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
        thisDialog = this;
        setModal(true);
        setTitle(resourceBundle.getString("center.shop"));
        TorvomexUtils.setIconImage(this);
        setResizable(true);

        tab = new JTabbedPane();
        tab.add(resourceBundle.getString("center.shop.prosku.title"), new BuyProSkuPanel(userBaseInfo));
        tab.add(resourceBundle.getString("center.vip.buyVip"), new BuyVIPPanel(userBaseInfo));
        tab.add(resourceBundle.getString("center.coin.buycoin"), new BuyCoinPanel(userBaseInfo));

        getContentPane().add(tab, java.awt.BorderLayout.CENTER);
        // pack runs after the preferred size is set, so the dialog opens at 800 by 600.
        setPreferredSize(new Dimension(800, 600));
        pack();
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }

    public void selectTab(int index) {
        tab.setSelectedIndex(index);
    }

    /**
     * A new dialog is created on every call, and DISPOSE_ON_CLOSE releases it once it is closed.
     */
    public static void showShopDialog(int tabIndex) {
        UserBaseInfo userBaseInfo = LoginMenu.loginMenu.getUserBaseInfo();
        ShopDialog shopDialog = new ShopDialog(userBaseInfo);
        shopDialog.selectTab(tabIndex);
        shopDialog.setLocationRelativeTo(Lizzie.frame);
        shopDialog.setVisible(true);
    }

}
