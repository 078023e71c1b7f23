package com.torvomex.gui.component;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.JFontLabel;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * A small undecorated notice shown over the main frame; type 0 is information, 1 a warning. It
 * closes itself after the given seconds, or stays until dispose when seconds is 0.
 */
public class TorvomexMessage extends JWindow {
    public TorvomexMessage(int type, String text, int seconds) {
        // The notice is owned by the main frame.
        super(Lizzie.frame);
        JFontLabel label = new JFontLabel(text);
        label.setIcon(UIManager.getIcon(type == 1 ? "OptionPane.warningIcon" : "OptionPane.informationIcon"));
        label.setIconTextGap(10);
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
                BorderFactory.createEmptyBorder(10, 15, 10, 15)));
        panel.add(label, BorderLayout.CENTER);
        setContentPane(panel);
        // Not focusable, so the notice never takes keyboard focus from the window being typed in.
        setFocusableWindowState(false);
        // 模态窗口打开时也要显示在最上面
        setAlwaysOnTop(true);
        pack();
        // Without a frame the notice is centred on the screen.
        setLocationRelativeTo(Lizzie.frame);
        // The window is already visible when the constructor returns.
        setVisible(true);
        if (seconds > 0) {
            // seconds is converted to milliseconds: 3 gives 3000. The timer fires once, on the
            // EDT.
            Timer timer = new Timer(seconds * 1000, e -> dispose());
            timer.setRepeats(false);
            timer.start();
        }
    }
}
