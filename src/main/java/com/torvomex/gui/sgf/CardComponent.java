/*
 * Builds one summary card for a game record as a grid: a title and date row, then a row with the
 * white player, the result and the black player, then a win-rate bar. A right-click menu item and
 * a double click both hand the card's data to the same CardAction. Because of this, whoever
 * creates the card decides what loading a record means.
 */
package com.torvomex.gui.sgf;

import com.torvomex.gui.component.JRatioGridLabel;
import com.torvomex.gui.component.JRatioGridPanel;
import com.torvomex.gui.component.Margin;
import com.torvomex.gui.component.RatioGridLayout;
import com.torvomex.gui.form.UserBaseInfo;

import featurecat.lizzie.Lizzie;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * 一张复盘结果数据卡牌
 */
public class CardComponent extends JRatioGridPanel {

  private JPopupMenu popupMenu;
  private final ResourceBundle resourceBundle = Lizzie.resourceBundle;

  /**
   * 卡牌构造函数.
   * 卡牌从上到下一次是:
   * 标题：标题|时间
   * 用户信息：白人|结果|黑人
   * 胜率条
   */
  public CardComponent(CardAdapter data, UserBaseInfo userBaseInfo, CardAction action) {
    // Colspans add up to 12 for each visual row: title 8 plus date 4, then 4 + 4 + 4 for the two
    // players and the result, then the full-width bar at 12.
    setLayout(new RatioGridLayout());

    //卡片标题
    JRatioGridLabel title = new JRatioGridLabel(data.getTitle(), SwingConstants.LEFT);
    title.setToolTipText(data.getTitle());
    title.getJBaseGridComponentInfo().setColspan(8).setMargin(new Margin(0, 0, 0, 3));
    add(title);


    //时间
    JRatioGridLabel date = new JRatioGridLabel(data.getDate(), SwingConstants.RIGHT);
    date.setToolTipText(data.getDate());
    date.getJBaseGridComponentInfo().setColspan(4).setMargin(new Margin(0, 3, 0, 0));
    add(date);

    //白方用户
    PersonInfoPanel whitePerson = new PersonInfoPanel(new PersonInfoModel(data, true));
    whitePerson.getJBaseGridComponentInfo().setColspan(4);
    add(whitePerson);

    //比赛结果
    ResultInfoPanel resultInfoPanel = new ResultInfoPanel(data);
    resultInfoPanel.getJBaseGridComponentInfo().setColspan(4);
    add(resultInfoPanel);

    //黑方用户
    PersonInfoPanel blackPerson = new PersonInfoPanel(new PersonInfoModel(data, false));
    blackPerson.getJBaseGridComponentInfo().setColspan(4);
    add(blackPerson);

    // The popup is not added to this panel, only listeners are, so building it between the grid
    // children does not change the layout.
    initDownloadMenu(data, userBaseInfo, action);

    //胜率
    WinRateLinePanel winRate = new WinRateLinePanel(data.getWinRate());
    winRate.getJBaseGridComponentInfo().setColspan(12);
    add(winRate);

    Dimension d = new Dimension(1, 69);
    setSize(d);
    setBorder(new LineBorder(Color.DARK_GRAY));
    setOpaque(true);
  }

  /**
   * Creates a one-item popup and a single mouse listener on the card. Both paths call
   * action.doAction with the same data and user info.
   */
  private void initDownloadMenu(CardAdapter data, UserBaseInfo userBaseInfo, CardAction action) {
    popupMenu = new JPopupMenu();

    JMenuItem menuItem = new JMenuItem();
    menuItem.setText(resourceBundle.getString("center.report.download")); // 添加menu事件
    menuItem.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // action is null when the list was given no CardAction; the menu item then does nothing.
        if (action != null) {
          action.doAction(data, userBaseInfo);
        }
      }
    });
    popupMenu.add(menuItem);


    //    鼠标右键和双击事件监听器
    this.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        // A single right click opens the download menu.
        if (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON3) {
          // The menu opens at the click point, relative to the component that received the event.
          popupMenu.show(e.getComponent(), e.getX(), e.getY());
        } else if (e.getClickCount() == 2) {
          //双击直接下载并加载对应的sgf文件
          if (action != null) {
            // Any button clicked twice lands here, the right button included, so a right double
            // click loads the record instead of showing the menu.
            action.doAction(data, userBaseInfo);
          }
        }
      }
    });


  }
}
