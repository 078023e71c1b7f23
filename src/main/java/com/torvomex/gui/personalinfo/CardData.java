/*
 * Pairs a list of items with a factory that turns each item into a card panel for InfoList.
 */
package com.torvomex.gui.personalinfo;

import com.torvomex.gui.component.JRatioGridPanel;

import java.util.List;

public interface CardData<T> {
    List<T> getDataList();

    JRatioGridPanel createCardPanel(T data);
}
