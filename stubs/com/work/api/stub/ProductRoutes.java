package com.work.api.stub;

/**
 * The stand-in server's product paths: categories, publishing, the store's products, stock and sales.
 */
class ProductRoutes {

    private final ApiServer server;

    ProductRoutes(ApiServer server) {
        this.server = server;
    }

    void register() {
    }
}
