/*
 * A modal, fixed-size dialog that shows the user agreement. The agreement is an HTML page loaded
 * from the classpath into a read-only editor pane inside a scroll pane. An OK button below it
 * disposes the dialog.
 */
package com.torvomex.gui;

import com.torvomex.gui.form.TorvomexUtils;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.JFontButton;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class UserAgreementDialog extends JDialog {

    /**
     * Holds the dialog itself, so the anonymous button listener can dispose it.
     */
    private UserAgreementDialog userAgreementDialog;

    public UserAgreementDialog() {
        this.userAgreementDialog = this;
        this.setModal(true);
        this.setTitle("用户协议");
        this.setResizable(false);
        TorvomexUtils.setIconImage(this);
        Lizzie.setFrameSize(this, 600, 400);

        JScrollPane contentPanel = new JScrollPane();
        // The scroll pane's preferred size matches the 600 × 400 size set for the window.
        contentPanel.setPreferredSize(new Dimension(600, 400));

        // 设置编辑器显示用户协议内容
        setUserAgreementContent(contentPanel);

        // 底部按钮
        JPanel okRow = new JPanel();
        JFontButton okBtn = new JFontButton("确定");
        okBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        okBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                userAgreementDialog.dispose();
            }
        });
        okRow.add(okBtn);

        this.getContentPane().add(contentPanel, BorderLayout.CENTER);
        this.getContentPane().add(okRow, BorderLayout.SOUTH);

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // 确定按钮获取焦点
        okBtn.requestFocus();
    }

    private void setUserAgreementContent(JScrollPane contentPanel) {
        JEditorPane editorPane = new JEditorPane();
        contentPanel.setViewportView(editorPane);
        editorPane.setEditable(false);//不可编辑
        // The HTML content type with UTF-8 lets the pane render the agreement's markup and
        // non-ASCII text.
        editorPane.setContentType("text/html;charset=utf-8");
        editorPane.putClientProperty("charset", "utf-8");

        // 从 classpath 加载网页文件
        URL url = Thread.currentThread().getContextClassLoader().getResource("assets/userAgreement/userAgreement.html");
        try {
            editorPane.setPage(url);
        } catch (IOException e) {
            // A read failure is rethrown unchecked, so constructing the dialog fails instead of
            // showing an empty page.
            throw new RuntimeException(e);
        }
    }

}
