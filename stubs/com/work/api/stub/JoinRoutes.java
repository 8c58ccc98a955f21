package com.work.api.stub;

/**
 * The stand-in server's store joining paths: applications, shopping centres, industries.
 */
class JoinRoutes {

    private final ApiServer server;

    JoinRoutes(ApiServer server) {
        this.server = server;
    }

    void register() {
    }
}
