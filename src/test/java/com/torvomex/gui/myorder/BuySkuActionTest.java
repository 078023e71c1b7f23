/*
 * Tests buying from a shop tab through ShopDialogTest.openShop. The row's buy button asks for
 * confirmation, and accepting it opens a PaymentDialog. The test decodes that dialog's QR image
 * with ZXing and compares it with the newest unpaid order's code URL read back through
 * RetrofitClient. Marking an order paid on ApiServer lets the dialog's polling close it and
 * refresh the user's VIP flag. A hand-built row for a missing item shows the failure message and a
 * refresh button that retries.
 */
package com.torvomex.gui.myorder;

import static com.torvomex.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torvomex.TestSupport;
import com.torvomex.entities.OrderResponse;
import com.torvomex.gui.LoginMenu;
import com.torvomex.gui.form.UserBaseInfo;
import com.torvomex.gui.shop.ShopDialog;
import com.torvomex.gui.shop.ShopDialogTest;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;

import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stub.api.ApiServer;

/**
 * Buying from a shop tab: the row's buy button, the confirmation, the payment dialog's QR code and
 * polling, and its failure.
 */
public class BuySkuActionTest {
    /**
     * Kept from start() so that a test can mark an order paid.
     */
    private static ApiServer api;

    @BeforeClass
    public static void start() throws Exception {
        api = TestSupport.start();
        // One demo login serves every test; the class logs out at the end.
        TestSupport.loginDemo();
    }

    @AfterClass
    public static void stop() {
        TestSupport.logout();
    }

    /** The user's orders, newest first; status 1: unpaid only. */
    static List<OrderResponse> orders(int status) {
        // The observer may run on another thread, so the result goes into a thread-safe list that
        // waitFor polls.
        List<List<OrderResponse>> holder = new CopyOnWriteArrayList<>();
        RetrofitClient.getInstance().getOrders(0, 100, status, LoginMenu.loginMenu.getUserBaseInfo().getToken(), new BaseObserver<List<OrderResponse>>() {
            @Override
            public void onNext(List<OrderResponse> orders) {
                holder.add(orders);
            }
        });
        TestSupport.waitFor("orders", () -> !holder.isEmpty());
        return holder.get(0);
    }

