/*
 * Modal dialog that lets a signed-in user set a new password. The constructor lays out a password
 * field, a confirmation field whose verifier is given the password field, and a submit button, and
 * records both fields in verifierItems. A left click on the button runs each verifier in that
 * order, then sends the user id, token and new password through RetrofitClient. While the request
 * is pending, the button is disabled and further clicks are ignored. Success shows a confirmation
 * and closes the dialog, and failure restores the button and shows the error text.
 */
package com.torvomex.gui;

import com.torvomex.entities.UserInfoResponse;
import com.torvomex.gui.component.JRatioGridPanel;
import com.torvomex.gui.component.Margin;
import com.torvomex.gui.component.RatioGridLayout;
import com.torvomex.gui.form.JFormInputItem;
import com.torvomex.gui.form.JRatioGridFormInputItem;
import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;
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

public class ChangePasswordDialog extends JDialog {

    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;

    /**
     * Lets the anonymous observer below reach the dialog, because this inside the observer refers
     * to the observer.
     */
    private ChangePasswordDialog thisDialog;
    /**
     * Its user id and token are read on submit, so it must not be null by then.
     */
    private UserBaseInfo userBaseInfo;
    /**
     * Items are checked on submit in insertion order: password first, then confirmation.
     */
    private ArrayList<JFormInputItem> verifierItems = new ArrayList<>();
    private JRatioGridFormInputItem passwordField;

    private JRatioGridFormInputItem confirmPasswordField;
    private JFontButton editBtn;

    public ChangePasswordDialog(UserBaseInfo userBaseInfo) {


        thisDialog = this;
        this.userBaseInfo = userBaseInfo;
        // Being modal makes setVisible block its caller until the dialog is closed.
        setModal(true);
        setTitle(resourceBundle.getString("form.changePassword"));
        TorvomexUtils.setIconImage(this);
        setResizable(false);
        JPanel container = new JPanel(new RatioGridLayout());
        setPreferredSize(new Dimension(320, 180));
        int formItemHeight = 24;
        passwordField = new JRatioGridFormInputItem(true,
                resourceBundle.getString("login.pwd"), null, formItemHeight, true);
        passwordField.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(15, 15, 0, 0));
        verifierItems.add(passwordField);
        container.add(passwordField);
        confirmPasswordField = new JRatioGridFormInputItem(true,
                resourceBundle.getString("form.confirmPassword"), null, formItemHeight, true);
        verifierItems.add(confirmPasswordField);
        // The verifier holds the password field itself, not a copy of its current text.
        confirmPasswordField.setFormInputVerifier(new ConfirmPasswordVerifier(passwordField));
        confirmPasswordField.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(2, 15, 0, 0));
        container.add(confirmPasswordField);
        JRatioGridPanel btnRow = new JRatioGridPanel(new FlowLayout(FlowLayout.CENTER,5,1));
        editBtn = new JFontButton(resourceBundle.getString("form.changePassword"));
        editBtn.addMouseListener(new ChangePasswordAction());
        editBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        btnRow.add(editBtn);
        btnRow.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(2, 0));
        container.add(btnRow);
        getContentPane().add(container, BorderLayout.CENTER);
        pack();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    class ChangePasswordAction extends MouseAdapter {

        /**
         * False from startAction until endAction, so a click during a request returns at once. It
         * is volatile so that a change made on whichever thread runs the observer callbacks is
         * seen by the event thread.
         */
        private volatile boolean enable = true;

        @Override
        public void mouseClicked(MouseEvent e) {
            if (!enable) {
                return;
            }
            // Only left clicks submit. The loop stops at the first failing item, so when both
            // fields are invalid, the password field takes focus.
            if (e.getButton() == MouseEvent.BUTTON1) {
                for (int i=0; i<verifierItems.size(); i++ ) {
                    JFormInputItem item = verifierItems.get(i);
                    if (!item.verify()) {
                        item.requestFocusInWindow();
                        return;
                    }
                }
                String password = passwordField.getText();
                // The flag is set before the request, so clicks made while it runs return at the
                // enable check.
                startAction();
                RetrofitClient client = RetrofitClient.getInstance();
                client.updateUserPassword(userBaseInfo.getUserId(), userBaseInfo.getToken(), password, new BaseObserver<UserInfoResponse>() {
                    @Override
                    public void onNext(UserInfoResponse userInfoResponse) {
                        endAction();
                        TorvomexUtils.showConfirmDialog(thisDialog, resourceBundle.getString("form.changePasswordSuccess"));
                        thisDialog.dispose();
                    }

                    @Override
                    public void onException(Throwable e) {
                        showErrorMessage(e);
                    }
                });
            }
        }

        /**
         * Re-enables the button first, then shows the exception's message, which can be null.
         */
        private void showErrorMessage(Throwable e) {
            endAction();
            TorvomexUtils.showErrorMessage(thisDialog, e.getMessage());
        }

        /**
         * Disables the button, shows the busy label and blocks further submits.
         */
        private void startAction() {
            enable = false;
            editBtn.setEnabled(false);
            editBtn.setText(resourceBundle.getString("form.changing"));
        }

        /**
         * Undoes startAction, restoring the original button label from the same key the
         * constructor used.
         */
        private void endAction() {
            enable = true;
            editBtn.setEnabled(true);
            editBtn.setText(resourceBundle.getString("form.changePassword"));
        }
    }
}
