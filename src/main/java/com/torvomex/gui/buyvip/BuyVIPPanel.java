/*
 * Shows the VIP SKUs as a table whose data the constructor requests asynchronously with the user's
 * token. Each returned SKU becomes a row map of its fields, with the price replaced by formatted
 * text. The action column holds one buy button whose mouse listener, a BuySkuAction, receives
 * clicks as events carrying the clicked row's map, hidden id included. A failed request shows the
 * exception's message and leaves the table empty.
 */
package com.torvomex.gui.buyvip;

import com.torvomex.entities.SkuResponse;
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
 * Shop tab of the VIP membership SKUs with their days of membership, with a buy button per row.
 */
public class BuyVIPPanel extends JPanel {
    private UserBaseInfo userBaseInfo;
    /**
     * Parent for the buy action and the error dialog, reachable from the anonymous observer where
     * this is the observer.
     */
    private BuyVIPPanel thisPanel;
    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;
    private JRatioGridTable buyVip;

    public BuyVIPPanel(UserBaseInfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
        thisPanel = this;
        setLayout(new BorderLayout(0, 0));

        // Null data shows no rows until the request answers.
        buyVip = new JRatioGridTable(getBuyVipHeader(), null);
        setBuyVipActionCellRenderer();
        add(buyVip, BorderLayout.CENTER);

        initBuyVipData();
    }

    private void setBuyVipActionCellRenderer() {
        ActionCellRenderer cellRenderer = new ActionCellRenderer();
        JFontButton buyBtn = new JFontButton(resourceBundle.getString("center.vip.buy"));
        // The button itself is never shown; ActionCellRenderer draws copies and forwards a click
        // in a row to this listener's mouseClicked.
        buyBtn.addMouseListener(new BuySkuAction(thisPanel, userBaseInfo));
        buyBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        cellRenderer.add(buyBtn);

        buyVip.setActionColumn(cellRenderer);
    }

    private List<JRatioTableColumnModel> getBuyVipHeader() {
        List<JRatioTableColumnModel> list = new ArrayList<>();
        // SKU id 隐藏，购买时使用
        list.add(new JRatioTableColumnModel("id", "ID", true));
        list.add(new JRatioTableColumnModel("name", resourceBundle.getString("center.coin.name")));
        // Keys must equal SkuResponse field names, because the rows come from beanToMap, which
        // keys by field name.
        list.add(new JRatioTableColumnModel("vipDay", resourceBundle.getString("center.shop.vip.days")));
        list.add(new JRatioTableColumnModel("price", resourceBundle.getString("center.coin.price")));
        return list;
    }

    private void initBuyVipData() {
        RetrofitClient client = RetrofitClient.getInstance();
        client.getSkuVipList(userBaseInfo.getToken(), new BaseObserver<List<SkuResponse>>() {
            @Override
            public void onNext(List<SkuResponse> skuResponses) {
                List<Map<String, Object>> dataList = new ArrayList<>();
                Map<String, Object> data;
                for (SkuResponse sku : skuResponses) {
                    data = BeanUtil.beanToMap(sku);
                    // beanToMap boxes the price field, hence the Integer cast; the row's raw value
                    // is overwritten, so the table and tooltip show the formatted text.
                    data.put("price", TorvomexUtils.formatPrice((Integer) data.get("price")));
                    dataList.add(data);
                }
                // setData first cancels any edit in progress, then replaces all rows.
                buyVip.setData(dataList);
            }

            @Override
            public void onException(Throwable e) {
                TorvomexUtils.showErrorMessage(thisPanel, e.getMessage());
            }
        });
    }
}
