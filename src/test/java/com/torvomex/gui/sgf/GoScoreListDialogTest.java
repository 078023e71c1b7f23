/*
 * Checks the shared game-record list dialog. Tests open it from the personal center menu and check
 * its newest-first paging, where ten cards are followed by four more and load-more is then
 * disabled. They also check keyword search, the result texts that ResultInfoPanel derives from an
 * SGF result, and loading a record onto the board by double-click or by calling the download
 * action directly. One login serves all tests, and every list dialog left open is disposed after
 * the class.
 */
package com.torvomex.gui.sgf;

import static com.torvomex.TestSupport.button;
import static com.torvomex.TestSupport.findAll;
import static com.torvomex.TestSupport.onEdt;
import static com.torvomex.TestSupport.text;
import static com.torvomex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvomex.TestSupport;
import com.torvomex.entities.SgfResponse;
import com.torvomex.gui.component.TorvomexMessage;
import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.LizzieFrame;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The shared game-record report list from the personal center: paging, search, result texts and
 * downloading a record into the board.
 */
public class GoScoreListDialogTest {
    @BeforeClass
    public static void start() throws Exception {
        TestSupport.start();
        TestSupport.loginDemo();
    }

    @AfterClass
    public static void close() {
        // Each test opens its own list dialog and leaves it open, so all of them are closed here
        // on the event thread.
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof GoScoreListDialog) {
                    w.dispose();
                }
            }
        });
    }

    private static GoScoreListDialog open() {
        SwingUtilities.invokeLater(() -> TestSupport.menuItem(text("center.report.title")).doClick());
        // The exact class comparison keeps windows of GoScoreListDialog subclasses from matching.
        GoScoreListDialog dialog = TestSupport.window(GoScoreListDialog.class,
                d -> d.getClass() == GoScoreListDialog.class);
        // Returns only once the first page's cards exist, so callers never see an empty dialog.
        waitFor("cards", () -> !cards(dialog).isEmpty());
        return dialog;
    }

    private static List<CardComponent> cards(Window dialog) {
        return findAll(dialog, CardComponent.class, c -> true);
    }

    private static List<String> labels(Container root) {
        return findAll(root, JLabel.class, l -> true).stream()
                .map(JLabel::getText).collect(Collectors.toList());
    }

    /**
     * Puts the keyword in the dialog's first text field and clicks search. It then waits until the
     * card count matches and the search button is enabled again, so the next step never starts
     * while that button is disabled.
     */
    private static void search(GoScoreListDialog dialog, String keyword, int expected) {
        onEdt(() -> TestSupport.find(dialog, JTextField.class, f -> true).setText(keyword));
        AbstractButton searchButton = button(dialog, text("component.search"));
        TestSupport.click(searchButton);
        waitFor(expected + " cards", () -> cards(dialog).size() == expected && searchButton.isEnabled());
    }

    @Test
    public void listPagesForwardUntilTheLastPageAndSearches() {
        GoScoreListDialog dialog = open();
        AbstractButton loadMore = button(dialog, text("center.report.loadMore"));
        // The first page holds ten cards, and load-more stays enabled because more records exist.
        assertEquals(10, cards(dialog).size());
        assertTrue(loadMore.isEnabled());
        // newest first: record 14, 周婷 (black) against 孙浩 (white), white on the left
        List<PersonInfoPanel> sides = findAll(cards(dialog).get(0), PersonInfoPanel.class, p -> true);
        assertTrue(labels(cards(dialog).get(0)).contains("城市围棋联赛第五轮"));
        assertTrue(labels(sides.get(0)).contains("孙浩"));
        assertTrue(labels(sides.get(1)).contains("周婷"));

        AbstractButton searchButton = button(dialog, text("component.search"));
        TestSupport.click(loadMore);
        // The second page adds four cards, for 14 in total. Because that page is shorter than ten,
        // load-more becomes disabled.
        waitFor("14 cards", () -> cards(dialog).size() == 14 && searchButton.isEnabled());
        CardComponent firstNew = cards(dialog).get(10);
        // After loading more, the view scrolls until the first new card (index 10) is fully
        // visible.
        waitFor("the view at the new cards", () -> firstNew.getVisibleRect().height == firstNew.getHeight());
        assertFalse(loadMore.isEnabled());
        assertTrue(labels(cards(dialog).get(13)).contains("城市围棋联赛第一轮"));

        // The lowercase keyword "chen yu" finds the two cards labelled "Chen Yu", so the search
        // ignores case.
        search(dialog, "chen yu", 2);
        for (CardComponent card : cards(dialog)) {
            assertTrue(labels(card).contains("Chen Yu"));
        }
        // An empty keyword restores the first page of ten cards and enables load-more again.
        search(dialog, "", 10);
        waitFor("load more enabled", loadMore::isEnabled);
    }

    @Test
    public void resultTextsOfResignationPointsAndDraw() {
        assertResult("B+R", "黑盘中胜利", Color.BLACK);
        assertResult("W+R", "白盘中胜利", Color.WHITE);
        assertResult("W+3.5", "白胜3.5", Color.WHITE);
        // The lowercase "b" is read as black, and "7.50" is shown without its trailing zero as
        // "7.5".
        assertResult("b+7.50", "黑胜7.5", Color.BLACK);
        // a win by time shows no margin; a result without "+" names the winner alone
        assertResult("W+T", "白胜", Color.WHITE);
        assertResult("B", "黑胜", Color.BLACK);
        assertResult("Draw", "和局", null);
        assertResult(null, "", null);
    }

    /**
     * Builds a panel from a record with 120 moves, win rate 0.5678 and score mean 3.456. The first
     * label must read "120手/56.78%/3.46", which is the win rate times 100 and the score rounded,
     * each to two decimals. The second label carries the result text, and its background is
     * checked only when a colour is given.
     */
    private static void assertResult(String re, String shown, Color background) {
        SgfResponse sgf = new SgfResponse();
        sgf.setRe(re);
        sgf.setMoveNum(120);
        sgf.setWinRate(0.5678);
        sgf.setScoreMean(3.456);
        ResultInfoPanel panel = new ResultInfoPanel(new CardAdapter(sgf));
        List<JLabel> labels = findAll(panel, JLabel.class, l -> true);
        assertEquals("120手/56.78%/3.46", labels.get(0).getText());
        assertEquals(shown, labels.get(1).getText());
        if (background != null) {
            assertEquals(background, labels.get(1).getBackground());
        }
    }

    @Test
    public void doubleClickLoadsTheRecordIntoTheBoard() {
        GoScoreListDialog dialog = open();
        CardComponent card = cards(dialog).get(cards(dialog).size() - 1);
        // Clearing the current file lets the wait below detect the newly loaded record.
        LizzieFrame.curFile = null;
        String summary = labels(card).stream().filter(t -> t.contains("手/")).findFirst().get();
        TestSupport.doubleClick(card);
        waitFor("loaded game", () -> LizzieFrame.curFile != null);
        assertTrue(LizzieFrame.curFile.getName().matches("\\d+\\.sgf"));
        // The summary label starts with the move count, so for "120手/..." the part before 手 is
        // "120", which must equal the board's move count.
        assertEquals(summary.substring(0, summary.indexOf("手")), "" + Lizzie.board.getMaxMoveNumber());
        // The download notice must be gone before the test ends, so it cannot be mistaken for
        // another test's message window.
        waitFor("download notice gone", () -> Arrays.stream(Window.getWindows())
                .noneMatch(w -> w instanceof TorvomexMessage && w.isShowing()));
    }

    @Test
    public void failedDownloadShowsItsMessageAndALaterOneWorks() {
        GoScoreListDialog dialog = open();
        SgfResponse missing = new SgfResponse();
        missing.setId(999999);
        DownloadSGFFileAction action = new DownloadSGFFileAction(dialog);
        UserBaseInfo user = TorvomexUtils.getUserBaseInfo();
        // The action is called directly for an id the server does not hold (999999), without any
        // card click.
        action.doAction(new CardAdapter(missing), user);
        JDialog error = TestSupport.window(JDialog.class, d -> text("dialog.title.error").equals(d.getTitle()));
        assertEquals("棋谱不存在", TestSupport.find(error, JOptionPane.class, p -> true).getMessage());
        onEdt(error::dispose);

        // the same action (one per dialog) downloads again after the failure
        SgfResponse shared = new SgfResponse();
        shared.setId(6);
        LizzieFrame.curFile = null;
        action.doAction(new CardAdapter(shared), user);
        waitFor("record 6 loaded", () -> LizzieFrame.curFile != null);
        assertEquals("6.sgf", LizzieFrame.curFile.getName());
        // Record 6 loads as "6.sgf" with 24 moves.
        assertEquals(24, Lizzie.board.getMaxMoveNumber());
    }
}
