/*
 * Shows a modal dialog with a payment QR code and polls the server until the order is reported
 * paid. The constructor builds the layout and then takes one of two paths, chosen by newOrder:
 * create an order from a sku id, or fetch the code for an existing order id. On success either
 * path reaches createQrcode, which draws the code and starts a three-second poll timer. On failure
 * it reaches showRefreshBtn, whose button repeats the same path. The poll timer and the close
 * handler share loopTimer, and each of them ends by disposing the dialog.
 */
package com.torvomex.gui.myorder;

import com.google.zxing.WriterException;
import com.torvomex.entities.OrderRequest;
import com.torvomex.entities.OrderResponse;
import com.torvomex.gui.assistant.CheckUserAuthUtil;
import com.torvomex.gui.component.JRatioGridLabel;
import com.torvomex.gui.component.JRatioGridPanel;
import com.torvomex.gui.component.RatioGridLayout;
import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.JFontButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;

public class PaymentDialog extends JDialog {
    private UserBaseInfo userBaseInfo;
    /**
     * Lets the anonymous listeners and observers below reach the dialog, since inside them this
     * names the inner object.
     */
    private PaymentDialog thisDialog;
    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;
    /**
     * Only the "id" entry is read, and its type must match newOrder: Integer for a new order, Long
     * otherwise, or the constructor's casts throw ClassCastException.
     */
    private Map<String, Object> data;
    private JRatioGridLabel imageLabel;
    /**
     * The same 300 by 300 size sets both the label and the generated QR image, so the image fills
     * the label exactly.
     */
    private final int IMAGE_WIDTH = 300;
    private final int IMAGE_HEIGHT = 300;
    /**
     * Chooses between creating an order and reloading one, both in the constructor and again when
     * the refresh button retries.
     */
    private boolean newOrder;
    private JRatioGridLabel messageLabel;
    private JRatioGridPanel imagePanel;
    private JFontButton refreshBtn;
    /**
     * Stays null until a QR code has been drawn, which is why the close handler checks it before
     * stopping.
     */
    private Timer loopTimer;

