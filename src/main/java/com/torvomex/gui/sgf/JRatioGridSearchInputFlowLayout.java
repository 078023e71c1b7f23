/*
 * Flow layout that, before placing components, widens the first child so that it and the second
 * child's preferred width fill the parent's width. It needs at least two children and reads the
 * parent's size, not the target's.
 */
package com.torvomex.gui.sgf;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;

public class JRatioGridSearchInputFlowLayout extends FlowLayout {

  public JRatioGridSearchInputFlowLayout() {}

  public JRatioGridSearchInputFlowLayout(int align) {
    super(align);
  }

  public JRatioGridSearchInputFlowLayout(int align, int hgap, int vgap) {
    super(align, hgap, vgap);
  }

  @Override
  public void layoutContainer(Container target) {
    Container parent = target.getParent();
    Dimension size = parent.getSize();

    Component[] components = target.getComponents();
    Component input = components[0];
    Component button = components[1];
    Dimension inputSize = input.getSize();

    Dimension buttonSize = button.getPreferredSize();


    // Example: parent 450 wide and button preferring 80 leaves the input at 370. Flow gaps are not
    // subtracted.
    inputSize.width = size.width - buttonSize.width;
    input.setPreferredSize(inputSize);
    input.setSize(inputSize);

    super.layoutContainer(target);
  }
}
