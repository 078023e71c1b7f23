/*
 * Abstract base for game actions that holds one package-private analysis result field.
 */
package com.torvomex.game;

import com.torvomex.torvomexAnalysis.TorvomexAiCommonResult;

public abstract class GameAction {

    TorvomexAiCommonResult torvomexAiCommonResult;

}
