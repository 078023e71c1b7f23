package com.torvomex.gui.form;

/**
 * 可选择的选项
 */
public interface SelectableOption {
    /**
     * 是否可以被选择
     */
    boolean canSelect();
}
