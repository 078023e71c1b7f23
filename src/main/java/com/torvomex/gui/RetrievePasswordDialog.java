/*
 * A modal form for resetting a password with a phone number and a text-message captcha. Four input
 * rows and a button row are placed by absolute bounds, 40 pixels per row. The captcha button sends
 * a code through GetCaptchaAction. On a left click, ChangePasswordAction checks the fields in
 * order, logs in by phone to get a user id and token, then updates the password. Success closes
 * the dialog, and any failure shows the error and re-enables the button.
 */
package com.torvomex.gui;

import com.torvomex.entities.UserInfoResponse;
import com.torvomex.gui.form.GetCaptchaAction;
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

public class RetrievePasswordDialog extends JDialog {
    private RetrievePasswordDialog thisDialog;

    /**
     * Fields are added in on-screen order, so validation stops at the topmost invalid field and
     * focuses it.
     */
    private ArrayList<JFormInputItem> verifierItems = new ArrayList<>();

    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;

    private JFormInputItem passwordField;
    private JFormInputItem confirmPasswordField;
    private JFormInputItem phoneNumberField;
    private JFormInputItem captchaField;
    private JFontButton editBtn;


    public RetrievePasswordDialog() {
        thisDialog = this;
        setModal(true);
        setTitle(resourceBundle.getString("form.retrievePassword"));
        TorvomexUtils.setIconImage(this);
        setResizable(false);

        int labelWidth = 100;
        int formItemHeight = 24;
        int formItemWidth = 320;
        // rowHeight is 24 + 16 = 40 and rowWidth is 100 + 320 + 10 = 430, which fits inside the
        // 434-wide panel.
        int rowHeight = formItemHeight + 16;
        int rowWidth = labelWidth + formItemWidth + 10;
        int rowNum = 0;

        JPanel formPanel = new JPanel();
        // With a null layout, every child needs explicit bounds, and the panel's preferred size
        // alone decides the packed size.
        formPanel.setLayout(null);
        // Width is labelWidth + formItemWidth + 14 = 434. The fixed height of 200 fits the five
        // rows: 4 × 40 + 30.
        formPanel.setPreferredSize(new Dimension(labelWidth + formItemWidth + 14, 200));

        // 手机号
        phoneNumberField = new JFormInputItem(resourceBundle.getString("login.phone"), null, labelWidth, formItemWidth, formItemHeight, true);
        verifierItems.add(phoneNumberField);
        phoneNumberField.setBounds(0, rowHeight * rowNum, rowWidth, rowHeight);
        formPanel.add(phoneNumberField);
        rowNum++;

        // 验证码
        JPanel captchaRow = new JPanel(null);
        // The captcha input is 150 narrower (170 wide in a 280 row), which leaves room for the
        // button beside it.
        captchaField = new JFormInputItem(resourceBundle.getString("form.verificationCode"), null, labelWidth, formItemWidth - 150, formItemHeight, true);
        verifierItems.add(captchaField);
        captchaField.setBounds(0, 0, rowWidth - 150, rowHeight);
        captchaRow.add(captchaField);

        // 获取验证码
        JFontButton getCaptchaBtn = new JFontButton(resourceBundle.getString("form.getVerificationCode"));
        getCaptchaBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // The button starts at x = 282 and is 140 wide, so it ends at 422, inside the 430-wide
        // row.
        getCaptchaBtn.setBounds(rowWidth - 150 + 2, 2, 140, formItemHeight);

        getCaptchaBtn.addActionListener(new GetCaptchaAction(thisDialog, phoneNumberField, captchaField, getCaptchaBtn));
        captchaRow.add(getCaptchaBtn);

        captchaRow.setBounds(0, rowHeight * rowNum, rowWidth, rowHeight);
        formPanel.add(captchaRow);
        rowNum++;

        // 新密码
        passwordField = new JFormInputItem(true, resourceBundle.getString("login.pwd"), null, labelWidth, formItemWidth, formItemHeight, true);
        verifierItems.add(passwordField);
        passwordField.setBounds(0, rowHeight * rowNum, rowWidth, rowHeight);
        formPanel.add(passwordField);
        rowNum++;

        // 确认密码
        confirmPasswordField = new JFormInputItem(true, resourceBundle.getString("form.confirmPassword"), null, labelWidth, formItemWidth, formItemHeight, true);
        verifierItems.add(confirmPasswordField);
        // The confirm field checks itself against passwordField, so the two entries must match
        // before submission.
        confirmPasswordField.setFormInputVerifier(new ConfirmPasswordVerifier(passwordField));
        confirmPasswordField.setBounds(0, rowHeight * rowNum, rowWidth, rowHeight);
        formPanel.add(confirmPasswordField);
        rowNum++;

        // 底部按钮
        JPanel btnRow = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 1));
        editBtn = new JFontButton(resourceBundle.getString("form.changePassword"));
        editBtn.addMouseListener(new ChangePasswordAction());
        editBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        btnRow.add(editBtn);
        // The row sits at y = 4 × 40 = 160 and is 30 high, so it ends at 190, within the panel
        // height of 200.
        btnRow.setBounds(0, rowHeight * rowNum, rowWidth, rowHeight - 10);
        formPanel.add(btnRow);

        getContentPane().add(formPanel, BorderLayout.CENTER);

        pack();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    class ChangePasswordAction extends MouseAdapter {

        /**
         * The flag stops a second click from starting another request while one is pending.
         * volatile makes a write made in a callback visible to the next click, whatever thread
         * runs it.
         */
        private volatile boolean enable = true;

        @Override
        public void mouseClicked(MouseEvent e) {
            if (!enable) {
                return;
            }
            // Only the left button triggers submission, and other buttons are ignored.
            if (e.getButton() == MouseEvent.BUTTON1) {
                for (int i = 0; i < verifierItems.size(); i++) {
                    JFormInputItem item = verifierItems.get(i);
                    if (!item.verify()) {
                        item.requestFocusInWindow();
                        return;
                    }
                }
                String phoneNumber = phoneNumberField.getText();
                // The new password is read from the confirm field, which has passed the match
                // check by this point.
                String password = confirmPasswordField.getText();
                String captcha = captchaField.getText();

                // The button is disabled before the first request, and every completion path goes
                // back through endAction.
                startAction();
                RetrofitClient client = RetrofitClient.getInstance();
                // 进行手机号验证码登录，以便获取 userId 和 token
                client.loginByPhone(phoneNumber, captcha, new BaseObserver<UserInfoResponse>() {
                    @Override
                    public void onNext(UserInfoResponse userInfoResponse) {
                        // The token is taken from the client after the phone login, not from the
                        // response.
                        String token = client.getToken();
                        client.updateUserPassword(userInfoResponse.getUserId(), token, password, new BaseObserver<UserInfoResponse>() {
                            @Override
                            public void onNext(UserInfoResponse userInfoResponse) {
                                // endAction runs before the modal confirmation, so the button is
                                // restored even while that box blocks.
                                endAction();
                                TorvomexUtils.showConfirmDialog(thisDialog, resourceBundle.getString("form.changePasswordSuccess"));
                                thisDialog.dispose();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failure in either request, the login or the update, re-enables
                                // the button and shows the exception message, and the dialog stays
                                // open for another try.
                                showErrorMessage(e);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        showErrorMessage(e);
                    }
                });
            }
        }

        private void showErrorMessage(Throwable e) {
            endAction();
            TorvomexUtils.showErrorMessage(thisDialog, e.getMessage());
        }

        private void startAction() {
            enable = false;
            editBtn.setEnabled(false);
            editBtn.setText(resourceBundle.getString("form.changing"));
        }

        private void endAction() {
            enable = true;
            editBtn.setEnabled(true);
            editBtn.setText(resourceBundle.getString("form.changePassword"));
        }
    }
}
