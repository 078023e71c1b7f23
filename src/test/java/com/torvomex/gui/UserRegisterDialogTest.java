/*
 * Drives the registration form behind the login dialog's register button on the Swing event
 * thread. TestSupport helpers find windows by title, fill labelled fields and answer message
 * boxes. Each test logs out and reopens the login dialog through openFromLoginDialog, which stores
 * it in loginDialog so the @After hook can dispose it. The success path gets the code through
 * Accounts.getCode, then logs in with the new phone and password to show the account exists.
 */
package com.torvomex.gui;

import static com.torvomex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Registering from the login dialog's register button with the code the backend stand-in sends,
 * the refusals before and from the server, and the user agreement behind the link.
 */
public class UserRegisterDialogTest {
    private JDialog loginDialog;

    @BeforeClass
    public static void setUp() throws Exception {
        // Starts the program once for the whole class, and the logout makes the class begin
        // without a session.
        start();
        logout();
    }

    @After
    public void closeLoginDialog() {
        onEdt(loginDialog::dispose);
    }

    /** Opens the login dialog, then the dialog behind one of its buttons or links. */
    private JDialog openFromLoginDialog(String button, String title) {
        logout();
        // invokeLater rather than onEdt: if the opened dialog is modal, its display would block
        // the event thread. window(...) then polls for the dialog by its title.
        SwingUtilities.invokeLater(LoginMenu.loginMenu::doClick);
        loginDialog = window(JDialog.class, d -> text("loggin.title").equals(d.getTitle()));
        AbstractButton opener = button(loginDialog, button);
        SwingUtilities.invokeLater(opener::doClick);
        return window(JDialog.class, d -> title.equals(d.getTitle()));
    }

    private static void fillForm(Container dialog, String phone, String code, String password) {
        fill(dialog, text("login.phone"), phone);
        fill(dialog, text("form.verificationCode"), code);
        fill(dialog, text("login.pwd"), password);
        fill(dialog, text("form.confirmPassword"), password);
    }

    @Test
    public void registersWithCodeSentToPhone() throws Exception {
        JDialog dialog = openFromLoginDialog(text("form.register"), text("form.register"));
        String phone = newPhone();
        fill(dialog, text("login.phone"), phone);
        // The phone is filled on its own before the code is requested, because Accounts.getCode
        // receives the dialog as well as the phone. fillForm then writes the phone again together
        // with the code and both password fields.
        String code = Accounts.getCode(dialog, phone);
        fillForm(dialog, phone, code, "reg123");
        // The predicate accepts any checkbox, so this ticks the first one found, which is the
        // agreement box the register button requires.
        onEdt(find(dialog, JCheckBox.class, c -> true)::doClick);
        click(button(dialog, text("form.register")));
        // Option 0 dismisses the success message; the registration dialog is only awaited to close
        // after that.
        answer(text("form.registerSuccess"), 0);
        waitFor("the dialog to close", () -> !dialog.isShowing());
        // The login dialog is disposed before logging in with the new account. The @After hook
        // later disposes it a second time.
        onEdt(loginDialog::dispose);
        login(phone, "reg123");
        logout();
    }

    @Test
    public void refusesMissingPhoneUnreadAgreementAndWrongCode() {
        JDialog dialog = openFromLoginDialog(text("form.register"), text("form.register"));
        String phone = newPhone();
        AbstractButton getCode = button(dialog, text("form.getVerificationCode"));
        onEdt(getCode::doClick);
        // No phone: nothing is sent and the countdown does not start.
        assertNotNull(find(dialog, JLabel.class, l -> (text("form.pleaseEnter") + text("login.phone")).equals(l.getText())));
        assertTrue(getCode.isEnabled());
        assertEquals(text("form.getVerificationCode"), getCode.getText());

        AbstractButton register = button(dialog, text("form.register"));
        // Uses a code that was never requested for this phone, so the server can refuse it later
        // once the agreement is ticked.
        fillForm(dialog, phone, "000000", "reg123");
        click(register);
        assertNotNull(find(dialog, JLabel.class, l -> text("form.agreeUserAgreement").equals(l.getText())));
        // The register button keeps its label after the agreement refusal.
        assertEquals(text("form.register"), register.getText());

        onEdt(find(dialog, JCheckBox.class, c -> true)::doClick);
        click(register);
        // The server's refusal arrives as a message box with this literal text. After it is
        // answered, the button must become enabled again and the dialog must stay open.
        answer("验证码错误", 0);
        waitFor("the button back", register::isEnabled);
        assertTrue(dialog.isShowing());
        onEdt(dialog::dispose);
    }

    @Test
    public void userAgreementLinkShowsAgreement() {
        // The agreement opens from a link on the login dialog, and the window is matched by a
        // literal title rather than a resource key.
        JDialog dialog = openFromLoginDialog(text("login.userAgreement"), "用户协议");
        JEditorPane page = find(dialog, JEditorPane.class, p -> true);
        // The page fills in after the dialog appears, so the test polls for the literal text
        // instead of reading it once.
        waitFor("the agreement text", () -> page.getText().contains("用户协议"));
        onEdt(button(dialog, "确定")::doClick);
        assertFalse(dialog.isShowing());
    }
}
