package com.torvomex;

import static org.junit.Assert.fail;

import com.torvomex.entities.RegisterRequest;
import com.torvomex.entities.SendSMSResponse;
import com.torvomex.entities.UserInfoResponse;
import com.torvomex.gui.LoginMenu;
import com.torvomex.gui.component.JRatioGridTable;
import com.torvomex.gui.component.TorvomexMessage;
import com.torvomex.gui.form.JFormInputItem;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.LizzieFrame;
import featurecat.lizzie.gui.Menu;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import stub.api.ApiServer;

/**
 * Starts the backend stand-in and the program once per test JVM, as the README's start does, and
 * finds and drives its windows.
 */
public final class TestSupport {
    public static final String DEMO_PHONE = "13800138000";
    public static final String DEMO_PASSWORD = "123456";

    private static ApiServer api;

    private TestSupport() {
    }

    /**
     * The backend stand-in on a free port, the user's home in a temporary folder, then the host's
     * start with no game.
     */
    public static synchronized ApiServer start() throws Exception {
        if (api == null) {
            // The home is set before Lizzie.main runs, so the program's first read of user.home
            // sees the temporary folder.
            File home = Files.createTempDirectory("torvomex-home").toFile();
            System.setProperty("user.home", home.getAbsolutePath());
            api = ApiServer.start(0);
            System.setProperty("api.url", "http://127.0.0.1:" + api.getPort());
            Lizzie.main(new String[0]);
        }
        return api;
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        // Polls every 50 ms for up to 15 s, then fails the test.
        long end = System.currentTimeMillis() + 15000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            sleep(50);
        }
    }

    /** Screens change on RxJava threads: a condition read in between counts as not yet met. */
    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void onEdt(Runnable runnable) {
        try {
            // invokeAndWait called from the event thread itself throws an Error, so there the
            // runnable runs directly.
            if (SwingUtilities.isEventDispatchThread()) {
                runnable.run();
            } else {
                SwingUtilities.invokeAndWait(runnable);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Shows a (modal) window without blocking the test. */
    public static void showLater(Window window) {
        // setVisible on a modal window blocks until the window closes, so it is queued instead of
        // awaited.
        SwingUtilities.invokeLater(() -> window.setVisible(true));
    }

    public static <T> List<T> findAll(Container root, Class<T> type, Predicate<T> test) {
        List<T> found = new ArrayList<>();
        collect(root, type, test, found);
        return found;
    }

    private static <T> void collect(Component component, Class<T> type, Predicate<T> test, List<T> found) {
        // A parent is matched before its children, so find answers the first match in that order.
        if (type.isInstance(component) && test.test(type.cast(component))) {
            found.add(type.cast(component));
        }
        // A JMenu keeps its items in its popup rather than among its own components, so they are
        // walked separately.
        if (component instanceof javax.swing.JMenu) {
            for (Component child : ((javax.swing.JMenu) component).getMenuComponents()) {
                collect(child, type, test, found);
            }
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                collect(child, type, test, found);
            }
        }
    }

    public static <T> T find(Container root, Class<T> type, Predicate<T> test) {
        List<T> found = findAll(root, type, test);
        // Null when nothing matches; nothing is waited for here.
        return found.isEmpty() ? null : found.get(0);
    }

    public static <T extends AbstractButton> T button(Container root, Class<T> type, String text) {
        return find(root, type, b -> text.equals(b.getText()));
    }

    public static AbstractButton button(Container root, String text) {
        return button(root, AbstractButton.class, text);
    }

    /** A showing window of the given type that passes the test, waited for. */
    public static <T extends Window> T window(Class<T> type, Predicate<T> test) {
        List<T> holder = new ArrayList<>();
        waitFor("a " + type.getSimpleName(), () -> {
            for (Window window : Window.getWindows()) {
                // Only showing windows count, since hidden and disposed ones stay in
                // Window.getWindows().
                if (type.isInstance(window) && window.isShowing() && test.test(type.cast(window))) {
                    holder.add(type.cast(window));
                    return true;
                }
            }
            return false;
        });
        return holder.get(0);
    }

    public static <T extends Window> T window(Class<T> type) {
        return window(type, w -> true);
    }

    /** The text of a showing option pane, or of any label in a showing dialog, holding the text. */
    public static JDialog dialogWithText(String text) {
        return window(JDialog.class, d -> !findAll(d, Component.class, c -> textOf(c).contains(text)).isEmpty());
    }

    /**
     * A null message or label text reads as "null"; components of other kinds have no text here.
     */
    private static String textOf(Component c) {
        if (c instanceof JOptionPane) {
            return String.valueOf(((JOptionPane) c).getMessage());
        }
        if (c instanceof JLabel) {
            return String.valueOf(((JLabel) c).getText());
        }
        return "";
    }

    /** Answers the showing option pane holding the text with the option at index (0 = OK/yes). */
    public static void answer(String text, int option) {
        JDialog dialog = dialogWithText(text);
        JOptionPane pane = find(dialog, JOptionPane.class, p -> true);
        // A pane shown off the event thread shows before its thread starts waiting for it; closed
        // in between, it leaves that thread waiting for ever.
        waitFor("the pane's thread to wait", () -> paneCallersWait() && sleepThen(100) && paneCallersWait());
        // Runs after the pane's thread was seen waiting on two checks 100 ms apart, so a thread
        // passing through is not taken as settled.
        onEdt(() -> {
            Object[] options = pane.getOptions();
            // A pane without custom options takes the index itself as its value, e.g. 0 for OK;
            // otherwise the option at that index is set.
            pane.setValue(options == null ? Integer.valueOf(option) : options[option]);
            dialog.dispose();
        });
    }

    /** The showing table inside root, waited for. */
    public static JRatioGridTable.TooltipsTable table(Container root) {
        List<JRatioGridTable.TooltipsTable> holder = new ArrayList<>();
        // addAll answers true once anything was added, so the wait ends with at least one table in
        // holder.
        waitFor("a table", () -> holder.addAll(findAll(root, JRatioGridTable.TooltipsTable.class, Component::isShowing)));
        return holder.get(0);
    }

    /**
     * Clicks the action-column button with the text in the row of the showing table, as a user's
     * click does; later, since the action may open a modal dialog.
     */
    public static void clickAction(Container root, int row, String text) {
        JRatioGridTable.TooltipsTable table = table(root);
        // Waits for the row to exist; an edit on a missing row gives no editor to search.
        waitFor("row " + row, () -> table.getRowCount() > row);
        List<AbstractButton> holder = new ArrayList<>();
        onEdt(() -> {
            // The last column is taken as the action column. Editing it puts its buttons in place
            // as the editor component.
            table.editCellAt(row, table.getColumnCount() - 1);
            holder.add(button((Container) table.getEditorComponent(), text));
        });
        SwingUtilities.invokeLater(holder.get(0)::doClick);
    }

    /** A showing notice (TorvomexMessage) with the text, waited for. */
    public static TorvomexMessage notice(String text) {
        return window(TorvomexMessage.class, m -> find(m, JLabel.class, l -> text.equals(l.getText())) != null);
    }

    /** No thread but the event thread is on its way into an option pane's wait. */
    private static boolean paneCallersWait() {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread.State state = entry.getKey().getState();
            // The event thread is skipped because it keeps pumping events while a modal pane is
            // up. Threads already waiting are inside the pane's wait.
            if (entry.getKey().getName().startsWith("AWT-EventQueue")
                    || state == Thread.State.WAITING || state == Thread.State.TIMED_WAITING) {
                continue;
            }
            for (StackTraceElement frame : entry.getValue()) {
                if (frame.getClassName().equals(JOptionPane.class.getName())) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean sleepThen(long millis) {
        sleep(millis);
        return true;
    }

    /** Sends a left click to the component's mouse listeners, as a user's click does. */
    public static void click(Component component) {
        onEdt(() -> {
            long now = System.currentTimeMillis();
            // Pressed, released, then clicked, in that order, at (2,2) inside the component, so
            // listeners on any of the three react.
            component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_PRESSED, now,
                    MouseEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1));
            component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_RELEASED, now,
                    0, 2, 2, 1, false, MouseEvent.BUTTON1));
            component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, now,
                    0, 2, 2, 1, false, MouseEvent.BUTTON1));
        });
    }

    /** Sends a left double click to the component's mouse listeners. */
    public static void doubleClick(Component component) {
        // Only a CLICKED event with a click count of 2 is sent; listeners that watch press or
        // release get nothing.
        onEdt(() -> component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 2, 2, 2, false, MouseEvent.BUTTON1)));
    }

    /** Fills the form item whose label is the given text. */
    public static void fill(Container root, String label, String text) {
        JFormInputItem item = find(root, JFormInputItem.class,
                i -> find(i, JLabel.class, l -> label.equals(l.getText())) != null);
        // fail throws, so a missing item never reaches setText.
        if (item == null) {
            fail("no input labelled " + label);
        }
        onEdt(() -> item.setText(text));
    }

    public static String text(String key) {
        return Lizzie.resourceBundle.getString(key);
    }

    /** The menu bar item (button, menu or label) with the text, or null. */
    public static Component menuBarItem(String text) {
        // Only direct children of the bar count, so a menu item with the same text inside one of
        // its menus is not taken.
        return find(LizzieFrame.menu, Component.class, c -> c.getParent() == LizzieFrame.menu
                && (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())
                || c instanceof JLabel && text.equals(((JLabel) c).getText())));
    }

    public static JMenuItem menuItem(String text) {
        return menuItem(LizzieFrame.menu, text);
    }

    public static JMenuItem menuItem(Container menu, String text) {
        return find(menu, JMenuItem.class, i -> text.equals(i.getText()));
    }

    public static boolean loggedIn() {
        // The personal center entry is on the bar only while a user is logged in.
        return menuBarItem(text("Menu.personalCenter")) != null;
    }

    /** Logs in through the login entry and the login dialog, as a user does. */
    public static void login(String phone, String password) {
        logout();
        // Queued, since the login dialog is modal and would block this thread.
        SwingUtilities.invokeLater(() -> LoginMenu.loginMenu.doClick());
        JDialog dialog = window(JDialog.class, d -> text("loggin.title").equals(d.getTitle()));
        fill(dialog, text("login.phone"), phone);
        fill(dialog, text("login.pwd"), password);
        click(button(dialog, text("loggin.title")));
        waitFor("login", () -> !dialog.isShowing());
        waitFor("personal center", TestSupport::loggedIn);
    }

    public static void loginDemo() {
        login(DEMO_PHONE, DEMO_PASSWORD);
    }

    /** Logs out through the personal center menu when someone is logged in. */
    public static void logout() {
        if (loggedIn()) {
            // Logout removes the upload item that the upload button puts into the right-click
            // menu up to half a second after login; it fails when the item is not there yet.
            waitFor("the upload item", () -> menuItem(Lizzie.frame.RightClickMenu, text("center.sgf.upload")) != null);
            JMenuItem item = menuItem(text("center.logout"));
            onEdt(item::doClick);
            // The login entry comes back and the engine menu keeps only restart and shut down
            // once the logout has cleaned up.
            waitFor("logout", () -> menuBarItem(text("Menu.login")) != null
                    && Menu.engineMenu.getItemCount() == 2);
        }
    }

    /** A phone no other test uses. */
    public static String newPhone() {
        // nanoTime modulo 10^8, zero-padded to eight digits: 12345 gives 13900012345.
        return String.format("139%08d", System.nanoTime() % 100000000L);
    }

    /**
     * Registers a new user (no VIP, no pro) through the backend with the SMS code it sent, and
     * answers the phone; log in with it and the password.
     */
    public static String registerUser(String password) {
        String phone = newPhone();
        RetrofitClient.getInstance().sendCode(phone, new BaseObserver<SendSMSResponse>() {
            @Override
            public void onNext(SendSMSResponse response) {
            }
        });
        waitFor("the SMS code", () -> api.getCode(phone) != null);
        RegisterRequest request = new RegisterRequest();
        request.setPhone(phone);
        request.setCode(api.getCode(phone));
        request.setPassWord(password);
        request.setOsType(3);
        AtomicBoolean done = new AtomicBoolean();
        RetrofitClient.getInstance().register(request, new BaseObserver<UserInfoResponse>() {
            // Only success sets done, so a failed registration leaves it false and the wait times
            // out.
            @Override
            public void onNext(UserInfoResponse response) {
                done.set(true);
            }
        });
        waitFor("registration", done::get);
        return phone;
    }
}
