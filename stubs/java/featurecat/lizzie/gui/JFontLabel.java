// Stand-in for the host board program's class of the same name (not a rebuild of it).
package featurecat.lizzie.gui;

import featurecat.lizzie.Config;

import java.awt.Font;

import javax.swing.JLabel;

/**
 * A label in the configured font.
 */
public class JFontLabel extends JLabel {
    public JFontLabel() {
        super();
        setFont(new Font(Config.sysDefaultFontName, Font.PLAIN, Config.frameFontSize));
    }

    public JFontLabel(String text) {
        super(text);
        setFont(new Font(Config.sysDefaultFontName, Font.PLAIN, Config.frameFontSize));
    }

    public JFontLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
        setFont(new Font(Config.sysDefaultFontName, Font.PLAIN, Config.frameFontSize));
    }
}
