/*
 * Builds one bordered white card for a membership record, laid out like the coin card with an
 * extra row. The name comes first, then a bar for remaining over original coin, then the remaining
 * and total amounts in left and right halves. The start time sits at the bottom left and the end
 * time at the bottom right. Rows come from twelve-column spans in RatioGridLayout, and the card
 * height is fixed at 80.
 */
package com.torvomex.gui.personalinfo;

import com.torvomex.entities.UserInternalVip;
import com.torvomex.gui.component.JRatioGridLabel;
import com.torvomex.gui.component.JRatioGridPanel;
import com.torvomex.gui.component.Margin;
import com.torvomex.gui.component.RatioGridLayout;
import com.torvomex.gui.form.TorvomexUtils;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.JFontLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ResourceBundle;

import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class MemberInfoCard extends JRatioGridPanel {
    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;

    public MemberInfoCard(UserInternalVip vip) {
        this.setLayout(new RatioGridLayout());
        this.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(4, 5));
        //Name
        JRatioGridLabel name = new JRatioGridLabel(vip.getName());
        name.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(4, 5));
        this.add(name);
        //Progress
        LinePanel linePanel = new LinePanel((double) vip.getCoin() / vip.getOriginalCoin());
        linePanel.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(1, 5));
        this.add(linePanel);
        //Remaining
        JRatioGridPanel remainingPanel = new JRatioGridPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        remainingPanel.getJBaseGridComponentInfo().setColspan(6).setMargin(new Margin(2, 5));
        remainingPanel.setBackground(Color.WHITE);
        this.add(remainingPanel);
        remainingPanel.add(new JFontLabel(resourceBundle.getString("center.personalinfo.remainder") + "："));
        JFontLabel remaining = new JFontLabel(TorvomexUtils.formatBeanNumber(vip.getCoin()));
        remaining.setForeground(new Color(3, 157, 245));
        remainingPanel.add(remaining);
        //Total
        JRatioGridPanel totalPanel = new JRatioGridPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        totalPanel.getJBaseGridComponentInfo().setColspan(6).setMargin(new Margin(2, 5));
        totalPanel.setBackground(Color.WHITE);
        this.add(totalPanel);
        totalPanel.add(new JFontLabel(resourceBundle.getString("center.personalinfo.total") + "："));
        JFontLabel total = new JFontLabel(TorvomexUtils.formatBeanNumber(vip.getOriginalCoin()));
        totalPanel.add(total);
        //Start Time
        JRatioGridLabel startDate = new JRatioGridLabel(resourceBundle.getString("center.personalinfo.startTime") + "："+  vip.getStartTime());
        startDate.getJBaseGridComponentInfo().setColspan(6).setMargin(new Margin(2, 5));
        this.add(startDate);
        //End time
        JRatioGridLabel endDate = new JRatioGridLabel(resourceBundle.getString("center.personalinfo.endTime") + "：" +  vip.getEndTime(),
                SwingConstants.RIGHT);
        endDate.getJBaseGridComponentInfo().setColspan(6).setMargin(new Margin(2, 5));
        this.add(endDate);

        // The height of 80 holds the fourth row; the coin card, without it, uses 62.
        Dimension cardSize = new Dimension(1, 80);
        this.setSize(cardSize);
        this.setBorder(new LineBorder(Color.DARK_GRAY));
        this.setBackground(Color.WHITE);
    }
}
