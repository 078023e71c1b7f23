/*
 * Modal form that registers a new user. The constructor places five rows at fixed positions:
 * phone, SMS code with its send button, password, password confirmation, and the agreement check
 * box with a link. Below them is the register button, and each checked item is put into
 * verifierItems in screen order. A click verifies the items in that order, builds a
 * RegisterRequest from the fields and sends it through RetrofitClient, with the button disabled
 * until the server answers. On success the dialog shows a confirmation and disposes itself; on
 * error it shows the message and stays open.
 */
package com.torvomex.gui;

import com.torvomex.entities.RegisterRequest;
import com.torvomex.entities.UserInfoResponse;
import com.torvomex.gui.component.JLinkButton;
import com.torvomex.gui.form.GetCaptchaAction;
import com.torvomex.gui.form.JFormCheckBox;
import com.torvomex.gui.form.JFormInputItem;
import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.verifier.ConfirmPasswordVerifier;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.JFontButton;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Registers a new user with a phone captcha and a password; the user agreement must be accepted.
 */
public class UserRegisterDialog extends JDialog {
    /**
     * Lets the inner listener and the anonymous callbacks use the dialog as a parent without
     * qualifying this.
     */
    private UserRegisterDialog thisDialog;

    /**
     * Items checked before submit, in screen order; that order decides which failing field gets
     * focus first.
     */
    private ArrayList<JFormInputItem> verifierItems = new ArrayList<>();

    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;

    private JFormInputItem phoneNumberField;
    private JFormInputItem captchaField;
    private JFormInputItem passwordField;
    private JFormInputItem confirmPasswordField;
    private JFontButton registerBtn;

