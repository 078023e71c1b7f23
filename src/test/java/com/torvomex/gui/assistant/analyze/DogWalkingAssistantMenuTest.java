/*
 * Tests the new-game dialog under the play menu. openNewGame waits until the EngineSelect lists
 * three move-generation types. With the demo user, choosing index 0 (type id 6) and pressing start
 * closes the dialog, starts Lizzie.torvomexLeelaz and adds a started label for type 6 to the menu
 * bar. A newly registered user is shown the need-VIP message both on choosing index 1 and on
 * start, and the engine stays stopped. The class logs out after all tests.
 */
package com.torvomex.gui.assistant.analyze;

import static com.torvomex.TestSupport.answer;
import static com.torvomex.TestSupport.find;
import static com.torvomex.TestSupport.text;
import static com.torvomex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torvomex.TestSupport;
import com.torvomex.gui.assistant.genmove.EngineSelect;

import featurecat.lizzie.Lizzie;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Play against the computer: the new-game dialog starts a move-generation AI, but not one the
 * user has not bought.
 */
public class DogWalkingAssistantMenuTest {
    @BeforeClass
    public static void start() throws Exception {
        TestSupport.start();
    }

    @AfterClass
    public static void stop() {
        // Logs out once after the whole class, so the next test class starts without the session
        // left here.
        TestSupport.logout();
    }

    /** Opens the new-game dialog from the play menu and waits for the three types. */
    private static DogWalkingAssistantMenu.NewGameDialog openNewGame() {
        // invokeLater because the menu item opens a dialog that could block the event thread.
        SwingUtilities.invokeLater(TestSupport.menuItem(text("center.assistant.newGame"))::doClick);
        DogWalkingAssistantMenu.NewGameDialog dialog = TestSupport.window(DogWalkingAssistantMenu.NewGameDialog.class);
        EngineSelect select = find(dialog, EngineSelect.class, s -> true);
        // The select fills in after the dialog appears, so the test polls until it holds three
        // items.
        waitFor("the move-generation types", () -> select.getItemCount() == 3);
        return dialog;
    }

    private static JButton startButton(DogWalkingAssistantMenu.NewGameDialog dialog) {
        // Restricts the match to JButton so that only a real button with the start label is
        // returned.
        return TestSupport.button(dialog, JButton.class, text("center.assistant.start"));
    }

    @Test
    public void startsTheChosenMoveGenerationAi() {
        TestSupport.loginDemo();
        DogWalkingAssistantMenu.NewGameDialog dialog = openNewGame();
        EngineSelect select = find(dialog, EngineSelect.class, s -> true);
        // onEdt waits for the selection to be applied before the id is read.
        TestSupport.onEdt(() -> select.setSelectedIndex(0));
        assertEquals(6, select.getSelectedItem().getAibotTypeResponse().getId());
        TestSupport.onEdt(startButton(dialog)::doClick);
        assertFalse(dialog.isShowing());
        assertTrue(Lizzie.torvomexLeelaz.isStarted());
        // The menu bar gains a label made of the engine-started text followed by the type id, here
        // 6.
        assertNotNull(TestSupport.menuBarItem(text("Menu.engineStarted") + 6));
    }

    @Test
    public void vipTypeDoesNotStartWithoutVip() {
        String phone = TestSupport.registerUser("123456");
        TestSupport.login(phone, "123456");
        DogWalkingAssistantMenu.NewGameDialog dialog = openNewGame();
        EngineSelect select = find(dialog, EngineSelect.class, s -> true);
        String message = text("center.assistant.needVip").replace("{name}", "VIP 对弈 AI");
        // Choosing it offers the shop; declined, the type stays chosen and start asks again.
        SwingUtilities.invokeLater(() -> select.setSelectedIndex(1));
        // Answering with 1 declines the first prompt, which comes from the selection change.
        answer(message, 1);
        SwingUtilities.invokeLater(startButton(dialog)::doClick);
        // Start with the same type still selected brings the same message again.
        answer(message, 1);
        // An empty task on the event thread returns only after the events queued by the declined
        // start have run, so the checks below see their result.
        TestSupport.onEdt(() -> { });
        assertTrue(dialog.isShowing());
        assertFalse(Lizzie.torvomexLeelaz.isStarted());
        TestSupport.onEdt(dialog::dispose);
    }
}
