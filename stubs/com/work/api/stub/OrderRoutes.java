package com.work.api.stub;

/**
 * The stand-in server's order paths: goods orders, shipping, price changes, refunds and catering payments.
 */
class OrderRoutes {

    private final ApiServer server;

    OrderRoutes(ApiServer server) {
        this.server = server;
    }

    void register() {
    }
}
