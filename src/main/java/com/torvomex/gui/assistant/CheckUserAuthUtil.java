package com.torvomex.gui.assistant;

import com.torvomex.entities.AibotTypeResponse;
import com.torvomex.entities.UserInfoResponse;
import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;
import com.torvomex.gui.shop.ShopDialog;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;

import featurecat.lizzie.Lizzie;

import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Checks whether a user may use an AI bot type (VIP-only and pro types need the matching
 * purchase) and refreshes the user's VIP and pro flags from the server.
 */
public class CheckUserAuthUtil {
    private final static ResourceBundle resourceBundle = Lizzie.resourceBundle;

    /**
     * Answers false, after offering the shop tab that sells the missing purchase, when the type
     * needs VIP or pro and the user lacks it; otherwise true.
     */
    public static boolean check(AibotTypeResponse aibotTypeResponse, UserBaseInfo userBaseInfo) {
        // VIP 专属 AI，用户没有 VIP
        if (aibotTypeResponse.isVip() && !userBaseInfo.isVip()) {
            askToShop(resourceBundle.getString("center.assistant.needVip"), aibotTypeResponse, ShopDialog.BUY_VIP_INDEX);
            return false;
        }
        // 专业版 AI，用户没有购买
        if (aibotTypeResponse.isPro() && !userBaseInfo.isPro()) {
            askToShop(resourceBundle.getString("center.assistant.needPro"), aibotTypeResponse, ShopDialog.BUY_PRO_INDEX);
            return false;
        }
        return true;
    }

    private static void askToShop(String message, AibotTypeResponse aibotTypeResponse, int tabIndex) {
        // {name} in the message is replaced with the type's name.
        message = message.replace("{name}", aibotTypeResponse.getName());
        int option = TorvomexUtils.showConfirmDialog(Lizzie.frame, message, JOptionPane.OK_CANCEL_OPTION);
        // Cancelling only closes the prompt; check answers false either way.
        if (option == JOptionPane.OK_OPTION) {
            ShopDialog.showShopDialog(tabIndex);
        }
    }

    /**
     * Asks the server for the user and stores the VIP and pro flags it answers in the given
     * UserBaseInfo and in the saved user. The request is asynchronous, so the flags change after
     * this returns; on failure they stay as they were.
     */
    public static void updateUserSkuInfo(UserBaseInfo userBaseInfo) {
        RetrofitClient client = RetrofitClient.getInstance();
        client.getUserInfo(userBaseInfo.getUserId(), userBaseInfo.getToken(), new BaseObserver<UserInfoResponse>() {
            @Override
            public void onNext(UserInfoResponse userInfoResponse) {
                // Flags and saved user change only on a successful reply, never from a failed
                // request.
                userBaseInfo.setVip(TorvomexUtils.isVip(userInfoResponse.getVips()));
                userBaseInfo.setPro(TorvomexUtils.isPro(userInfoResponse.getPros()));
                TorvomexUtils.saveUserInfo(userBaseInfo);
            }
        });
    }
}
