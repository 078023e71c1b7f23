// Stand-in for the host board program's analysis engine (not a rebuild of it): it holds the state
// the com.torvomex code reads and starts no engine and opens no connection.
package featurecat.lizzie;

import javax.swing.SwingUtilities;

/**
 * The engine's state flags and its after-engine-down callback.
 */
public class TorvomexLeelaz {
    public boolean isLoaded = false;
    public boolean isheatmap = false;

    private volatile boolean started = false;
    private volatile boolean pondering = false;
    private volatile Runnable afterEngineDown;

    public boolean isStarted() {
        return started;
    }

    void setStarted(boolean started) {
        this.started = started;
        this.isLoaded = started;
        if (!started) {
            pondering = false;
        }
    }

    /**
     * Runs when the engine goes down without being stopped on purpose; null removes it.
     */
    public void setAfterEngineDown(Runnable afterEngineDown) {
        this.afterEngineDown = afterEngineDown;
    }

    public boolean isPondering() {
        return pondering;
    }

    public void togglePonder() {
        pondering = !pondering;
    }

    public void ponder() {
        pondering = true;
    }

    /**
     * The stand-in draws no heatmap, so this does nothing.
     */
    public void setHeatmap() {
    }

    /**
     * Acts as a dropped connection does: the engine is marked stopped and the after-engine-down
     * callback, if any, runs on the event thread (it opens dialogs).
     */
    public void engineDown() {
        setStarted(false);
        Runnable callback = afterEngineDown;
        if (callback != null) {
            SwingUtilities.invokeLater(callback);
        }
    }
}
