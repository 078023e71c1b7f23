/*
 * Grid-laid form item that pairs a label with a JRatioGridSelect of SelectableOption values and a
 * red message line. It shares JFormInputItem's sizing defaults, placeholder fallback and column
 * split (label 4, select 8, message 8 offset by 4) but does not extend it. An item listener clears
 * the selection whenever an option whose canSelect is false becomes selected. verify fails a
 * required item only when nothing is selected, and setData replaces all the options from a list.
 */
package com.torvomex.gui.form;

import com.torvomex.gui.component.JRatioGridLabel;
import com.torvomex.gui.component.JRatioGridSelect;
import com.torvomex.gui.component.Margin;
import com.torvomex.gui.component.RatioGridLayout;

import featurecat.lizzie.Config;
import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.JFontLabel;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.LineBorder;

public class JRatioGridFormSelectItem<V extends SelectableOption> extends JPanel implements Verifiable {
    protected String labelText;
    protected String placeholder;
    protected Integer width;
    protected Integer height;
    protected Integer labelWidth;
    protected JRatioGridSelect<V> select;
    protected JFontLabel messageLabel;
    protected boolean required = false;
    public static final int DEFAULT_LABEL_WIDTH = 60;
    public static final int DEFAULT_ITEM_WIDTH = 190;
    public static final int DEFAULT_ITEM_HEIGHT = 24;
    protected final ResourceBundle resourceBundle = Lizzie.resourceBundle;
    /**
     * An empty placeholder becomes the localized select prompt with {name} replaced by the label
     * text; initComponent runs last.
     */
    public JRatioGridFormSelectItem(String labelText, String placeholder, Integer labelWidth, Integer width, Integer height, Boolean required) {
        this.labelText = labelText;
        this.placeholder = placeholder;
        this.labelWidth = labelWidth;
        if (this.labelWidth == null || this.labelWidth == 0) {
            this.labelWidth = DEFAULT_LABEL_WIDTH;
        }
        this.width = width;
        if (this.width == null || this.width == 0) {
            this.width = DEFAULT_ITEM_WIDTH;
        }
        this.height = height;
        if (this.height == null || this.height == 0) {
            this.height = DEFAULT_ITEM_HEIGHT;
        }
        if (this.placeholder == null || this.placeholder.length() == 0) {
            String pleaseSelect = resourceBundle.getString("form.pleaseSelect");
            this.placeholder = pleaseSelect.replace("{name}", this.labelText);
        }
        if (required != null) {
            this.required = required;
        }
        initComponent();
    }

    public void setRenderer(ListCellRenderer<V> renderer) {
        this.select.setRenderer(renderer);
    }

    protected void initComponent() {
        setLayout(new RatioGridLayout());
        JRatioGridLabel label = new JRatioGridLabel(labelText, JFontLabel.RIGHT);
        label.setSize(labelWidth, height);
        label.getJBaseGridComponentInfo().setColspan(4).setMargin(new Margin(0, 5));
        add(label);

        setItemComponent();
        messageLabel = new JRatioGridLabel();
        messageLabel.setSize(width, 12);
        messageLabel.setForeground(Color.RED);
        messageLabel.setFont(new Font(Config.sysDefaultFontName , Font.PLAIN, 10));
        ((JRatioGridLabel)messageLabel).getJBaseGridComponentInfo().setColspan(8).setOffset(4).setMargin(new Margin(0, 5));
        add(messageLabel);

    }

    protected void setItemComponent() {
        select = new JRatioGridSelect<V>();
        select.getJBaseGridComponentInfo().setColspan(8).setMargin(new Margin(0, 5));
        // Width 0 here: the width field sizes the message line but is not applied to the select.
        select.setSize(0, height);
        select.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // The cast holds because the V bound makes every option added through setData
                    // a SelectableOption.
                    SelectableOption item = (SelectableOption) e.getItem();
                    if (! item.canSelect()) {
                        // 不能选中的，清除选择
                        clearAccessibleSelection();
                    }
                }
            }
        });
        add(select);
    }

    public void addItemListener(ItemListener listener) {
        this.select.addItemListener(listener);
    }

    /**
     * Called by the listener above so a disallowed option does not stay chosen; it clears through
     * the select's accessible context.
     */
    public void clearAccessibleSelection() {
        this.select.getAccessibleContext().getAccessibleSelection().clearAccessibleSelection();
    }

    /**
     * A non-required select always passes. Only a null selection is checked here, not canSelect.
     */
    public boolean verify() {
        if (this.required) {
            Object item = this.select.getSelectedItem();
            if (item == null) {
                showErrorMessage(placeholder);
                return false;
            }
        }
        clearErrorMessage();
        return true;
    }

    /**
     * The null check covers calls made before setItemComponent has created the select.
     */
    protected void showErrorMessage(String message) {
        if (select != null) {
            select.setBorder(new LineBorder(Color.RED));
        }
        messageLabel.setText(message);
    }

    protected void clearErrorMessage() {
        if (select != null) {
            select.setBorder(new LineBorder(Color.LIGHT_GRAY));
        }
        messageLabel.setText("");
    }

    /**
     * Unlike the grid input item, this also changes the panel's own enabled state.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.select.setEnabled(enabled);

    }

    public boolean requestFocusInWindow() {
        return select.requestFocusInWindow();
    }

    /**
     * Each call replaces the whole option list; a null list throws only after the old items have
     * already been removed.
     */
    public void setData(List<V> dataList) {
        select.removeAllItems();
        dataList.forEach(data -> select.addItem(data));
    }

    /**
     * Unchecked cast to V; it holds as long as options are added only through setData.
     */
    public V getSelectedItem() {
        return (V) select.getSelectedItem();
    }
}
