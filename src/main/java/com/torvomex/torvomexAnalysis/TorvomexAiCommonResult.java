package com.torvomex.torvomexAnalysis;

/**
 * Holder of one analysis result of a remote AI engine, as kept by a game action.
 */
public class TorvomexAiCommonResult {
}
