/*
 * Thin bar split at the win rate: white from the left for winRate of the width, black for the
 * rest.
 */
package com.torvomex.gui.sgf;

import com.torvomex.gui.component.JRatioGridPanel;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * 胜率面板
 */
public class WinRateLinePanel extends JRatioGridPanel {

  private double winRate;

  public WinRateLinePanel(double winRate) {
    this.winRate = winRate;
    Dimension d = new Dimension(1, 2);
    setSize(d);
    setPreferredSize(d);
  }

  @Override
  public void paint(Graphics g) {
    super.paint(g);
    Container container = getParent();
    Dimension containerSize = container.getPreferredSize();
    int containerWidth = containerSize.width;
    // Widths come from the parent's preferred size, not this panel's. Example: parent 400 wide and
    // winRate 0.6 give 240 white and 160 black.
    int whiteWidth = (int) (containerWidth * winRate);

    g.drawRect(0, 0, whiteWidth, containerSize.height);
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, whiteWidth, containerSize.height);

    g.setColor(Color.BLACK);
    g.fillRect(whiteWidth, 0, containerWidth - whiteWidth, containerSize.height);
  }
}
