/*
 * Checks the personal information dialog in two cases. For the logged-in demo user, it counts the
 * coin and member cards, finds the phone label and the figure 28650, and opens the coin purchase
 * dialog from it. For a hand-built user with a token the server refuses, it shows the server's
 * message. Only the first test logs in and out, because the second never logs in.
 */
package com.torvomex.gui.personalinfo;

import static com.torvomex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.torvomex.gui.form.UserBaseInfo;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The personal information of the demo user from the personal center: phone, VIP, pro and coin
 * cards and the coin purchase button; a refused token shows the server's message.
 */
public class PersonalInformationDialogTest {
    @BeforeClass
    public static void setUp() throws Exception {
        start();
    }

    /**
     * Windows are matched by their exact title, which is why callers pass the same localized text
     * that the menu item uses.
     */
    private static JDialog dialog(String title) {
        return window(JDialog.class, d -> title.equals(d.getTitle()));
    }

    @Test
    public void showsPhoneCardsAndOpensCoinPurchase() {
        loginDemo();
        SwingUtilities.invokeLater(menuItem(text("center.personalInformation"))::doClick);
        JDialog dialog = dialog(text("center.personalInformation"));
        // Waiting for the two coin cards first means the member cards are counted only after the
        // user's data has arrived.
        waitFor("the cards", () -> findAll(dialog, BeanInfoCard.class, c -> true).size() == 2);
        // Two VIP records and one pro record of stubs/data/users.json.
        assertEquals(3, findAll(dialog, MemberInfoCard.class, c -> true).size());
        // The phone label ends with a full-width colon followed by the demo phone number.
        assertNotNull(find(dialog, JLabel.class, l -> l.getText().endsWith("：" + DEMO_PHONE)));
        assertNotNull(find(dialog, JLabel.class, l -> "28650".equals(l.getText())));

        SwingUtilities.invokeLater(button(dialog, text("center.coin.buycoin"))::doClick);
        JDialog buyCoin = dialog(text("center.coin.buycoin"));
        onEdt(buyCoin::dispose);
        onEdt(dialog::dispose);
        logout();
    }

    @Test
    public void refusedTokenShowsServerMessage() {
        // The user is built directly with id 10001 and a token the server does not accept, so no
        // login happens.
        UserBaseInfo expired = new UserBaseInfo(10001, "expired-token", true, true);
        SwingUtilities.invokeLater(() -> new PersonalInformationDialog(expired).setVisible(true));
        JDialog dialog = dialog(text("center.personalInformation"));
        answer("登录已失效", 0);
        onEdt(dialog::dispose);
    }
}
