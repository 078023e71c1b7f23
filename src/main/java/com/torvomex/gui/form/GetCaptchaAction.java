/*
 * Handles a button click that checks the phone-number field, then starts a 60-second countdown on
 * the button and asks RetrofitClient to send a code to that number. The enable flag blocks
 * re-entry: the first accepted click clears it, and it is restored only when the phone number
 * fails verification or the countdown timer finishes. The send result is shown in a dialog, either
 * the success text with the response's serial number substituted or the exception's message.
 */
package com.torvomex.gui.form;

import com.torvomex.entities.SendSMSResponse;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;

import featurecat.lizzie.Lizzie;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.Timer;

public class GetCaptchaAction implements ActionListener {
    private JButton button;
    private boolean enable = true;
    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;
    private Component parentComponent;
    private JFormInputItem phoneNumberField;
    private JFormInputItem captchaField;

    public GetCaptchaAction(Component parentComponent, JFormInputItem phoneNumberField, JFormInputItem captchaField, JButton getCaptchaBtn) {
        this.parentComponent = parentComponent;
        this.phoneNumberField = phoneNumberField;
        this.captchaField = captchaField;
        this.button = getCaptchaBtn;
    }
    /**
     * Ticks once per second on the Swing timer. The first tick comes after one second and shows 60
     * plus the localized seconds suffix, and the text counts down to 1. On the 61st tick the
     * original text, the enabled state and the enable flag are restored before the timer stops
     * itself.
     */
    private void countdown() {
        // Captured before any tick changes the text, so it can be put back when the countdown
        // ends.
        final String orgText = button.getText();
        button.setEnabled(false);
        //起timer倒计时
        Timer timer = new Timer(1000, new ActionListener() {
            private int time = 60;
            private String second = resourceBundle.getString("form.second");
            @Override
            public void actionPerformed(ActionEvent e) {
                if (time > 0) {
                    button.setText(time + second);
                    time--;
                } else {
                    button.setText(orgText);
                    button.setEnabled(true);
                    enable = true;
                    // stop timer
                    ((Timer) e.getSource()).stop();
                }
            }

        });

        timer.start();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Clicks are ignored until the running countdown ends.
        if (!enable) {
            return;
        }
        enable = false;
        if (! phoneNumberField.verify()) {
            phoneNumberField.requestFocusInWindow();
            enable = true;
            return;
        }
        captchaField.requestFocusInWindow();
        //按钮可显示60——1s的倒计时
        button.setEnabled(false);
        countdown();

        RetrofitClient client = RetrofitClient.getInstance();
        String phone = phoneNumberField.getText();
        // The countdown has already started, so the button stays locked for the full 60 seconds
        // whether the send succeeds or fails.
        client.sendCode(phone, new BaseObserver<SendSMSResponse>() {
            @Override
            public void onNext(SendSMSResponse sendSMSResponse) {
                String message = resourceBundle.getString("form.sendCodeSuccess");
                message = message.replace("{SerialNumber}", sendSMSResponse.getSerialNumber());
                TorvomexUtils.showConfirmDialog(parentComponent, message);
            }

            @Override
            public void onException(Throwable e) {
                TorvomexUtils.showErrorMessage(parentComponent, e.getMessage());
            }
        });


    }
}
