/*
 * Grid input that always uses a plain text field with a NumberFormatter attached, whatever the
 * password setting. setFormatter is the hook subclasses override to choose the number format, and
 * getNumberFormatter hands the formatter to callers.
 */
package com.torvomex.gui.form;

import com.torvomex.gui.component.JRatioGridInput;
import com.torvomex.gui.component.Margin;

import java.awt.Color;
import java.text.NumberFormat;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.jdesktop.swingx.prompt.PromptSupport;

public class JRatioGridFormNumberInputItem extends JRatioGridFormInputItem {
    protected NumberFormatter numberFormatter;

    public JRatioGridFormNumberInputItem(String labelText, String placeholder, Integer height, Boolean required) {
        super(labelText, placeholder, height, required);
    }

    protected void setItemComponent() {
        JRatioGridInput textField = new JRatioGridInput();
        textField.setFocusLostBehavior(JFormattedTextField.COMMIT);
        contentField = textField;
        PromptSupport.init(placeholder, Color.GRAY, null, contentField);
        contentField.setSize(width, height);
        textField.getJBaseGridComponentInfo().setColspan(8).setMargin(new Margin(0, 5));
        add(contentField);
        // Unlike the parent's verifier, this one returns the verify result, so focus cannot leave
        // the field while its content is invalid.
        contentField.setInputVerifier(new InputVerifier() {
            @Override
            public boolean verify(JComponent input) {
                clearErrorMessage();
                return JRatioGridFormNumberInputItem.this.verify();
            }
        });
        // Runs inside the super constructor, so overrides must not depend on their own class's
        // field initializers.
        setFormatter(textField);
    }

    protected void setFormatter(JFormattedTextField textField) {
        // Locale-default number format, with grouping separators left on.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormatter = new NumberFormatter(numberFormat);
        textField.setFormatterFactory(new DefaultFormatterFactory(numberFormatter));
    }

    public NumberFormatter getNumberFormatter() {
        return numberFormatter;
    }
}
