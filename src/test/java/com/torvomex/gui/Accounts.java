package com.torvomex.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.torvomex.TestSupport;
import com.torvomex.entities.LoginRequest;
import com.torvomex.entities.UserInfoResponse;
import com.torvomex.gui.form.UserBaseInfo;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;

import java.awt.Container;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.AbstractButton;

/**
 * Users logged in straight through RetrofitClient, for tests that need one to start from, and
 * the SMS code got through a dialog's "get code" button.
 */
final class Accounts {
    private Accounts() {
    }

    /** Runs an asynchronous RetrofitClient call and answers its result. */
    @SuppressWarnings("unchecked")
    static <T> T call(Consumer<BaseObserver<T>> request) {
        // Object rather than T: it holds either the answer or the failure, and any set value marks
        // the call as done.
        AtomicReference<Object> result = new AtomicReference<>();
        request.accept(new BaseObserver<T>() {
            @Override
            public void onNext(T t) {
                result.set(t);
            }

            @Override
            public void onException(Throwable e) {
                // Failures arrive on an RxJava thread where fail would not reach the test, so they
                // are stored and failed on the test thread.
                result.set(e);
            }
        });
        TestSupport.waitFor("the server's answer", () -> result.get() != null);
        if (result.get() instanceof Throwable) {
            fail(((Throwable) result.get()).getMessage());
        }
        return (T) result.get();
    }

    /** Clicks the dialog's "get code", answers the message with the serial number, answers the code. */
    static String getCode(Container dialog, String phone) throws Exception {
        AbstractButton getCode = TestSupport.button(dialog, TestSupport.text("form.getVerificationCode"));
        TestSupport.onEdt(getCode::doClick);
        TestSupport.answer(TestSupport.text("form.sendCodeSuccess").replace("{SerialNumber}", ""), 0);
        // The button is disabled as soon as the code goes out, before the countdown text shows.
        assertFalse(getCode.isEnabled());
        TestSupport.waitFor("the countdown", () -> getCode.getText().endsWith(TestSupport.text("form.second")));
        return TestSupport.start().getCode(phone);
    }

    /** Logs in without the program's screens and answers the user with a fresh token. */
    static UserBaseInfo login(String phone, String password) {
        RetrofitClient client = RetrofitClient.getInstance();
        LoginRequest body = new LoginRequest();
        body.setPhone(phone);
        body.setPassWord(password);
        body.setOsType(3);
        UserInfoResponse user = call(o -> client.login(body, o));
        // The token is the one the client holds after this login. VIP and pro are passed as false
        // whatever the account has.
        return new UserBaseInfo(user.getUserId(), client.getToken(), false, false);
    }
}
