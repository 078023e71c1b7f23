/*
 * Reuses the shared-record list dialog for the user's own analysis records. Only the title and the
 * server call that fetches each page differ, so paging, search and card display stay in the parent
 * dialog.
 */
package com.torvomex.gui.sfganalysis;

import com.torvomex.entities.SgfResponse;
import com.torvomex.gui.form.UserBaseInfo;
import com.torvomex.gui.sgf.GoScoreListDialog;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;

import java.util.List;

/**
 * 离线下棋分析记录列表弹出框
 */
public class OfflineGoSgfAnalysisListDialog extends GoScoreListDialog {

  public OfflineGoSgfAnalysisListDialog(UserBaseInfo userBaseInfo) {
    super(userBaseInfo);
    setTitle(resourceBundle.getString("center.sgfanalysis.title"));
  }

  @Override
  protected void initCardData(int lastSGFId, String keyword, BaseObserver<List<SgfResponse>> observer) {
    RetrofitClient retrofitClient = RetrofitClient.getInstance();
    // Pages of 10 match the parent's end-of-list check, which disables load-more when fewer than
    // 10 arrive. The user's token is sent with each request.
    retrofitClient.getSgfAnalysisList(lastSGFId, 10, keyword, userBaseInfo.getToken(), observer);
  }
}
