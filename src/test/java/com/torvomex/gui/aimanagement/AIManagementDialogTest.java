/*
 * Tests the AI management dialog opened from the personal center: adding a type from the second
 * grid into the user's own, changing its priority, deleting it, and refusing bad priorities.
 * open() logs in as the demo user and waits until both JRatioGridTable grids have loaded. row and
 * clickAction look up rows by the value under a key. clickAction opens the last column's cell
 * editor and clicks a named button inside it. Each test leaves the dialog in the field for the
 * @After hook to dispose.
 */
package com.torvomex.gui.aimanagement;

import static com.torvomex.TestSupport.find;
import static com.torvomex.TestSupport.text;
import static com.torvomex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torvomex.TestSupport;
import com.torvomex.gui.component.JRatioGridTable;

import java.awt.Container;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * AI management from the personal center: add a type, change its priority, delete it; the
 * priority must be a whole number above 0.
 */
public class AIManagementDialogTest {
    /**
     * Resource key for the priority field's label, shared by the add and update dialogs.
     */
    private static final String PRIORITY = "center.aiManagement.priority";
    private AIManagementDialog dialog;

    @BeforeClass
    public static void start() throws Exception {
        TestSupport.start();
    }

    @After
    public void close() {
        TestSupport.onEdt(dialog::dispose);
    }

    /** Opens the dialog from the personal center and answers its two tables, mine first. */
    private List<JRatioGridTable> open() {
        TestSupport.loginDemo();
        SwingUtilities.invokeLater(TestSupport.menuItem(text("center.aiManagement"))::doClick);
        dialog = TestSupport.window(AIManagementDialog.class);
        List<JRatioGridTable> tables = TestSupport.findAll(dialog, JRatioGridTable.class, t -> true);
        // The first grid only needs some row, but the second must reach exactly 8. A partly loaded
        // list therefore is not taken as ready.
        waitFor("the AI types", () -> rowCount(tables.get(0)) > 0 && rowCount(tables.get(1)) == 8);
        return tables;
    }

    private static JRatioGridTable.TooltipsTable table(JRatioGridTable grid) {
        // Each grid keeps its rows in an inner TooltipsTable, and the always-true predicate takes
        // the first one found.
        return find(grid, JRatioGridTable.TooltipsTable.class, t -> true);
    }

    private static int rowCount(JRatioGridTable grid) {
        return table(grid).getRowCount();
    }

    /** The row whose key holds the value, or null. */
    private static Map<String, Object> row(JRatioGridTable grid, String key, Object value) {
        JRatioGridTable.TooltipsTable table = table(grid);
        for (int i = 0; i < table.getRowCount(); i++) {
            // String.valueOf on both sides lets an Integer match text: value 6 and a cell holding
            // "6" both become "6". A missing key becomes "null".
            if (String.valueOf(value).equals(String.valueOf(table.getRow(i).get(key)))) {
                return table.getRow(i);
            }
        }
        return null;
    }

    /** Clicks the action button with the text in the row whose key holds the value. */
    private static void clickAction(JRatioGridTable grid, String key, Object value, String button) {
        JRatioGridTable.TooltipsTable table = table(grid);
        // Scans from the bottom up, so with duplicate values the last matching row is used. The
        // value must be present in the table.
        int index = table.getRowCount() - 1;
        while (!String.valueOf(value).equals(String.valueOf(table.getRow(index).get(key)))) {
            index--;
        }
        int row = index;
        // Starting an edit on the last column builds that row's editor component, which holds its
        // action buttons.
        TestSupport.onEdt(() -> table.editCellAt(row, table.getColumnCount() - 1));
        AbstractButton b = TestSupport.button((Container) table.getEditorComponent(), button);
        // Checks that the button's bottom edge lies within its panel, so the row does not cut it
        // off.
        assertTrue(button + " fits in its cell", b.getY() + b.getHeight() <= b.getParent().getHeight());
        // invokeLater, because the button may open a modal dialog that would block a synchronous
        // call.
        SwingUtilities.invokeLater(b::doClick);
    }

    private static void okWithPriority(Container priorityDialog, String priority) {
        TestSupport.fill(priorityDialog, text(PRIORITY), priority);
        TestSupport.click(TestSupport.button(priorityDialog, text("OnlineDialog.button.ok")));
    }

    @Test
    public void addChangePriorityAndDeleteAType() {
        List<JRatioGridTable> tables = open();
        JRatioGridTable mine = tables.get(0);
        // Adds the type whose id is 6 from the second grid.
        clickAction(tables.get(1), "id", 6, text("center.table.add"));
        AddAITypeDialog add = TestSupport.window(AddAITypeDialog.class);
        okWithPriority(add, "7");
        // Waits for the new row first; the add dialog closing is awaited afterwards.
        waitFor("the added type", () -> row(mine, "aiTypeName", "入门对弈 AI") != null);
        assertEquals("7", String.valueOf(row(mine, "aiTypeName", "入门对弈 AI").get("priority")));
        waitFor("the add dialog to close", () -> !add.isShowing());

        clickAction(mine, "aiTypeName", "入门对弈 AI", text("center.aiManagement.update.priority"));
        UpdateAIPriorityDialog update = TestSupport.window(UpdateAIPriorityDialog.class);
        okWithPriority(update, "8");
        waitFor("the new priority", () -> "8".equals(String.valueOf(row(mine, "aiTypeName", "入门对弈 AI").get("priority"))));

        clickAction(mine, "aiTypeName", "入门对弈 AI", text("center.table.delete"));
        // The confirmation text is the resource message with {name} replaced, and option 0
        // confirms the deletion.
        TestSupport.answer(text("center.aiManagement.delete.confirm").replace("{name}", "入门对弈 AI"), 0);
        waitFor("the deleted type", () -> row(mine, "aiTypeName", "入门对弈 AI") == null);
    }

    @Test
    public void priorityMustBeAWholeNumberAboveZero() {
        List<JRatioGridTable> tables = open();
        JRatioGridTable mine = tables.get(0);
        // Any existing type will do, so the first row's name is taken.
        Object name = table(mine).getRow(0).get("aiTypeName");
        clickAction(mine, "aiTypeName", name, text("center.aiManagement.update.priority"));
        UpdateAIPriorityDialog update = TestSupport.window(UpdateAIPriorityDialog.class);
        String refused = text("center.aiManagement.priority.notInteger");
        // Both "0" and "abc" must leave the dialog open with the same not-integer message. The
        // label is therefore checked after each try.
        for (String priority : new String[] {"0", "abc"}) {
            okWithPriority(update, priority);
            assertNotNull(priority, find(update, JLabel.class, l -> refused.equals(l.getText())));
            assertTrue(update.isShowing());
        }
        // A valid value closes the dialog and updates the row.
        okWithPriority(update, "5");
        waitFor("the priority 5", () -> "5".equals(String.valueOf(row(mine, "aiTypeName", name).get("priority"))));
        waitFor("the priority dialog to close", () -> !update.isShowing());
    }
}
