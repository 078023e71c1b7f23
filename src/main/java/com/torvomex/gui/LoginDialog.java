/*
 * Modal login dialog that stacks, in a four-row grid, phone and password fields, login and
 * register buttons, and links for password recovery and the user agreement. A left click on login
 * runs each field's verifier, then sends a LoginRequest through RetrofitClient while the button is
 * disabled. On success it builds a UserBaseInfo from the response and the token the client holds,
 * saves it, and gives it to LoginMenu's shared personal-center menu. It then swaps the login
 * button in the Menu for the personal-center entries, runs the given AfterLogin callbacks and
 * closes. The other buttons each open their own dialog centered on the main frame.
 */
package com.torvomex.gui;

import com.torvomex.entities.LoginRequest;
import com.torvomex.entities.UserInfoResponse;
import com.torvomex.gui.component.JLinkButton;
import com.torvomex.gui.form.JFormInputItem;
import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.JFontButton;
import featurecat.lizzie.gui.LizzieFrame;
import featurecat.lizzie.gui.Menu;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class LoginDialog extends JDialog {

    private JFormInputItem passwordField;
    /**
     * Lets the anonymous observer dispose of the dialog and use it as the error parent, because
     * this inside the observer refers to the observer.
     */
    private JDialog thisDialog;
    private JFontButton loginBtn;
    private JFormInputItem phoneNumberField;
    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;

    /**
     * Phone first, then password; submit checks them in this order and focuses the first that
     * fails.
     */
    private ArrayList<JFormInputItem> verifierItems = new ArrayList<>();

    /**
     * afterLoginList may be null; success iterates it only when it is non-null, in list order.
     */
    public LoginDialog(boolean editPrivate, ArrayList<AfterLogin> afterLoginList) {
        setModal(true);
        thisDialog = this;
        // The same title key labels the login button, and endLogin restores the label from it.
        String loginStr = resourceBundle.getString("loggin.title");
        setTitle(loginStr);
        setResizable(false);
        Lizzie.setFrameSize(this, 300, 200);
        JPanel formPanel = new JPanel();
        // Four rows and one column with a horizontal gap of 2: phone, password, buttons, links.
        formPanel.setLayout(new GridLayout(4, 1, 2, 0));
        phoneNumberField = new JFormInputItem(
                resourceBundle.getString("login.phone"),
                null, null, null, true);
        verifierItems.add(phoneNumberField);
        formPanel.add(phoneNumberField);
        passwordField = new JFormInputItem(true,
                resourceBundle.getString("login.pwd"),
                null, null, null, true);
        verifierItems.add(passwordField);
        formPanel.add(passwordField);

        JPanel row3 = new JPanel();
        loginBtn = new JFontButton(loginStr);
        loginBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        loginBtn.addMouseListener(new LoginAction(afterLoginList));
        row3.add(loginBtn);
        JFontButton regBtn = new JFontButton(resourceBundle.getString("form.register"));
        regBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        regBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Each click builds a new register dialog.
                UserRegisterDialog userRegisterDialog = new UserRegisterDialog();
                userRegisterDialog.setLocationRelativeTo(Lizzie.frame);
                userRegisterDialog.setVisible(true);
            }
        });
        row3.add(regBtn);
        formPanel.add(row3);
        JPanel row4 = new JPanel();
        JLinkButton forgetPassword = new JLinkButton(resourceBundle.getString("login.forgetPassword"));
        forgetPassword.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                RetrievePasswordDialog retrievePasswordDialog = new RetrievePasswordDialog();
                retrievePasswordDialog.setLocationRelativeTo(Lizzie.frame);
                retrievePasswordDialog.setVisible(true);
            }
        });
        row4.add(forgetPassword);
        JLinkButton userAgreement = new JLinkButton(resourceBundle.getString("login.userAgreement"));
        userAgreement.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                UserAgreementDialog userAgreementDialog = new UserAgreementDialog();
                userAgreementDialog.setLocationRelativeTo(Lizzie.frame);
                userAgreementDialog.setVisible(true);
            }
        });
        row4.add(userAgreement);

        formPanel.add(row4);
        getContentPane().add(formPanel, BorderLayout.CENTER);
        pack();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }


    class LoginAction extends MouseAdapter {

        /**
         * False between startLogin and endLogin, so repeated clicks during a request are dropped.
         * It is volatile so that a change made on whichever thread runs the observer callbacks is
         * seen here.
         */
        private volatile boolean enable = true;

        /**
         * Callbacks to run after a successful login; may be null.
         */
        private ArrayList<AfterLogin> afterLogin;

        LoginAction(ArrayList<AfterLogin> afterLogin) {
            this.afterLogin = afterLogin;
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            if (!enable) {
                return;
            }
            // Only left clicks log in, and the loop returns at the first item whose verifier
            // fails.
            if (e.getButton() == MouseEvent.BUTTON1) {
                for (int i=0; i<verifierItems.size(); i++) {
                    JFormInputItem item = verifierItems.get(i);
                    if (!item.verify()) {
                        item.requestFocusInWindow();
                        return;
                    }
                }
                String phoneNumber = phoneNumberField.getText();
                String password = passwordField.getText();
                startLogin();
                LoginRequest body = new LoginRequest();
                body.setOsType(3);
                body.setPassWord(password);
                body.setPhone(phoneNumber);
                RetrofitClient client = RetrofitClient.getInstance();
                client.login(body, new BaseObserver<UserInfoResponse>() {

                    @Override
                    public void onNext(UserInfoResponse userInfoResponse) {
                        Menu menu = LizzieFrame.menu;
                        // The token is read from the client, not from userInfoResponse; the id and
                        // the vip and pro flags come from the response.
                        UserBaseInfo userInfo = new UserBaseInfo(
                                userInfoResponse.getUserId(),
                                client.getToken(),
                                TorvomexUtils.isVip(userInfoResponse.getVips()),
                                TorvomexUtils.isPro(userInfoResponse.getPros())
                                );
                        // The user is persisted, then the same object goes to the shared
                        // personal-center menu that LoginMenu.getUserBaseInfo reads from.
                        TorvomexUtils.saveUserInfo(userInfo);
                        LoginMenu.personalCenterMenu.setUserBaseInfo(userInfo);

                        // Removes the button held in LoginMenu's static field; showAllMenu then
                        // adds the personal-center entries, and validate and repaint refresh the
                        // Menu after both changes.
                        menu.remove(LoginMenu.loginMenu);

                        LoginMenu.personalCenterMenu.showAllMenu(menu);
                        menu.validate();
                        menu.repaint();
                        endLogin();
                        if (afterLogin != null) {
                            // Callbacks receive the new user in list order. When this is
                            // LoginMenu's shared list, the reset entry added by userNotLogin
                            // replaces that static field with a new list, while this loop keeps
                            // iterating the old list object.
                            afterLogin.forEach((listener) -> {
                                listener.afterLogin(userInfo);
                            });
                        }
                        thisDialog.dispose();
                    }


                    // Restores the button so the user can retry, then shows the error message.
                    @Override
                    public void onError(Throwable e) {
                        endLogin();
                        TorvomexUtils.showErrorMessage(thisDialog, e.getMessage());
                    }

                });
            }
        }

        /**
         * Disables the button, shows the logging-in label and blocks further clicks.
         */
        private void startLogin() {
            enable = false;
            loginBtn.setEnabled(false);
            loginBtn.setText(resourceBundle.getString("login.loggingIn"));
        }

        /**
         * Undoes startLogin so the user can submit again.
         */
        private void endLogin() {
            enable = true;
            loginBtn.setEnabled(true);
            loginBtn.setText(resourceBundle.getString("loggin.title"));
        }
    }

    /**
     * Receives the signed-in user, both after a login from this dialog and after LoginMenu's
     * startup refresh of saved user info.
     */
    @FunctionalInterface
    public interface AfterLogin {
        void afterLogin(UserBaseInfo userBaseInfo);
    }
}
