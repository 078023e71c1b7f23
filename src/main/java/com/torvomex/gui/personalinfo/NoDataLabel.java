/*
 * Shows a bold, centered, localized message that there is nothing to list; InfoList adds it
 * instead of cards when its data list is empty.
 */
package com.torvomex.gui.personalinfo;

import com.torvomex.gui.component.JRatioGridLabel;
import com.torvomex.gui.component.Margin;

import featurecat.lizzie.Config;
import featurecat.lizzie.Lizzie;

import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.SwingConstants;

public class NoDataLabel extends JRatioGridLabel {
    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;

    public NoDataLabel() {
        this.setText(resourceBundle.getString("center.personalinfo.noData"));
        this.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(10, 15, 0, 15));
        // Uses the configured system default font name, at size 20.
        this.setFont(new Font(Config.sysDefaultFontName, Font.BOLD, 20));
        this.setHorizontalAlignment(SwingConstants.CENTER);
    }
}
