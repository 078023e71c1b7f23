/*
 * A menu of account actions for a logged-in user, in which each item opens its own dialog built
 * from the stored userBaseInfo and centred on the main frame. showAllMenu places this menu, a
 * new-game menu and an upload button on a given Menu. afterAIEnginStarted and afterEnginStopped
 * add and remove a label naming the running engine on LoginMenu.menu. Logging out asks the server
 * to end the session, then cleanUserInfo removes all of these components, puts the login menu back
 * and clears the engine items. userBaseInfo is the shared state, and every listener reads it when
 * clicked, not when built.
 */
package com.torvomex.gui;

import com.torvomex.gui.aimanagement.AIManagementDialog;
import com.torvomex.gui.assistant.analyze.DogWalkingAssistantMenu;
import com.torvomex.gui.assistant.analyze.menu.EngineMenuInstaller;
import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;
import com.torvomex.gui.myorder.MyOrderDialog;
import com.torvomex.gui.personalinfo.PersonalInformationDialog;
import com.torvomex.gui.sfganalysis.OfflineGoSgfAnalysisListDialog;
import com.torvomex.gui.sgf.GoScoreListDialog;
import com.torvomex.gui.shop.ShopDialog;
import com.torvomex.gui.uploadsgf.UploadSgfButton;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.JFontLabel;
import featurecat.lizzie.gui.JFontMenu;
import featurecat.lizzie.gui.JFontMenuItem;
import featurecat.lizzie.gui.Menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

public class PersonalCenterMenu extends JFontMenu {

    /**
     * Set to this in the constructor, so cleanUserInfo can remove the menu from LoginMenu.menu by
     * reference.
     */
    private PersonalCenterMenu personalCenterMenu;

    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;

    private UserBaseInfo userBaseInfo;
    protected UploadSgfButton uploadSgfButton;
    private DogWalkingAssistantMenu newGameMenu;
    private JFontLabel enginStartedLabel;

    /**
     * The item listeners read the field at click time, so a value set after construction still
     * reaches each dialog opened later.
     */
    public void setUserBaseInfo(UserBaseInfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
    }

    public UserBaseInfo getUserBaseInfo() {
        return userBaseInfo;
    }

