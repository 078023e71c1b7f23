package com.torvomex.gui.component;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;

/**
 * A vertically scrolled list of cards: add and removeAll act on a RatioGridLayout panel inside,
 * which is as wide as the view; call resize after the cards change. getVisibleRect and
 * scrollRectToVisible act on that panel too.
 */
public class JRatioGridScrollPane extends JScrollPane implements JRatioGridComponent {
    private JBaseRatioGridComponentInfo baseGridComponent = new JBaseRatioGridComponentInfo();
    private final Cards cards = new Cards();

    public JRatioGridScrollPane() {
        setViewportView(cards);
        // The cards follow the view's width, so there is never anything to scroll sideways.
        setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_NEVER);
    }

    @Override
    public Component add(Component comp) {
        return cards.add(comp);
    }

    @Override
    public void removeAll() {
        cards.removeAll();
    }

    /**
     * Lays the cards out again after they changed.
     */
    public void resize() {
        // Adding or removing cards does not lay them out again by itself.
        cards.revalidate();
        cards.repaint();
    }

    /**
     * The part of the cards in view, in the cards' coordinates.
     */
    @Override
    public Rectangle getVisibleRect() {
        return cards.getVisibleRect();
    }

    /**
     * Scrolls the cards so the rectangle, in their coordinates, comes into view.
     */
    @Override
    public void scrollRectToVisible(Rectangle rect) {
        cards.scrollRectToVisible(rect);
    }

    @Override
    public JBaseRatioGridComponentInfo getJBaseGridComponentInfo() {
        return baseGridComponent;
    }

    /**
     * The panel holding the cards; it follows the view's width and scrolls vertically.
     */
    private static class Cards extends JPanel implements Scrollable {
        Cards() {
            super(new RatioGridLayout());
        }

        @Override
        public Dimension getPreferredScrollableViewportSize() {
            return getPreferredSize();
        }

        @Override
        public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
            // Sixteen pixels per scroll-arrow click or wheel step.
            return 16;
        }

        @Override
        public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
            // One page step scrolls a whole visible height.
            return visibleRect.height;
        }

        @Override
        public boolean getScrollableTracksViewportWidth() {
            return true;
        }

        @Override
        public boolean getScrollableTracksViewportHeight() {
            // False, so the cards can be taller than the view and scroll vertically.
            return false;
        }
    }
}
