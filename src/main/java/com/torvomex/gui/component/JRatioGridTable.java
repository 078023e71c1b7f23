package com.torvomex.gui.component;

import featurecat.lizzie.Lizzie;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * A scrolled table whose rows are maps, one column per shown JRatioTableColumnModel; cells show
 * their text as a tooltip, and setActionColumn adds a last column of buttons.
 */
public class JRatioGridTable extends JScrollPane {
    private RowModel model;
    private TooltipsTable table;

    public JRatioGridTable(List<JRatioTableColumnModel> columns, List<Map<String, Object>> data) {
        // Hidden columns are left out of the model, but their keys stay in the row maps, where
        // getRow can still read them.
        List<JRatioTableColumnModel> shown = new ArrayList<>();
        for (JRatioTableColumnModel column : columns) {
            if (!column.isHidden()) {
                shown.add(column);
            }
        }
        model = new RowModel(shown);
        table = new TooltipsTable(model);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Fills the viewport, so the empty space below the rows is table background.
        table.setFillsViewportHeight(true);
        // Columns can't be dragged, so model and view columns match and the action column stays
        // last.
        table.getTableHeader().setReorderingAllowed(false);
        setViewportView(table);
        setData(data);
    }

    /**
     * Replaces the rows; null shows none.
     */
    public void setData(List<Map<String, Object>> data) {
        // An edit in progress points at a row of the old data; it is dropped, not saved.
        if (table.isEditing()) {
            table.getCellEditor().cancelCellEditing();
        }
        // The list itself is kept, not copied.
        model.rows = data == null ? new ArrayList<>() : data;
        model.fireTableDataChanged();
    }

    /**
     * Adds a last column whose cells show the renderer's buttons.
     */
    public void setActionColumn(ActionCellRenderer actionCellRenderer) {
        // The structure change rebuilds the columns, so renderers set on columns before this call
        // are lost. Set the action column's renderer only after it.
        model.action = true;
        model.fireTableStructureChanged();
        TableColumn column = table.getColumnModel().getColumn(table.getColumnCount() - 1);
        column.setCellRenderer(actionCellRenderer);
        column.setCellEditor(actionCellRenderer);
        // As wide as its buttons in one line, so none wraps out of the row.
        column.setMinWidth(actionCellRenderer.getPreferredWidth());
        // Row height only grows, e.g. 16 and 27 give 27.
        table.setRowHeight(Math.max(table.getRowHeight(), actionCellRenderer.getPreferredHeight()));
    }

    /**
     * The table inside; rows are read back with getRow.
     */
    public static class TooltipsTable extends JTable {
        public TooltipsTable(TableModel model) {
            super(model);
        }

        public Map<String, Object> getRow(int row) {
            // No sorter is set, so a view row index is also the model row index.
            return ((RowModel) getModel()).rows.get(row);
        }

        @Override
        public String getToolTipText(MouseEvent event) {
            int row = rowAtPoint(event.getPoint());
            int column = columnAtPoint(event.getPoint());
            // -1 when the pointer is outside every cell.
            if (row < 0 || column < 0) {
                return null;
            }
            Object value = getValueAt(row, column);
            // Null cells, the action column among them, show no tooltip.
            return value == null ? null : value.toString();
        }
    }

    /**
     * Shown columns read from the row maps; the action column, when there is one, holds no value
     * and is the only editable one.
     */
    private static class RowModel extends AbstractTableModel {
        private final List<JRatioTableColumnModel> columns;
        private List<Map<String, Object>> rows = new ArrayList<>();
        private boolean action;

        RowModel(List<JRatioTableColumnModel> columns) {
            this.columns = columns;
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return columns.size() + (action ? 1 : 0);
        }

        @Override
        public String getColumnName(int column) {
            if (column < columns.size()) {
                return columns.get(column).getTitle();
            }
            return Lizzie.resourceBundle.getString("component.table.action");
        }

        @Override
        public Object getValueAt(int row, int column) {
            if (column < columns.size()) {
                // A key missing from the row map shows an empty cell.
                return rows.get(row).get(columns.get(column).getKey());
            }
            return null;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Only the action column can be edited, so its clicks reach the editor's buttons and
            // data cells can't be changed.
            return column >= columns.size();
        }
    }
}
