/*
 * Stand-in for the in-app purchase function of the yao.guang ad and service SDK (not served by any registry).
 * Only what the app calls so far: it keeps the id of the signed-in user, whom later purchases are made for.
 */
package com.yao.guang.base.services.function;

public class FunctionInnerBuy {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
