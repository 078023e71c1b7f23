/*
 * Shows the user's orders in a modal table, ten per request, optionally limited to pending-payment
 * orders. Paging is keyed by order id. Each loaded page stores its last order's id in lastOrderId,
 * the next-page button sends that id back, and the first page sends 0. An empty page disables
 * next-page until the first page is loaded again. After a payment dialog is shown, the list
 * reloads from the first page.
 */
package com.torvomex.gui.myorder;

import com.torvomex.entities.OrderResponse;
import com.torvomex.gui.aimanagement.AfterAction;
import com.torvomex.gui.component.BeanUtil;
import com.torvomex.gui.component.JRatioGridCheckbox;
import com.torvomex.gui.component.JRatioGridTable;
import com.torvomex.gui.component.JRatioTableColumnModel;
import com.torvomex.gui.component.JRationGridPagination;
import com.torvomex.gui.component.RatioGridLayout;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class MyOrderDialog extends JDialog {
    private UserBaseInfo userBaseInfo;

    /**
     * Lets the inner listeners use the dialog as the parent for messages and dialogs.
     */
    private MyOrderDialog thisDialog;

    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;

    private JRatioGridTable myOrder;

    private JRatioGridCheckbox checkbox;
    private JRationGridPagination pagination;

    /**
     * Cursor for the next request: the id of the last order on the most recently loaded page.
     */
    private long lastOrderId;




    public MyOrderDialog(UserBaseInfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
        this.thisDialog = this;
        this.setModal(true);
        this.setTitle(resourceBundle.getString("center.myOrder.myOrder"));
        TorvomexUtils.setIconImage(this);
        this.setResizable(true);

        JPanel headPanel = new JPanel(new RatioGridLayout());

        this.checkbox = new JRatioGridCheckbox(resourceBundle.getString("center.myOrder.pendingPayment"));
        this.checkbox.setSize(1, 30);
        this.checkbox.getJBaseGridComponentInfo().setColspan(3).setOffset(2);
        // Changing the filter starts again from the first page, since the cursor belongs to the
        // old filter.
        this.checkbox.addActionListener(e -> this.firstPageData());


        this.pagination = new JRationGridPagination(JRationGridPagination.FIRST_PAGE | JRationGridPagination.NEXT_PAGE);
        this.pagination.getJBaseGridComponentInfo().setColspan(4);
        this.pagination.addFirstPageClickListener((e) -> this.firstPageData());
        this.pagination.addNextPageClickListener((e) -> this.nextPageData());

        headPanel.add(this.checkbox);
        headPanel.add(this.pagination);

        this.getContentPane().add(headPanel, BorderLayout.NORTH);

        this.myOrder = new JRatioGridTable(this.getHeader(), null);
        this.setActionCellRenderer();

        this.getContentPane().add(this.myOrder, BorderLayout.CENTER);


        this.setPreferredSize(new Dimension(800, 600));
        this.pack();

        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // Runs after the table, checkbox and pagination exist, because loading uses all three.
        this.firstPageData();
    }

    private void setActionCellRenderer() {
        OrderActionCellRenderer cellRenderer = new OrderActionCellRenderer();

        JFontButton paymentBtn= new JFontButton(resourceBundle.getString("center.myOrder.payment"));
        paymentBtn.addMouseListener(new PaymentAction());
        paymentBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        // OrderActionCellRenderer shows this button only on rows with status 1.
        cellRenderer.add(paymentBtn);

        this.myOrder.setActionColumn(cellRenderer);
    }

    private List<JRatioTableColumnModel> getHeader () {
        List<JRatioTableColumnModel> list = new ArrayList<>();
        // Each column key must match a key in the row maps built by initData.
        list.add( new JRatioTableColumnModel("id", resourceBundle.getString("center.myOrder.orderNumber")));
        list.add(new JRatioTableColumnModel("createTime", resourceBundle.getString("center.myOrder.creationTime")));
        list.add(new JRatioTableColumnModel("payTime", resourceBundle.getString("center.myOrder.paymentTime")));
        list.add(new JRatioTableColumnModel("skuName", resourceBundle.getString("center.myOrder.name")));
        list.add(new JRatioTableColumnModel("price", resourceBundle.getString("center.myOrder.amount")));
        list.add(new JRatioTableColumnModel("coin", resourceBundle.getString("center.myOrder.yundouNumber")));
        list.add(new JRatioTableColumnModel("giveCoin", resourceBundle.getString("center.myOrder.presentedYundouNumber")));
        return list;
    }

    // price is in cents
    private String formatPrice(int price) {
        // For example, 1990 gives "19.9" and 2000 gives "20", because "#.##" drops trailing zeros.
        NumberFormat format = new DecimalFormat("#.##");
        return format.format(price/100.0);
    }

    private String formatDate(String dateStr) {
        return TorvomexUtils.formatDate(dateStr);
    }

    private void firstPageData() {
        this.initData(0L);
        // Re-enabled here because an empty page turns it off.
        this.pagination.setNextPageEnable(true);
    }

    private void nextPageData() {
        this.initData(this.lastOrderId);

    }

    private void previousPageData() {
    }

    private void initData (Long orderId) {
        RetrofitClient client = RetrofitClient.getInstance();
        // The filter flag is 1 when the checkbox is ticked and 0 otherwise. The token comes from
        // userBaseInfo.
        client.getOrders(orderId.intValue(), 10, this.checkbox.isSelected()?1:0, this.userBaseInfo.getToken(), new BaseObserver<List<OrderResponse>>(){

            @Override
            public void onNext(List<OrderResponse> orderResponses) {
                // An empty page leaves lastOrderId unchanged, and setData below still clears the
                // table.
                if (orderResponses.size()==0) {
                    pagination.setNextPageEnable(false);
                }
                List<Map<String, Object>> dataList = new ArrayList<>();
                for (OrderResponse order : orderResponses) {
                    Map<String, Object> data = BeanUtil.beanToMap(order);
                    // Rows are rewritten in place, so price must arrive as an Integer and the two
                    // times as strings.
                    data.put("price", formatPrice((Integer) data.get("price")));

                    data.put("createTime", formatDate((String)data.get("createTime")));
                    data.put("payTime", formatDate((String)data.get("payTime")));
                    dataList.add(data);
                    // After the loop, this holds the id of the page's last order.
                    lastOrderId = order.getId();
                }
                myOrder.setData(dataList);

            }

            @Override
            public void onException(Throwable e) {
                TorvomexUtils.showErrorMessage(thisDialog, e.getMessage());
            }
        });
    }


    class DialogAfterAction implements AfterAction {

        @Override
        public void afterOk(Map<String, Object> data) {
            // Reloads from the first page and drops the current cursor.
            firstPageData();
        }
    }

    class PaymentAction extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent e) {
            TableActionCellMouseEvent mouseEvent = (TableActionCellMouseEvent) e;
            Map<String, Object> data = mouseEvent.getRowData();
            // Opens payment for the clicked order's row. The list then reloads from the first page
            // once setVisible returns.
            PaymentDialog dialog = new PaymentDialog(userBaseInfo, data, false);
            dialog.setLocationRelativeTo(thisDialog);
            dialog.setVisible(true);
            new DialogAfterAction().afterOk(data);

        }
    }
}
