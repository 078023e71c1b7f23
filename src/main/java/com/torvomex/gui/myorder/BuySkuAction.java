/*
 * Handles a click on a product row's buy action. If the user confirms the named product, a payment
 * dialog opens for that row. Otherwise a cancellation notice is shown.
 */
package com.torvomex.gui.myorder;

import com.torvomex.gui.component.TableActionCellMouseEvent;
import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;

import featurecat.lizzie.Lizzie;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class BuySkuAction extends MouseAdapter {
    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;

    private Component parent;
    private UserBaseInfo userBaseInfo;

    public BuySkuAction(Component parent, UserBaseInfo userBaseInfo) {
        this.parent = parent;
        this.userBaseInfo = userBaseInfo;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Only usable on table action cells, because any other MouseEvent fails this cast. The row
        // map must also hold a non-null "name".
        TableActionCellMouseEvent mouseEvent = (TableActionCellMouseEvent)e;
        Map<String, Object> data = mouseEvent.getRowData();

        String message = this.resourceBundle.getString("center.buy.confirmationTip");
        message = message.replace("{skuName}", data.get("name").toString());
        int option = TorvomexUtils.showConfirmDialog(this.parent,
                message,
                resourceBundle.getString("center.buy.confirmationTitle"), JOptionPane.OK_CANCEL_OPTION);

        // JOptionPane.YES_OPTION and OK_OPTION are both 0, so this matches the OK button. Any
        // other result counts as cancel.
        if (option == JOptionPane.YES_OPTION) {

            PaymentDialog dialog = new PaymentDialog(this.userBaseInfo, data, true);
            dialog.setLocationRelativeTo(this.parent);
            dialog.setVisible(true);
        } else {
            String tips = this.resourceBundle.getString("center.buy.confirmationCancelTip");
            tips = tips.replace("{skuName}", data.get("name").toString());
            TorvomexUtils.showMessage(1, tips, 3);
        }
    }
}
