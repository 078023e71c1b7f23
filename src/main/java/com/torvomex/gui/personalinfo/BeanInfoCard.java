/*
 * Builds one bordered white card for an internal coin balance. The name spans the full width, then
 * comes a bar for the remaining share, then a row with the remaining amount on the left and the
 * total on the right. RatioGridLayout places each part by its colspan and margin, so the
 * twelve-column rows give the card its shape.
 */
package com.torvomex.gui.personalinfo;

import com.torvomex.entities.UserInternalCoin;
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

import javax.swing.border.LineBorder;

public class BeanInfoCard extends JRatioGridPanel {
    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;

    public BeanInfoCard(UserInternalCoin coin) {
        this.setLayout(new RatioGridLayout());
        this.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(2, 5));
        //Name
        JRatioGridLabel name = new JRatioGridLabel(coin.getName());
        name.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(2, 5));
        this.add(name);
        //Progress
        LinePanel linePanel = new LinePanel((double) coin.getCoin() / coin.getOriginalCoin());
        linePanel.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(1, 5));
        this.add(linePanel);
        //Remaining
        JRatioGridPanel remainingPanel = new JRatioGridPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        // This panel and the total panel each take six columns, so together they fill one
        // twelve-column row, aligned left and right.
        remainingPanel.getJBaseGridComponentInfo().setColspan(6).setMargin(new Margin(2, 5));
        remainingPanel.setBackground(Color.WHITE);
        this.add(remainingPanel);
        remainingPanel.add(new JFontLabel(resourceBundle.getString("center.personalinfo.remainder") + "："));
        JFontLabel remaining = new JFontLabel(TorvomexUtils.formatBeanNumber(coin.getCoin()));
        // Uses the same blue as the LinePanel fill.
        remaining.setForeground(new Color(3, 157, 245));
        remainingPanel.add(remaining);
        //Total
        JRatioGridPanel totalPanel = new JRatioGridPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        totalPanel.getJBaseGridComponentInfo().setColspan(6).setMargin(new Margin(2, 5));
        totalPanel.setBackground(Color.WHITE);
        this.add(totalPanel);
        totalPanel.add(new JFontLabel(resourceBundle.getString("center.personalinfo.total") + "："));
        JFontLabel total = new JFontLabel(TorvomexUtils.formatBeanNumber(coin.getOriginalCoin()));
        totalPanel.add(total);

        Dimension cardSize = new Dimension(1, 62);
        this.setSize(cardSize);
        this.setBorder(new LineBorder(Color.DARK_GRAY));
        this.setOpaque(true);
        this.setBackground(Color.WHITE);
    }
}
