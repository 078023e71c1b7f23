/*
 * Adapts a list of membership records to CardData, so InfoList renders one MemberInfoCard per
 * record; the list is kept as passed in.
 */
package com.torvomex.gui.personalinfo;

import com.torvomex.entities.UserInternalVip;
import com.torvomex.gui.component.JRatioGridPanel;

import java.util.List;

public class MemberCardData implements CardData<UserInternalVip> {
    private List<UserInternalVip> vips;

    public MemberCardData(List<UserInternalVip> vips) {
        this.vips = vips;
    }

    @Override
    public List<UserInternalVip> getDataList() {
        return this.vips;
    }

    @Override
    public JRatioGridPanel createCardPanel(UserInternalVip data) {
        return new MemberInfoCard(data);
    }
}
