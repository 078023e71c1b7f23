/*
 * Shows a modal dialog that changes the priority of an AI type a user already has. The given map
 * fills two read-only rows and pre-fills the priority field. OK verifies the new value and sends
 * the map's id and the priority, both as ints, with the user's token. On success the optional
 * AfterAction receives the same map, a message is shown and the dialog closes; a failed call shows
 * the error and leaves the dialog open.
 */
package com.torvomex.gui.aimanagement;

import com.torvomex.gui.component.JRatioGridPanel;
import com.torvomex.gui.component.Margin;
import com.torvomex.gui.component.RatioGridLayout;
import com.torvomex.gui.form.JRatioGridFormInputItem;
import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;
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
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class UpdateAIPriorityDialog extends JDialog {
    private UserBaseInfo userBaseInfo;
    /**
     * Outer reference the listener classes use to dispose the dialog and to parent the error
     * message.
     */
    private UpdateAIPriorityDialog thisDialog;

    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;
    private PriorityIntegerInputItem priority;
    /**
     * Source of the shown values and of the request id; its "id" entry must be a Long because
     * UpdateAction casts it before calling intValue.
     */
    private Map<String, Object> data;
    private JFontButton okBtn;
    /**
     * Optional; while it is null the update is still sent, but no callback runs.
     */
    private AfterAction afterAction;

    public UpdateAIPriorityDialog(UserBaseInfo userBaseInfo, Map<String, Object> aiType) {
        this.userBaseInfo = userBaseInfo;
        this.thisDialog = this;
        this.data = aiType;

        setModal(true);
        setTitle(resourceBundle.getString("center.aiManagement.update.priority"));
        TorvomexUtils.setIconImage(this);
        // Unlike the add dialog this one may be resized; pack below still opens it at 380 by 230.
        setResizable(true);

        JPanel container = new JPanel(new RatioGridLayout());
        setPreferredSize(new Dimension(380, 230));

        JRatioGridFormInputItem name = new JRatioGridFormInputItem(resourceBundle.getString("center.aiManagement.aiName"), " ", 0, false);
        name.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(5));
        name.setText(getValue(aiType.get("aiTypeName")));
        name.setEnabled(false);
        container.add(name);

        JRatioGridFormInputItem aiTypes = new JRatioGridFormInputItem(resourceBundle.getString("center.aiManagement.aiType"), " ", 0, false);
        aiTypes.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(5));
        aiTypes.setText(getValue(aiType.get("aiTypes")));
        aiTypes.setEnabled(false);
        container.add(aiTypes);

        priority = new PriorityIntegerInputItem();
        // Pre-filled from the map's "priority" entry; a missing entry leaves the field empty,
        // which fails verify until the user types a value.
        priority.setText(getValue(data.get("priority")));
        container.add(priority);

        JRatioGridPanel btnRow = new JRatioGridPanel(new FlowLayout(FlowLayout.CENTER, 5, 1));
        okBtn = new JFontButton(resourceBundle.getString("OnlineDialog.button.ok"));
        okBtn.addMouseListener(new UpdateAction());
        okBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        btnRow.add(okBtn);

        JFontButton cancelBtn = new JFontButton(resourceBundle.getString("OnlineDialog.button.cancel"));
        cancelBtn.addMouseListener(new CancelAction());
        cancelBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        btnRow.add(cancelBtn);

        btnRow.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(2, 0));
        container.add(btnRow);
        getContentPane().add(container, BorderLayout.CENTER);
        pack();

        // Closing from the title bar disposes the dialog without calling afterCancel; only the
        // Cancel button does that.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    public void setAfterAction(AfterAction afterAction) {
        this.afterAction = afterAction;
    }

    /**
     * Turns null into empty text and anything else into its String.valueOf text, e.g. a Long 3
     * becomes "3".
     */
    private String getValue(Object object) {
        if(object == null) {
            return "";
        }
        return String.valueOf(object);
    }

    class UpdateAction extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            // A click on the disabled button still lands here: ignored while a request is out.
            if (!okBtn.isEnabled()) {
                return;
            }
            // Disabled before verify, so further clicks during the check or the request are
            // ignored.
            okBtn.setEnabled(false);

            if(priority.verify()) {
                RetrofitClient client = RetrofitClient.getInstance();
                // Both values are narrowed to int, e.g. an id of Long 42 is sent as 42;
                // getPriority is not null here because verify has passed.
                client.updateUserAiType(
                        ((Long) data.get("id")).intValue(),
                        priority.getPriority().intValue(),
                        userBaseInfo.getToken(),
                        new BaseObserver<Object>() {
                            @Override
                            public void onNext(Object configResponse) {
                                if(afterAction != null) {
                                    // The callback gets the map the dialog was built from, which
                                    // still holds the old priority, since nothing here writes the
                                    // new value into it.
                                    afterAction.afterOk(data);
                                }
                                TorvomexUtils.showMessage(0, resourceBundle.getString("center.aiManagement.update.priority.success"), 3);
                                okBtn.setEnabled(true);
                                thisDialog.dispose();
                            }

                            @Override
                            public void onException(Throwable e) {
                                // The dialog stays open on failure, so the user can retry or
                                // cancel.
                                okBtn.setEnabled(true);
                                TorvomexUtils.showErrorMessage(thisDialog, e.getMessage());
                            }
                        }
                );
            } else {
                // Failed check: no request is sent, and the button is enabled again so the user
                // can correct the value.
                okBtn.setEnabled(true);
            }
        }
    }

    class CancelAction extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            // Cancel notifies the callback before closing, unlike the window's close button.
            if(afterAction != null) {
                afterAction.afterCancel();
            }
            thisDialog.dispose();
        }
    }
}
