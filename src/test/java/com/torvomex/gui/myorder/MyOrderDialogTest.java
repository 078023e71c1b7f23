/*
 * Checks the my-orders dialog's pending filter against an order the test places itself. It first
 * creates an unpaid order for SKU 2 through the shared client and waits for the callback to
 * deliver it. It then opens the dialog from the personal center menu, filters to pending rows and
 * matches the first row against that order. Next it opens the row's payment dialog and checks that
 * the QR text equals the order's code URL. Finally it marks the order paid and waits for the
 * payment dialog to close and the order to leave the pending list.
 */
package com.torvomex.gui.myorder;

import static com.torvomex.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvomex.TestSupport;
import com.torvomex.entities.OrderRequest;
import com.torvomex.entities.OrderResponse;
import com.torvomex.gui.LoginMenu;
import com.torvomex.gui.component.JRatioGridTable;
import com.torvomex.gui.form.UserBaseInfo;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;

import java.util.List;
import java.util.stream.IntStream;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * My orders from the personal center menu: the pending filter and a pending order's pay button.
 */
public class MyOrderDialogTest {
    @BeforeClass
    public static void start() throws Exception {
        TestSupport.start();
        // The test reads the logged-in user's id and token from the login menu, so a login must
        // exist before any test runs.
        TestSupport.loginDemo();
    }

    @AfterClass
    public static void stop() {
        TestSupport.logout();
    }

    @Test
    public void pendingFilterShowsTheUnpaidOrderWithItsPayButtonUntilPaid() throws Exception {
        // 准备：一笔未支付的 VIP 季卡订单
        OrderRequest request = new OrderRequest();
        request.setSkuId(2);
        UserBaseInfo user = LoginMenu.loginMenu.getUserBaseInfo();
        request.setUserId(user.getUserId());
        request.setOsType(3);
        // The callback may run on another thread while the test thread polls isEmpty, so the list
        // is one that tolerates concurrent reads and writes.
        List<OrderResponse> created = new CopyOnWriteArrayList<>();
        RetrofitClient.getInstance().addOrderWx(request, user.getToken(), new BaseObserver<OrderResponse>() {
            @Override
            public void onNext(OrderResponse order) {
                created.add(order);
            }
        });
        // created.get(0) below would throw while the list is still empty, so the test waits for
        // the callback first.
        TestSupport.waitFor("order", () -> !created.isEmpty());
        OrderResponse order = created.get(0);

        // The click is only queued on the event thread, so the test thread is free to go on and
        // look for the dialog window.
        SwingUtilities.invokeLater(TestSupport.menuItem(text("center.myOrder.myOrder"))::doClick);
        MyOrderDialog dialog = TestSupport.window(MyOrderDialog.class);
        try {
            JRatioGridTable.TooltipsTable table = TestSupport.table(dialog);
            // Waiting for the full list first means the filter is applied to a loaded table rather
            // than to one still filling.
            TestSupport.waitFor("all orders", () -> table.getRowCount() > 3);
            AbstractButton pending = TestSupport.button(dialog, text("center.myOrder.pendingPayment"));
            TestSupport.onEdt(pending::doClick);
            // The filter counts as applied only when at least one row is shown and every row's
            // status field equals 1.
            TestSupport.waitFor("pending orders only", () -> table.getRowCount() > 0
                    && IntStream.range(0, table.getRowCount()).allMatch(row -> table.getRow(row).get("status").equals(1)));
            // The order placed above is expected to be the first pending row.
            assertEquals(order.getId(), table.getRow(0).get("id"));
            // Column 4 holds the text "80" for this SKU 2 order.
            assertEquals("80", table.getValueAt(0, 4));
            // Column 1 shows a four-digit year, month, day, hours and minutes, with no seconds.
            assertTrue(String.valueOf(table.getValueAt(0, 1)).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
            // Column 2 is empty for an order that is not yet paid.
            assertEquals("", table.getValueAt(0, 2));

            TestSupport.clickAction(dialog, 0, text("center.myOrder.payment"));
            PaymentDialog payment = TestSupport.window(PaymentDialog.class);
            assertEquals(order.getCodeUrl(), BuySkuActionTest.qrText(payment));
            // 支付成功后，待支付列表重新加载，不再有这笔订单
            TestSupport.start().markOrderPaid(order.getId());
            TestSupport.waitFor("payment closed", () -> !payment.isShowing());
            // The wait checks only that no row carries the order's id, so an empty pending list
            // also satisfies it.
            TestSupport.waitFor("pending list reloaded", () -> IntStream.range(0, table.getRowCount())
                    .noneMatch(row -> table.getRow(row).get("id").equals(order.getId())));
        } finally {
            // Disposing in finally keeps a failed assertion from leaving the dialog open for later
            // tests.
            TestSupport.onEdt(dialog::dispose);
        }
    }
}
