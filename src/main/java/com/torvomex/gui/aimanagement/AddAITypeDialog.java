/*
 * Shows a modal dialog that lets a user add a chosen AI type with a priority of their own. The
 * constructor fills four read-only rows from the given map and adds one editable priority row.
 * Pressing OK verifies the priority, builds a request from the user's id, the priority and the
 * map's id, and sends it with the user's token. On success the optional AfterAction callback
 * receives the same map, a message is shown and the dialog closes; on failure the error is shown
 * and the dialog stays open.
 */
package com.torvomex.gui.aimanagement;

import com.torvomex.entities.UserAiTypeRequest;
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

public class AddAITypeDialog extends JDialog {
    private UserBaseInfo userBaseInfo;
    /**
     * Outer reference the listener classes use to dispose the dialog and to parent the error
     * message.
     */
    private AddAITypeDialog thisDialog;

    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;
    private PriorityIntegerInputItem priority;
    /**
     * Optional; while it is null OK still sends the request and Cancel still closes, but no
     * callback runs.
     */
    private AfterAction afterAction;
    /**
     * Map the dialog was built from; its "id" entry must be an Integer because AddAction casts it
     * when building the request, and the same map is handed back to afterOk.
     */
    private Map<String, Object> data;
    private JFontButton addBtn;

    public AddAITypeDialog(UserBaseInfo userBaseInfo, Map<String, Object> aiType) {
        this.userBaseInfo = userBaseInfo;
        this.thisDialog = this;
        this.data = aiType;

        // Modal, so setVisible(true) blocks the caller until the dialog is disposed.
        setModal(true);
        setTitle(resourceBundle.getString("center.table.add"));
        TorvomexUtils.setIconImage(this);
        setResizable(false);

        JPanel container = new JPanel(new RatioGridLayout());
        setPreferredSize(new Dimension(380, 350));

        JRatioGridFormInputItem name = new JRatioGridFormInputItem(resourceBundle.getString("center.aiManagement.aiName"), " ", 0, false);
        name.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(5));
        name.setText(getValue(aiType.get("name")));
        // The four info rows are disabled: they only display the AI type and are never read back
        // into the request.
        name.setEnabled(false);
        container.add(name);

        JRatioGridFormInputItem pro = new JRatioGridFormInputItem(resourceBundle.getString("center.aiManagement.professional"), " ", 0, false);
        pro.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(5));
        pro.setText(getValue(aiType.get("pro")));
        pro.setEnabled(false);
        container.add(pro);

        JRatioGridFormInputItem available = new JRatioGridFormInputItem(resourceBundle.getString("center.aiManagement.available"), " ", 0, false);
        available.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(5));
        available.setText(getValue(aiType.get("available")));
        available.setEnabled(false);
        container.add(available);

        JRatioGridFormInputItem mark = new JRatioGridFormInputItem(resourceBundle.getString("center.aiManagement.remarks"), " ", 0, false);
        mark.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(5));
        mark.setText(getValue(aiType.get("mark")));
        mark.setEnabled(false);
        container.add(mark);

        // The only editable field; its text must pass verify before any request is sent.
        priority = new PriorityIntegerInputItem();
        container.add(priority);

        JRatioGridPanel btnRow = new JRatioGridPanel(new FlowLayout(FlowLayout.CENTER, 5, 1));
        addBtn = new JFontButton(resourceBundle.getString("OnlineDialog.button.ok"));
        addBtn.addMouseListener(new AddAction());
        addBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        btnRow.add(addBtn);

        JFontButton cancelBtn = new JFontButton(resourceBundle.getString("OnlineDialog.button.cancel"));
        cancelBtn.addMouseListener(new CancelAction());
        cancelBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        btnRow.add(cancelBtn);

        btnRow.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(2, 0));
        container.add(btnRow);
        getContentPane().add(container, BorderLayout.CENTER);
        // pack takes the preferred size set above, so the dialog opens at 380 by 350 and, with
        // resizing off, stays that size.
        pack();

        // Closing from the title bar disposes the dialog without calling afterCancel; only the
        // Cancel button does that.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    /**
     * Must be called before the dialog is shown, because a modal setVisible(true) blocks until the
     * dialog closes.
     */
    public void setAfterAction(AfterAction afterAction) {
        this.afterAction = afterAction;
    }

    /**
     * Turns null, such as a key missing from the map, into empty text and anything else into its
     * String.valueOf text, e.g. an Integer 5 becomes "5".
     */
    private String getValue(Object object) {
        if(object == null) {
            return "";
        }
        return String.valueOf(object);
    }

    class AddAction extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            // Disabled while verifying and sending; a click on the disabled button still lands
            // here, so it is ignored until the response or a failed check enables it again.
            if (!addBtn.isEnabled()) {
                return;
            }
            // Disabled before verify, so further clicks during the check or the request are
            // ignored.
            addBtn.setEnabled(false);

            if(priority.verify()) {
                RetrofitClient client = RetrofitClient.getInstance();
                UserAiTypeRequest body = new UserAiTypeRequest();
                body.setUserId(userBaseInfo.getUserId());
                // verify has passed, so getPriority parses the same text and returns a positive
                // value rather than null.
                body.setPriority(priority.getPriority());
                // A ClassCastException is thrown here if the map holds the id as any type other
                // than Integer.
                body.setAiTypeId((Integer) data.get("id"));
                body.setOsType(3);

                client.addUserAiType(body, userBaseInfo.getToken(), new BaseObserver<Object>() {
                    @Override
                    public void onNext(Object configResponse) {
                        if(afterAction != null) {
                            // The callback runs before dispose and gets the map the dialog was
                            // built from, not the request body.
                            afterAction.afterOk(data);
                        }
                        TorvomexUtils.showMessage(0, resourceBundle.getString("center.aiManagement.add.success"), 3);
                        // Each path out of a click ends with the button enabled again: here, in
                        // onException, or in the else branch.
                        addBtn.setEnabled(true);
                        thisDialog.dispose();
                    }

                    @Override
                    public void onException(Throwable e) {
                        addBtn.setEnabled(true);
                        // The dialog stays open on failure, so the user can retry or cancel.
                        TorvomexUtils.showErrorMessage(thisDialog, e.getMessage());
                    }
                });
            } else {
                // Failed check: no request is sent, and the button is enabled again so the user
                // can correct the value and click once more.
                addBtn.setEnabled(true);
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
