/*
 * Modal dialog with two JRatioGridTable tabs: the user's AI types, and the AI types the user may
 * add. Each table is built from a column list whose keys match bean properties. Its rows are maps
 * made by BeanUtil.beanToMap in the callbacks of two requests that both carry the user's token.
 * Row buttons open the priority or add dialog, or delete a type after confirmation. Each success
 * reloads both tables through initMyAiData and initAiData.
 */
package com.torvomex.gui.aimanagement;

import com.torvomex.entities.AibotTypeResponse;
import com.torvomex.entities.UserAiTypeResponse;
import com.torvomex.gui.component.ActionCellRenderer;
import com.torvomex.gui.component.BeanUtil;
import com.torvomex.gui.component.JRatioGridTable;
import com.torvomex.gui.component.JRatioTableColumnModel;
import com.torvomex.gui.component.TableActionCellMouseEvent;
import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.JFontButton;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

/**
 * Modal dialog with two tabs: the user's AI types, whose priority can be changed or which can be
 * deleted, and the AI types the user may add.
 */
public class AIManagementDialog extends JDialog {
    /**
     * Supplies the token for every request and the VIP and pro flags sent with the addable-list
     * request.
     */
    private UserBaseInfo userBaseInfo;
    /**
     * Used as the parent of error messages, confirmations and the child dialogs opened from row
     * buttons.
     */
    private AIManagementDialog thisDialog;
    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;
    private JRatioGridTable myAiTable;
    private JRatioGridTable aiTable;

    public AIManagementDialog(UserBaseInfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
        this.thisDialog = this;
        setModal(true);
        setTitle(resourceBundle.getString("center.aiManagement"));
        TorvomexUtils.setIconImage(this);
        setResizable(true);

        JTabbedPane tabbedPane = new JTabbedPane();

        // Tables start with no data; rows are set later by the load callbacks.
        myAiTable = new JRatioGridTable(getMyAiHeader(), null);
        setMyAiActionCellRenderer();
        tabbedPane.add(resourceBundle.getString("center.aiManagement.myAi"), myAiTable);

        aiTable = new JRatioGridTable(getAiHeader(), null);
        setAiActionCellRenderer();
        tabbedPane.add(resourceBundle.getString("center.aiManagement.addableAi"), aiTable);

        getContentPane().add(tabbedPane, BorderLayout.CENTER);
        setPreferredSize(new Dimension(800, 600));
        pack();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // Both loads run after pack, so the dialog is fully built before any callback calls
        // setData on a table.
        initMyAiData();
        initAiData();
    }

    /**
     * Each row of the my-AI table gets an update-priority button and a delete button; their
     * listeners read the clicked row from a TableActionCellMouseEvent.
     */
    private void setMyAiActionCellRenderer() {
        ActionCellRenderer cellRenderer = new ActionCellRenderer();

        JFontButton updateBtn = new JFontButton(resourceBundle.getString("center.aiManagement.update.priority"));
        updateBtn.addMouseListener(new UpdatePriorityAction());
        updateBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        cellRenderer.add(updateBtn);

        JFontButton deleteBtn = new JFontButton(resourceBundle.getString("center.table.delete"));
        deleteBtn.addMouseListener(new DeleteAction());
        deleteBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        cellRenderer.add(deleteBtn);

        myAiTable.setActionColumn(cellRenderer);
    }

    private void setAiActionCellRenderer() {
        ActionCellRenderer cellRenderer = new ActionCellRenderer();

        JFontButton addBtn = new JFontButton(resourceBundle.getString("center.table.add"));
        addBtn.addMouseListener(new AddAction());
        addBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        cellRenderer.add(addBtn);

        aiTable.setActionColumn(cellRenderer);
    }

    private List<JRatioTableColumnModel> getMyAiHeader() {
        List<JRatioTableColumnModel> list = new ArrayList<>();
        // Column keys must match the map keys that beanToMap produces, or that were added after
        // it, for the value to show.
        list.add(new JRatioTableColumnModel("id", "ID", true));
        list.add(new JRatioTableColumnModel("aiTypeName", resourceBundle.getString("center.aiManagement.aiName")));
        list.add(new JRatioTableColumnModel("aiTypes", resourceBundle.getString("center.aiManagement.aiType")));
        list.add(new JRatioTableColumnModel("priority", resourceBundle.getString("center.aiManagement.priority")));
        list.add(new JRatioTableColumnModel("createTime", resourceBundle.getString("center.aiManagement.createTime")));
        return list;
    }

    private List<JRatioTableColumnModel> getAiHeader() {
        List<JRatioTableColumnModel> list = new ArrayList<>();
        list.add(new JRatioTableColumnModel("id", "ID", true));
        list.add(new JRatioTableColumnModel("name", resourceBundle.getString("center.aiManagement.aiName")));
        list.add(new JRatioTableColumnModel("pro", resourceBundle.getString("center.aiManagement.professional")));
        list.add(new JRatioTableColumnModel("available", resourceBundle.getString("center.aiManagement.available")));
        list.add(new JRatioTableColumnModel("mark", resourceBundle.getString("center.aiManagement.remarks")));
        return list;
    }

