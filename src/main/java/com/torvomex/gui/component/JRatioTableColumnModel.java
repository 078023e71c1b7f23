package com.torvomex.gui.component;

/**
 * A column of JRatioGridTable: the key of the row map it shows and its title; a hidden column stays
 * in the row data but is not shown.
 */
public class JRatioTableColumnModel {
    /**
     * Must match a key of the row maps, such as a bean field name from BeanUtil.
     */
    private String key;
    private String title;
    private boolean hidden;

    public JRatioTableColumnModel(String key, String title) {
        this(key, title, false);
    }

    /**
     * Hidden columns are dropped by JRatioGridTable but stay in its row data.
     */
    public JRatioTableColumnModel(String key, String title, boolean hidden) {
        this.key = key;
        this.title = title;
        this.hidden = hidden;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHidden() {
        return hidden;
    }
}
