/*
 * Checks the shop dialog opened from the personal center menu. On the pro, VIP and coin tabs, it
 * compares one row of each SKU table, with its cells joined by "|". It also pages through the coin
 * record table: ids descend from page to page, an empty page disables the next button, and the
 * first-page button restores ten rows and re-enables it. One login serves both tests, and each
 * test disposes its shop in finally.
 */
package com.torvomex.gui.shop;

import static com.torvomex.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvomex.TestSupport;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The shop from the personal center menu: its tabs list the SKUs, the coin record pages forward.
 */
public class ShopDialogTest {
    @BeforeClass
    public static void start() throws Exception {
        TestSupport.start();
        TestSupport.loginDemo();
    }

    @AfterClass
    public static void stop() {
        TestSupport.logout();
    }

    /** Opens the shop through the personal center menu on the tab. */
    public static ShopDialog openShop(int tab) {
        SwingUtilities.invokeLater(TestSupport.menuItem(text("center.shop"))::doClick);
        ShopDialog shop = TestSupport.window(ShopDialog.class);
        TestSupport.onEdt(() -> shop.selectTab(tab));
        return shop;
    }

    /** The shown cells of the row, joined by "|", once the table has that many rows. */
    private static String row(Container root, int rows, int row) {
        JTable table = TestSupport.table(root);
        TestSupport.waitFor(rows + " rows", () -> table.getRowCount() == rows);
        StringBuilder cells = new StringBuilder();
        for (int column = 0; column < table.getColumnCount() - 1; column++) {
            cells.append(column == 0 ? "" : "|").append(table.getValueAt(row, column));
        }
        return cells.toString();
    }

    @Test
    public void tabsListTheirSkus() {
        ShopDialog shop = openShop(ShopDialog.BUY_PRO_INDEX);
        try {
            // The pro tab lists two SKUs; its first row ends with the localized authorized text.
            assertEquals("知境专业版 月卡|68|" + text("center.shop.prosku.authorized"), row(shop, 2, 0));
            TestSupport.onEdt(() -> shop.selectTab(ShopDialog.BUY_VIP_INDEX));
            assertEquals("VIP 年卡|365|288", row(shop, 3, 2));
            TestSupport.onEdt(() -> shop.selectTab(ShopDialog.BUY_COIN_INDEX));
            assertEquals("5000 玩币|5000|500|50", row(shop, 3, 1));
        } finally {
            TestSupport.onEdt(shop::dispose);
        }
    }

    @Test
    public void coinRecordPagesForwardUntilAnEmptyPageDisablesNext() {
        ShopDialog shop = openShop(ShopDialog.BUY_COIN_INDEX);
        try {
            // The second tabbed pane in the shop is the coin tab's own, and its tab 1 shows the
            // coin record table.
            JTabbedPane coinTabs = TestSupport.findAll(shop, JTabbedPane.class, t -> true).get(1);
            TestSupport.onEdt(() -> coinTabs.setSelectedIndex(1));
            JTable table = TestSupport.table(shop);
            AbstractButton next = TestSupport.button(shop, text("component.pagination.nextPage"));
            AbstractButton first = TestSupport.button(shop, text("component.pagination.firstPage"));
            TestSupport.waitFor("first page", () -> table.getRowCount() == 10);
            assertTrue(String.valueOf(table.getValueAt(0, 1)).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
            // The id of the tenth row is kept so the next page can be recognized by a smaller
            // first id, since ids descend across pages.
            int lastId = (Integer) table.getValueAt(9, 0);
            TestSupport.onEdt(next::doClick);
            TestSupport.waitFor("next page", () -> table.getRowCount() > 0 && (Integer) table.getValueAt(0, 0) < lastId);
            // A full second page leaves next enabled; only the empty third page disables it.
            assertTrue(next.isEnabled());
            TestSupport.onEdt(next::doClick);
            TestSupport.waitFor("empty page", () -> table.getRowCount() == 0);
            TestSupport.waitFor("next disabled", () -> !next.isEnabled());
            TestSupport.onEdt(first::doClick);
            TestSupport.waitFor("first page again", () -> table.getRowCount() == 10);
            assertTrue(next.isEnabled());
        } finally {
            TestSupport.onEdt(shop::dispose);
        }
    }
}