    /**
     * Turns a flag into the localized yes or no text shown in the table.
     */
    private String formatBoolean(boolean value) {
        return value ? resourceBundle.getString("center.aiManagement.yes") : resourceBundle.getString("center.aiManagement.no");
    }

    private void initMyAiData() {
        RetrofitClient client = RetrofitClient.getInstance();
        client.getUserAiTypeList(userBaseInfo.getToken(), new BaseObserver<List<UserAiTypeResponse>>() {
            @Override
            public void onNext(List<UserAiTypeResponse> userAiTypeResponses) {
                List<Map<String, Object>> dataList = new ArrayList<>();
                Map<String, Object> data;
                // A new list is built on each load and passed to setData.
                for (UserAiTypeResponse aiType : userAiTypeResponses) {
                    // id 保持 Long，修改优先级和删除时使用
                    data = BeanUtil.beanToMap(aiType);
                    // createTime is read back as a String and replaced with
                    // TorvomexUtils.formatDate's text; a value of another type would throw
                    // ClassCastException here.
                    data.put("createTime", TorvomexUtils.formatDate((String) data.get("createTime")));
                    dataList.add(data);
                }
                myAiTable.setData(dataList);
            }

            @Override
            public void onException(Throwable e) {
                TorvomexUtils.showErrorMessage(thisDialog, e.getMessage());
            }
        });
    }

    private void initAiData() {
        RetrofitClient client = RetrofitClient.getInstance();
        // The user's VIP and pro flags go with the request, along with the token.
        client.getAiList(userBaseInfo.isVip(), userBaseInfo.isPro(), userBaseInfo.getToken(), new BaseObserver<List<AibotTypeResponse>>() {
            @Override
            public void onNext(List<AibotTypeResponse> aibotTypeResponses) {
                List<Map<String, Object>> dataList = new ArrayList<>();
                Map<String, Object> data;
                for (AibotTypeResponse aiType : aibotTypeResponses) {
                    // id 保持 Integer，添加时使用
                    data = BeanUtil.beanToMap(aiType);
                    // pro is stored as display text, replacing any value beanToMap put under that
                    // key. available is a new key taken from isOnline.
                    data.put("pro", formatBoolean(aiType.isPro()));
                    // 在线即可用
                    data.put("available", formatBoolean(aiType.isOnline()));
                    dataList.add(data);
                }
                aiTable.setData(dataList);
            }

            @Override
            public void onException(Throwable e) {
                TorvomexUtils.showErrorMessage(thisDialog, e.getMessage());
            }
        });
    }

    /**
     * Reloads both tables once the add or update dialog has succeeded.
     */
    class DialogAfterAction implements AfterAction {
        @Override
        public void afterOk(Map<String, Object> data) {
            // The row data passed in is ignored; both lists are fetched again.
            initMyAiData();
            initAiData();
        }
    }

    class UpdatePriorityAction extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            // The cast needs the event to be a TableActionCellMouseEvent; a plain MouseEvent would
            // throw ClassCastException.
            TableActionCellMouseEvent mouseEvent = (TableActionCellMouseEvent) e;
            // The clicked row's map, with its Long id, is passed to the priority dialog.
            UpdateAIPriorityDialog dialog = new UpdateAIPriorityDialog(userBaseInfo, mouseEvent.getRowData());
            dialog.setAfterAction(new DialogAfterAction());
            dialog.setLocationRelativeTo(thisDialog);
            dialog.setVisible(true);
        }
    }

    class DeleteAction extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            TableActionCellMouseEvent mouseEvent = (TableActionCellMouseEvent) e;
            Map<String, Object> data = mouseEvent.getRowData();

            String message = resourceBundle.getString("center.aiManagement.delete.confirm");
            // The {name} placeholder is replaced with the row's aiTypeName; String.valueOf turns a
            // missing name into the text null.
            message = message.replace("{name}", String.valueOf(data.get("aiTypeName")));
            // 确认后才删除
            if (TorvomexUtils.showConfirmDialog(thisDialog, message, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
                return;
            }
            RetrofitClient client = RetrofitClient.getInstance();
            // The cast to Long relies on beanToMap keeping the id as Long, as initMyAiData notes.
            client.deleteUserAiType((Long) data.get("id"), userBaseInfo.getToken(), new BaseObserver<Object>() {
                @Override
                public void onNext(Object o) {
                    TorvomexUtils.showMessage(0, resourceBundle.getString("center.aiManagement.delete.success"), 3);
                    // After a delete both tables reload, as they do after an add or an update.
                    initMyAiData();
                    initAiData();
                }

                @Override
                public void onException(Throwable e) {
                    TorvomexUtils.showErrorMessage(thisDialog, e.getMessage());
                }
            });
        }
    }

    class AddAction extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            TableActionCellMouseEvent mouseEvent = (TableActionCellMouseEvent) e;
            // The addable row's map, with its Integer id, is passed to the add dialog.
            AddAITypeDialog dialog = new AddAITypeDialog(userBaseInfo, mouseEvent.getRowData());
            dialog.setAfterAction(new DialogAfterAction());
            dialog.setLocationRelativeTo(thisDialog);
            dialog.setVisible(true);
        }
    }
}
