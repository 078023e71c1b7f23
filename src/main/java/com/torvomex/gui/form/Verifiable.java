package com.torvomex.gui.form;

/**
 * A form item that can check its own input; verify shows the error on the item itself.
 */
public interface Verifiable {
    /**
     * Answers true when the input passes, and false after the error has been shown on the item.
     */
    boolean verify();
}
