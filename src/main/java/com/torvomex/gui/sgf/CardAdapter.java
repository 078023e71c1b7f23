package com.torvomex.gui.sgf;

import com.torvomex.entities.SgfResponse;

/**
 * 把一条棋谱记录转换成卡牌上显示的数据
 */
public class CardAdapter {

  private SgfResponse sgf;

  /**
   * Every getter reads the record on each call, so sgf must not be null once any getter runs.
   */
  public CardAdapter(SgfResponse sgf) {
    this.sgf = sgf;
  }

  public int getId() {
    return sgf.getId();
  }

  /**
   * The game name, or "<black> vs <white>" when the record has none.
   */
  public String getTitle() {
    // An empty name counts as none. A missing player name prints as "null" through string
    // concatenation.
    if (sgf.getGn() == null || sgf.getGn().isEmpty()) {
      return sgf.getPb() + " vs " + sgf.getPw();
    }
    return sgf.getGn();
  }

  public String getDate() {
    return sgf.getDt();
  }

  public double getWinRate() {
    return sgf.getWinRate();
  }

  /**
   * The SGF result such as "B+R" or "W+3.5"; "" when the record has none.
   */
  public String getResult() {
    // Only the result is turned from null into ""; the other getters pass null through.
    return sgf.getRe() == null ? "" : sgf.getRe();
  }

  public int getMoveNum() {
    return sgf.getMoveNum();
  }

  public double getScoreMean() {
    return sgf.getScoreMean();
  }

  public String getSgfUrl() {
    return sgf.getSgfUrl();
  }

  /**
   * 白方名称
   */
  public String getWhiteName() {
    return sgf.getPw();
  }

  /**
   * 黑方名称
   */
  public String getBlackName() {
    return sgf.getPb();
  }
}
