/*
 * Dialog listing game records as cards, with a search box on top, the card list in the middle and
 * a load-more button below. Pages of 10 come through initCardData, which subclasses override to
 * change the source. One AfterGetDataObserver receives every page, and the caller sets its append
 * flag just before each request. lastSgfId, taken from each page's last record, is the cursor for
 * load-more. Both buttons are disabled while a request is pending and re-enabled when the observer
 * finishes.
 */
package com.torvomex.gui.sgf;

import com.torvomex.entities.SgfResponse;
import com.torvomex.gui.component.JRatioGridSearchInput;
import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.JFontButton;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JDialog;

/**
 * 棋谱列表窗口
 */
public class GoScoreListDialog extends JDialog {

  /**
   * Static reference to the most recently constructed dialog, used as the parent for error
   * messages; constructing another dialog replaces it.
   */
  protected static GoScoreListDialog thisDialog = null;

  protected final ResourceBundle resourceBundle = Lizzie.resourceBundle;

  private CardList cardList;

  private JRatioGridSearchInput searchInput;

  private JFontButton loadMore;

  /**
   * 上次加载的sgf
   */
  protected int lastSgfId;

  private AfterGetDataObserver observer;

  protected UserBaseInfo userBaseInfo;

  public GoScoreListDialog(UserBaseInfo userBaseInfo) {
    thisDialog = this;
    this.userBaseInfo = userBaseInfo;
    setTitle(resourceBundle.getString("center.report.title"));
    TorvomexUtils.setIconImage(this);
    //加载后，任旧可以调整大小
    setResizable(true);

    setLayout(new BorderLayout());

    Container container = getContentPane();

    searchInput = new JRatioGridSearchInput();
    searchInput.addSearchButtonMouseListener(new SearchAction());
    container.add(searchInput, BorderLayout.NORTH);

    cardList = new CardList(userBaseInfo);
    // One download action is shared by all cards, so its single-download flag covers the whole
    // list.
    cardList.setCardAction(new DownloadSGFFileAction(this));
    container.add(cardList, BorderLayout.CENTER);

    loadMore = new JFontButton(resourceBundle.getString("center.report.loadMore"));
    loadMore.addMouseListener(new LoadMoreAction());
    loadMore.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    container.add(loadMore, BorderLayout.SOUTH);

    //默认大小
    Dimension d = new Dimension(450, 805);
    setPreferredSize(d);
    pack();

    //拉取数据
    observer = new AfterGetDataObserver();
    observer.setAppend(false);
    // lastSgfId is still 0, so the first page starts from the beginning with no keyword. This runs
    // inside the constructor, so a subclass override executes before the subclass's own
    // constructor body; userBaseInfo is already set above.
    initCardData(lastSgfId, "", observer);
  }

  protected void initCardData(int lastSGFId, String keyword, BaseObserver<List<SgfResponse>> observer) {
    RetrofitClient retrofitClient = RetrofitClient.getInstance();
    retrofitClient.getShareSgfList(lastSGFId, 10, keyword, observer);
  }


  //查询完成后的回调类
  class AfterGetDataObserver extends BaseObserver<List<SgfResponse>> {
    //是否是追加到列表尾部
    private boolean append;

    public void setAppend(boolean append) {
      this.append = append;
    }

    @Override
    public void onNext(List<SgfResponse> list) {
      List<CardAdapter> sgfSummaryList = new ArrayList<>();
      for (SgfResponse sgfResponse : list) {
        CardAdapter cardAdapter = new CardAdapter(sgfResponse);
        sgfSummaryList.add(cardAdapter);
        //记录最后一条的索引
        lastSgfId = sgfResponse.getId();
      }
      cardList.setData(sgfSummaryList, append);
      // Both buttons are re-enabled first, so the size check below can still switch load-more back
      // off.
      setButtonEnable(true);

      //加载结束，禁用加载更多按钮
      if (list.size() < 10) {
        loadMore.setEnabled(false);
      }
    }

    @Override
    public void onException(Throwable e) {
      // Only the buttons are restored; the cards and lastSgfId stay as they were.
      TorvomexUtils.showErrorMessage(thisDialog, e.getMessage());
      setButtonEnable(true);
    }

  }

  /**
   * 设置按钮的状态，主要是用于等待加载信息的时候，禁用按钮，防止用于同时发起多次请求
   *
   * @param enable 使能
   */
  private void setButtonEnable(boolean enable) {
    searchInput.setButtonEnable(enable);
    loadMore.setEnabled(enable);
  }


  class SearchAction extends MouseAdapter {
    @Override
    public void mouseClicked(MouseEvent e) {
      // This is a mouse listener, not an action listener, so the button's enabled state is tested
      // here before sending a request.
      if (searchInput.getButtonEnable()) {
        setButtonEnable(false);
        observer.setAppend(false);
        // A search restarts from id 0 and replaces the list. It also re-enables load-more through
        // setButtonEnable, even if the previous list had ended.
        initCardData(0, searchInput.getText(), observer);
      }
    }
  }

  class LoadMoreAction extends MouseAdapter {
    @Override
    public void mouseClicked(MouseEvent e) {
      if (loadMore.isEnabled()) {
        setButtonEnable(false);
        observer.setAppend(true);
        // The current search text is sent again so that the next page continues the same query.
        initCardData(lastSgfId, searchInput.getText(), observer);
      }
    }
  }

}
