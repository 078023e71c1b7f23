package com.torvomex.gui.form;

/**
 * Outcome of a JFormInputItemVerifier: whether the input passed and, if not, the message to show.
 */
public class VerifyResult {
    private boolean pass;
    private String message;

    /**
     * ConfirmPasswordVerifier gives an empty message when the input passes.
     */
    public VerifyResult(boolean pass, String message) {
        this.pass = pass;
        this.message = message;
    }

    public boolean isPass() {
        return pass;
    }

    public String getMessage() {
        return message;
    }
}
