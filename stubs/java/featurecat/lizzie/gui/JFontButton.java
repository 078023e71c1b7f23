// Stand-in for the host board program's class of the same name (not a rebuild of it).
package featurecat.lizzie.gui;

import featurecat.lizzie.Config;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A button in the configured font.
 */
public class JFontButton extends JButton {
    public JFontButton() {
        super();
        setFont(new Font(Config.sysDefaultFontName, Font.PLAIN, Config.frameFontSize));
    }

    public JFontButton(String text) {
        super(text);
        setFont(new Font(Config.sysDefaultFontName, Font.PLAIN, Config.frameFontSize));
    }

    public JFontButton(Icon icon) {
        super(icon);
        setFont(new Font(Config.sysDefaultFontName, Font.PLAIN, Config.frameFontSize));
    }
}
