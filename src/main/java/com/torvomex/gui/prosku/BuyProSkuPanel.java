/*
 * Builds a panel holding one ratio-grid table of pro engine SKUs, whose action column is a buy
 * button. The constructor creates the table without rows, attaches the action renderer and then
 * requests the SKU list with the user's token. Each returned SKU becomes a row map whose price is
 * turned from cents into decimal text and whose authorize flag becomes a localized label. Failures
 * open an error dialog.
 */
package com.torvomex.gui.prosku;

import com.torvomex.entities.ProSkuResponse;
import com.torvomex.gui.component.ActionCellRenderer;
import com.torvomex.gui.component.BeanUtil;
import com.torvomex.gui.component.JRatioGridTable;
import com.torvomex.gui.component.JRatioTableColumnModel;
import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;
import com.torvomex.gui.myorder.BuySkuAction;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.JFontButton;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * Shop tab of the pro engine SKUs, showing whether the user already holds each one, with a buy
 * button per row.
 */
public class BuyProSkuPanel extends JPanel {
    private UserBaseInfo userBaseInfo;
    /**
     * Lets the anonymous observer name this panel as the error dialog's parent.
     */
    private BuyProSkuPanel thisPanel;
    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;
    private JRatioGridTable buyProSku;

    public BuyProSkuPanel(UserBaseInfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
        thisPanel = this;
        setLayout(new BorderLayout(0, 0));

        // Built without data; the rows come later from initBuyProSkuData.
        buyProSku = new JRatioGridTable(getBuyProSkuHeader(), null);
        setBuyProSkuActionCellRenderer();
        add(buyProSku, BorderLayout.CENTER);

        initBuyProSkuData();
    }

    private void setBuyProSkuActionCellRenderer() {
        ActionCellRenderer cellRenderer = new ActionCellRenderer();
        JFontButton buyBtn = new JFontButton(resourceBundle.getString("center.vip.buy"));
        // One button with one listener is given to the renderer. Action-column buttons hand their
        // listeners a TableActionCellMouseEvent carrying the clicked row's data.
        buyBtn.addMouseListener(new BuySkuAction(thisPanel, userBaseInfo));
        buyBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        cellRenderer.add(buyBtn);

        buyProSku.setActionColumn(cellRenderer);
    }

    private List<JRatioTableColumnModel> getBuyProSkuHeader() {
        // The column keys must match the map keys built in onNext: id, name, price and authorize.
        List<JRatioTableColumnModel> list = new ArrayList<>();
        // SKU id 隐藏，购买时使用
        list.add(new JRatioTableColumnModel("id", "ID", true));
        list.add(new JRatioTableColumnModel("name", resourceBundle.getString("center.coin.name")));
        list.add(new JRatioTableColumnModel("price", resourceBundle.getString("center.coin.price")));
        list.add(new JRatioTableColumnModel("authorize", resourceBundle.getString("center.shop.prosku.authorize")));
        return list;
    }

    private void initBuyProSkuData() {
        RetrofitClient client = RetrofitClient.getInstance();
        client.getSkuProList(userBaseInfo.getToken(), new BaseObserver<List<ProSkuResponse>>() {
            @Override
            public void onNext(List<ProSkuResponse> proSkuResponses) {
                List<Map<String, Object>> dataList = new ArrayList<>();
                Map<String, Object> data;
                for (ProSkuResponse sku : proSkuResponses) {
                    data = BeanUtil.beanToMap(sku);
                    // The cast needs the bean map to hold price as an Integer. formatPrice reads
                    // it as cents, so 1250 shows as 12.5.
                    data.put("price", TorvomexUtils.formatPrice((Integer) data.get("price")));
                    // Replaces the authorize value with display text, so the row no longer holds
                    // the boolean.
                    data.put("authorize", sku.isAuthorize()
                            ? resourceBundle.getString("center.shop.prosku.authorized")
                            : resourceBundle.getString("center.shop.prosku.unauthorized"));
                    dataList.add(data);
                }
                // Replaces all rows at once with the converted list.
                buyProSku.setData(dataList);
            }

            @Override
            public void onException(Throwable e) {
                TorvomexUtils.showErrorMessage(thisPanel, e.getMessage());
            }
        });
    }
}
