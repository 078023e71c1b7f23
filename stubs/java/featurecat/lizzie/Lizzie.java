// Stand-in for the host board program's start class (not a rebuild of it): it does the host's part
// of starting the com.torvomex code and no more.
package featurecat.lizzie;

import com.torvomex.http.RetrofitClient;

import featurecat.lizzie.gui.LizzieFrame;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The start and the shared objects of the board program.
 */
public class Lizzie {
    public static ResourceBundle resourceBundle;
    public static Config config;
    public static Board board;
    public static EngineManager engineManager;
    public static TorvomexLeelaz torvomexLeelaz;
    public static LizzieFrame frame;

    /**
     * Points the requests at the system property api.url when it is set, builds and shows the
     * main window and loads the SGF file args[0] names. It returns once the window is shown; the
     * window is built only once per JVM, so a second call only loads args[0].
     */
    public static void main(String[] args) throws InterruptedException, InvocationTargetException {
        String apiUrl = System.getProperty("api.url");
        if (apiUrl != null) {
            RetrofitClient.baseUrl = apiUrl;
        }
        init();
        SwingUtilities.invokeAndWait(() -> {
            if (frame == null) {
                frame = new LizzieFrame();
                frame.setVisible(true);
            }
        });
        if (args.length > 0) {
            File file = new File(args[0]);
            try {
                frame.loadFile(file, false, true);
            } catch (IOException e) {
                SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(frame,
                        resourceBundle.getString("LizzieFrame.loadFileError") + file.getPath(),
                        resourceBundle.getString("LizzieFrame.title"), JOptionPane.ERROR_MESSAGE));
            }
        }
    }

    /**
     * Loads the bundle torvomex.properties and creates config, board and engine objects. Only the
     * first call does anything.
     */
    private static synchronized void init() {
        if (resourceBundle != null) {
            return;
        }
        try (InputStream stream = Lizzie.class.getResourceAsStream("/torvomex.properties")) {
            resourceBundle = new PropertyResourceBundle(new InputStreamReader(stream, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        config = new Config();
        board = new Board();
        torvomexLeelaz = new TorvomexLeelaz();
        engineManager = new EngineManager();
    }

    public static void setFrameSize(Window window, int width, int height) {
        window.setSize(width, height);
    }
}
