package com.torvomex.gui.component;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.MouseListener;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer and editor of a JRatioGridTable's action column. The buttons handed to add are not
 * shown themselves: each row draws look-alikes, and a click on the look-alike in the edited row
 * reaches the added button's mouse listeners as a TableActionCellMouseEvent holding that row's
 * data.
 */
public class ActionCellRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {
    /**
     * One panel paints every row; the other is the single live editor that receives real clicks.
     */
    private final JPanel renderPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 1));
    private final JPanel editPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 1));
    private JTable editingTable;
    private int editingRow;

    /**
     * Buttons show in the order added. The copies take no listeners from the original; clicks
     * reach its mouse listeners through click.
     */
    public void add(AbstractButton button) {
        renderPanel.add(copyOf(button));
        JButton editButton = copyOf(button);
        editButton.addActionListener(e -> click(button));
        editPanel.add(editButton);
    }

    /**
     * Only text, icon, font, margin and cursor are copied, so the enabled state and tooltip of the
     * original are not carried over.
     */
    private JButton copyOf(AbstractButton button) {
        JButton copy = new JButton(button.getText(), button.getIcon());
        copy.setFont(button.getFont());
        copy.setMargin(button.getMargin());
        copy.setCursor(button.getCursor());
        return copy;
    }

    /**
     * Ends the editing first, so the listener may open dialogs or reload the table.
     */
    private void click(AbstractButton button) {
        // The row is read while editingRow still holds it. The cast works only for a table inside
        // JRatioGridTable.
        Map<String, Object> rowData = ((JRatioGridTable.TooltipsTable) editingTable).getRow(editingRow);
        stopCellEditing();
        TableActionCellMouseEvent event = new TableActionCellMouseEvent(button, rowData);
        // Only mouseClicked is called, and only for mouse listeners; action listeners on the
        // original button never fire.
        for (MouseListener listener : button.getMouseListeners()) {
            listener.mouseClicked(event);
        }
    }

    int getPreferredHeight() {
        return renderPanel.getPreferredSize().height;
    }

    int getPreferredWidth() {
        return renderPanel.getPreferredSize().width;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The same panel is returned for every row; only its background follows the row's
        // selection.
        renderPanel.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return renderPanel;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        editingTable = table;
        editingRow = row;
        // The row being edited is always drawn as selected.
        editPanel.setBackground(table.getSelectionBackground());
        return editPanel;
    }

    @Override
    public Object getCellEditorValue() {
        return null;
    }
}
