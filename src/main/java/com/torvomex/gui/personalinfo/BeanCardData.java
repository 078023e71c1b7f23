/*
 * Adapts a list of internal coin records to CardData, so InfoList can render one BeanInfoCard per
 * coin; the list is stored as passed in.
 */
package com.torvomex.gui.personalinfo;

import com.torvomex.entities.UserInternalCoin;
import com.torvomex.gui.component.JRatioGridPanel;

import java.util.List;

public class BeanCardData implements CardData<UserInternalCoin> {
    private List<UserInternalCoin> coins;

    public BeanCardData(List<UserInternalCoin> coins) {
        this.coins = coins;
    }

    @Override
    public List<UserInternalCoin> getDataList() {
        return this.coins;
    }

    @Override
    public JRatioGridPanel createCardPanel(UserInternalCoin coin) {
        return new BeanInfoCard(coin);
    }
}
