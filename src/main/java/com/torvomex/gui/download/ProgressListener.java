/*
 * Callback interface receiving progress with total, exceptions, and writeDown.
 */
package com.torvomex.gui.download;

public interface ProgressListener {
    void update(int progress, long total, boolean b);

    void error(Exception e);

    void writeDown();
}