    public UserRegisterDialog() {
        thisDialog = this;
        setModal(true);
        setTitle(resourceBundle.getString("form.register"));
        TorvomexUtils.setIconImage(this);
        setResizable(false);

        int labelWidth = 100;
        int formItemHeight = 24;
        int formItemWidth = 320;
        // Rows are placed with absolute positions at rowHeight * rowNum, as in
        // RetrievePasswordDialog.
        int rowHeight = formItemHeight + 16;
        // Each row spans the label, the input and a 10 px margin, 100 + 320 + 10 = 430 px;
        // rowHeight is 24 + 16 = 40 px.
        int rowWidth = labelWidth + formItemWidth + 10;
        int rowNum = 0;

        JPanel formPanel = new JPanel();
        // With a null layout each child keeps the bounds set on it, so the panel's preferred size
        // has to be given by hand.
        formPanel.setLayout(null);
        // Five rows of 40 px and the 30 px button row.
        formPanel.setPreferredSize(new Dimension(labelWidth + formItemWidth + 14, 230));

        // 手机号
        phoneNumberField = new JFormInputItem(resourceBundle.getString("login.phone"), null, labelWidth, formItemWidth, formItemHeight, true);
        verifierItems.add(phoneNumberField);
        phoneNumberField.setBounds(0, rowHeight * rowNum, rowWidth, rowHeight);
        formPanel.add(phoneNumberField);
        rowNum++;

        // 验证码
        JPanel captchaRow = new JPanel(null);
        // The code input is 150 px narrower, 320 - 150 = 170 px, to leave room for the send button
        // in the same row.
        captchaField = new JFormInputItem(resourceBundle.getString("form.verificationCode"), null, labelWidth, formItemWidth - 150, formItemHeight, true);
        verifierItems.add(captchaField);
        captchaField.setBounds(0, 0, rowWidth - 150, rowHeight);
        captchaRow.add(captchaField);

        // 获取验证码
        JFontButton getCaptchaBtn = new JFontButton(resourceBundle.getString("form.getVerificationCode"));
        getCaptchaBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // The button starts 2 px past the shortened field at x = 430 - 150 + 2 = 282 and is 140 px
        // wide, so it ends at 422, inside the 430 px row.
        getCaptchaBtn.setBounds(rowWidth - 150 + 2, 2, 140, formItemHeight);
        // The send-code handler gets the dialog, the phone and code fields and this button, so the
        // code request uses the number typed in the first row.
        getCaptchaBtn.addActionListener(new GetCaptchaAction(thisDialog, phoneNumberField, captchaField, getCaptchaBtn));
        captchaRow.add(getCaptchaBtn);

        // The row panel sits at y = 40 * 1 = 40; its children's bounds are relative to it.
        captchaRow.setBounds(0, rowHeight * rowNum, rowWidth, rowHeight);
        formPanel.add(captchaRow);
        rowNum++;

        // 密码
        passwordField = new JFormInputItem(true, resourceBundle.getString("login.pwd"), null, labelWidth, formItemWidth, formItemHeight, true);
        verifierItems.add(passwordField);
        passwordField.setBounds(0, rowHeight * rowNum, rowWidth, rowHeight);
        formPanel.add(passwordField);
        rowNum++;

        // 确认密码
        confirmPasswordField = new JFormInputItem(true, resourceBundle.getString("form.confirmPassword"), null, labelWidth, formItemWidth, formItemHeight, true);
        // The confirm field is checked against passwordField. It is added after passwordField, so
        // a bad password is reported before a mismatch.
        confirmPasswordField.setFormInputVerifier(new ConfirmPasswordVerifier(passwordField));
        verifierItems.add(confirmPasswordField);
        confirmPasswordField.setBounds(0, rowHeight * rowNum, rowWidth, rowHeight);
        formPanel.add(confirmPasswordField);
        rowNum++;

        // 用户协议
        JPanel agreementRow = new JPanel(null);
        // The check box text is the placeholder; it is 130 px wide so the link fits after it.
        JFormCheckBox agreementCheckBox = new JFormCheckBox("", resourceBundle.getString("form.agree"), labelWidth, 130, formItemHeight, true);
        // This is the text shown when the box fails verify because it is unticked; adding the box
        // to verifierItems is what makes the agreement block registration.
        agreementCheckBox.setNotSelectedMessage(resourceBundle.getString("form.agreeUserAgreement"));
        verifierItems.add(agreementCheckBox);
        // The check box area covers the 100 px label and 140 px more, so the link starts at x =
        // 240.
        agreementCheckBox.setBounds(0, 0, labelWidth + 140, rowHeight);
        agreementRow.add(agreementCheckBox);

        JLinkButton userAgreement = new JLinkButton(resourceBundle.getString("login.userAgreement"));
        userAgreement.setBounds(labelWidth + 140, 2, 150, formItemHeight);
        // Each click on the link opens a new agreement dialog centred on this one.
        userAgreement.addActionListener(e -> {
            UserAgreementDialog userAgreementDialog = new UserAgreementDialog();
            userAgreementDialog.setLocationRelativeTo(thisDialog);
            userAgreementDialog.setVisible(true);
        });
        agreementRow.add(userAgreement);

        agreementRow.setBounds(0, rowHeight * rowNum, rowWidth, rowHeight);
        formPanel.add(agreementRow);
        rowNum++;

        // 底部按钮
        JPanel btnRow = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 1));
        registerBtn = new JFontButton(resourceBundle.getString("form.register"));
        registerBtn.addMouseListener(new RegisterAction());
        registerBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        btnRow.add(registerBtn);
        // rowNum is now 5, so the row starts at y = 200 and is 30 px tall, ending at the 230 px
        // bottom of the panel.
        btnRow.setBounds(0, rowHeight * rowNum, rowWidth, rowHeight - 10);
        formPanel.add(btnRow);

        getContentPane().add(formPanel, BorderLayout.CENTER);

        // pack sizes the dialog from formPanel's preferred size, because the null layout computes
        // none.
        pack();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * Submit handler for the register button; it keeps its own enable flag alongside the button's
     * disabled state.
     */
    class RegisterAction extends MouseAdapter {

        /**
         * Blocks repeat clicks while the request is running; volatile because the callbacks reset
         * it on another thread.
         */
        private volatile boolean enable = true;

        @Override
        public void mouseClicked(MouseEvent e) {
            // Clicks that arrive while a request is in flight are dropped.
            if (!enable) {
                return;
            }
            // Only a left click submits; other mouse buttons do nothing.
            if (e.getButton() == MouseEvent.BUTTON1) {
                // The first field that fails gets focus and stops the submit.
                for (int i = 0; i < verifierItems.size(); i++) {
                    JFormInputItem item = verifierItems.get(i);
                    if (!item.verify()) {
                        item.requestFocusInWindow();
                        return;
                    }
                }
                // Built only after every item passed verify; this dialog always sends osType 3.
                RegisterRequest body = new RegisterRequest();
                body.setPhone(phoneNumberField.getText());
                body.setCode(captchaField.getText());
                body.setPassWord(passwordField.getText());
                body.setOsType(3);

                // The button is locked before the request goes out, so a second click cannot send
                // a duplicate registration.
                startAction();
                RetrofitClient.getInstance().register(body, new BaseObserver<UserInfoResponse>() {
                    @Override
                    public void onNext(UserInfoResponse userInfoResponse) {
                        // Both callbacks run endAction first, so the button is usable again
                        // whatever the outcome.
                        endAction();
                        TorvomexUtils.showConfirmDialog(thisDialog, resourceBundle.getString("form.registerSuccess"));
                        // Disposing closes the modal dialog, so the caller's setVisible(true)
                        // returns.
                        thisDialog.dispose();
                    }

                    // The dialog stays open so the user can correct the input and retry.
                    @Override
                    public void onException(Throwable e) {
                        endAction();
                        TorvomexUtils.showErrorMessage(thisDialog, e.getMessage());
                    }
                });
            }
        }

        /**
         * Locks submit: clears the flag, disables the button and switches its text to the
         * in-progress label.
         */
        private void startAction() {
            enable = false;
            registerBtn.setEnabled(false);
            registerBtn.setText(resourceBundle.getString("form.registering"));
        }

        /**
         * Undoes startAction and restores the register label.
         */
        private void endAction() {
            enable = true;
            registerBtn.setEnabled(true);
            registerBtn.setText(resourceBundle.getString("form.register"));
        }
    }
}
