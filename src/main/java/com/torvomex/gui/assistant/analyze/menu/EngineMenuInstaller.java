/*
 * Fills a JMenu with one item per AI bot type fetched from the server, rebuilding it after login
 * and whenever a press opens the menu. Picking an item checks the user's rights, switches the
 * running engine to that bot over a websocket connection and marks the item as playing. The
 * installer holds the playing item across rebuilds by matching bot ids. Restart and shutdown items
 * always close the menu. installMenuItems must run first, because every other method works on the
 * menu it stores.
 */
package com.torvomex.gui.assistant.analyze.menu;

import com.torvomex.entities.AibotTypeResponse;
import com.torvomex.gui.LoginMenu;
import com.torvomex.gui.assistant.CheckUserAuthUtil;
import com.torvomex.gui.assistant.SelectableAibotType;
import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;
import com.torvomex.torvomexAnalysis.TorvomexStartEngineArgs;
import com.torvomex.torvomexAnalysis.TorvomexWsStartEngineArgs;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.JFontMenuItem;
import featurecat.lizzie.gui.Menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class EngineMenuInstaller {
    private final static ResourceBundle resourceBundle = Lizzie.resourceBundle;
    /**
     * Built eagerly when the class loads; init() always hands back this same instance.
     */
    private static EngineMenuInstaller installer = new EngineMenuInstaller();

    private EngineMenuInstaller() {

    }

    public static EngineMenuInstaller init() {
        return installer;
    }

    /**
     * Stores the menu for later rebuilds and registers a login callback, so the list is first
     * filled as soon as a user logs in.
     */
    public void installMenuItems(JMenu menu) {
        this.engineMenu = menu;

        LoginMenu.addAfterLogin(u -> {
            initAnalyzeAIBotTypeData(u);
        });

        // 显示时的回调
        menu.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Reloads only when a press opens the popup, so a press that closes it does not
                // start a request.
                if (menu.isPopupMenuVisible()) {
                    LoginMenu.loginMenu.getUserBaseInfo(u -> initAnalyzeAIBotTypeData(u));
                }
            }
        });
    }

    private void initAnalyzeAIBotTypeData(UserBaseInfo userBaseInfo) {
        // Deferred to the event thread so that the menu changes in onNext happen on the Swing
        // thread.
        SwingUtilities.invokeLater(() -> {
            CheckUserAuthUtil.updateUserSkuInfo(userBaseInfo);

            RetrofitClient client = RetrofitClient.getInstance();
            // The VIP and pro flags plus the token are sent, so the server decides which bot types
            // this user's list contains.
            client.getAnalyzeAIBotTypeList(userBaseInfo.isVip(), userBaseInfo.isPro(), userBaseInfo.getToken(), new BaseObserver<List<AibotTypeResponse>>() {
                @Override
                public void onNext(List<AibotTypeResponse> aibotTypeResponses) {
                    // This also drops the old restart and shutdown items. setRestartAndCloseItem
                    // puts them back at the end of the rebuilt list.
                    engineMenu.removeAll();

                    aibotTypeResponses.forEach(aibotTypeResponse -> {
                        EngineMenuItem item = new EngineMenuItem(new SelectableAibotType(aibotTypeResponse));
                        item.addActionListener(new EnginMenuItemActionListener(item, aibotTypeResponse, userBaseInfo));
                        engineMenu.add(item);

                        // 保存当前运行的引擎的菜单项
                        if (currentPlayingEngineMenuItem != null) {
                            // The old playing item has just been removed from the menu, so the
                            // mark moves to the new item with the same bot id. Otherwise a later
                            // click on that bot would restart it, and the icon would vanish.
                            if (currentPlayingEngineMenuItem.getAiBotType().getId() == aibotTypeResponse.getId()) {
                                currentPlayingEngineMenuItem = item;
                                currentPlayingEngineMenuItem.setPlaying(true);
                            }
                        }
                    });
                    engineMenu.addSeparator();

                    setRestartAndCloseItem();
                }

                @Override
                public void onException(Throwable e) {
                    // On failure the menu keeps whatever items it held before.
                    TorvomexUtils.showErrorMessage(Lizzie.frame, e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });

        });
    }

    private JMenu engineMenu;

    /**
     * The item of the bot currently running, or null when none runs. Volatile because it is read
     * and written from callbacks as well as from menu actions.
     */
    private volatile EngineMenuItem currentPlayingEngineMenuItem;

    /**
     * Does nothing before installMenuItems. Otherwise it stops any engine and leaves only the
     * restart and shutdown items.
     */
    public void cleanEngineItems() {
        if(engineMenu == null){
            return;
        }
        closeAllEngine();
        engineMenu.removeAll();
        setRestartAndCloseItem();
    }

    private void closeAllEngine() {
        if (Lizzie.engineManager != null) {
            if (Lizzie.torvomexLeelaz.isStarted()) {
                // The after-down callback is cleared before the kill, so a deliberate shutdown
                // does not pop up the choose-AI dialog.
                Lizzie.torvomexLeelaz.setAfterEngineDown(null);
                Lizzie.engineManager.killAllEngines();
            }
        }
        // The top-level menu icon goes back to ready even when no engine was running.
        Menu.engineMenu.setIcon(EngineStateIcon.getMenuReady());

        if (currentPlayingEngineMenuItem != null) {
            currentPlayingEngineMenuItem.setPlaying(false);
            currentPlayingEngineMenuItem = null;
        }
    }

    private void setRestartAndCloseItem() {
        JFontMenuItem restartCurrentEngine = new JFontMenuItem(resourceBundle.getString("Menu.restartCurrentEngine"));
        restartCurrentEngine.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Lizzie.engineManager.reStartEngine();
            }
        });
        engineMenu.add(restartCurrentEngine);

        JFontMenuItem shutdownAllEngine = new JFontMenuItem(resourceBundle.getString("Menu.shutdownEngine"));
        shutdownAllEngine.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                LoginMenu.setDogWalkingAssistantMenuEnable(true);
                closeAllEngine();
            }
        });
        engineMenu.add(shutdownAllEngine);

        // 设置菜单项间隔
        JPopupMenu popupMenu = engineMenu.getPopupMenu();
        // Each item is given 27 pixels, and one slot is taken off when there are more than two.
        // For example, three bots plus a separator, restart and shutdown make 6 items: 6 × 27 =
        // 162, minus 27 = 135. After cleanEngineItems only the 2 fixed items remain, giving 54
        // with nothing taken off.
        int height = 27 * engineMenu.getItemCount();
        if (engineMenu.getItemCount() > 2) {
            height -= 27;
        }
        popupMenu.setPopupSize(210, height);
        popupMenu.validate();
        popupMenu.repaint();

        engineMenu.validate();
        engineMenu.repaint();
    }

    /**
     * One listener per menu item. It holds the bot and the user info as they were when the list
     * was built.
     */
    class EnginMenuItemActionListener implements ActionListener {
        private EngineMenuItem engineMenuItem;
        private AibotTypeResponse aibotTypeResponse;
        private UserBaseInfo userBaseInfo;

        public EnginMenuItemActionListener(EngineMenuItem menuItem, AibotTypeResponse aibotTypeResponse, UserBaseInfo userBaseInfo) {
            this.aibotTypeResponse = aibotTypeResponse;
            engineMenuItem = menuItem;
            this.userBaseInfo = userBaseInfo;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Clicking the bot that is already running does nothing, so it is not restarted.
            if (engineMenuItem.isPlaying()) {
                return;
            }

            // When the rights check fails, nothing is switched and no state changes.
            boolean pass = CheckUserAuthUtil.check(aibotTypeResponse, userBaseInfo);
            // 检查用户权限
            if (!pass) {
                return;
            }

            TorvomexStartEngineArgs args = new TorvomexWsStartEngineArgs(
                    userBaseInfo.getToken(),
                    aibotTypeResponse.getId(), 0,
                    "wss://wss.analysis-service.example");

            // Registered before the switch, so that if this engine later goes down the user is
            // asked to pick another AI.
            Lizzie.torvomexLeelaz.setAfterEngineDown(() -> {
                showChooseAIDialog();
            });

            Lizzie.engineManager.switchEngine(args, true);

            // Turned off while an analysis engine runs. The shutdown item turns it back on.
            LoginMenu.setDogWalkingAssistantMenuEnable(false);
            // The replaced engine's item is no longer playing, so it can be chosen again.
            if (currentPlayingEngineMenuItem != null) {
                currentPlayingEngineMenuItem.setPlaying(false);
            }
            engineMenuItem.setPlaying(true);

            // The top-level engine menu shows the running bot's name and the playing icon.
            Menu.engineMenu.setText(aibotTypeResponse.getName());
            Menu.engineMenu.setIcon(EngineStateIcon.getMenuPlaying());

            currentPlayingEngineMenuItem = engineMenuItem;
        }

        private void showChooseAIDialog() {
            // Fresh user info is fetched here, rather than reusing the captured info, because the
            // engine may go down long after the menu was built.
            LoginMenu.loginMenu.getUserBaseInfo(u -> {
                SelectMenuAIEngineDialog selectAIEngineDialog = new SelectMenuAIEngineDialog(u);
                selectAIEngineDialog.setLocationRelativeTo(Lizzie.frame);
                selectAIEngineDialog.setVisible(true);
            });
        }
    }
}
