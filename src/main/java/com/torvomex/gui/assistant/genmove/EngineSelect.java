/*
 * Drop-down of genmove AI bot types loaded from the server for the logged-in user. The constructor
 * installs the renderer and a selection listener, then asks the login menu for the user's info;
 * the callback stores that info, refreshes the SKU info and requests the bot type list using the
 * user's VIP and pro flags and token. Each returned entry is wrapped in a SelectableAibotType and
 * appended. Picking a selectable item runs the auth check against the stored user info, while
 * picking one that cannot be selected clears the selection.
 */
package com.torvomex.gui.assistant.genmove;

import com.torvomex.entities.AibotTypeResponse;
import com.torvomex.gui.LoginMenu;
import com.torvomex.gui.assistant.CheckUserAuthUtil;
import com.torvomex.gui.assistant.SelectableAibotType;
import com.torvomex.gui.assistant.analyze.AISelectListCellRenderer;
import com.torvomex.gui.component.JRatioGridSelect;
import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

public class EngineSelect  extends JRatioGridSelect<SelectableAibotType> {

    private Component parentComponent;

    /**
     * Inside the anonymous BaseObserver, `this` means the observer, so this field gives the
     * callback a way to reach the select.
     */
    private EngineSelect thisSelect = this;

    /**
     * Null until initGenmoveAIBotTypeData runs from the login callback; the item listener reads it
     * on every selection.
     */
    private UserBaseInfo userBaseInfo;

    public EngineSelect(Component parentComponent) {
        this.parentComponent = parentComponent;
        this.setRenderer(new AISelectListCellRenderer());

        // 添加 ItemListener 监听器
        this.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Only SELECTED events are handled, so the DESELECTED event fired for the previous
                // item does not trigger a check.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // 选中时检查用户权限，不可选时清除选择
                    SelectableAibotType item = (SelectableAibotType) e.getItem();
                    if(item.canSelect()) {
                        CheckUserAuthUtil.check(item.getAibotTypeResponse(), userBaseInfo);
                    }else{
                        clearAccessibleSelection();
                    }
                }
            }
        });

        // Items are loaded only after user info arrives through this callback, so the list stays
        // empty until then.
        LoginMenu.loginMenu.getUserBaseInfo(u -> this.initGenmoveAIBotTypeData(u));
    }

    public void clearAccessibleSelection(){
        this.getAccessibleContext().getAccessibleSelection().clearAccessibleSelection();
    }

    @Override
    public SelectableAibotType getSelectedItem() {
        return (SelectableAibotType)super.getSelectedItem();
    }

    /**
     * Appends the fetched types to whatever items the select already holds and removes none, so
     * calling it twice would list them twice.
     */
    private void initGenmoveAIBotTypeData(UserBaseInfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
        CheckUserAuthUtil.updateUserSkuInfo(userBaseInfo);
        RetrofitClient client = RetrofitClient.getInstance();
        client.getGenmoveAIBotTypeList(userBaseInfo.isVip(), userBaseInfo.isPro(), userBaseInfo.getToken(), new BaseObserver<List<AibotTypeResponse>>(){
            @Override
            public void onNext(List<AibotTypeResponse> aibotTypeResponses) {
                // Items are added in the order the server returns them.
                aibotTypeResponses.forEach(aibotTypeResponse -> {
                    SelectableAibotType sel = new SelectableAibotType(aibotTypeResponse);
                    thisSelect.addItem(sel);
                });
            }

            @Override
            public void onException(Throwable e) {
                TorvomexUtils.showErrorMessage(parentComponent, e.getMessage());
            }


        });
    }
}
