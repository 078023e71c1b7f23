/*
 * Shows an order row's action buttons only while the order is awaiting payment. Every other row
 * gets a blank panel for both rendering and editing, and so does any table that is not a
 * JRatioGridTable.TooltipsTable.
 */
package com.torvomex.gui.myorder;

import com.torvomex.gui.component.ActionCellRenderer;
import com.torvomex.gui.component.JRatioGridTable;

import java.awt.Component;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTable;

public class OrderActionCellRenderer extends ActionCellRenderer {
    /**
     * Separate blank panels for the renderer and the editor, each reused for every row.
     */
    private JPanel empty = new JPanel();
    private JPanel emptyEdit = new JPanel();

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (table instanceof JRatioGridTable.TooltipsTable) {
            JRatioGridTable.TooltipsTable tooltipsTable = (JRatioGridTable.TooltipsTable) table;
            // The row map must hold an Integer "status", because this cast fails on null or any
            // other type.
            Map<String, Object> data = tooltipsTable.getRow(row);
            // status 1: order awaiting payment
            if ((int)data.get("status")==1) {
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        }
        return empty;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        if (table instanceof JRatioGridTable.TooltipsTable) {
            JRatioGridTable.TooltipsTable tooltipsTable = (JRatioGridTable.TooltipsTable) table;
            Map<String, Object> data = tooltipsTable.getRow(row);
            // The editor is gated the same way, so a click on a row with any other status reaches
            // no button.
            if ((int)data.get("status")==1) {
                return super.getTableCellEditorComponent(table, value, isSelected, row, column);
            }
        }
        return emptyEdit;
    }
}
