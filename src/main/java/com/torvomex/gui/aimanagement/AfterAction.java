/*
 * Callback contract the AI management dialogs notify on confirm and cancel.
 */
package com.torvomex.gui.aimanagement;

import java.util.Map;

public interface AfterAction {
    void afterOk(Map<String, Object> data);

    default void afterCancel() {}
}
