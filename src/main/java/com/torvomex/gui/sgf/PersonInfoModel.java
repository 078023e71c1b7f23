/*
 * Pairs a card's CardAdapter with a side flag, so a panel for one player asks this model for the
 * name instead of choosing the adapter getter itself.
 */
package com.torvomex.gui.sgf;

/**
 * 卡牌上一方对弈者的信息
 */
public class PersonInfoModel {

  private CardAdapter adapter;

  private boolean white;

  public PersonInfoModel(CardAdapter adapter, boolean white) {
    this.adapter = adapter;
    this.white = white;
  }

  public boolean isWhite() {
    return white;
  }

  /**
   * White: the record's pw, black: its pb.
   */
  public String getName() {
    return white ? adapter.getWhiteName() : adapter.getBlackName();
  }
}
