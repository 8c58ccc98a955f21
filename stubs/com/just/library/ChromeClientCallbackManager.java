/* Stand-in for AgentWeb 1.x/2.x's ChromeClientCallbackManager: only its title callback is used. */
package com.just.library;

import android.webkit.WebView;

/**
 * Holds the callback types AgentWeb reports page events through.
 */
public class ChromeClientCallbackManager {

    /**
     * Told the title of each page the AgentWeb web view loads.
     */
    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
