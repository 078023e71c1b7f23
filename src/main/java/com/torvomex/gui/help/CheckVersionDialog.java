package com.torvomex.gui.help;

import com.torvomex.entities.AboutUsResponse;
import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;

import featurecat.lizzie.Config;
import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.JFontButton;
import featurecat.lizzie.gui.JFontLabel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Asks the backend for the latest version; the constructor does the work. A newer version opens
 * this non-modal dialog with its name, its changes and a download button. With showLatest the
 * "latest version" message and errors are shown too, else the check stays silent.
 */
public class CheckVersionDialog extends JDialog {

    /**
     * 本程序的版本号，与后台 about 记录的 version 比较
     */
    private static final int VERSION = 1;

    /**
     * The backend keeps one about record per product; 1 is this program's record (osType 3 is
     * added by RetrofitClient).
     */
    private static final int SYS_TYPE = 1;

    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;

    /**
     * The constructor only starts the request and returns at once. The dialog shows itself only
     * when a newer version arrives, so callers never call setVisible.
     */
    public CheckVersionDialog(boolean showLatest) {
        RetrofitClient.getInstance().getAbout(SYS_TYPE, new BaseObserver<AboutUsResponse>() {
            @Override
            public void onNext(AboutUsResponse about) {
                // The observer runs off the EDT, so Swing work is passed to the EDT.
                if (about.getVersion() > VERSION) {
                    SwingUtilities.invokeLater(() -> showNewVersion(about));
                } else if (showLatest) {
                    SwingUtilities.invokeLater(() -> TorvomexUtils.showConfirmDialog(Lizzie.frame,
                            resourceBundle.getString("help.version.latest")));
                }
            }

            @Override
            public void onException(Throwable e) {
                // Without showLatest, a failure is dropped without any message.
                if (showLatest) {
                    SwingUtilities.invokeLater(() -> TorvomexUtils.showErrorMessage(Lizzie.frame, e.getMessage()));
                }
            }
        });
    }

    private void showNewVersion(AboutUsResponse about) {
        setTitle(resourceBundle.getString("help.version.newVersion"));
        TorvomexUtils.setIconImage(this);

        JFontLabel versionName = new JFontLabel(resourceBundle.getString("help.version.versionName") + "：" + about.getVersionName());
        versionName.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(versionName, BorderLayout.NORTH);

        // 更新内容
        JTextArea updateContent = new JTextArea(about.getUpdateContent());
        updateContent.setEditable(false);
        updateContent.setLineWrap(true);
        // Uses the program's font name and frame size, so the text matches the rest of the frame.
        updateContent.setFont(new Font(Config.sysDefaultFontName, Font.PLAIN, Config.frameFontSize));
        JScrollPane contentPanel = new JScrollPane(updateContent);
        // The area stays 400 by 200 whatever the length of the text. Long text scrolls, and lines
        // wrap at character boundaries since word wrap is off.
        contentPanel.setPreferredSize(new Dimension(400, 200));
        getContentPane().add(contentPanel, BorderLayout.CENTER);

        // 下载按钮：在浏览器中打开下载地址
        JPanel btnRow = new JPanel();
        JFontButton downloadBtn = new JFontButton(resourceBundle.getString("help.version.download"));
        downloadBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        downloadBtn.addActionListener(e -> {
            try {
                // browse throws UnsupportedOperationException where the desktop cannot open a
                // browser. The dialog closes only after browse succeeds; on failure it stays open
                // with the error.
                Desktop.getDesktop().browse(new URI(about.getDownloadUrl()));
                dispose();
            } catch (IOException | URISyntaxException | UnsupportedOperationException ex) {
                TorvomexUtils.showErrorMessage(this, ex.getMessage());
            }
        });
        btnRow.add(downloadBtn);
        getContentPane().add(btnRow, BorderLayout.SOUTH);

        pack();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setLocationRelativeTo(Lizzie.frame);
        // Non-modal, so this returns at once.
        setVisible(true);
    }
}
