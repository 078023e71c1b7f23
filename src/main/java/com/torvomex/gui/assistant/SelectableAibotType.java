package com.torvomex.gui.assistant;

import com.torvomex.entities.AibotTypeResponse;
import com.torvomex.gui.form.SelectableOption;

/**
 * An AI bot type as an option of the engine menu and the AI selects; it can be chosen only while
 * the type is online and not full.
 */
public class SelectableAibotType implements SelectableOption {
    private AibotTypeResponse aibotTypeResponse;

    public SelectableAibotType(AibotTypeResponse aibotTypeResponse) {
        this.aibotTypeResponse = aibotTypeResponse;
    }

    public AibotTypeResponse getAibotTypeResponse() {
        return aibotTypeResponse;
    }

    /**
     * 在线且当前人数未满时可以选择
     */
    @Override
    public boolean canSelect() {
        // With maxPlayer 4, the type can be chosen while currentPlayer is 0 to 3; at 4 or more, or
        // when offline, it cannot.
        return aibotTypeResponse.isOnline()
                && aibotTypeResponse.getCurrentPlayer() < aibotTypeResponse.getMaxPlayer();
    }

    /**
     * The select shows the type's name.
     */
    @Override
    public String toString() {
        return aibotTypeResponse.getName();
    }
}