    public PersonalCenterMenu(String s) {
        super(s);
        personalCenterMenu = this;

        // 个人资料
        JFontMenuItem personalInformation = new JFontMenuItem(resourceBundle.getString("center.personalInformation"));
        personalInformation.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A new dialog is built on every click, so it always shows the current
                // userBaseInfo.
                PersonalInformationDialog personalInformationDialog = new PersonalInformationDialog(userBaseInfo);
                personalInformationDialog.setLocationRelativeTo(Lizzie.frame);
                personalInformationDialog.setVisible(true);
            }
        });
        this.add(personalInformation);

        // 修改密码
        JFontMenuItem changePassword = new JFontMenuItem(resourceBundle.getString("form.changePassword"));
        changePassword.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog(userBaseInfo);
                changePasswordDialog.setLocationRelativeTo(Lizzie.frame);
                changePasswordDialog.setVisible(true);
            }
        });
        this.add(changePassword);

        // AI 管理
        JFontMenuItem aiManagement = new JFontMenuItem(resourceBundle.getString("center.aiManagement"));
        aiManagement.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AIManagementDialog aiManagementDialog = new AIManagementDialog(userBaseInfo);
                aiManagementDialog.setLocationRelativeTo(Lizzie.frame);
                aiManagementDialog.setVisible(true);
            }
        });
        this.add(aiManagement);

        // 我的订单
        JFontMenuItem myOrder = new JFontMenuItem(resourceBundle.getString("center.myOrder.myOrder"));
        myOrder.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                MyOrderDialog myOrderDialog = new MyOrderDialog(userBaseInfo);
                myOrderDialog.setLocationRelativeTo(Lizzie.frame);
                myOrderDialog.setVisible(true);
            }
        });
        this.add(myOrder);

        // 商城
        JFontMenuItem shop = new JFontMenuItem(resourceBundle.getString("center.shop"));
        shop.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ShopDialog shopDialog = new ShopDialog(userBaseInfo);
                shopDialog.setLocationRelativeTo(Lizzie.frame);
                shopDialog.setVisible(true);
            }
        });
        this.add(shop);

        // 打谱报告
        JFontMenuItem goReport = new JFontMenuItem(resourceBundle.getString("center.report.title"));
        goReport.addActionListener(new ActionListener() {
            // Unlike the account dialogs above, this one is created on the first click and then
            // reused, so it keeps its state between openings.
            private GoScoreListDialog dialog;
            @Override
            public void actionPerformed(ActionEvent e) {
                if (dialog == null) {
                    dialog = new GoScoreListDialog(userBaseInfo);
                }
                dialog.setLocationRelativeTo(Lizzie.frame);
                // setVisible is called only when the dialog is hidden, so a click while it is open
                // just moves it and brings it forward.
                if (!dialog.isVisible()) {
                    dialog.setVisible(true);
                }
                // Setting always-on-top raises the dialog above the main frame. Clearing it on the
                // next event-queue turn lets other windows cover it again afterwards.
                dialog.setAlwaysOnTop(true);
                SwingUtilities.invokeLater(() -> dialog.setAlwaysOnTop(false));
            }
        });
        this.add(goReport);

        // 离线 SGF 分析
        JFontMenuItem analysis = new JFontMenuItem(resourceBundle.getString("center.sgfanalysis.title"));
        analysis.addActionListener(new ActionListener() {
            private OfflineGoSgfAnalysisListDialog dialog;
            @Override
            public void actionPerformed(ActionEvent e) {
                if (dialog == null) {
                    dialog = new OfflineGoSgfAnalysisListDialog(userBaseInfo);
                }
                dialog.setLocationRelativeTo(Lizzie.frame);
                if (!dialog.isVisible()) {
                    dialog.setVisible(true);
                }
                dialog.setAlwaysOnTop(true);
                SwingUtilities.invokeLater(() -> dialog.setAlwaysOnTop(false));
            }
        });
        this.add(analysis);

        // 退出登录
        JFontMenuItem logout = new JFontMenuItem(resourceBundle.getString("center.logout"));
        logout.addActionListener(new LogoutAction());
        this.add(logout);

    }

    /**
     * newGameMenu exists only after showAllMenu has run, so before that this call does nothing.
     */
    protected void setDogWalkingAssistantMenuEnable(boolean enable) {
        if (newGameMenu != null) {
            newGameMenu.setEnabled(enable);
        }
    }

    /**
     * Call this only after setUserBaseInfo, because both the upload button and the new game menu
     * take the current userBaseInfo.
     */
    protected void showAllMenu(Menu menu) {
        // Components appear in the order they are added: this menu, then the new-game menu, then
        // the upload button.
        menu.add(this);

        uploadSgfButton = new UploadSgfButton(userBaseInfo);
        // 创建遛狗助手对弈（电脑）菜单
        newGameMenu = new DogWalkingAssistantMenu(userBaseInfo);
        menu.add(newGameMenu);
        menu.add(uploadSgfButton);

    }

    protected void afterAIEnginStarted(String aiName) {
        Menu menu = LoginMenu.menu;
        // Each call adds a new label, and the field keeps only the most recent one for
        // afterEnginStopped and cleanUserInfo to remove.
        enginStartedLabel = new JFontLabel(aiName);
        menu.add(enginStartedLabel);
        // The container is already on screen, so it has to be laid out and repainted again to show
        // the change.
        LoginMenu.menu.validate();
        LoginMenu.menu.repaint();
    }

    public void afterEnginStopped() {
        Menu menu = LoginMenu.menu;
        if (enginStartedLabel != null) {
            menu.remove(enginStartedLabel);
        }
        LoginMenu.menu.validate();
        LoginMenu.menu.repaint();
    }

    /**
     * Each component is null-checked because logout can happen before showAllMenu or before any
     * engine has started.
     */
    protected void cleanUserInfo() {
        // Stored user data is deleted first and the field is set to null, so later clicks on menu
        // items get no user.
        TorvomexUtils.deleteUserBaseInfo();
        userBaseInfo = null;
        if (personalCenterMenu != null) {
            LoginMenu.menu.remove(personalCenterMenu);
        }
        if (uploadSgfButton != null) {
            LoginMenu.menu.remove(uploadSgfButton);
            uploadSgfButton.hideUploadButton();
        }
        if (newGameMenu != null) {
            LoginMenu.menu.remove(newGameMenu);
            newGameMenu.stopGame();
        }
        if (enginStartedLabel != null) {
            LoginMenu.menu.remove(enginStartedLabel);
        }
        // Re-adding the login menu returns the menu bar to its logged-out state.
        LoginMenu.menu.add(LoginMenu.loginMenu);
        LoginMenu.menu.validate();
        LoginMenu.menu.repaint();
        // 退出登录后清空引擎列表
        EngineMenuInstaller.init().cleanEngineItems();
    }

    class LogoutAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            RetrofitClient client = RetrofitClient.getInstance();
            // Local state is cleared on success and on failure alike, so the user is logged out
            // here even when the server call fails.
            client.logout(userBaseInfo.getToken(), new BaseObserver<Object>() {
                @Override
                public void onNext(Object o) {
                    cleanUserInfo();
                }

                @Override
                public void onException(Throwable e) {
                    cleanUserInfo();
                }
            });
        }

    }

}
