/*
 * Panel with two tabs: coin packages the user can buy, and the user's coin history. Both tables
 * are filled from the server using the user's token, and server errors are shown as messages on
 * this panel. The history tab is paged forward by cursor: each request passes the id of the last
 * record received, and lastRecordId holds that id between clicks. The first page starts the cursor
 * at 0 and re-enables the next button, and a page that comes back empty disables it.
 */
package com.torvomex.gui.buycoin;

import com.torvomex.entities.SkuResponse;
import com.torvomex.entities.UserCoinLogResponse;
import com.torvomex.gui.component.ActionCellRenderer;
import com.torvomex.gui.component.BeanUtil;
import com.torvomex.gui.component.JRatioGridTable;
import com.torvomex.gui.component.JRatioTableColumnModel;
import com.torvomex.gui.component.JRationGridPagination;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class BuyCoinPanel extends JPanel {
    private UserBaseInfo userBaseInfo;
    /**
     * Lets the anonymous observers and listeners refer to the panel; it must be set before
     * setBuyCoinActionCellRenderer runs, which the constructor ensures.
     */
    private BuyCoinPanel thisPanel;
    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;
    private JRatioGridTable buyCoin;
    private JRatioGridTable coinRecord;
    private JRationGridPagination pagination;
    private JTabbedPane tabbedPane;
    /**
     * Cursor for the next history page, overwritten by the id of the last record on each page that
     * loads.
     */
    private int lastRecordId;
    public BuyCoinPanel(UserBaseInfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
        thisPanel = this;
        setLayout(new BorderLayout(0, 0));

        tabbedPane = new JTabbedPane();

        buyCoin = new JRatioGridTable(getBuyCoinHeader(), null);
        setBuyCoinActionCellRenderer();
        tabbedPane.add(resourceBundle.getString("center.coin.buycoin"), buyCoin);

        JPanel recordPanel = new JPanel(new BorderLayout());
        // Only first-page and next-page controls are created, so the history can be paged forward
        // or restarted but not paged back.
        pagination = new JRationGridPagination(JRationGridPagination.FIRST_PAGE | JRationGridPagination.NEXT_PAGE);
        pagination.getJBaseGridComponentInfo().setColspan(12);
        pagination.addFirstPageClickListener((e -> {
            this.buyCoinFirstPageData();
        }));
        pagination.addNextPageClickListener(e->{
            this.buyCoinNextPageData();
        });
        recordPanel.add(pagination, BorderLayout.NORTH);
        coinRecord = new JRatioGridTable(getCoinRecordHeader(), null);
        recordPanel.add(coinRecord, BorderLayout.CENTER);
        tabbedPane.add(resourceBundle.getString("center.coin.coinrecord"), recordPanel);

        add(tabbedPane, BorderLayout.CENTER);

        // Both requests start here and fill their tables later, when the server responds.
        initBuyCoinData();
        buyCoinFirstPageData();
    }

    private void setBuyCoinActionCellRenderer(){
        ActionCellRenderer cellRenderer = new ActionCellRenderer();
        JFontButton buyBtn = new JFontButton(resourceBundle.getString("center.vip.buy"));
        // Every buy button in the action column shares this listener, which receives the panel and
        // the user info.
        buyBtn.addMouseListener(new BuySkuAction(thisPanel, userBaseInfo));
        buyBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        cellRenderer.add(buyBtn);

        buyCoin.setActionColumn(cellRenderer);

    }

    /**
     * Each column's first argument is the key that the row maps built from SkuResponse beans must
     * use.
     */
    private List<JRatioTableColumnModel> getBuyCoinHeader(){
        List<JRatioTableColumnModel> list = new ArrayList<>();
        list.add(new JRatioTableColumnModel("id", "ID", true));
        list.add(new JRatioTableColumnModel("name", resourceBundle.getString("center.coin.name")));
        list.add(new JRatioTableColumnModel("coin", resourceBundle.getString("center.coin.quantity")));
        list.add(new JRatioTableColumnModel("giveCoin", resourceBundle.getString("center.coin.give")));
        list.add(new JRatioTableColumnModel("price",  resourceBundle.getString("center.coin.price")));
        return list;
    }

    private List<JRatioTableColumnModel> getCoinRecordHeader(){
        List<JRatioTableColumnModel> list = new ArrayList<>();
        list.add(new JRatioTableColumnModel("id", "ID"));
        list.add(new JRatioTableColumnModel("createTime", resourceBundle.getString("center.coin.time")));
        list.add(new JRatioTableColumnModel("source", resourceBundle.getString("center.coin.type")));
        list.add(new JRatioTableColumnModel("subtractCoin", resourceBundle.getString("center.coin.consume")));
        list.add(new JRatioTableColumnModel("addCoin", resourceBundle.getString("center.coin.add")));

        return list;
    }

    /**
     * Maps numeric coin record source codes to the labels shown in the history table. It is static
     * but filled in an instance initializer, so every new panel puts the same entries again.
     */
    private static Map<Integer, String> SOURCE_NAME = new HashMap<Integer, String>();
    {
        SOURCE_NAME.put(1, "购买");
        SOURCE_NAME.put(2, "赠送（订阅、购买）临时");
        SOURCE_NAME.put(3, "签到");
        SOURCE_NAME.put(4, "邀请");
        SOURCE_NAME.put(5, "首次购买赠送");
        SOURCE_NAME.put(6, "被邀请用户首次购买");
        SOURCE_NAME.put(7, "消费");
        SOURCE_NAME.put(8, "退款");
        SOURCE_NAME.put(9, "补偿");
        SOURCE_NAME.put(10, "过期");
        SOURCE_NAME.put(11, "买币赠送");
        SOURCE_NAME.put(12, "离线分析预扣费");
        SOURCE_NAME.put(13, "激励视频广告");
    }

    /**
     * Returns "" for a null source and the mapped label otherwise; a code that is not in the map
     * gives null. The cast unboxes the Integer taken from the bean map.
     */
    private String formatSource(Object source){
        if(source == null){
            return "";
        }
        int type = (int)source;
        return SOURCE_NAME.get(type);
    }

    private String formatDate(String dateStr){
        return TorvomexUtils.formatDate(dateStr);
    }

    /**
     * Restarting at cursor 0 also turns the next button back on in case an earlier empty page
     * turned it off.
     */
    private void buyCoinFirstPageData(){
        this.initCoinRecordData(0);
        pagination.setNextPageEnable(true);
    }

    /**
     * For example, if the last page ended with the record whose id is 57, this requests the
     * records after cursor 57.
     */
    private void buyCoinNextPageData(){
        this.initCoinRecordData(lastRecordId);
    }
    private void previousPageData(){

    }

    private void initBuyCoinData(){
        RetrofitClient client = RetrofitClient.getInstance();
        // Each SKU is turned into a map keyed like the buy table's columns, and its coin, bonus
        // and price values are replaced with formatted text.
        client.getSkuCoinList(userBaseInfo.getToken(), new BaseObserver<List<SkuResponse>>(){
            @Override
            public void onNext(List<SkuResponse> skuResponses) {
                List<Map<String, Object>> dataList =  new ArrayList<>();
                Map<String, Object> data;
                for(SkuResponse sku : skuResponses){
                    data = BeanUtil.beanToMap(sku);
                    // coin and giveCoin come out of the bean as Long and price as Integer; these
                    // casts rely on those types.
                    data.put("coin", TorvomexUtils.formatBeanNumber((Long)data.get("coin")));
                    data.put("giveCoin", TorvomexUtils.formatBeanNumber((Long)data.get("giveCoin")));
                    data.put("price", TorvomexUtils.formatPrice((Integer)data.get("price")));
                    dataList.add(data);
                }
                buyCoin.setData(dataList);
            }

            @Override
            public void onException(Throwable e) {
                TorvomexUtils.showErrorMessage(thisPanel, e.getMessage());
            }
        });
    }

    private void initCoinRecordData(int recordId){
        RetrofitClient client = RetrofitClient.getInstance();
        // Asks for up to 10 records starting from the given cursor.
        client.getCoinConsumeList(recordId, 10, userBaseInfo.getToken(), new BaseObserver<List<UserCoinLogResponse>>(){
            @Override
            public void onNext(List<UserCoinLogResponse> userCoinLogResponses) {
                // An empty page disables next, and the table is still replaced, so it shows no
                // rows.
                if(userCoinLogResponses.size()==0){
                    pagination.setNextPageEnable(false);
                }
                List<Map<String, Object>> dataList =  new ArrayList<>();
                Map<String, Object> data;
                for(UserCoinLogResponse log : userCoinLogResponses){
                    data = BeanUtil.beanToMap(log);
                    // createTime is read as a long timestamp and replaced with formatted text;
                    // addCoin is shown unformatted.
                    data.put("createTime", TorvomexUtils.formatDate((long)data.get("createTime")));
                    data.put("source", formatSource(data.get("source")));
                    data.put("subtractCoin", TorvomexUtils.formatBeanNumber((Long)data.get("subtractCoin")));
                    dataList.add(data);
                    // 以最后一条记录的 id 作为下一页的起点
                    lastRecordId = log.getId();
                }
                // Replaces the table's rows, so only the current page is shown.
                coinRecord.setData(dataList);
            }

            @Override
            public void onException(Throwable e) {
                TorvomexUtils.showErrorMessage(thisPanel, e.getMessage());
            }
        });

    }
}
