/*
 * Makes a button look like a link: no border, fill, focus ring or margin, blue text, a hand cursor
 * and an underlined font.
 */
package com.torvomex.gui.component;

import featurecat.lizzie.gui.JFontButton;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.font.TextAttribute;
import java.util.Map;

/**
 * A flat button drawn as an underlined link.
 */
public class JLinkButton extends JFontButton {
    public JLinkButton(String text) {
        super(text);
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusPainted(false);
        setMargin(new Insets(0, 0, 0, 0));
        setForeground(new Color(3, 157, 245));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Underlining goes through a font built from the current font's attributes, which keeps
        // its family, style and size.
        Map<TextAttribute, Object> attributes = (Map<TextAttribute, Object>) getFont().getAttributes();
        attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        setFont(new Font(attributes));
    }
}