    /** The text of the QR code the dialog shows, waited for. */
    static String qrText(PaymentDialog dialog) throws Exception {
        List<JLabel> labels = new CopyOnWriteArrayList<>();
        // addAll returns true only when some label with an icon was found. waitFor therefore keeps
        // searching until the QR image is shown.
        TestSupport.waitFor("QR code", () -> labels.addAll(TestSupport.findAll(dialog, JLabel.class, l -> l.getIcon() != null)));
        // The QR label's icon is expected to wrap a BufferedImage, which the ZXing luminance
        // source needs.
        BufferedImage image = (BufferedImage) ((ImageIcon) labels.get(0).getIcon()).getImage();
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)))).getText();
    }

    /** Closes the dialog as the window's close button does, confirms, and waits for the notice. */
    static void closeAndConfirm(PaymentDialog dialog) {
        // Sends WINDOW_CLOSING as the close button would, on a later event because the cancel
        // confirmation is modal.
        SwingUtilities.invokeLater(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        TestSupport.answer(text("center.buy.cancelTip"), JOptionPane.OK_OPTION);
        TestSupport.notice(text("center.buy.cancelledTip"));
        TestSupport.waitFor("payment closed", () -> !dialog.isShowing());
    }

    private static String confirmation(String key, String skuName) {
        return text(key).replace("{skuName}", skuName);
    }

    @Test
    public void buyButtonOrdersItsRowAndWaitsUntilClosed() throws Exception {
        // Opens the shop on its VIP tab, and the finally block disposes it whatever happens.
        ShopDialog shop = ShopDialogTest.openShop(ShopDialog.BUY_VIP_INDEX);
        try {
            TestSupport.clickAction(shop, 1, text("center.vip.buy"));
            TestSupport.answer(confirmation("center.buy.confirmationTip", "VIP 季卡"), JOptionPane.OK_OPTION);
            PaymentDialog payment = TestSupport.window(PaymentDialog.class);
            String qr = qrText(payment);
            // Orders come newest first, so the first unpaid order is the one this click created.
            OrderResponse order = orders(1).get(0);
            assertEquals("VIP 季卡", order.getSkuName());
            // The QR code must encode exactly the order's code URL.
            assertEquals(order.getCodeUrl(), qr);
            // 一次轮询之后仍在等待支付
            TestSupport.sleep(3500);
            // The dialog must still be waiting for payment after this pause.
            assertTrue(payment.isShowing());
            closeAndConfirm(payment);
        } finally {
            TestSupport.onEdt(shop::dispose);
        }
    }

    @Test
    public void cancellingTheConfirmationCreatesNoOrder() {
        // Status 0 lists all the user's orders, so a cancelled purchase must leave the count
        // unchanged.
        int before = orders(0).size();
        ShopDialog shop = ShopDialogTest.openShop(ShopDialog.BUY_COIN_INDEX);
        try {
            TestSupport.clickAction(shop, 0, text("center.vip.buy"));
            // Cancelling the confirmation is followed by a notice naming the item.
            TestSupport.answer(confirmation("center.buy.confirmationTip", "1000 玩币"), JOptionPane.CANCEL_OPTION);
            TestSupport.notice(confirmation("center.buy.confirmationCancelTip", "1000 玩币"));
            assertEquals(before, orders(0).size());
        } finally {
            TestSupport.onEdt(shop::dispose);
        }
    }

    @Test
    public void paidOrderClosesWithSuccessAndRefreshesTheFlags() throws Exception {
        UserBaseInfo user = LoginMenu.loginMenu.getUserBaseInfo();
        ShopDialog shop = ShopDialogTest.openShop(ShopDialog.BUY_VIP_INDEX);
        try {
            TestSupport.clickAction(shop, 0, text("center.vip.buy"));
            TestSupport.answer(confirmation("center.buy.confirmationTip", "VIP 月卡"), JOptionPane.OK_OPTION);
            PaymentDialog payment = TestSupport.window(PaymentDialog.class);
            qrText(payment);
            // Cleared first, so the wait below can only pass once payment refreshes the flag.
            user.setVip(false);
            // The dialog's polling must see this order as paid.
            api.markOrderPaid(orders(1).get(0).getId());
            TestSupport.waitFor("payment closed", () -> !payment.isShowing());
            TestSupport.notice(text("center.buy.success"));
            TestSupport.waitFor("VIP flag", user::isVip);
        } finally {
            TestSupport.onEdt(shop::dispose);
        }
    }

    @Test
    public void failedOrderShowsTheMessageAndARefreshThatRetries() {
        Map<String, Object> row = new HashMap<>();
        row.put("id", 999);
        row.put("name", "?");
        // A one-element array lets the lambda on the event thread hand the dialog back.
        PaymentDialog[] payment = new PaymentDialog[1];
        TestSupport.onEdt(() -> payment[0] = new PaymentDialog(LoginMenu.loginMenu.getUserBaseInfo(), row, true));
        // Shown later, because the dialog may block while it is displayed.
        TestSupport.showLater(payment[0]);
        try {
            // The server refuses this row's order with this literal message.
            TestSupport.answer("商品不存在", JOptionPane.OK_OPTION);
            String refresh = text("center.buy.qrcode.refresh");
            // The refresh button appears only after the failure has been answered.
            TestSupport.waitFor("refresh button", () -> TestSupport.button(payment[0], refresh) != null);
            TestSupport.click(TestSupport.button(payment[0], refresh));
            // Refresh places the order again and meets the same refusal.
            TestSupport.answer("商品不存在", JOptionPane.OK_OPTION);
        } finally {
            TestSupport.onEdt(payment[0]::dispose);
        }
    }
}
