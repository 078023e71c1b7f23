/*
 * Middle column of a card. A top line shows the move count, the win rate as a percentage and the
 * mean score. Below it, a result label's colours name the winner. formatWinInfo reads results
 * shaped like W+margin or B+margin, after checking for blank input and DRAW.
 */
package com.torvomex.gui.sgf;

import com.torvomex.gui.component.JRatioGridLabel;
import com.torvomex.gui.component.JRatioGridPanel;
import com.torvomex.gui.component.Margin;
import com.torvomex.gui.component.RatioGridLayout;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.SwingConstants;

/**
 * 结果信息
 */
public class ResultInfoPanel extends JRatioGridPanel {

  public ResultInfoPanel(CardAdapter adapter) {
    setLayout(new RatioGridLayout());
    JRatioGridLabel summaryInfo = new JRatioGridLabel(formatTopInfo(adapter), SwingConstants.CENTER);
    summaryInfo.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(6, 0, 4, 0));
    add(summaryInfo);

    WinResult winInfoModel = formatWinInfo(adapter.getResult());
    JRatioGridLabel winInfo = new JRatioGridLabel(winInfoModel.winResult, SwingConstants.CENTER);
    // Offset 2 with colspan 8 centres the label in a 12-column row: 2 + 8 + 2.
    winInfo.getJBaseGridComponentInfo().setColspan(8).setOffset(2);

    // Draws keep the label's default colours. Any other result, blank included, is drawn
    // white-on-black unless whiteWin is set.
    if (!winInfoModel.draw) {
      if (winInfoModel.whiteWin) {
        winInfo.setBackground(Color.WHITE);
        winInfo.setForeground(Color.BLACK);
      } else {
        winInfo.setBackground(Color.BLACK);
        winInfo.setForeground(Color.WHITE);
      }
    }
    winInfo.setOpaque(true);
    add(winInfo);
  }

  private String formatTopInfo(CardAdapter adapter) {
    NumberFormat nf = new DecimalFormat("#.##");
    // Example: 187 moves, winRate 0.5234 and scoreMean 3.456 give "187手/52.34%/3.46".
    double rate = adapter.getWinRate() * 100;
    return adapter.getMoveNum() + "手/" + nf.format(rate) + "%/" + nf.format(adapter.getScoreMean());
  }

  private WinResult formatWinInfo(String result) {
    // Upper-casing first lets inputs such as w+r, b+resign and draw match the checks below.
    result = result.toUpperCase();
    WinResult winResult = new WinResult();
    if ("".equals(result) || "".equals(result.trim())) {
      winResult.draw = false;
      winResult.winResult = "";

      return winResult;
    } else if (result.equals("DRAW")) {
      winResult.draw = true;
      winResult.winResult = "和局";
      return winResult;
    }
    // Example: "W+3.5" splits into W and 3.5; any first part other than W counts as a black win.
    String[] strs = result.split("\\+");
    if ("W".equals(strs[0])) {
      winResult.whiteWin = true;
    }

    // Input with no "+" has no margin; a margin that is not a number (time, forfeit) shows none.
    String margin = strs.length > 1 ? strs[1] : "";
    if ("R".equals(margin) || "RESIGN".equals(margin)) {
      winResult.winResult = winResult.whiteWin ? "白盘中胜利" : "黑盘中胜利";
    } else if (!margin.matches("\\d+(\\.\\d+)?")) {
      winResult.winResult = winResult.whiteWin ? "白胜" : "黑胜";
    } else {

      // #.## on a BigDecimal drops trailing zeros: 3.50 shows as 3.5 and 12.0 as 12.
      BigDecimal bigDecimal = new BigDecimal(margin);
      DecimalFormat decimalFormat = new DecimalFormat("#.##");
      String score = decimalFormat.format(bigDecimal);
      winResult.winResult = winResult.whiteWin ? "白胜" + score : "黑胜" + score;
    }

    return winResult;
  }

  /**
   * 胜负信息
   */
  class WinResult {
    /**
     * Defaults to false, so every result not starting with W reads as a black win.
     */
    boolean whiteWin;
    String winResult;
    boolean draw;
  }
}
