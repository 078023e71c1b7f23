package com.torvomex.gui.component;

/**
 * A component that RatioGridLayout places by its colspan, offset and margin.
 */
public interface JRatioGridComponent {
    /**
     * Must return the same instance on every call, since callers set colspan and margin on the
     * returned object.
     */
    JBaseRatioGridComponentInfo getJBaseGridComponentInfo();
}
