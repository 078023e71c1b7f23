/*
 * Scrolls one line of text right to left across the panel. Two copies of the string chase each
 * other, so a new copy enters before the old one has left. updateText builds the linked pair and
 * restarts a 100 ms Swing timer. Each tick shifts both copies left and repaints. paintComponent
 * measures the text, records the panel width and draws. A copy has no position until the first
 * paint has measured it and the panel has a width.
 */
package com.torvomex.gui.marquee;

import featurecat.lizzie.Config;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;
import javax.swing.Timer;

public class Marquee extends JPanel {
    private Timer timer;
    private volatile MarqueeText text1;
    private volatile MarqueeText text2;
    /**
     * Pixels moved left per 100 ms tick, which is 50 pixels per second.
     */
    private int speed = 5;
    /**
     * Width seen at the previous tick. It is zero before the first resize check, so the first
     * width is only recorded and the text is not shifted.
     */
    private volatile int lastWidth;
    /**
     * Width recorded by the latest paint. The tick compares it with lastWidth to follow resizes.
     */
    private volatile int thisWidth;

    public Marquee() {
        // The timer exists from construction on, so updateText may be called straight after it;
        // its ticks still run on the event thread.
        this.timer = new Timer(100, new UpdateTextTask());
        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                super.componentResized(e);
                // Repainting records the new width in thisWidth, and the next tick turns the
                // change into a shift.
                Marquee.this.repaint();
            }
        });
    }

    /**
     * Null and whitespace-only strings are treated alike, so "  " clears the marquee.
     */
    private boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }


    public void updateText(String text) {
        if (!this.isEmpty(text)) {
            // The timer is stopped while the pair is rebuilt, and restart also begins a fresh 100
            // ms delay.
            this.timer.stop();
            this.text1 = new MarqueeText(text);
            this.text2 = new MarqueeText(text);
            // text1 leads and text2 trails it. Neither has an x until init succeeds.
            this.text1.setNext(this.text2).setFirst(true);
            this.text2.setPrevious(this.text1).setFirst(false);
            this.timer.restart();
        } else {
            this.timer.stop();
            this.text1 = null;
            this.text2 = null;
            // With both copies null, paintComponent only clears the panel.
            this.repaint();
        }

    }

    public void stop(){
        if (this.timer!=null){
            this.timer.stop();
        }


    }

    class UpdateTextTask implements Runnable, ActionListener {
        @Override
        public void run() {
            if (Marquee.this.text1 == null) {
                return;
            }

            // While either copy has no x yet, the tick tries to place both. It returns without
            // moving or repainting until the panel has a width and draw has measured the text.
            // init recomputes x even for a copy that already had one.
            if ((!Marquee.this.text1.canMove() || !Marquee.this.text2.canMove()) && (!Marquee.this.text1.init() || !Marquee.this.text2.init())) {
                return;
            }

            if (Marquee.this.lastWidth != Marquee.this.thisWidth) {
                if (Marquee.this.lastWidth != 0) {
                    // Keeps the text at the same distance from the right edge. Growing from 400 to
                    // 500 pixels gives len = 100, which shifts both copies 100 pixels right.
                    int len = Marquee.this.thisWidth - Marquee.this.lastWidth;
                    Marquee.this.text1.move(len);
                    Marquee.this.text2.move(len);
                }

                Marquee.this.lastWidth = Marquee.this.thisWidth;
            }

            Marquee.this.text1.move();
            Marquee.this.text2.move();
            Marquee.this.repaint();
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            this.run();
        }
    }

    class MarqueeText {
        private String text;
        /**
         * Baseline of the drawn text, in pixels from the top of the panel.
         */
        private int y = 13;
        /**
         * Left edge of the text. It stays null until recalculate runs.
         */
        private volatile Integer x = null;
        /**
         * Measured lazily in draw, so zero means the text has not been measured yet.
         */
        private volatile int textWidth = 0;
        private volatile boolean first = true;
        private volatile MarqueeText previous = null;
        private volatile MarqueeText next = null;
        /**
         * Minimum gap in pixels between the end of one copy and the start of the other.
         */
        private int margin = 50;

        private boolean canMove() {
            return this.x != null;
        }

        public MarqueeText(String text) {
            this.text = text;
        }

        public MarqueeText setPrevious(MarqueeText previous) {
            this.previous = previous;
            return this;
        }

        public MarqueeText setNext(MarqueeText next) {
            this.next = next;
            return this;
        }

        public MarqueeText setFirst(boolean first) {
            this.first = first;
            return this;
        }

        public void recalculate() {
            if (this.textWidth == 0) {
                return;
            }

            int currentWidth = Marquee.this.getWidth();
            // The leader starts just past the right edge. The trailer starts max(panel width,
            // textWidth + 50) after the leader's start. At width 400 and textWidth 100, marginLeft
            // is 300 and x = previous.x + 400. At textWidth 380, marginLeft stays 50 and x =
            // previous.x + 430.
            if (this.first) {
                this.x = currentWidth;
            } else {
                int marginLeft = this.margin;
                if (this.textWidth + this.margin < currentWidth) {
                    marginLeft = currentWidth - this.textWidth;
                }

                this.x = this.previous.x + this.textWidth + marginLeft;
            }
        }

        public boolean init() {
            if (Marquee.this.getWidth() != 0 && this.textWidth != 0) {
                this.recalculate();
                return true;
            } else {
                return false;
            }
        }

        public void draw(Graphics2D g2d) {
            if (this.textWidth == 0) {
                // Measured with the font that paintComponent has just set, and the copy is then
                // placed.
                FontMetrics fm = g2d.getFontMetrics(g2d.getFont());
                this.textWidth = fm.stringWidth(this.text);
                this.init();
            }

            // Once the copy has fully passed the left edge, the two copies swap roles. The other
            // one becomes leader and this one is placed behind it, so the pair keeps cycling.
            if (this.x + this.textWidth < 0) {
                MarqueeText next = this.next;
                if (next != null) {
                    next.setPrevious(null).setNext(this).setFirst(true);
                    this.setPrevious(next).setNext(null).setFirst(false);
                }

                this.recalculate();
            }

            g2d.drawString(this.text, this.x, this.y);
        }

        public void move() {
            this.x = this.x - Marquee.this.speed;
        }

        public void move(int len) {
            this.x = this.x + len;
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        synchronized(this.getTreeLock()) {
            Graphics2D g2d = (Graphics2D)g;
            // Clearing comes first so that an emptied marquee paints blank.
            g2d.clearRect(0, 0, this.getWidth(), this.getHeight());
            if (this.text1 == null || this.text2 == null) {
                return;
            }

            this.thisWidth = this.getWidth();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setFont(new Font(Config.sysDefaultFontName, Font.PLAIN, Config.frameFontSize));
            g2d.setColor(Color.BLACK);
            this.text1.draw(g2d);
            this.text2.draw(g2d);
        }
    }

}
