package com.torvomex.gui.assistant.analyze;

import com.torvomex.entities.AibotTypeResponse;
import com.torvomex.gui.assistant.CheckUserAuthUtil;
import com.torvomex.gui.assistant.SelectableAibotType;
import com.torvomex.gui.component.JBaseRatioGridComponentInfo;
import com.torvomex.gui.component.JRatioGridComponent;
import com.torvomex.gui.form.JRatioGridFormSelectItem;
import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;

import featurecat.lizzie.Lizzie;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * Required select of the analysis AI bot types; a type the user has not bought does not pass
 * verify.
 */
public class JChooseAISelect extends JRatioGridFormSelectItem<SelectableAibotType> implements JRatioGridComponent {
    private JBaseRatioGridComponentInfo baseGridComponent = new JBaseRatioGridComponentInfo();
    private Component parent;
    private UserBaseInfo userBaseInfo;

    public JChooseAISelect(Component parent, UserBaseInfo userBaseInfo) {
        // A null placeholder makes the required-field message from the label text.
        super(Lizzie.resourceBundle.getString("center.assistant.ai"), null, 0, 0, 0, true);
        this.parent = parent;
        this.userBaseInfo = userBaseInfo;
        setRenderer(new AISelectListCellRenderer());
    }

    @Override
    public JBaseRatioGridComponentInfo getJBaseGridComponentInfo() {
        return baseGridComponent;
    }

    /**
     * Besides the required check, the selected type must pass the user's permission check, which
     * offers the shop when it fails.
     */
    @Override
    public boolean verify() {
        // Runs first, so the permission check below only sees a selection that passed the required
        // check.
        if (!super.verify()) {
            return false;
        }
        // 检查用户权限
        return CheckUserAuthUtil.check(getSelectedItem().getAibotTypeResponse(), userBaseInfo);
    }

    /**
     * Fills the list from the server for this user's VIP and pro state. On failure the error is
     * shown on the parent and the list is left as it was.
     */
    public void initAnalyzeAIBotTypeData() {
        RetrofitClient client = RetrofitClient.getInstance();
        client.getAnalyzeAIBotTypeList(userBaseInfo.isVip(), userBaseInfo.isPro(), userBaseInfo.getToken(), new BaseObserver<List<AibotTypeResponse>>() {
            @Override
            public void onNext(List<AibotTypeResponse> aibotTypeResponses) {
                List<SelectableAibotType> dataList = new ArrayList<>();
                // Server order is kept; an empty response leaves the select with no items.
                aibotTypeResponses.forEach(aibotTypeResponse -> dataList.add(new SelectableAibotType(aibotTypeResponse)));
                setData(dataList);
            }

            @Override
            public void onException(Throwable e) {
                TorvomexUtils.showErrorMessage(parent, e.getMessage());
            }
        });
    }
}
