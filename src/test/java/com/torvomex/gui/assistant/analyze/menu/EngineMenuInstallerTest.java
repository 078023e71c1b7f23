/*
 * Tests the engine menu in the menu bar. openEngineMenu sends a mouse press to Menu.engineMenu and
 * waits until five fresh EngineMenuItem rows replace the old ones. Tests click rows by type id and
 * check Lizzie.torvomexLeelaz, the menu's text, the started labels counted in LizzieFrame.menu and
 * the play item's state. Label counts are taken before each start so that labels left by earlier
 * tests do not matter. ApiServer marks an order paid so that the VIP path can start.
 */
package com.torvomex.gui.assistant.analyze.menu;

import static com.torvomex.TestSupport.answer;
import static com.torvomex.TestSupport.find;
import static com.torvomex.TestSupport.findAll;
import static com.torvomex.TestSupport.onEdt;
import static com.torvomex.TestSupport.text;
import static com.torvomex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torvomex.TestSupport;
import com.torvomex.entities.OrderRequest;
import com.torvomex.entities.OrderResponse;
import com.torvomex.gui.LoginMenu;
import com.torvomex.gui.form.UserBaseInfo;
import com.torvomex.gui.personalinfo.LinePanel;
import com.torvomex.gui.shop.ShopDialog;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.LizzieFrame;
import featurecat.lizzie.gui.Menu;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stub.api.ApiServer;

/**
 * The engine menu: its rows after login, starting and shutting down an analysis AI, the purchase
 * check on VIP and pro types, and the choose-AI dialog after the engine goes down.
 */
public class EngineMenuInstallerTest {
    /**
     * Kept from start() so that a test can mark an order paid on the server side.
     */
    private static ApiServer api;

    @BeforeClass
    public static void start() throws Exception {
        api = TestSupport.start();
    }

    @AfterClass
    public static void stop() {
        TestSupport.logout();
    }

