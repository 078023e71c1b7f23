package com.torvomex.gui.component;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Map;

/**
 * The click that an action-column button hands to its mouse listeners, with the data of its row.
 */
public class TableActionCellMouseEvent extends MouseEvent {
    private Map<String, Object> rowData;

    public TableActionCellMouseEvent(Component source, Map<String, Object> rowData) {
        // A synthetic left click at (0, 0) with no modifiers and a click count of 1. Listeners
        // read the row from getRowData.
        super(source, MOUSE_CLICKED, System.currentTimeMillis(), 0, 0, 0, 1, false, BUTTON1);
        this.rowData = rowData;
    }

    public Map<String, Object> getRowData() {
        return rowData;
    }
}
