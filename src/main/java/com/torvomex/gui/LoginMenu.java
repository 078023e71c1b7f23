/*
 * Button placed in the application's Menu while no user is signed in, coordinating login state
 * through static fields. Its constructor publishes itself and the parent menu, runs a version
 * check, creates the shared PersonalCenterMenu, and refreshes saved user info from the server when
 * there is any. A successful refresh shows the personal-center entries, then runs and clears the
 * queued AfterLogin callbacks; failure, or no saved info, puts this button in the Menu. Clicking
 * it, or calling userUnauthorized, opens LoginDialog with a callback list, and getUserBaseInfo
 * prompts for login when no user is set.
 */
package com.torvomex.gui;

import com.torvomex.entities.UserInfoResponse;
import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;
import com.torvomex.gui.help.CheckVersionDialog;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.JFontButton;
import featurecat.lizzie.gui.Menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

public class LoginMenu extends JFontButton {

    /**
     * Set by the most recent constructor; LoginDialog removes this button from the Menu after a
     * login.
     */
    public static LoginMenu loginMenu;
    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;

    protected static Menu menu;

    protected static PersonalCenterMenu personalCenterMenu;

    /**
     * Callbacks waiting for the next sign-in. The list is shared across instances and handed by
     * reference to LoginDialog.
     */
    private static ArrayList<LoginDialog.AfterLogin> afterLoginList = new ArrayList<>();

    public static void addAfterLogin(LoginDialog.AfterLogin afterLogin) {
        afterLoginList.add(afterLogin);
    }

    public LoginMenu(String text, Menu parent) {
        super(text);
        menu = parent;
        loginMenu = this;
        checkVersion();
        personalCenterMenu = new PersonalCenterMenu(resourceBundle.getString("Menu.personalCenter"));
        UserBaseInfo userBaseInfo = TorvomexUtils.getUserBaseInfo();
        if (userBaseInfo != null) {
            RetrofitClient client = RetrofitClient.getInstance();
            client.getUserInfo(userBaseInfo.getUserId(), userBaseInfo.getToken(), new BaseObserver<UserInfoResponse>() {
                @Override
                public void onNext(UserInfoResponse userInfoResponse) {
                    // The saved token is kept; the response supplies only the id and the vip and
                    // pro flags.
                    UserBaseInfo userInfo = new UserBaseInfo(userInfoResponse.getUserId(), userBaseInfo.getToken(),
                            TorvomexUtils.isVip(userInfoResponse.getVips()), TorvomexUtils.isPro(userInfoResponse.getPros()));
                    TorvomexUtils.saveUserInfo(userInfo);
                    personalCenterMenu.setUserBaseInfo(userInfo);
                    personalCenterMenu.showAllMenu(menu);
                    afterLoginList.forEach((listener) -> {
                        listener.afterLogin(userInfo);
                    });
                    // Cleared so these callbacks run for this sign-in only and not again on a
                    // later dialog login.
                    afterLoginList.clear();
                    menu.validate();
                }

                @Override
                public void onException(Throwable e) {
                    userNotLogin();
                }
            });
        } else {
            userNotLogin();
        }
        addListener();
    }

    public UserBaseInfo getUserBaseInfo() {
        return getUserBaseInfo(null);
    }

    /**
     * With no user set, opens the login dialog with a list holding only the given callback, not
     * the shared queue, and returns null, because userBaseInfo was read before the dialog opened,
     * so the caller gets the user through the callback. With a user set, the callback runs at once
     * and that user is returned.
     */
    public UserBaseInfo getUserBaseInfo(LoginDialog.AfterLogin afterLogin){
        UserBaseInfo userBaseInfo = personalCenterMenu.getUserBaseInfo();
        if(userBaseInfo == null){
            ArrayList<LoginDialog.AfterLogin> listeners = new ArrayList<>();
            if(afterLogin != null){
                listeners.add(afterLogin);
            }
            userUnauthorized(listeners);
        } else {
            if (afterLogin != null) {
                afterLogin.afterLogin(userBaseInfo);
            }
        }
        return userBaseInfo;
    }


    /**
     * Static and null-checked because it can be called before any LoginMenu has created
     * personalCenterMenu.
     */
    public static void setDogWalkingAssistantMenuEnable(boolean enable) {
        if (personalCenterMenu != null) {
            personalCenterMenu.setDogWalkingAssistantMenuEnable(enable);
        }
    }

    /**
     * Only the CheckVersionDialog constructor runs here; the instance is not kept.
     */
    private void checkVersion() {
        new CheckVersionDialog(false);
    }

    public void afterAIEnginStarted(String tip) {
        personalCenterMenu.afterAIEnginStarted(tip);
    }

    public void afterEnginStopped() {
        personalCenterMenu.afterEnginStopped();
    }

    /**
     * Clears the personal-center user, puts this button in the Menu, and queues a reset callback.
     * When a login later runs the shared list, that callback replaces afterLoginList with an empty
     * list, dropping every callback after it has run. Each call appends another reset entry.
     */
    private void userNotLogin() {
        personalCenterMenu.cleanUserInfo();
        menu.add(this);
        afterLoginList.add((u) -> {
            afterLoginList = new ArrayList<>();
        });
    }

    private void showLoginDialog() {
        showLoginDialog(null);
    }

    /**
     * afterLogin may be null or empty; LoginDialog skips a null list.
     */
    private void showLoginDialog(ArrayList<LoginDialog.AfterLogin> afterLogin) {
        LoginDialog loginDialog = new LoginDialog(false, afterLogin);
        loginDialog.setLocationRelativeTo(Lizzie.frame);
        loginDialog.setVisible(true);
    }

    /*
     * 用户未授权
     */
    public void userUnauthorized() {
        // Passes the shared queue, so callbacks added through addAfterLogin run once the user
        // signs in.
        userUnauthorized(afterLoginList);
    }

    /*
     * 用户未授权
     */
    public void userUnauthorized(ArrayList<LoginDialog.AfterLogin> afterLogin) {
        // userNotLogin runs first, so when the shared list is passed, its reset entry is already
        // in the list before the dialog opens.
        userNotLogin();
        showLoginDialog(afterLogin);
    }

    private void addListener() {
        this.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Each click hands over the shared queue, so pending addAfterLogin callbacks run
                // after a login started from this button.
                showLoginDialog(afterLoginList);
            }
        });
    }
}
