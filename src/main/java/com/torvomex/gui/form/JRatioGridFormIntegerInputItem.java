/*
 * Integer-only grid input. The field uses an integer formatter without grouping, and a verifier
 * installed in the constructor parses the trimmed text and checks optional inclusive bounds set
 * with setMinValue and setMaxValue.
 */
package com.torvomex.gui.form;

import featurecat.lizzie.Lizzie;

import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class JRatioGridFormIntegerInputItem extends JRatioGridFormNumberInputItem {
    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;
    private Integer minValue;
    private Integer maxValue;

    public JRatioGridFormIntegerInputItem(String labelText, String placeholder, Integer height, Boolean required) {
        super(labelText, placeholder, height, required);
        // The bounds are read on each verify call, so they can be set after construction.
        this.setFormInputVerifier(new JFormInputItemVerifier() {
            @Override
            public VerifyResult verify(JFormInputItem inputItem) {
                String text = inputItem.getText();
                try {
                    int val = Integer.parseInt(text);
                    if (minValue != null && val < minValue) {
                        String msg = resourceBundle.getString("form.verify.integer.min");
                        // The message gets one below the minimum; with min 1, the value 0 fails
                        // and {min_value} becomes 0. The max message likewise gets one above the
                        // maximum.
                        msg = msg.replace("{min_value}", (minValue - 1) + "");
                        return new VerifyResult(false, msg);
                    }
                    if (maxValue != null && val > maxValue) {
                        String msg = resourceBundle.getString("form.verify.integer.max");
                        msg = msg.replace("{max_value}", (maxValue + 1) + "");
                        return new VerifyResult(false, msg);
                    }
                    return new VerifyResult(true, "");
                } catch (Exception e) {
                    return new VerifyResult(false, resourceBundle.getString("form.verify.integer"));
                }
            }
        });
    }

    public void setMinValue(Integer minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(Integer maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Called from the parent's setItemComponent during super construction, before this class's
     * resourceBundle field is assigned, so it must not use that field. Grouping is off, so 1000
     * appears as 1000, not 1,000.
     */
    protected void setFormatter(JFormattedTextField textField) {
        NumberFormat numberFormat = NumberFormat.getIntegerInstance();
        numberFormat.setGroupingUsed(false);
        numberFormatter = new NumberFormatter(numberFormat);
        textField.setFormatterFactory(new DefaultFormatterFactory(numberFormatter));
    }
}
