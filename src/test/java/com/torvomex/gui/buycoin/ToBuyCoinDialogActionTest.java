/*
 * Logs in as the demo user once and opens the personal information dialog from its menu item. It
 * then presses the buy-coins button and expects a BuyCoinDialog whose table loads three packages,
 * with the last row's first column holding the largest one. The finally block disposes the
 * information dialog even when an assertion fails.
 */
package com.torvomex.gui.buycoin;

import static com.torvomex.TestSupport.text;
import static org.junit.Assert.assertEquals;

import com.torvomex.TestSupport;
import com.torvomex.gui.personalinfo.PersonalInformationDialog;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The buy-coins button of the personal information opens the coin packages in their own dialog.
 */
public class ToBuyCoinDialogActionTest {
    @BeforeClass
    public static void start() throws Exception {
        TestSupport.start();
        TestSupport.loginDemo();
    }

    @AfterClass
    public static void stop() {
        TestSupport.logout();
    }

    @Test
    public void personalInformationOpensTheCoinPackages() {
        // invokeLater, because the menu item opens a dialog that could block a synchronous click.
        SwingUtilities.invokeLater(TestSupport.menuItem(text("center.personalInformation"))::doClick);
        PersonalInformationDialog info = TestSupport.window(PersonalInformationDialog.class);
        try {
            SwingUtilities.invokeLater(TestSupport.button(info, text("center.coin.buycoin"))::doClick);
            BuyCoinDialog dialog = TestSupport.window(BuyCoinDialog.class);
            JTable table = TestSupport.table(dialog);
            // The packages load after the dialog appears, so the row count is polled instead of
            // read once.
            TestSupport.waitFor("coin packages", () -> table.getRowCount() == 3);
            assertEquals("20000 玩币", table.getValueAt(2, 0));
            TestSupport.onEdt(dialog::dispose);
        } finally {
            TestSupport.onEdt(info::dispose);
        }
    }
}