    /**
     * Opens the engine menu as a user does, which reloads it, and waits for five new rows. A real
     * click reaches an opening menu as a press alone: its popup takes the release.
     */
    private static List<EngineMenuItem> openEngineMenu() {
        List<EngineMenuItem> old = rows();
        // Clears any open menu path first, so the press opens the engine menu instead of closing
        // one already open.
        onEdt(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
        // A left-button press with click count 1 at point (2, 2) inside the menu.
        onEdt(() -> Menu.engineMenu.dispatchEvent(new MouseEvent(Menu.engineMenu, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1)));
        waitFor("the engine rows", () -> {
            List<EngineMenuItem> now = rows();
            // Five rows whose first is not in the old list shows the menu was rebuilt, not still
            // showing the previous rows.
            return now.size() == 5 && !old.contains(now.get(0));
        });
        // Closes the menu again, so a later click or dialog does not meet an open popup.
        onEdt(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
        return rows();
    }

    private static List<EngineMenuItem> rows() {
        return findAll(Menu.engineMenu, EngineMenuItem.class, i -> true);
    }

    private static EngineMenuItem row(int id) {
        // Finds a row by its type id; the rows must already be loaded by openEngineMenu.
        return find(Menu.engineMenu, EngineMenuItem.class, i -> i.getAiBotType().getId() == id);
    }

    /** Started labels with the type id in the menu bar. */
    private static int startedLabels(int id) {
        String label = text("Menu.engineStarted") + id;
        // Only labels directly under the menu bar count, so the same text nested deeper is
        // ignored.
        return findAll(LizzieFrame.menu, JLabel.class, l -> l.getParent() == LizzieFrame.menu
                && label.equals(l.getText())).size();
    }

    private static boolean playEnabled() {
        return TestSupport.menuBarItem(text("center.assistant.play")).isEnabled();
    }

    @Test
    public void listsAnalysisTypesWithOfflineAndFullDisabled() {
        TestSupport.loginDemo();
        for (EngineMenuItem item : openEngineMenu()) {
            int id = item.getAiBotType().getId();
            // Rows 4 and 5 must be disabled and every other row enabled.
            assertEquals("row " + id, id != 4 && id != 5, item.isEnabled());
            assertNotNull(find(item, LinePanel.class, p -> true));
        }
    }

    @Test
    public void freeTypeStartsAndShutdownStopsIt() {
        TestSupport.loginDemo();
        openEngineMenu();
        // The count is taken before the click, so the check compares with whatever labels earlier
        // tests left.
        int labels = startedLabels(1);
        onEdt(row(1)::doClick);
        assertTrue(Lizzie.torvomexLeelaz.isStarted());
        // Starting a type renames the engine menu to that type's name.
        assertEquals("标准分析 AI", Menu.engineMenu.getText());
        assertEquals(labels + 1, startedLabels(1));
        assertTrue(row(1).isPlaying());
        // The play item is disabled while an analysis engine runs and enabled again after
        // shutdown.
        assertFalse(playEnabled());

        onEdt(TestSupport.menuItem(text("Menu.shutdownEngine"))::doClick);
        assertFalse(Lizzie.torvomexLeelaz.isStarted());
        assertEquals(labels, startedLabels(1));
        assertTrue(playEnabled());
    }

    @Test
    public void secondLoginListsTheTypesWhenTheMenuOpens() {
        TestSupport.loginDemo();
        // Logging in twice in a row must still leave the menu able to reload its five types.
        TestSupport.loginDemo();
        assertEquals(5, openEngineMenu().size());
    }

    @Test
    public void restartRunsADroppedEngineAndNothingAfterALogout() {
        TestSupport.loginDemo();
        openEngineMenu();
        int labels = startedLabels(1);
        onEdt(row(1)::doClick);
        // The engine going down opens the choose-AI dialog; this test closes it and uses the
        // restart item instead.
        Lizzie.torvomexLeelaz.engineDown();
        onEdt(TestSupport.window(SelectMenuAIEngineDialog.class)::dispose);
        onEdt(TestSupport.menuItem(text("Menu.restartCurrentEngine"))::doClick);
        assertTrue(Lizzie.torvomexLeelaz.isStarted());
        assertEquals(labels + 1, startedLabels(1));

        // After logging in as a newly registered user, restart must not run the previous user's
        // engine, and the extra label is gone.
        TestSupport.login(TestSupport.registerUser("123456"), "123456");
        onEdt(TestSupport.menuItem(text("Menu.restartCurrentEngine"))::doClick);
        assertFalse(Lizzie.torvomexLeelaz.isStarted());
        assertEquals(labels, startedLabels(1));
    }

    @Test
    public void vipAndProTypesRefusedUntilBought() {
        String phone = TestSupport.registerUser("123456");
        TestSupport.login(phone, "123456");
        UserBaseInfo user = LoginMenu.loginMenu.getUserBaseInfo();
        openEngineMenu();

        // invokeLater, because the click shows a modal message box.
        SwingUtilities.invokeLater(row(2)::doClick);
        // Option 0 accepts the offer and must open the shop on its VIP tab.
        answer(text("center.assistant.needVip").replace("{name}", "VIP 深度分析"), 0);
        ShopDialog shop = TestSupport.window(ShopDialog.class);
        assertEquals(ShopDialog.BUY_VIP_INDEX, find(shop, JTabbedPane.class, t -> true).getSelectedIndex());
        onEdt(shop::dispose);

        SwingUtilities.invokeLater(row(3)::doClick);
        // Option 1 declines, so no shop may be showing and the engine must stay stopped.
        answer(text("center.assistant.needPro").replace("{name}", "知境 KataGo 专业版"), 1);
        // Lets the events queued by the declined prompt run before windows are checked.
        onEdt(() -> { });
        for (Window window : Window.getWindows()) {
            assertFalse(window instanceof ShopDialog && window.isShowing());
        }
        assertFalse(Lizzie.torvomexLeelaz.isStarted());

        // A paid VIP order: opening the menu again refreshes the user's flags, then VIP starts.
        OrderRequest order = new OrderRequest();
        order.setSkuId(1);
        order.setUserId(user.getUserId());
        // Placed through the same RetrofitClient call the program uses. The order id arrives on
        // the observer, so it is held in an AtomicLong.
        order.setOsType(3);
        AtomicLong orderId = new AtomicLong();
        RetrofitClient.getInstance().addOrderWx(order, user.getToken(), new BaseObserver<OrderResponse>() {
            @Override
            public void onNext(OrderResponse response) {
                orderId.set(response.getId());
            }
        });
        // An id of 0 means the response has not arrived yet.
        waitFor("the order", () -> orderId.get() != 0);
        api.markOrderPaid(orderId.get());
        openEngineMenu();
        // Polls the user's flag, which the reload from opening the menu updates on its own time.
        waitFor("VIP after payment", user::isVip);
        onEdt(row(2)::doClick);
        assertTrue(Lizzie.torvomexLeelaz.isStarted());
        assertEquals("VIP 深度分析", Menu.engineMenu.getText());
    }

    @Test
    public void engineDownOpensChooseDialogThatStartsAnother() {
        TestSupport.loginDemo();
        openEngineMenu();
        onEdt(row(1)::doClick);
        Lizzie.torvomexLeelaz.engineDown();
        SelectMenuAIEngineDialog dialog = TestSupport.window(SelectMenuAIEngineDialog.class);
        JComboBox<?> select = find(dialog, JComboBox.class, c -> true);
        // The dialog lists the same five types as the menu once they have loaded.
        waitFor("the AI types", () -> select.getItemCount() == 5);
        JButton ok = TestSupport.button(dialog, JButton.class, text("NewAnaGameDialog.okButton"));

        // The offline type cannot stay selected, so OK shows the select's message.
        onEdt(() -> select.setSelectedIndex(3));
        // A null selection shows the select rejected the offline entry instead of keeping it.
        assertNull(select.getSelectedItem());
        onEdt(ok::doClick);
        // The expected text is the please-select message with {name} replaced by the AI label.
        String message = text("form.pleaseSelect").replace("{name}", text("center.assistant.ai"));
        assertNotNull(find(dialog, JLabel.class, l -> message.equals(l.getText())));
        assertTrue(dialog.isShowing());
        assertFalse(Lizzie.torvomexLeelaz.isStarted());

        int labels = startedLabels(3);
        // Index 2 must start type 3, since the started labels for id 3 rise by one.
        onEdt(() -> select.setSelectedIndex(2));
        onEdt(ok::doClick);
        assertFalse(dialog.isShowing());
        assertTrue(Lizzie.torvomexLeelaz.isStarted());
        assertEquals(labels + 1, startedLabels(3));
    }
}
