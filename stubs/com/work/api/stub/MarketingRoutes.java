package com.work.api.stub;

/**
 * The stand-in server's marketing paths: store activities and gift coupons.
 */
class MarketingRoutes {

    private final ApiServer server;

    MarketingRoutes(ApiServer server) {
        this.server = server;
    }

    void register() {
    }
}
