package com.torvomex.gui;

import static com.torvomex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Logging in through the login dialog: the menu bar swaps, the user is saved, the waiting
 * callbacks run; wrong and missing input keep the dialog open.
 */
public class LoginDialogTest {
    @BeforeClass
    public static void setUp() throws Exception {
        start();
        logout();
    }

    /**
     * The opener runs later on the event thread so that a modal dialog cannot block the test. The
     * window call then waits up to 15 seconds for a showing dialog with the login title.
     */
    private static JDialog openLoginDialog(Runnable opener) {
        SwingUtilities.invokeLater(opener);
        return window(JDialog.class, d -> text("loggin.title").equals(d.getTitle()));
    }

    @Test
    public void loginSwapsMenuSavesUserAndRunsWaitingCallback() {
        logout();
        AtomicReference<UserBaseInfo> waiting = new AtomicReference<>();
        // A screen that needs a user asks LoginMenu, which opens the login dialog.
        JDialog dialog = openLoginDialog(() -> LoginMenu.loginMenu.getUserBaseInfo(waiting::set));
        fill(dialog, text("login.phone"), DEMO_PHONE);
        fill(dialog, text("login.pwd"), DEMO_PASSWORD);
        click(button(dialog, text("loggin.title")));
        // The callback and the closing both follow the server's answer on another thread, so each
        // is waited for on its own.
        waitFor("the waiting callback", () -> waiting.get() != null);
        waitFor("the dialog to close", () -> !dialog.isShowing());
        assertTrue(loggedIn());
        assertNull(menuBarItem(text("Menu.login")));
        assertNotNull(menuBarItem(text("center.sgf.upload")));
        UserBaseInfo saved = TorvomexUtils.getUserBaseInfo();
        assertEquals(10001L, waiting.get().getUserId());
        assertTrue(waiting.get().isVip() && waiting.get().isPro());
        assertEquals(10001L, saved.getUserId());
        assertEquals(waiting.get().getToken(), saved.getToken());
        logout();
    }

    @Test
    public void emptyFieldSendsNothingAndWrongPasswordShowsServerMessage() {
        logout();
        JDialog dialog = openLoginDialog(LoginMenu.loginMenu::doClick);
        AbstractButton loginBtn = button(dialog, text("loggin.title"));
        click(loginBtn);
        String pleaseEnterPhone = text("form.pleaseEnter") + text("login.phone");
        assertNotNull(find(dialog, JLabel.class, l -> pleaseEnterPhone.equals(l.getText())));
        // The button turns into "logging in" only when a request goes out.
        assertEquals(text("loggin.title"), loginBtn.getText());

        fill(dialog, text("login.phone"), DEMO_PHONE);
        fill(dialog, text("login.pwd"), "wrong-password");
        click(loginBtn);
        // The wrong-password message comes from the server and is shown in an option pane.
        // Answering it with option 0 lets the dialog finish handling the failure and enable the
        // button again.
        answer("手机号或密码错误", 0);
        waitFor("the button back", loginBtn::isEnabled);
        assertTrue(dialog.isShowing());
        assertFalse(loggedIn());
        // A failed login leaves the dialog open, so the test disposes of it on the event thread.
        // Otherwise the next test's window lookup could find it.
        onEdt(dialog::dispose);
    }
}
