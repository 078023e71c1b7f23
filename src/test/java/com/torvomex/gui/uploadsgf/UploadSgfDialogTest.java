/*
 * Checks uploading the open game for offline analysis. Each test loads a generated SGF through the
 * host frame and opens the upload dialog from the menu bar button or the board's right-click item.
 * It then checks what happens with no open game, and that a 49-move game is refused. A 60-move
 * GB18030 game is sent with a chosen strength, listed in the offline analysis list under its
 * players' names and loaded back. Upload and analysis list dialogs are disposed after each test.
 */
package com.torvomex.gui.uploadsgf;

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
import com.torvomex.gui.sfganalysis.OfflineGoSgfAnalysisListDialog;
import com.torvomex.gui.sgf.CardComponent;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.LizzieFrame;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Uploading the open game from the menu bar button or the board's right-click item, and finding it
 * in the offline analysis list.
 */
public class UploadSgfDialogTest {
    @BeforeClass
    public static void start() throws Exception {
        TestSupport.start();
        TestSupport.loginDemo();
        // The tests click the right-click item, so setup waits until one with the upload text
        // exists.
        waitFor("right-click upload item", () -> uploadItem() != null);
    }

    /**
     * Runs after each test, since a failed test can leave either dialog open.
     */
    @After
    public void close() {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof UploadSgfDialog || w instanceof OfflineGoSgfAnalysisListDialog) {
                    w.dispose();
                }
            }
        });
    }

    /** The board's right-click item of the current login (the last one added). */
    private static JMenuItem uploadItem() {
        // Several items with the upload text can exist; the last one in the menu is taken.
        List<JMenuItem> items = findAll(Lizzie.frame.RightClickMenu, JMenuItem.class,
                i -> text("center.sgf.upload").equals(i.getText()));
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    private static boolean showsText(Container root, String text) {
        return !findAll(root, JLabel.class, l -> text.equals(l.getText())).isEmpty();
    }

    /**
     * Returns once a message window with a label of exactly this text appears.
     */
    private static void waitForNotice(String text) {
        TestSupport.window(TorvomexMessage.class, w -> showsText(w, text));
    }

    /** A game of the given number of moves, saved in the charset and loaded as the host does. */
    private static void openGame(int moves, String players, String charset) throws Exception {
        // The comment node holds bracketed text such as B[aa\] that must not count as a move. The
        // loop then alternates B and W, placing move i at column i mod 19 and row i / 19. For
        // example, i = 0 gives ;B[aa], i = 1 gives ;W[ba] and i = 19 gives ;W[ab].
        StringBuilder sgf = new StringBuilder("(;GM[1]FF[4]SZ[19]" + players + "C[not a move: B[aa\\] W[bb]]");
        for (int i = 0; i < moves; i++) {
            sgf.append(';').append(i % 2 == 0 ? 'B' : 'W').append('[')
                    .append((char) ('a' + i % 19)).append((char) ('a' + i / 19)).append(']');
        }
        sgf.append(')');
        File file = File.createTempFile("game", ".sgf");
        file.deleteOnExit();
        // The bytes are written in the given charset, so the GB18030 test shows that the players'
        // names survive that encoding.
        Files.write(file.toPath(), sgf.toString().getBytes(Charset.forName(charset)));
        // The loader's checked exception is wrapped because the lambda given to onEdt cannot throw
        // it.
        onEdt(() -> {
            try {
                Lizzie.frame.loadFile(file, false, true);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The user's analysis records matching the keyword, as the backend holds them. */
    private static List<SgfResponse> uploaded(String keyword) {
        // Asks for page 0 with up to 10 records for the keyword and returns the first list the
        // callback delivers.
        List<List<SgfResponse>> answer = new ArrayList<>();
        RetrofitClient.getInstance().getSgfAnalysisList(0, 10, keyword, TorvomexUtils.getUserBaseInfo().getToken(),
                new BaseObserver<List<SgfResponse>>() {
                    @Override
                    public void onNext(List<SgfResponse> list) {
                        answer.add(list);
                    }
                });
        waitFor("analysis list", () -> !answer.isEmpty());
        return answer.get(0);
    }

    @Test
    public void withoutAnOpenGameItAsksToSaveOrOpenOne() {
        LizzieFrame.curFile = null;
        AbstractButton upload = (AbstractButton) TestSupport.menuBarItem(text("center.sgf.upload"));
        SwingUtilities.invokeLater(upload::doClick);
        waitForNotice(text("center.sgf.upload.saveOrOpen"));
        // The pause gives an upload dialog time to appear, so the check below would catch it if
        // one were shown.
        TestSupport.sleep(300);
        for (Window w : Window.getWindows()) {
            assertFalse(w instanceof UploadSgfDialog && w.isShowing());
        }
    }

    @Test
    public void shortGameShowsItsMoveCountAndCannotBeUploaded() throws Exception {
        openGame(49, "PB[Short B]PW[Short W]", "UTF-8");
        SwingUtilities.invokeLater(uploadItem()::doClick);
        UploadSgfDialog dialog = TestSupport.window(UploadSgfDialog.class);
        assertTrue(showsText(dialog, text("center.sgf.upload.numberOfHands") + ":49"));
        AbstractButton refuse = TestSupport.button(dialog, text("center.sgf.upload.cannotupload"));
        // The 49-move game offers only the refuse button; after clicking it, the server holds no
        // record for its black player.
        TestSupport.click(refuse);
        TestSupport.sleep(500);
        assertTrue(uploaded("Short B").isEmpty());
    }

    @Test
    public void gb18030GameIsUploadedWithItsNamesAndListedOffline() throws Exception {
        openGame(60, "PB[柯洁]PW[朴廷桓]", "GB18030");
        AbstractButton upload = (AbstractButton) TestSupport.menuBarItem(text("center.sgf.upload"));
        SwingUtilities.invokeLater(upload::doClick);
        UploadSgfDialog dialog = TestSupport.window(UploadSgfDialog.class);
        assertTrue(showsText(dialog, text("center.sgf.upload.numberOfHands") + ":60"));
        JSlider slider = TestSupport.find(dialog, JSlider.class, s -> true);
        onEdt(() -> slider.setValue(20));
        // With the slider at 20, the strength reads "20k" and the estimated use reads "≈1200k",
        // which matches 20k times the 60 moves.
        assertTrue(showsText(dialog, text("center.sgf.upload.analyticalStrength") + ":20k"));
        assertTrue(showsText(dialog, text("center.sgf.upload.consumedQuantity") + ":≈1200k"));
        TestSupport.click(TestSupport.button(dialog, text("center.sgf.upload.confirmUpload")));
        waitForNotice(text("center.sgf.upload.uploadSuccess"));
        onEdt(dialog::dispose);
        List<SgfResponse> sent = uploaded("柯洁");
        assertFalse("sent with its players' names", sent.isEmpty());
        // Strength 20 arrives on the server as 20000 max visits.
        assertEquals(20000, sent.get(0).getMaxVisits());
        assertEquals("朴廷桓", sent.get(0).getPw());

        // the offline analysis list, reloaded by its search button, holds the game with its names
        SwingUtilities.invokeLater(() -> TestSupport.menuItem(text("center.sgfanalysis.title")).doClick());
        OfflineGoSgfAnalysisListDialog list = TestSupport.window(OfflineGoSgfAnalysisListDialog.class);
        // The list is reloaded with its search button, so it includes the upload that was just
        // made.
        TestSupport.click(TestSupport.button(list, text("component.search")));
        waitFor("uploaded game listed", () -> showsText(list, "柯洁 vs 朴廷桓"));
        // A record from the shared report list must not appear in the user's offline list.
        assertFalse(showsText(list, "城市围棋联赛第五轮"));

        // loaded back by its id
        CardComponent card = TestSupport.find(list, CardComponent.class, c -> showsText(c, "柯洁 vs 朴廷桓"));
        LizzieFrame.curFile = null;
        TestSupport.doubleClick(card);
        waitFor("game loaded", () -> LizzieFrame.curFile != null);
        // The game loaded back has 60 moves, so the comment's bracketed text was not counted.
        assertEquals(60, Lizzie.board.getMaxMoveNumber());
    }
}
