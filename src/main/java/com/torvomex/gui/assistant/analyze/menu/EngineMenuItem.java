/*
 * A menu item for one AI bot type. It shows the bot's name above a line panel drawn from the bot's
 * load, where load is current players over max players. A bot that cannot be selected gets a
 * disabled, unfocusable item. A playing flag, set by the menu installer, shows or clears a
 * running-state icon.
 */
package com.torvomex.gui.assistant.analyze.menu;

import com.torvomex.entities.AibotTypeResponse;
import com.torvomex.gui.personalinfo.LinePanel;
import com.torvomex.gui.assistant.SelectableAibotType;
import com.torvomex.gui.component.JRatioGridLabel;
import com.torvomex.gui.component.Margin;
import com.torvomex.gui.component.RatioGridLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JMenuItem;
import javax.swing.JPanel;

public class EngineMenuItem extends JMenuItem {
    private static final int MARGIN_LEFT = 32;
    private volatile boolean playing = false;
    private AibotTypeResponse aiBotType;

    public EngineMenuItem(SelectableAibotType selectableAibotType) {
        this.aiBotType = selectableAibotType.getAibotTypeResponse();

        JPanel panel = new JPanel(new RatioGridLayout());

        JRatioGridLabel label = new JRatioGridLabel(this.aiBotType.getName());
        label.getJBaseGridComponentInfo().setColspan(12)
                .setMargin(new Margin(2, 2, 2, MARGIN_LEFT));
        panel.add(label);

        // A max of 0 counts as full load (1) and avoids dividing by zero. For example, 3 players
        // of 12 gives 0.25.
        double load = this.aiBotType.getMaxPlayer() == 0 ? 1
                : ((double) this.aiBotType.getCurrentPlayer() / this.aiBotType.getMaxPlayer());

        LinePanel linePanel = new LinePanel(load);
        linePanel.getJBaseGridComponentInfo().setColspan(12)
                .setMargin(new Margin(0, 0, 0, MARGIN_LEFT));


        // Every part of the item is disabled so that hovering neither highlights nor arms it, and
        // clicking cannot fire it.
        if (!selectableAibotType.canSelect()) {
            // 不可选择时禁用
            label.setEnabled(false);
            linePanel.setEnabled(false);
            panel.setEnabled(false);

            setFocusable(false);
            setEnabled(false);
            setArmed(false);
            setSelected(false);
        }

        panel.add(linePanel);

        setLayout(new BorderLayout());
        add(panel);

        panel.setOpaque(false);

        // The width comes from the layout and the height is fixed at 26.
        this.setPreferredSize(new Dimension(getPreferredSize().width, 26));
    }

    public boolean isPlaying() {
        return this.playing;
    }

    public AibotTypeResponse getAiBotType() {
        return aiBotType;
    }

    /**
     * Any value that is not playing clears the icon, so only a running bot's item shows one.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        // 设置运行状态图标
        if (playing) {
            setIcon(EngineStateIcon.getPlaying());
        } else {
            setIcon(null);
        }
    }
}
