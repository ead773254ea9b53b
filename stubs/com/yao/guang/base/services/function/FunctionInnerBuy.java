/*
 * Stand-in for the ad SDK's in-app purchase function (com.yao.guang, not served), which pays through WeChat Pay or
 * Alipay. Nothing is paid: every payment answers the fail callback, unpaid, unless a test's own call to
 * succeedNextPayment() makes the next one succeed. The user id it is given is kept.
 */
package com.yao.guang.base.services.function;

import android.app.Activity;

public class FunctionInnerBuy {
    public static final int ERROR_NOT_PAID = -2;

    public interface Callback<T> {
        void onResult(T result);
    }

    /** What to buy. */
    public static class Order {
        private String commodityId;
        private int count;

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public int getCount() {
            return count;
        }
    }

    /** A payment that went through. */
    public static class PurchaseResult {
        private final String commodityId;
        private final int payChannel;

        PurchaseResult(String commodityId, int payChannel) {
            this.commodityId = commodityId;
            this.payChannel = payChannel;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public int getPayChannel() {
            return payChannel;
        }
    }

    /** A payment that did not go through. */
    public static class PayFailResult {
        private final int errorCode;
        private final String errorMessage;

        PayFailResult(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    private static boolean succeedNext;
    private String userId;

    /** A test's own call: the next payment succeeds. */
    public static synchronized void succeedNextPayment() {
        succeedNext = true;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void pay(Activity activity, int payChannel, Order order, Callback<PurchaseResult> onSuccess,
                    Callback<PayFailResult> onFail) {
        boolean paid;
        synchronized (FunctionInnerBuy.class) {
            paid = succeedNext;
            succeedNext = false;
        }
        if (paid) onSuccess.onResult(new PurchaseResult(order.getCommodityId(), payChannel));
        else onFail.onResult(new PayFailResult(ERROR_NOT_PAID, "not paid"));
    }
}
