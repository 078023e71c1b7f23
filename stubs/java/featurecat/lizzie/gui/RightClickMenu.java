// Stand-in for the host board program's right-click menu of the board (not a rebuild of it): it
// shows the loaded game; the com.torvomex code adds its own items.
package featurecat.lizzie.gui;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * The board's popup menu; its first item shows the loaded file's name and move count.
 */
public class RightClickMenu extends JPopupMenu {
    private final JFontMenuItem gameItem;

    public RightClickMenu() {
        gameItem = new JFontMenuItem(LizzieFrame.gameText());
        gameItem.setEnabled(false);
        add(gameItem);
        addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                gameItem.setText(LizzieFrame.gameText());
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
    }
}
