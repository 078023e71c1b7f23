package com.torvomex.gui.assistant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvomex.entities.AibotTypeResponse;

import org.junit.Test;

/**
 * A type can be chosen only while it is online and has room for one more player.
 */
public class SelectableAibotTypeTest {
    /**
     * Max players is fixed at 10, so 9 current players leaves room for one more and 10 is full.
     */
    private static boolean canSelect(boolean online, int currentPlayer) {
        AibotTypeResponse type = new AibotTypeResponse();
        type.setOnline(online);
        type.setMaxPlayer(10);
        type.setCurrentPlayer(currentPlayer);
        return new SelectableAibotType(type).canSelect();
    }

    @Test
    public void offlineAndFullTypesCannotBeSelected() {
        assertTrue(canSelect(true, 9));
        assertFalse(canSelect(true, 10));
        // An offline type is refused even when no one is playing it.
        assertFalse(canSelect(false, 0));
    }
}
