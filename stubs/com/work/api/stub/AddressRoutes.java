package com.work.api.stub;

/**
 * The stand-in server's return address paths of the store.
 */
class AddressRoutes {

    private final ApiServer server;

    AddressRoutes(ApiServer server) {
        this.server = server;
    }

    void register() {
    }
}