    public PaymentDialog(UserBaseInfo userBaseInfo, Map<String, Object> data, boolean newOrder) {
        this.userBaseInfo = userBaseInfo;
        this.data = data;
        this.thisDialog = this;
        this.newOrder = newOrder;
        this.setModal(true);
        this.setTitle(resourceBundle.getString("center.buy.title"));
        TorvomexUtils.setIconImage(this);
        this.setResizable(true);
        JPanel container = new JPanel(new RatioGridLayout());
        messageLabel = new JRatioGridLabel("<html>" + resourceBundle.getString("center.buy.tips") + "</html>");
        messageLabel.setSize(1, 40);
        messageLabel.getJBaseGridComponentInfo().setColspan(12);
        container.add(messageLabel);
        //QR Code
        imagePanel = new JRatioGridPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        imagePanel.getJBaseGridComponentInfo().setColspan(12);
        imageLabel = new JRatioGridLabel();
        imageLabel.getJBaseGridComponentInfo().setColspan(12);
        imageLabel.setSize(IMAGE_WIDTH, IMAGE_HEIGHT);
        imageLabel.setOpaque(true);
        imagePanel.add(imageLabel);
        imagePanel.setSize(1, IMAGE_HEIGHT);
        container.add(imagePanel);
        // For a new order the id is a sku id, and the order id only arrives in the reply;
        // otherwise it is already the order id, stored as a Long and narrowed to int.
        if (newOrder) {
            this.initNewOrderImage((Integer) data.get("id"));
        } else {
            this.initImage(((Long) data.get("id")).intValue());
        }
        this.getContentPane().add(container, BorderLayout.CENTER);
        this.setPreferredSize(new Dimension(400, 400));
        this.pack();
        // Leaves closing to the window listener, so the user must confirm before polling stops.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Only OK stops polling and disposes; any other answer leaves the dialog and timer
                // running.
                if (TorvomexUtils.showConfirmDialog(thisDialog, resourceBundle.getString("center.buy.cancelTip"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
                    if (loopTimer != null) {
                        loopTimer.stop();
                    }
                    TorvomexUtils.showMessage(1, resourceBundle.getString("center.buy.cancelledTip"), 3);
                    thisDialog.dispose();
                }
            }
        });
    }

    /**
     * Fetches the code URL for an existing order; the one order id serves both as the retry
     * argument and as the id to poll.
     */
    private void initImage(int orderId) {
        RetrofitClient client = RetrofitClient.getInstance();
        client.getOrderWx(orderId, userBaseInfo.getToken(), new BaseObserver<OrderResponse>() {
            @Override
            public void onNext(OrderResponse orderResponse) {
                createQrcode(orderResponse.getCodeUrl(), orderId, orderId);
            }

            @Override
            public void onException(Throwable e) {
                TorvomexUtils.showErrorMessage(thisDialog, e.getMessage());
                showRefreshBtn(orderId);
            }
        });
    }

    /**
     * Creates a new order for the sku on the server. A retry passes the sku id again, so it sends
     * a fresh create request rather than reusing an earlier order.
     */
    private void initNewOrderImage(int skuId) {
        RetrofitClient client = RetrofitClient.getInstance();
        OrderRequest body = new OrderRequest();
        body.setSkuId(skuId);
        body.setUserId(userBaseInfo.getUserId());
        body.setOsType(3);
        client.addOrderWx(body, userBaseInfo.getToken(), new BaseObserver<OrderResponse>() {
            @Override
            public void onNext(OrderResponse orderResponse) {
                // The retry argument stays the sku id while polling uses the order id from the
                // reply, narrowed to int.
                createQrcode(orderResponse.getCodeUrl(), skuId, (int) orderResponse.getId());
            }

            @Override
            public void onException(Throwable e) {
                TorvomexUtils.showErrorMessage(thisDialog, e.getMessage());
                showRefreshBtn(skuId);
            }
        });
    }

    /**
     * Starts polling only after the image is shown. If encoding throws WriterException, no timer
     * starts and the refresh button receives id, so the retry repeats the original request.
     */
    private void createQrcode(String text, int id, int orderId) {
        try {
            BufferedImage image = TorvomexUtils.qrcode(text, IMAGE_WIDTH, IMAGE_HEIGHT);
            imageLabel.setIcon(new ImageIcon(image));
            thisDialog.validate();
            initTimer(orderId);
        } catch (WriterException e) {
            showRefreshBtn(id);
        }
    }

    private void initTimer(int orderId) {
        // The Swing timer fires every 3000 ms on the event thread, and each tick sends a new
        // status query whether or not the last one has replied.
        loopTimer = new Timer(3000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                RetrofitClient client = RetrofitClient.getInstance();
                client.getOrder(orderId, userBaseInfo.getToken(), new BaseObserver<OrderResponse>(){
                    @Override
                    public void onNext(OrderResponse orderResponse) {
                        // Only status 2 ends polling; any other status keeps the timer running
                        // until the user cancels. A late reply after the stop is ignored.
                        if (orderResponse.getStatus() == 2 && loopTimer.isRunning()) {
                            loopTimer.stop();
                            // Refreshes the stored sku info for this user once payment succeeds,
                            // before the success message and the dispose.
                            CheckUserAuthUtil.updateUserSkuInfo(userBaseInfo);
                            TorvomexUtils.showMessage(0, resourceBundle.getString("center.buy.success"), 3);
                            thisDialog.dispose();
                        }
                    }
                });
            }
        });
        loopTimer.start();
    }

    /**
     * Swaps the QR label for a retry button and an error text. The button and its listener are
     * made only once, so the listener keeps the id from the first call. A click restores the tip
     * and the label, then repeats the request.
     */
    private void showRefreshBtn(int id) {
        messageLabel.setText("<html>" + resourceBundle.getString("center.buy.qrcode.error") + "</html>");
        // Removing the label frees its place in the centered row for the button; the click handler
        // adds it back.
        imagePanel.remove(imageLabel);
        if (refreshBtn == null) {
            refreshBtn = new JFontButton(resourceBundle.getString("center.buy.qrcode.refresh"));
            refreshBtn.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    messageLabel.setText("<html>" + resourceBundle.getString("center.buy.tips") + "</html>");
                    imagePanel.remove(refreshBtn);
                    imagePanel.add(imageLabel);
                    imagePanel.revalidate();
                    imagePanel.repaint();
                    thisDialog.validate();
                    if (newOrder) {
                        initNewOrderImage(id);
                    } else {
                        initImage(id);
                    }
                }
            });
        }
        imagePanel.add(refreshBtn);
        imagePanel.revalidate();
        imagePanel.repaint();
        thisDialog.validate();
    }
}
