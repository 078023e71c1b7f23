/*
 * Builds a modal, resizable dialog. Its header row holds the phone label and a buy-coin button,
 * and below it are tabs for VIP, pro and coin records. The constructor lays everything out with
 * empty lists, then requests the user info with the saved id and token. On success the EDT fills
 * in the phone text and gives each list its card data; on failure an error dialog opens. The
 * constructor does not make the dialog visible.
 */
package com.torvomex.gui.personalinfo;

import com.torvomex.entities.UserInfoResponse;
import com.torvomex.gui.buycoin.ToBuyCoinDialogAction;
import com.torvomex.gui.component.JRatioGridLabel;
import com.torvomex.gui.component.JRatioGridPanel;
import com.torvomex.gui.component.Margin;
import com.torvomex.gui.component.RatioGridLayout;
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
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Modal dialog with the user's phone and one card list each for the VIP, pro and coin records, as
 * the backend returns them.
 */
public class PersonalInformationDialog extends JDialog {

    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;

    /**
     * Refers to the dialog from inside the anonymous observer, where this means the observer.
     */
    private PersonalInformationDialog thisDialog;

    private JRatioGridLabel phone;
    private InfoList vipList = new InfoList();
    private InfoList proList = new InfoList();
    private InfoList coinList = new InfoList();

    public PersonalInformationDialog(UserBaseInfo userBaseInfo) {
        thisDialog = this;
        setModal(true);
        setTitle(resourceBundle.getString("center.personalInformation"));
        TorvomexUtils.setIconImage(this);
        setResizable(true);

        // 手机号和购买云豆按钮
        JPanel headPanel = new JPanel(new RatioGridLayout());
        phone = new JRatioGridLabel(resourceBundle.getString("login.phone") + "：");
        // RatioGridLayout keeps the 30 set before the first layout as the label's fixed height.
        // The width 1 is only a hint, because the layout takes the width from the columns.
        phone.setSize(1, 30);
        // 8 of 12 columns plus the button row's 4 fill one row exactly (8 + 4 = 12). A larger
        // colspan here would push the buttons onto a row of their own.
        phone.getJBaseGridComponentInfo().setColspan(8).setMargin(new Margin(5));
        headPanel.add(phone);
        JRatioGridPanel btnRow = new JRatioGridPanel(new FlowLayout(FlowLayout.RIGHT, 5, 1));
        JFontButton buyCoinBtn = new JFontButton(resourceBundle.getString("center.coin.buycoin"));
        buyCoinBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        buyCoinBtn.addActionListener(new ToBuyCoinDialogAction(userBaseInfo));
        btnRow.add(buyCoinBtn);
        btnRow.getJBaseGridComponentInfo().setColspan(4).setMargin(new Margin(5));
        headPanel.add(btnRow);
        getContentPane().add(headPanel, BorderLayout.NORTH);

        // 会员、专业版、云豆记录
        JTabbedPane tab = new JTabbedPane();
        tab.add(resourceBundle.getString("center.personalinfo.vip"), vipList);
        tab.add(resourceBundle.getString("center.personalinfo.pro"), proList);
        tab.add(resourceBundle.getString("center.personalinfo.coin"), coinList);
        getContentPane().add(tab, BorderLayout.CENTER);

        // Set before pack, so pack gives 500 by 600 rather than the size of the still empty lists.
        setPreferredSize(new Dimension(500, 600));
        pack();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // The lists are filled when the answer arrives; the observer runs off the EDT.
        RetrofitClient.getInstance().getUserInfo(userBaseInfo.getUserId(), userBaseInfo.getToken(), new BaseObserver<UserInfoResponse>() {
            @Override
            public void onNext(UserInfoResponse userInfoResponse) {
                SwingUtilities.invokeLater(() -> {
                    phone.setText(resourceBundle.getString("login.phone") + "：" + userInfoResponse.getPhone());
                    // VIP and pro records share MemberCardData, while coins use BeanCardData.
                    showData(vipList, new MemberCardData(userInfoResponse.getVips()));
                    showData(proList, new MemberCardData(userInfoResponse.getPros()));
                    showData(coinList, new BeanCardData(userInfoResponse.getCoins()));
                });
            }

            @Override
            public void onException(Throwable e) {
                TorvomexUtils.showErrorMessage(thisDialog, e.getMessage());
            }
        });
    }

    /**
     * Called on the EDT from onNext once per tab; the data is set before resize is called.
     */
    private void showData(InfoList list, CardData cardData) {
        list.setData(cardData);
        list.resize();
    }
}
