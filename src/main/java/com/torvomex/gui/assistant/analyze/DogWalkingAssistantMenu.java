/*
 * Builds a menu whose single item opens a modal dialog for choosing a move-generation AI and
 * starting a game against it. Pressing start checks the selection and the user's permission,
 * switches the shared engine manager to a websocket engine built from the user's token and the
 * chosen type's id, sets gameStarted and closes the dialog. stopGame acts only while that flag is
 * set, kills the engines and clears it. The dialog places its rows with RatioGridLayout, where
 * spans count twelfths of a row.
 */
package com.torvomex.gui.assistant.analyze;

import com.torvomex.entities.AibotTypeResponse;
import com.torvomex.gui.assistant.CheckUserAuthUtil;
import com.torvomex.gui.assistant.SelectableAibotType;
import com.torvomex.gui.assistant.genmove.EngineSelect;
import com.torvomex.gui.component.JRatioGridLabel;
import com.torvomex.gui.component.JRatioGridPanel;
import com.torvomex.gui.component.Margin;
import com.torvomex.gui.component.RatioGridLayout;
import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;
import com.torvomex.http.RequestAPI;
import com.torvomex.torvomexAnalysis.TorvomexStartEngineArgs;
import com.torvomex.torvomexAnalysis.TorvomexWsStartEngineArgs;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.JFontButton;
import featurecat.lizzie.gui.JFontLabel;
import featurecat.lizzie.gui.JFontMenu;
import featurecat.lizzie.gui.JFontMenuItem;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JDialog;

/**
 * Menu for playing against the computer: its item opens a dialog to choose a move-generation AI
 * and start the game on the host's engine.
 */
public class DogWalkingAssistantMenu extends JFontMenu {
    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;
    /**
     * Supplies the token sent to the engine and is the user passed to every permission check.
     */
    private UserBaseInfo userBaseInfo;
    /**
     * Set once this menu has started a game, so stopGame stops only a game of its own.
     */
    private volatile boolean gameStarted = false;

    public DogWalkingAssistantMenu(UserBaseInfo userBaseInfo) {
        // Uses Lizzie.resourceBundle directly, since the resourceBundle field is only initialized
        // after the super constructor returns.
        super(Lizzie.resourceBundle.getString("center.assistant.play"));
        this.userBaseInfo = userBaseInfo;

        // 新对局
        JFontMenuItem newGame = new JFontMenuItem(resourceBundle.getString("center.assistant.newGame"));
        newGame.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A new dialog is built on each click, so the select and its state start fresh;
                // the dialog is modal, so setVisible below blocks until it is disposed.
                NewGameDialog dialog = new NewGameDialog();
                dialog.setLocationRelativeTo(Lizzie.frame);
                dialog.setVisible(true);
            }
        });
        this.add(newGame);
    }

    /**
     * Does nothing unless this menu started a game; otherwise it calls killAllEngines on the
     * shared engine manager and clears the flag, so a second call is a no-op.
     */
    public void stopGame() {
        if (gameStarted) {
            Lizzie.engineManager.killAllEngines();
            gameStarted = false;
        }
    }

    /**
     * Modal dialog holding the move-generation AI select, the link to the AI priorities and the
     * start button.
     */
    class NewGameDialog extends JDialog {
        /**
         * Lets the anonymous listeners name the dialog, because inside them this is the listener.
         */
        private NewGameDialog thisDialog = this;

        NewGameDialog() {
            setModal(true);
            setTitle(resourceBundle.getString("center.assistant.newGame"));
            TorvomexUtils.setIconImage(this);
            setResizable(true);

            Container container = getContentPane();
            // Spans add up per row: label 4 plus select 8 fill the first row, the priority button
            // takes offset 4 and span 8 so it sits under the select, and the button panel spans
            // all 12.
            container.setLayout(new RatioGridLayout());

            String aiText = resourceBundle.getString("center.assistant.ai");
            JRatioGridLabel label = new JRatioGridLabel(aiText, JFontLabel.RIGHT);
            label.getJBaseGridComponentInfo().setColspan(4).setMargin(new Margin(10, 5));
            container.add(label);

            EngineSelect engineSelect = new EngineSelect(thisDialog);
            // Only the height of 24 counts here, as the hint the layout reads before the first
            // layout; the width comes from the colspan.
            engineSelect.setSize(1, 24);
            engineSelect.getJBaseGridComponentInfo().setColspan(8).setMargin(new Margin(10, 5));
            container.add(engineSelect);

            JMyAIPriorityButton priorityButton = new JMyAIPriorityButton(userBaseInfo, resourceBundle.getString("center.assistant.myAiPriority"));
            priorityButton.getJBaseGridComponentInfo().setColspan(8).setOffset(4).setMargin(new Margin(0, 5));
            container.add(priorityButton);

            JRatioGridPanel btnPanel = new JRatioGridPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
            btnPanel.getJBaseGridComponentInfo().setColspan(12);

            JFontButton startBtn = new JFontButton(resourceBundle.getString("center.assistant.start"));
            startBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    SelectableAibotType selectableAibotType = engineSelect.getSelectedItem();
                    if (selectableAibotType == null) {
                        // The message is built from the same AI label text, put in place of
                        // "{name}".
                        TorvomexUtils.showErrorMessage(thisDialog, resourceBundle.getString("form.pleaseSelect").replace("{name}", aiText));
                        return;
                    }
                    AibotTypeResponse aibotTypeResponse = selectableAibotType.getAibotTypeResponse();
                    // 检查用户权限：选择时的检查不会清除选择，开始前再检查一次
                    if (!CheckUserAuthUtil.check(aibotTypeResponse, userBaseInfo)) {
                        // The check handles its own message, and the dialog stays open so another
                        // type can be chosen.
                        return;
                    }

                    TorvomexStartEngineArgs args = new TorvomexWsStartEngineArgs(
                            userBaseInfo.getToken(),
                            aibotTypeResponse.getId(), 0,
                            RequestAPI.wssBaseURL);
                    Lizzie.engineManager.switchEngine(args, true);
                    // Set only after switchEngine returns, so if it throws, the flag stays false
                    // and the dialog stays open.
                    gameStarted = true;

                    // Disposing ends the modal loop, and setVisible in the menu's listener
                    // returns.
                    thisDialog.dispose();
                }
            });
            btnPanel.add(startBtn);
            container.add(btnPanel);

            setPreferredSize(new Dimension(320, 180));
            // pack sizes the dialog from the 320 by 180 preferred size set just above.
            pack();

            // Closing without pressing start only disposes the dialog and leaves gameStarted
            // unchanged.
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        }
    }
}
