package com.torvomex.gui.assistant.analyze;

import com.torvomex.gui.assistant.SelectableAibotType;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Draws an AI bot type option by its name; an option that cannot be selected is drawn disabled.
 */
public class AISelectListCellRenderer implements ListCellRenderer<SelectableAibotType> {
    /**
     * This one DefaultListCellRenderer returns the same component for every row, so each call
     * reconfigures it from scratch.
     */
    private DefaultListCellRenderer renderer = new DefaultListCellRenderer();

    @Override
    public Component getListCellRendererComponent(JList<? extends SelectableAibotType> list, SelectableAibotType value,
                                                  int index, boolean isSelected, boolean cellHasFocus) {
        // The closed select asks for a null value while nothing is selected.
        if (value == null) {
            return renderer.getListCellRendererComponent(list, "", index, isSelected, cellHasFocus);
        }
        // 不可选择的项不显示选中状态，并以禁用样式绘制
        boolean canSelect = value.canSelect();
        // The name is passed rather than the option, so the text shown does not depend on
        // toString.
        Component component = renderer.getListCellRendererComponent(list, value.getAibotTypeResponse().getName(), index,
                isSelected && canSelect, cellHasFocus && canSelect);
        component.setEnabled(canSelect);
        return component;
    }
}
