// Stand-in for the payment SDK (a billing service, not served), written from the app's call: it
// charges nothing and answers that the order is unpaid. Only a test's own call to
// answerPaidForTest(true) makes it answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Pays an order described by orderInfo; the answer is the SDK's result text
 * "resultStatus={...};memo={...};result={...}".
 */
public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: makes every later pay answer paid (true) or unpaid again (false).
     */
    public static void answerPaidForTest(boolean answerPaid) {
        paid = answerPaid;
    }

    /**
     * Answers 9000 (paid) only when a test asked for it, else 6001 (the user left unpaid).
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // Returns at once and ignores isShowPayLoading, while the real pay blocks until the
        // payment flow ends.
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={unpaid};result={}";
    }
}
