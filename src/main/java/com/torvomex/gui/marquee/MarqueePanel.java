/*
 * Wraps a Marquee in a panel with a close button on its right. Text updates are handed to the
 * marquee on the Swing event thread, and only while the panel is not flagged as removed. Pressing
 * the button stops the scrolling and asks the main frame to remove the marquee.
 */
package com.torvomex.gui.marquee;

import com.torvomex.gui.assistant.analyze.menu.EngineStateIcon;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.JFontButton;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class MarqueePanel extends JPanel {
    private Marquee marquee;
    private JFontButton closeBtn;
    /**
     * Set from outside. Once it is true, updateText drops any new text.
     */
    private boolean removed = false;

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public MarqueePanel() {
        this.marquee = new Marquee();

        this.closeBtn = new JFontButton(this.getClearIcon());
        this.closeBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        this.closeBtn.addActionListener(new CloseMarqueeAction());
        this.closeBtn.setSize(24, 24);
        this.closeBtn.setBorder(new EmptyBorder(0,0,0,0));

        this.setLayout(new BorderLayout(0,0));
        this.add(this.marquee, BorderLayout.CENTER);
        this.add(this.closeBtn, BorderLayout.EAST);

    }

    //关闭跑马灯
    class CloseMarqueeAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            marquee.stop();
            Lizzie.frame.removeMarquee();
        }
    }

    public ImageIcon getClearIcon(){
        ImageIcon icon = new ImageIcon();
        try {
            // The image is loaded through EngineStateIcon's class. On a read error the stack trace
            // is printed and an icon without an image is returned.
            icon.setImage(ImageIO.read(EngineStateIcon.class.getResourceAsStream( "/assets/x.png")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return icon;
    }


    public void updateText(String text) {
        if (!this.isRemoved()) {
            // Deferred to the event thread, where the marquee's timer also runs.
            SwingUtilities.invokeLater(() -> {
                this.marquee.updateText(text);
            });
        }
    }

}
