/*
 * Callback a card runs from its download menu item or a double click.
 */
package com.torvomex.gui.sgf;

import com.torvomex.gui.form.UserBaseInfo;

/**
 * 对卡牌的操作
 */
public interface CardAction {

  void doAction(CardAdapter data, UserBaseInfo userBaseInfo);

}
