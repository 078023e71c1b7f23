/*
 * A scroll pane that fills itself from a CardData: a NoDataLabel when the list is empty, otherwise
 * one card per item in list order.
 */
package com.torvomex.gui.personalinfo;

import com.torvomex.gui.component.JRatioGridScrollPane;
import com.torvomex.gui.component.Margin;

public class InfoList extends JRatioGridScrollPane {
    public InfoList(CardData cardData) {
        this();
        this.setData(cardData);
    }

    public InfoList() {
        this.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(2));
    }

    /**
     * Appends to whatever the pane already holds; nothing is cleared first.
     */
    public void setData(CardData cardData) {
        if (cardData.getDataList().isEmpty()) {
            this.add(new NoDataLabel());
        } else {
            cardData.getDataList().forEach(item -> {
                this.add(cardData.createCardPanel(item));
            });
        }
    }
}
