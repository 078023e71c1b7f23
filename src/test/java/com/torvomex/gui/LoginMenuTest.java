/*
 * Checks what the login entry does at start and what logout takes away. A saved user whose token
 * the server refuses is deleted, and the login entry is shown. A saved user with a fresh token is
 * restored without the dialog. Logging out removes the account items from the menu bar and the
 * right-click menu, and deletes the saved user.
 */
package com.torvomex.gui;

import static com.torvomex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.LizzieFrame;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The login entry at start (the saved user restored, or the login entry when the server refuses
 * it) and the logout from the personal center.
 */
public class LoginMenuTest {
    @BeforeClass
    public static void setUp() throws Exception {
        start();
        logout();
    }

    /** Builds the login entry as the host's start does, with the old one taken off the bar. */
    private static void startLoginMenu() {
        // Removing the old entry first keeps a single login entry on the bar, so menuBarItem finds
        // the new one.
        onEdt(() -> {
            LizzieFrame.menu.remove(LoginMenu.loginMenu);
            new LoginMenu(text("Menu.login"), LizzieFrame.menu);
        });
    }

    @Test
    public void startRestoresSavedUserOrShowsLoginEntry() {
        logout();
        // The server does not accept this token, so the new entry must drop the saved user and
        // show the login entry.
        TorvomexUtils.saveUserInfo(new UserBaseInfo(10001, "expired-token", true, true));
        startLoginMenu();
        waitFor("the login entry", () -> menuBarItem(text("Menu.login")) != null);
        assertNull(TorvomexUtils.getUserBaseInfo());
        assertFalse(loggedIn());

        // Accounts.login gets a fresh token without using the program's screens, so only the
        // start's restore can make the account items appear.
        UserBaseInfo user = Accounts.login(DEMO_PHONE, DEMO_PASSWORD);
        TorvomexUtils.saveUserInfo(user);
        startLoginMenu();
        waitFor("the restored session", () -> menuBarItem(text("center.sgf.upload")) != null);
        assertTrue(loggedIn());
        assertNull(menuBarItem(text("Menu.login")));
        assertEquals(user.getToken(), TorvomexUtils.getUserBaseInfo().getToken());
        logout();
    }

    @Test
    public void logoutTakesAccountItemsAwayAndDeletesSavedUser() {
        loginDemo();
        assertNotNull(menuBarItem(text("center.assistant.play")));
        logout();
        waitFor("the login entry", () -> menuBarItem(text("Menu.login")) != null);
        assertNull(menuBarItem(text("center.sgf.upload")));
        assertNull(menuBarItem(text("center.assistant.play")));
        assertNull(menuItem(Lizzie.frame.RightClickMenu, text("center.sgf.upload")));
        assertNull(TorvomexUtils.getUserBaseInfo());
    }
}
