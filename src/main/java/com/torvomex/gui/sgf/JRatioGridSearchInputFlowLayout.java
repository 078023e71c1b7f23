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
    Dimension d0 = input.getSize();

    Dimension d1 = button.getPreferredSize();


    d0.width = size.width - d1.width;
    input.setPreferredSize(d0);
    input.setSize(d0);

    super.layoutContainer(target);
  }
}
