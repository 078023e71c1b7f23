/*
 * Checks that a confirmation field matches a password field, with an exact, case-sensitive
 * comparison. It reads the password item's text only when verify runs, so edits made after
 * construction are seen. A mismatch fails with a localized message.
 */
package com.torvomex.gui.form.verifier;

import com.torvomex.gui.form.JFormInputItem;
import com.torvomex.gui.form.JFormInputItemVerifier;
import com.torvomex.gui.form.VerifyResult;

import featurecat.lizzie.Lizzie;

import java.util.ResourceBundle;

/**
 * Checks a confirm field against the text the password item holds at verify time.
 */
public class ConfirmPasswordVerifier implements JFormInputItemVerifier {
    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;
    private JFormInputItem passwordItem;

    public ConfirmPasswordVerifier(JFormInputItem passwordItem) {
        this.passwordItem = passwordItem;
    }

    @Override
    public VerifyResult verify(JFormInputItem inputItem) {
        // 两次输入的密码必须一致
        if (!inputItem.getText().equals(passwordItem.getText())) {
            return new VerifyResult(false, resourceBundle.getString("form.verify.passwordNotSame"));
        }
        // A passing result carries an empty message, not null.
        return new VerifyResult(true, "");
    }
}
