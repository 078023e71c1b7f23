package com.torvomex.gui;

import static com.torvomex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Changing the password from the personal center and retrieving it by an SMS code from the login
 * dialog; each works on a user of its own, who then logs in with the new password.
 */
public class PasswordDialogsTest {
    @BeforeClass
    public static void setUp() throws Exception {
        start();
        logout();
    }

    private static JDialog dialog(String title) {
        return window(JDialog.class, d -> title.equals(d.getTitle()));
    }

    /** Two different entries are refused with a message, and no request goes out. */
    private static void refusesDifferentPasswords(JDialog dialog, AbstractButton change) {
        fill(dialog, text("login.pwd"), "bad111");
        fill(dialog, text("form.confirmPassword"), "bad222");
        click(change);
        assertNotNull(find(dialog, JLabel.class, l -> text("form.verify.passwordNotSame").equals(l.getText())));
        // The button turns into "changing" only when a request goes out.
        assertEquals(text("form.changePassword"), change.getText());
    }

    @Test
    public void changePasswordRefusesDifferentPasswordsThenChangesIt() throws Exception {
        // A fresh user per test, so a password change never touches the demo account that other
        // tests log in with.
        String phone = registerUser("old111");
        login(phone, "old111");
        // Queued, since the change dialog is modal and would block this thread.
        SwingUtilities.invokeLater(menuItem(text("form.changePassword"))::doClick);
        JDialog dialog = dialog(text("form.changePassword"));
        AbstractButton change = button(dialog, text("form.changePassword"));
        refusesDifferentPasswords(dialog, change);
        fill(dialog, text("login.pwd"), "new111");
        fill(dialog, text("form.confirmPassword"), "new111");
        click(change);
        answer(text("form.changePasswordSuccess"), 0);
        waitFor("the dialog to close", () -> !dialog.isShowing());
        logout();
        // Logging in with the new password shows that the change reached the backend.
        login(phone, "new111");
        logout();
    }

    @Test
    public void retrievePasswordByCodeSetsNewPassword() throws Exception {
        String phone = registerUser("old111");
        logout();
        SwingUtilities.invokeLater(LoginMenu.loginMenu::doClick);
        JDialog loginDialog = dialog(text("loggin.title"));
        // The retrieve dialog opens from the still-open modal login dialog, so the click is queued
        // as well.
        SwingUtilities.invokeLater(button(loginDialog, text("login.forgetPassword"))::doClick);
        JDialog dialog = dialog(text("form.retrievePassword"));
        fill(dialog, text("login.phone"), phone);
        fill(dialog, text("form.verificationCode"), Accounts.getCode(dialog, phone));
        AbstractButton change = button(dialog, text("form.changePassword"));
        refusesDifferentPasswords(dialog, change);
        fill(dialog, text("login.pwd"), "ret111");
        fill(dialog, text("form.confirmPassword"), "ret111");
        click(change);
        answer(text("form.changePasswordSuccess"), 0);
        waitFor("the dialog to close", () -> !dialog.isShowing());
        // The login dialog stays open after the retrieval, so it is closed before login opens a
        // new one.
        onEdt(loginDialog::dispose);
        login(phone, "ret111");
        logout();
    }
}
