// Stand-in for the host board program's engine manager (not a rebuild of it): it records the start
// arguments and the engine state and starts no engine and opens no connection.
package featurecat.lizzie;

import com.torvomex.gui.LoginMenu;
import com.torvomex.torvomexAnalysis.TorvomexStartEngineArgs;

/**
 * Starts, stops and restarts the engine {@link Lizzie#torvomexLeelaz} in name only and tells the
 * login menu about it.
 */
public class EngineManager {
    /** The engine's arguments while it runs or after it dropped; null once all were killed. */
    private TorvomexStartEngineArgs lastArgs;
    private boolean lastFlag;

    /**
     * Reports the engine it replaces, running or dropped, stopped, then keeps the arguments and
     * marks the engine started. The second value is the host's own option; the stand-in only passes
     * it on to a restart.
     */
    public void switchEngine(TorvomexStartEngineArgs args, boolean flag) {
        if (lastArgs != null) {
            killAllEngines();
        }
        lastArgs = args;
        lastFlag = flag;
        Lizzie.torvomexLeelaz.setStarted(true);
        LoginMenu.loginMenu.afterAIEnginStarted(
                Lizzie.resourceBundle.getString("Menu.engineStarted") + args.getAiTypeId());
    }

    /**
     * Marks the engine stopped and leaves nothing to restart.
     */
    public void killAllEngines() {
        lastArgs = null;
        Lizzie.torvomexLeelaz.setStarted(false);
        LoginMenu.loginMenu.afterEnginStopped();
    }

    /**
     * Starts the last arguments again while an engine runs or after it dropped; does nothing after
     * all engines were killed or before any was started.
     */
    public void reStartEngine() {
        if (lastArgs != null) {
            switchEngine(lastArgs, lastFlag);
        }
    }
}
