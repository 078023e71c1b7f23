/*
 * Swing panel that pairs a right-aligned label with one text or password field and a small red
 * message line below it, placed with absolute pixel bounds. The constructor normalizes sizes and
 * the placeholder, then calls initComponent, which calls the overridable setItemComponent;
 * subclasses replace these hooks to change the layout or the input widget. verify checks the
 * required rule first and then an optional JFormInputItemVerifier, and either shows the error
 * state or clears it. The field's own InputVerifier re-runs verify whenever focus leaves it but
 * never blocks the focus change.
 */
package com.torvomex.gui.form;

import featurecat.lizzie.Config;
import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.JFontLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.jdesktop.swingx.prompt.PromptSupport;

public class JFormInputItem extends JPanel implements Verifiable{
    protected String labelText;
    protected String placeholder;
    protected Integer width;
    protected Integer height;
    protected Integer labelWidth;
    protected JTextField contentField;
    protected JFontLabel messageLabel;
    protected JFormInputItemVerifier inputVerifier;
    protected boolean required = false;
    public static final int DEFAULT_LABEL_WIDTH = 60;
    public static final int DEFAULT_ITEM_WIDTH = 190;
    public static final int DEFAULT_ITEM_HEIGHT = 24;
    protected boolean password;
    protected final ResourceBundle resourceBundle = Lizzie.resourceBundle;
    public JFormInputItem(String labelText, String placeholder, Integer width, Integer height, Boolean required) {
        this(false, labelText, placeholder, DEFAULT_LABEL_WIDTH, width, height, required);
    }

    public JFormInputItem(String labelText, String placeholder, Integer labelWidth, Integer width, Integer height, Boolean required) {
        this(false, labelText, placeholder, labelWidth, width, height, required);
    }

    public JFormInputItem(boolean password, String labelText, String placeholder, Integer width, Integer height, Boolean required) {
        this(password, labelText, placeholder, DEFAULT_LABEL_WIDTH, width, height, required);
    }

    /**
     * Null or zero sizes fall back to the defaults; for example, width 0 becomes 190. An empty
     * placeholder becomes the localized prompt prefix followed by the label text. initComponent
     * runs last, so overriding hooks see these fields set, but a subclass's own field initializers
     * have not run yet.
     */
    public JFormInputItem(boolean password, String labelText, String placeholder, Integer labelWidth, Integer width, Integer height, Boolean required) {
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
            String pleaseEnter = resourceBundle.getString("form.pleaseEnter");
            this.placeholder = pleaseEnter + this.labelText;
        }
        // A null required leaves the default false.
        if (required != null) {
            this.required = required;
        }
        this.password = password;
        initComponent();
    }

    public Integer getLabelWidth() {
        return labelWidth;
    }

    /**
     * An empty trimmed value fails a required item, with the placeholder as the message, before
     * any custom verifier is asked. When the item is not required, the custom verifier still
     * receives empty text.
     */
    public boolean verify() {
        String value = getText();
        if (this.required ) {
            if (value.length() == 0) {
                showErrorMessage(placeholder);
                return false;
            }
        }
        if (inputVerifier != null) {
            VerifyResult verifyResult = inputVerifier.verify(this);
            if (! verifyResult.isPass()) {
                showErrorMessage(verifyResult.getMessage());
                return false;
            }
        }
        clearErrorMessage();
        return true;
    }

    public void setFormInputVerifier(JFormInputItemVerifier inputVerifier) {
        this.inputVerifier = inputVerifier;
    }

    protected void initComponent() {
        // With a null layout the setBounds values below are used exactly as given.
        setLayout(null);
        JFontLabel label = new JFontLabel(labelText, JFontLabel.RIGHT);
        label.setBounds(0, 2, labelWidth, height);
        add(label);

        setItemComponent();
        messageLabel = new JFontLabel();
        // The message line sits just under the field at y = height + 2 and is 12 pixels tall; with
        // the defaults it spans x 64 to 254 and y 26 to 38.
        messageLabel.setBounds(labelWidth + 4, height + 2, width, 12);
        messageLabel.setForeground(Color.RED);
        messageLabel.setFont(new Font(Config.sysDefaultFontName , Font.PLAIN, 10));
        add(messageLabel);

        // Covers the label, the gap, the field and the message line; with the defaults this is 60
        // + 10 + 190 = 260 wide and 24 + 14 = 38 high.
        setPreferredSize(new Dimension(labelWidth + 10 + width, height + 14));

    }

    protected void setItemComponent() {
        if (password) {
            contentField = new JPasswordField();
        } else {
            JFormattedTextField textField = new JFormattedTextField();
            // COMMIT keeps typed text on focus loss even when it cannot be parsed, instead of
            // reverting it.
            textField.setFocusLostBehavior(JFormattedTextField.COMMIT);
            contentField = textField;
        }
        PromptSupport.init(placeholder, Color.GRAY, null, contentField);
        contentField.setBounds(labelWidth + 4, 2, width, height);
        add(contentField);
        // Always returns true, so focus can leave even when the content is invalid; the check only
        // updates the visual error state.
        contentField.setInputVerifier(new InputVerifier() {
            @Override
            public boolean verify(JComponent input) {
                clearErrorMessage();
                JFormInputItem.this.verify();
                return true;
            }
        });
    }

    /**
     * The null check lets subclasses without a text field, such as the checkbox item, reuse this
     * to set only the message.
     */
    protected void showErrorMessage(String message) {
        if (contentField != null) {
            contentField.setBorder(new LineBorder(Color.RED));
        }
        messageLabel.setText(message);
    }

    protected void clearErrorMessage() {
        if (contentField != null) {
            contentField.setBorder(new LineBorder(Color.LIGHT_GRAY));
        }
        messageLabel.setText("");
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getText() {
        if (password) {
            // Password text is returned untrimmed, so spaces count toward the required check;
            // plain text is trimmed.
            return new String(((JPasswordField)contentField).getPassword());
        } else {
            return contentField.getText().trim();
        }
    }

    public boolean requestFocusInWindow() {
        return contentField.requestFocusInWindow();
    }

    public void setText(String t) {
        contentField.setText(t);
    }

    public JTextField getContentField() {
        return contentField;
    }
}
