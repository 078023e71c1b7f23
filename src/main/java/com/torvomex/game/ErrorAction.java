/*
 * Empty GameAction subtype with no members beyond the inherited result field.
 */
package com.torvomex.game;

public class ErrorAction extends GameAction{
}
