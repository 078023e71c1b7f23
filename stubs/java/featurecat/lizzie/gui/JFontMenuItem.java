// Stand-in for the host board program's class of the same name (not a rebuild of it).
package featurecat.lizzie.gui;

import featurecat.lizzie.Config;

import java.awt.Font;

import javax.swing.JMenuItem;

/**
 * A menu item in the configured font.
 */
public class JFontMenuItem extends JMenuItem {
    public JFontMenuItem(String text) {
        super(text);
        setFont(new Font(Config.sysDefaultFontName, Font.PLAIN, Config.frameFontSize));
    }
}
