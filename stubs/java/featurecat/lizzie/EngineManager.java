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
    private TorvomexStartEngineArgs lastArgs;
    private boolean lastFlag;

    /**
     * Keeps the arguments and marks the engine started. The second value is the host's own option;
     * the stand-in only passes it on to a restart.
     */
    public void switchEngine(TorvomexStartEngineArgs args, boolean flag) {
        lastArgs = args;
        lastFlag = flag;
        Lizzie.torvomexLeelaz.setStarted(true);
        LoginMenu.loginMenu.afterAIEnginStarted(
                Lizzie.resourceBundle.getString("Menu.engineStarted") + args.getAiTypeId());
    }

    public void killAllEngines() {
        Lizzie.torvomexLeelaz.setStarted(false);
        LoginMenu.loginMenu.afterEnginStopped();
    }

    /**
     * Stops a running engine and starts the last arguments again; does nothing when no engine was
     * started yet.
     */
    public void reStartEngine() {
        if (lastArgs != null) {
            if (Lizzie.torvomexLeelaz.isStarted()) {
                killAllEngines();
            }
            switchEngine(lastArgs, lastFlag);
        }
    }
}
