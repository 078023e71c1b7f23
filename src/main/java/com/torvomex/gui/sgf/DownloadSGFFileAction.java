/*
 * Loads a card's game into the main board. It fetches the SGF text either from the card's own URL
 * or from the server by id with the user's token, saves it as <id>.sgf and opens it in the main
 * frame. An AtomicBoolean lets one download run at a time, and further requests are ignored until
 * hideMessage clears the flag.
 */
package com.torvomex.gui.sgf;

import com.torvomex.gui.component.TorvomexMessage;
import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.LizzieFrame;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.ResponseBody;

public class DownloadSGFFileAction implements CardAction {

  private AtomicBoolean downloading = new AtomicBoolean(false);

  private TorvomexMessage message = null;

  private Component parent;

  private final ResourceBundle resourceBundle = Lizzie.resourceBundle;

  public DownloadSGFFileAction(Component parent) {
    this.parent = parent;
  }

  @Override
  public void doAction(CardAdapter data, UserBaseInfo userBaseInfo) {
    // compareAndSet claims the flag atomically. One instance serves every card in a list, so
    // clicks on any card start nothing while a download runs.
    if (this.downloading.compareAndSet(false, true)) {
      message = TorvomexUtils.showMessage(0, resourceBundle.getString("center.report.downloading"), 0);
      // A non-empty sgfUrl is downloaded directly; a null or empty one falls back to asking the
      // server by id.
      if (data.getSgfUrl() != null && !data.getSgfUrl().isEmpty()) {
        TorvomexUtils.downloadFile(data.getSgfUrl(),
            sgf -> {
              loadSgfFile(data.getId(), sgf);
              hideMessage();
            },
            e -> {
              hideMessage();
              TorvomexUtils.showErrorMessage(parent, e.getMessage());
            }
        );
      } else {
        RetrofitClient retrofitClient = RetrofitClient.getInstance();
        retrofitClient.getSgfFile(data.getId(), userBaseInfo.getToken(), new BaseObserver<ResponseBody>() {
          @Override
          public void onNext(ResponseBody sgf) {
            try {
              loadSgfFile(data.getId(), sgf.string());
              hideMessage();
            } catch (IOException e) {
              // A body that cannot be read is handed to the observer's error handling rather than
              // escaping onNext.
              this.onError(e);
            }
          }

          @Override
          public void onException(Throwable e) {
            hideMessage();
            TorvomexUtils.showErrorMessage(parent, e.getMessage());
          }
        });

      }
    }

  }

  /**
   * Clearing the flag here is what allows the next download, so each completion path needs to
   * reach this method.
   */
  private void hideMessage() {
    if (message != null) {
      message.dispose();
    }
    this.downloading.set(false);
  }

  private void loadSgfFile(int id, String sgf) {
    try {
      File file = TorvomexUtils.saveSgfFile(id + ".sgf", sgf);

      // ponder records that the engine was pondering or not yet loaded, so ponder() is called
      // again once the file is open.
      boolean ponder = false;
      if (Lizzie.torvomexLeelaz.isPondering() || !Lizzie.torvomexLeelaz.isLoaded) {
        ponder = true;
        Lizzie.torvomexLeelaz.togglePonder();
      }
      // Always-on-top is lifted for the load, then set from the config value rather than from the
      // frame's earlier state.
      Lizzie.frame.setAlwaysOnTop(false);

      Lizzie.frame.loadFile(file, false, true);
      LizzieFrame.curFile = file;
      if (ponder) {
        Lizzie.torvomexLeelaz.ponder();
      }
      if (Lizzie.torvomexLeelaz.isheatmap) {
        Lizzie.torvomexLeelaz.setHeatmap();
      }
      Lizzie.frame.setAlwaysOnTop(Lizzie.config.mainsalwaysontop);
      Lizzie.frame.refresh();
    } catch (IOException e) {
      // A save failure shows a fixed localized message. The callers still run hideMessage
      // afterwards, so the flag is released.
      TorvomexUtils.showErrorMessage(parent, resourceBundle.getString("center.report.download.error"));
    }
  }
}
