// Stand-in for the host board program's menu bar (not a rebuild of it): it only holds the engine
// menu; the com.torvomex code adds its own entries.
package featurecat.lizzie.gui;

import featurecat.lizzie.Lizzie;

import javax.swing.JMenuBar;

/**
 * The main window's menu bar with the engine menu.
 */
public class Menu extends JMenuBar {
    public static JFontMenu engineMenu;

    public Menu() {
        engineMenu = new JFontMenu(Lizzie.resourceBundle.getString("Menu.engine"));
        add(engineMenu);
    }
}
