// Stand-in for the host board program's main window (not a rebuild of it): a menu bar, a board area
// that names the loaded game and a notice bar; no board is drawn and no engine is driven.
package featurecat.lizzie.gui;

import com.torvomex.gui.LoginMenu;
import com.torvomex.gui.assistant.analyze.menu.EngineMenuInstaller;
import com.torvomex.gui.marquee.MarqueePanel;

import featurecat.lizzie.Config;
import featurecat.lizzie.Lizzie;
import featurecat.lizzie.util.EncodingDetector;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The main window, built by Lizzie.main on the event thread.
 */
public class LizzieFrame extends JFrame {
    public static Menu menu;
    public static File curFile;

    public RightClickMenu RightClickMenu;

    private final MarqueePanel marqueePanel;

    // 已打开棋谱的原文和编码, saveOriFile 写回
    private String sgfText;
    private String sgfEncoding;

    public LizzieFrame() {
        setTitle(Lizzie.resourceBundle.getString("LizzieFrame.title"));
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        Lizzie.setFrameSize(this, 960, 640);
        setLocationRelativeTo(null);
        setAlwaysOnTop(Lizzie.config.mainsalwaysontop);

        menu = new Menu();
        setJMenuBar(menu);
        EngineMenuInstaller.init().installMenuItems(Menu.engineMenu);
        new LoginMenu(Lizzie.resourceBundle.getString("Menu.login"), menu);

        JPanel boardArea = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                g.setFont(new Font(Config.sysDefaultFontName, Font.PLAIN, Config.frameFontSize + 4));
                String text = gameText();
                int x = (getWidth() - g.getFontMetrics().stringWidth(text)) / 2;
                g.drawString(text, Math.max(x, 10), getHeight() / 2);
            }
        };
        RightClickMenu = new RightClickMenu();
        boardArea.setComponentPopupMenu(RightClickMenu);
        getContentPane().add(boardArea, BorderLayout.CENTER);

        marqueePanel = new MarqueePanel();
        marqueePanel.setPreferredSize(new Dimension(0, 20));
        getContentPane().add(marqueePanel, BorderLayout.SOUTH);
        marqueePanel.updateText(Lizzie.resourceBundle.getString("LizzieFrame.notice"));
    }

    /**
     * The loaded file's name and move count, or a "no game" text.
     */
    static String gameText() {
        if (curFile == null) {
            return Lizzie.resourceBundle.getString("LizzieFrame.noGame");
        }
        return curFile.getName() + "  " + Lizzie.resourceBundle.getString("LizzieFrame.moveCount")
                + Lizzie.board.getMaxMoveNumber();
    }

    /**
     * Reads the SGF text in its detected encoding and counts its moves. The two flags are the
     * host's loading options; the stand-in does not use them.
     */
    public void loadFile(File file, boolean flag1, boolean flag2) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        String encoding = EncodingDetector.detect(new ByteArrayInputStream(bytes));
        String text = new String(bytes, encoding);
        sgfText = text;
        sgfEncoding = encoding;
        curFile = file;
        Lizzie.board.setMaxMoveNumber(countMoves(text));
        refresh();
    }

    /**
     * Counts the B and W properties (move nodes, passes included) of the main line, which ends at
     * the first closing parenthesis; property values such as comments and PB/PW are skipped.
     */
    private static int countMoves(String sgf) {
        int moves = 0;
        StringBuilder name = new StringBuilder();
        int i = 0;
        while (i < sgf.length()) {
            char c = sgf.charAt(i);
            if (c == '[') {
                String propName = name.toString();
                if (propName.equals("B") || propName.equals("W")) {
                    moves++;
                }
                name.setLength(0);
                // 跳过属性值, 反斜杠转义下一个字符
                i++;
                while (i < sgf.length() && sgf.charAt(i) != ']') {
                    if (sgf.charAt(i) == '\\') {
                        i++;
                    }
                    i++;
                }
            } else if (c == ')') {
                break;
            } else if (Character.isLetter(c)) {
                name.append(c);
            } else if (!Character.isWhitespace(c)) {
                name.setLength(0);
            }
            i++;
        }
        return moves;
    }

    /**
     * Writes the loaded text back to curFile in the encoding it was read in.
     */
    public void saveOriFile() {
        if (curFile == null || sgfText == null) {
            return;
        }
        try {
            Files.write(curFile.toPath(), sgfText.getBytes(sgfEncoding));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void refresh() {
        repaint();
    }

    /**
     * Takes the notice bar away; its close button calls this.
     */
    public void removeMarquee() {
        marqueePanel.setRemoved(true);
        getContentPane().remove(marqueePanel);
        getContentPane().validate();
        repaint();
    }
}
