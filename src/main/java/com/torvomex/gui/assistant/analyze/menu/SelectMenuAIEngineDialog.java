/*
 * A modal dialog shown after an engine goes down, so the user can pick another AI bot.
 * JChooseAISelect lists the bot types and loads them once the layout is built. OK runs only when
 * the selection verifies. It then starts the chosen bot with the user's token and registers a
 * callback that opens a fresh dialog the next time that engine goes down. After that it switches
 * the engine and disposes this dialog. Closing the window without OK leaves the engine down and
 * does not register the callback.
 */
package com.torvomex.gui.assistant.analyze.menu;

import com.torvomex.gui.LoginMenu;
import com.torvomex.gui.assistant.SelectableAibotType;
import com.torvomex.gui.assistant.analyze.JChooseAISelect;
import com.torvomex.gui.component.JRatioGridPanel;
import com.torvomex.gui.component.Margin;
import com.torvomex.gui.component.RatioGridLayout;
import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;
import com.torvomex.torvomexAnalysis.TorvomexStartEngineArgs;
import com.torvomex.torvomexAnalysis.TorvomexWsStartEngineArgs;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.JFontButton;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JDialog;

public class SelectMenuAIEngineDialog extends JDialog {
    private UserBaseInfo userBaseInfo;
    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;
    /**
     * Lets the anonymous listener reach the dialog, since inside the listener `this` is the
     * listener itself.
     */
    private SelectMenuAIEngineDialog thisDialog = this;

    public SelectMenuAIEngineDialog(UserBaseInfo userBaseInfo) {
        // Modal, so the caller's setVisible(true) blocks until the dialog is disposed.
        this.setModal(true);

        this.userBaseInfo = userBaseInfo;

        setTitle(resourceBundle.getString("center.assistant.selectai"));

        TorvomexUtils.setIconImage(this);
        setResizable(true);

        Container container = getContentPane();
        container.setLayout(new RatioGridLayout());

        JChooseAISelect select = new JChooseAISelect(this, userBaseInfo);
        select.getJBaseGridComponentInfo().setColspan(12)
                .setMargin(new Margin(10));
        container.add(select);

        JRatioGridPanel btnPanel = new JRatioGridPanel(new FlowLayout(FlowLayout.CENTER,5,5));
        btnPanel.getJBaseGridComponentInfo().setColspan(12);

        JFontButton button = new JFontButton(resourceBundle.getString("NewAnaGameDialog.okButton"));

        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // When verify fails the dialog stays open and nothing is started.
                if(select.verify()) {
                    SelectableAibotType selectableAibotType = select.getSelectedItem();
                    TorvomexStartEngineArgs args = new TorvomexWsStartEngineArgs(
                            userBaseInfo.getToken(),
                            selectableAibotType.getAibotTypeResponse().getId(), 0,
                            "wss://wss.analysis-service.example");

                    // Set before the switch, so each engine picked here brings the dialog back
                    // again if it goes down.
                    Lizzie.torvomexLeelaz.setAfterEngineDown(() -> showThisDialog());

                    Lizzie.engineManager.switchEngine(args, true);

                    thisDialog.dispose();
                }
            }
        });

        btnPanel.add(button);
        container.add(btnPanel);

        // Called after the selector is added to the dialog, so the fetched list fills a component
        // that is already in the layout.
        select.initAnalyzeAIBotTypeData();

        // The preferred size of 300 × 150 is set before pack, which then sizes the dialog to it.
        setPreferredSize(new Dimension(300, 150));
        pack();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    private void showThisDialog() {
        // Fresh user info is fetched, so the new dialog uses the current token rather than the one
        // this dialog was given.
        LoginMenu.loginMenu.getUserBaseInfo(u -> {
            SelectMenuAIEngineDialog selectAIEngineDialog = new SelectMenuAIEngineDialog(u);
            selectAIEngineDialog.setLocationRelativeTo(Lizzie.frame);
            selectAIEngineDialog.setVisible(true);
        });
    }
}
