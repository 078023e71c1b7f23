/*
 * Builds a centered row of first-page and next-page buttons, each added only when its bit is set
 * in the flags. Both buttons are always created, so adding listeners and toggling next-page work
 * even for a button that is not shown. Callers react through the added action listeners, and only
 * next-page can be enabled or disabled from outside.
 */
package com.torvomex.gui.component;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.JFontButton;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

/**
 * First-page and next-page buttons; the flags choose which of them are shown.
 */
public class JRationGridPagination extends JRatioGridPanel {
    /**
     * Bits to combine with |: FIRST_PAGE | NEXT_PAGE is 3 and shows both buttons, while 0 shows
     * none.
     */
    public static final int FIRST_PAGE = 1;
    public static final int NEXT_PAGE = 2;

    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;
    private JFontButton firstPageButton;
    private JFontButton nextPageButton;

    public JRationGridPagination(int flags) {
        super(new FlowLayout(FlowLayout.CENTER, 5, 2));
        firstPageButton = new JFontButton(resourceBundle.getString("component.pagination.firstPage"));
        firstPageButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        nextPageButton = new JFontButton(resourceBundle.getString("component.pagination.nextPage"));
        nextPageButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // With flags 2, 2 & 1 is 0, so first-page is skipped, and 2 & 2 is 2, so next-page is
        // added.
        if ((flags & FIRST_PAGE) != 0) {
            add(firstPageButton);
        }
        if ((flags & NEXT_PAGE) != 0) {
            add(nextPageButton);
        }
    }

    public void addFirstPageClickListener(ActionListener listener) {
        firstPageButton.addActionListener(listener);
    }

    public void addNextPageClickListener(ActionListener listener) {
        nextPageButton.addActionListener(listener);
    }

    /**
     * Changes the button whether or not the flags added it.
     */
    public void setNextPageEnable(boolean enable) {
        nextPageButton.setEnabled(enable);
    }
}
