package com.prinevo.refresh.listener;

/**
 * The state contract of a pull-to-refresh header or footer.
 */
public interface ILoadingLayout {

    /**
     * States a loading layout goes through while pulling, refreshing and loading.
     */
    enum State {
        /** Not set yet. */
        NONE,
        /** Idle: hidden or at rest. */
        RESET,
        /** Pulled, but not far enough to refresh on release. */
        PULL_TO_REFRESH,
        /** Pulled far enough: releasing starts the refresh. */
        RELEASE_TO_REFRESH,
        /** Refreshing or loading. */
        REFRESHING,
        /** Footer only: there is nothing more to load. */
        NO_MORE_DATA
    }

    void setState(State state);
}
