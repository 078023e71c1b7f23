/*
 * Scrollable list of cards built from CardAdapter data. setData either replaces the cards or
 * appends a page, and after an append it animates the view downwards towards the first new card.
 * Every card shares the user info and the CardAction held by the list, so setCardAction must come
 * before setData for the cards to respond.
 */
package com.torvomex.gui.sgf;

import com.torvomex.gui.component.JRatioGridScrollPane;
import com.torvomex.gui.component.Margin;
import com.torvomex.gui.form.UserBaseInfo;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * 数据卡牌列表
 */
public class CardList extends JRatioGridScrollPane {

  private UserBaseInfo userBaseInfo;
  private CardAction cardAction;

  public CardList(UserBaseInfo userBaseInfo) {
    this.userBaseInfo = userBaseInfo;
  }

  public CardList setCardAction(CardAction cardAction) {
    this.cardAction = cardAction;
    return this;
  }

  public void setData(List<CardAdapter> list, boolean append) {
    // Captured before any card is added, so the scroll animation starts from where the user was
    // looking.
    final Rectangle visibleRect = getVisibleRect();

    if (!append) {
      super.removeAll();
    }

    CardComponent first = null;
    for (int i = 0; i < list.size(); i++) {
      CardAdapter data = list.get(i);
      CardComponent card = new CardComponent(data, userBaseInfo, cardAction);
      card.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(2, 4, 2, 4));
      add(card);
      if (i == 0) {
        first = card;
      }
    }

    resize();


    // Only appended pages scroll; a replaced list does not start the animation.
    if (first != null && append) {
      final CardComponent finalFirst = first;
      // Deferred to a later event so the new cards have been laid out and finalFirst.getY() holds
      // their real position.
      SwingUtilities.invokeLater(() -> {
        //滚动到第一条
        Timer timer = new Timer(10, null);
        timer.addActionListener(new ActionListener() {
          private int y = visibleRect.y;
          // Example: first new card at y=900, height 69, view height 700 gives endY = 900 + 700 -
          // 69 - 2 = 1529.
          private final int endY = finalFirst.getY() + visibleRect.height - finalFirst.getHeight() - 2;
          private int speed = 10;

          @Override
          public void actionPerformed(ActionEvent e) {
            // Advances 10 pixels every 10 ms tick. The tick that reaches or passes endY clamps to
            // it and stops the timer; if the start is already past endY, the first tick stops it.
            this.y += this.speed;
            if (this.y >= this.endY) {
              timer.stop();
              this.y = endY;
            }
            final Rectangle rect = new Rectangle(finalFirst.getX(), this.y, finalFirst.getWidth(), finalFirst.getHeight());
            scrollRectToVisible(rect);
          }
        });
        timer.start();


      });
    }
  }
}
