package com.torvomex.gui.form;

import com.torvomex.gui.component.JBaseRatioGridComponentInfo;
import com.torvomex.gui.component.JRatioGridComponent;
import com.torvomex.gui.component.JRatioGridInput;
import com.torvomex.gui.component.JRatioGridLabel;
import com.torvomex.gui.component.JRatioGridPassword;
import com.torvomex.gui.component.Margin;
import com.torvomex.gui.component.RatioGridLayout;

import featurecat.lizzie.Config;
import featurecat.lizzie.gui.JFontLabel;

import java.awt.Color;
import java.awt.Font;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;

import org.jdesktop.swingx.prompt.PromptSupport;

public class JRatioGridFormInputItem extends JFormInputItem implements JRatioGridComponent {
    /**
     * Assigned only after the super constructor, which builds the child components, has returned;
     * nothing during construction reads it.
     */
    private JBaseRatioGridComponentInfo baseGridComponent = new JBaseRatioGridComponentInfo();
    public JRatioGridFormInputItem(String labelText, String placeholder, Integer height, Boolean required) {
        // Width 0 makes the base constructor use DEFAULT_ITEM_WIDTH, and the label width also
        // falls back to its default.
        super(labelText, placeholder, 0, height, required);
    }

    public JRatioGridFormInputItem(boolean password, String labelText, String placeholder, Integer height, Boolean required) {
        super(password, labelText, placeholder, 0, height, required);
    }

    public JRatioGridFormInputItem(boolean password, String labelText, String placeholder, Integer labelWidth, Integer height, Boolean required) {
        // Passes labelWidth through with width 0, so only the label width is set by the caller.
        super(password, labelText, placeholder, labelWidth, 0, height, required);
    }

    /**
     * Replaces the base pixel layout; no preferred size is set here, so it comes from the layout
     * manager.
     */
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

    /**
     * Mirrors the base version but builds the grid-aware field types. It keeps contentField for
     * the inherited text and error helpers, and jRatioGridInput for the grid settings.
     */
    protected void setItemComponent() {
        JRatioGridComponent jRatioGridInput;
        if (password) {
            JRatioGridPassword passwordField = new JRatioGridPassword();
            contentField = passwordField;
            jRatioGridInput = passwordField;
        } else {
            JRatioGridInput textField = new JRatioGridInput();
            textField.setFocusLostBehavior(JFormattedTextField.COMMIT);
            contentField = textField;
            jRatioGridInput = textField;
        }
        PromptSupport.init(placeholder, Color.GRAY, null, contentField);
        contentField.setSize(width, height);
        jRatioGridInput.getJBaseGridComponentInfo().setColspan(8).setMargin(new Margin(0, 5));
        add(contentField);
        // Same non-blocking verifier as the base: focus always leaves, and the result only updates
        // the error display.
        contentField.setInputVerifier(new InputVerifier() {
            @Override
            public boolean verify(JComponent input) {
                clearErrorMessage();
                JRatioGridFormInputItem.this.verify();
                return true;
            }
        });
    }

    @Override
    public JBaseRatioGridComponentInfo getJBaseGridComponentInfo() {
        return baseGridComponent;
    }

    /**
     * Only the field is toggled; the panel's own enabled state and the label stay unchanged.
     */
    @Override
    public void setEnabled(boolean enabled) {
        contentField.setEnabled(enabled);
    }
}
