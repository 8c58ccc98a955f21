package com.work.api.stub;

/**
 * The stand-in server's reservation paths of a catering store.
 */
class ReservationRoutes {

    private final ApiServer server;

    ReservationRoutes(ApiServer server) {
        this.server = server;
    }

    void register() {
    }
}
