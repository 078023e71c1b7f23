// Stand-in for the host board program's class of the same name (not a rebuild of it): only the
// members the com.torvomex code reads.
package featurecat.lizzie;

import java.awt.Font;

/**
 * The host's settings: the font the Swing classes use and whether the main window stays on top.
 */
public class Config {
    public static String sysDefaultFontName = Font.DIALOG;
    public static int frameFontSize = 12;

    public boolean mainsalwaysontop = false;
}
