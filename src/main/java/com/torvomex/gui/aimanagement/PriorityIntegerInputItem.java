/*
 * Provides the priority entry row shared by both AI management dialogs, accepting only whole
 * numbers of at least 1. The constructor sets the row's grid span and margin, gives the number
 * formatter a minimum of 1 and installs a verifier. getPriority turns the same text into a number
 * for the dialogs' requests.
 */
package com.torvomex.gui.aimanagement;

import com.torvomex.gui.component.Margin;
import com.torvomex.gui.form.JFormInputItem;
import com.torvomex.gui.form.JFormInputItemVerifier;
import com.torvomex.gui.form.JRatioGridFormIntegerInputItem;
import com.torvomex.gui.form.VerifyResult;

import featurecat.lizzie.Lizzie;

import java.text.NumberFormat;

import javax.swing.JFormattedTextField;
import javax.swing.text.NumberFormatter;

public class PriorityIntegerInputItem extends JRatioGridFormIntegerInputItem {
    public PriorityIntegerInputItem() {
        super(Lizzie.resourceBundle.getString("center.aiManagement.priority"), Lizzie.resourceBundle.getString("center.aiManagement.priority.placeholder"), 0, true);
        getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(5));
        NumberFormatter numberFormatter = getNumberFormatter();
        // The formatter rejects values below 1 when it converts text to a value, but the verifier
        // below checks the raw text on its own.
        numberFormatter.setMinimum(1);

        setFormInputVerifier(new JFormInputItemVerifier() {
            @Override
            public VerifyResult verify(JFormInputItem inputItem) {
                JFormattedTextField field = (JFormattedTextField)inputItem.getContentField();
                String value = field.getText();
                try {
                    // An integer-only parser reads just the leading whole number, so "7" and "7.9"
                    // both give 7, while "abc" or an empty field throws and fails the check.
                    Number number = NumberFormat.getIntegerInstance().parse(value);
                    long val = number.longValue();
                    // Zero and negatives fail with the same message as text that is not a number,
                    // e.g. "0" parses to 0 and is refused.
                    if(val > 0) {
                        return new VerifyResult(true, "");
                    }
                    return new VerifyResult(false, Lizzie.resourceBundle.getString("center.aiManagement.priority.notInteger"));
                } catch (Exception e) {
                    return new VerifyResult(false, Lizzie.resourceBundle.getString("center.aiManagement.priority.notInteger"));
                }
            }
        });
    }

    /**
     * Returns null when the text does not parse; the dialogs call it only after verify has passed.
     */
    public Long getPriority() {
        try {
            String value = getText();
            Number number = NumberFormat.getIntegerInstance().parse(value);
            return number.longValue();
        } catch (Exception e) {
        }
        return null;
    }
}
