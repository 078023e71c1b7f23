/*
 * Custom rule consulted by JFormInputItem.verify after the required check.
 */
package com.torvomex.gui.form;

public interface JFormInputItemVerifier {
    VerifyResult verify(JFormInputItem inputItem);
}
