/*
 * Checks that startup builds a showing frame whose menu bar holds the engine menu and, while
 * logged out, the login entry. It also checks that a freshly built marquee accepts its notice text
 * on the event thread.
 */
package featurecat.lizzie;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torvomex.TestSupport;
import com.torvomex.gui.marquee.Marquee;

import featurecat.lizzie.gui.LizzieFrame;
import featurecat.lizzie.gui.Menu;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The start builds the frame with the engine menu and the login entry in its menu bar.
 */
public class StartTest {
    @BeforeClass
    public static void start() throws Exception {
        TestSupport.start();
    }

    @Test
    public void frameHoldsEngineMenuAndLoginEntry() {
        // The login entry is looked for while logged out, so any earlier login is ended first.
        TestSupport.logout();
        assertTrue(Lizzie.frame.isShowing());
        assertTrue(Menu.engineMenu.getParent() == LizzieFrame.menu);
        assertNotNull(TestSupport.menuBarItem(TestSupport.text("Menu.login")));
    }

    @Test
    public void marqueeTakesItsTextRightAfterItIsBuilt() {
        // There is no assertion: the test passes if updateText does not throw right after
        // construction.
        TestSupport.onEdt(() -> new Marquee().updateText(TestSupport.text("LizzieFrame.notice")));
    }
}
