/*
 * Logs in with the demo phone and a given password, then returns the message that the observer's
 * onException receives. This checks that a server error body reaches the caller as readable text.
 */
package com.torvomex.http;

import static org.junit.Assert.assertEquals;

import com.torvomex.TestSupport;
import com.torvomex.entities.LoginRequest;
import com.torvomex.entities.UserInfoResponse;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A failed call reaches the observer with a message a user can read.
 */
public class ExceptionHandleTest {
    @BeforeClass
    public static void start() throws Exception {
        TestSupport.start();
    }

    private static String failureOf(String password) throws InterruptedException {
        LoginRequest body = new LoginRequest();
        body.setPhone(TestSupport.DEMO_PHONE);
        body.setPassWord(password);
        body.setOsType(3);
        // The one-element array lets the anonymous observer store the message. The latch is
        // released by either callback, so a success leaves the message null.
        String[] message = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        RetrofitClient.getInstance().login(body, new BaseObserver<UserInfoResponse>() {
            @Override
            public void onNext(UserInfoResponse userInfoResponse) {
                done.countDown();
            }

            @Override
            public void onException(Throwable e) {
                message[0] = e.getMessage();
                done.countDown();
            }
        });
        // The await result is not checked. On a timeout, the message stays null and the assertion
        // below fails.
        done.await(10, TimeUnit.SECONDS);
        return message[0];
    }

    @Test
    public void serverErrorBodyGivesItsMessage() throws Exception {
        assertEquals("手机号或密码错误", failureOf("wrong-password"));
    }
}
