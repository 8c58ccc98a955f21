/* Stand-in for AgentWeb 1.x/2.x's AgentWeb, with the builder chain this app calls. */
package com.just.library;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A web view put into a parent layout: the given WebView (or a new one) fills a frame that the
 * builder adds to the parent, with an optional progress bar along its top. The builder's clients
 * are set on the web view, page titles go to the title callback, and a page's file input opens a
 * chooser whose result comes back through uploadFileResult. PreAgentWeb.go loads the first url.
 */
public class AgentWeb {

    private static final int FILE_CHOOSER_REQUEST = 596;
    private static final int DEFAULT_INDICATOR_HEIGHT_DP = 2;

    public enum SecurityType {
        strict
    }

    private final Activity mActivity;
    private final Fragment mFragment;
    private final WebView mWebView;
    private final FrameLayout mFrame;
    private final JsInterfaceHolder mJsInterfaceHolder = new JsInterfaceHolder();
    private final WebLifeCycle mWebLifeCycle = new WebLifeCycle();
    private final WebCreator mWebCreator = new WebCreator();
    private ValueCallback<Uri[]> mFilePathCallback;

    private AgentWeb(Activity activity, Fragment fragment, WebView webView, FrameLayout frame) {
        mActivity = activity;
        mFragment = fragment;
        mWebView = webView;
        mFrame = frame;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity, null);
    }

    /**
     * The fragment must be attached; file chooser results then come to the fragment.
     */
    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity(), fragment);
    }

    public PreAgentWeb ready() {
        return new PreAgentWeb(this);
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    /**
     * Hands the chooser's result to the page that asked for files; other requests are ignored.
     */
    public void uploadFileResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST && mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            mFilePathCallback = null;
        }
    }

    /**
     * Goes back one page if the web view has history; false when it has none.
     */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Collects the settings of an AgentWeb; every setter returns the same builder.
     */
    public static class Builder {
        private final Activity mActivity;
        private final Fragment mFragment;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private WebView mWebView;
        private boolean mIndicator;
        private int mIndicatorColor = -1;
        private int mIndicatorHeightDp = DEFAULT_INDICATOR_HEIGHT_DP;
        private ChromeClientCallbackManager.ReceivedTitleCallback mTitleCallback;
        private WebChromeClient mWebChromeClient;
        private WebViewClient mWebViewClient;

        private Builder(Activity activity, Fragment fragment) {
            mActivity = activity;
            mFragment = fragment;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        /**
         * Shows the progress bar in this colour (-1 keeps the default colour) and height in dp.
         */
        public Builder setIndicatorColorWithHeight(int color, int heightDp) {
            mIndicator = true;
            mIndicatorColor = color;
            mIndicatorHeightDp = heightDp;
            return this;
        }

        public Builder useDefaultIndicator() {
            mIndicator = true;
            return this;
        }

        public Builder defaultProgressBarColor() {
            mIndicatorColor = -1;
            return this;
        }

        /**
         * The web view to show; without one a new WebView is made.
         */
        public Builder setWebView(WebView webView) {
            mWebView = webView;
            return this;
        }

        /**
         * Only strict exists: from API 17 a WebView exposes to scripts only the methods marked
         * with @JavascriptInterface, so there is nothing more to check.
         */
        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        /**
         * Same as setSecurityType, under the spelling one caller uses.
         */
        public Builder setSecutityType(SecurityType type) {
            return setSecurityType(type);
        }

        public Builder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            mTitleCallback = callback;
            return this;
        }

        /**
         * Told of progress and titles; the file chooser is handled by AgentWeb itself.
         */
        public Builder setWebChromeClient(WebChromeClient client) {
            mWebChromeClient = client;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        /**
         * Adds the web view to the parent with JavaScript on and the clients set.
         */
        public AgentWeb createAgentWeb() {
            WebView webView = mWebView != null ? mWebView : new WebView(mActivity);
            // Only JavaScript is turned on here. AgentWeb's default settings also enable DOM
            // storage and other options, which stay at WebView defaults in this stub.
            webView.getSettings().setJavaScriptEnabled(true);
            FrameLayout frame = new FrameLayout(mActivity);
            frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ProgressBar indicator = null;
            if (mIndicator) {
                indicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
                indicator.setMax(100);
                if (mIndicatorColor != -1) {
                    indicator.getProgressDrawable().setColorFilter(mIndicatorColor, PorterDuff.Mode.SRC_IN);
                }
                int height = Math.round(mIndicatorHeightDp * mActivity.getResources().getDisplayMetrics().density);
                frame.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
            }
            mParent.addView(frame, mLayoutParams);

            AgentWeb agentWeb = new AgentWeb(mActivity, mFragment, webView, frame);
            if (mWebViewClient != null) {
                webView.setWebViewClient(mWebViewClient);
            }
            webView.setWebChromeClient(agentWeb.new ChromeClient(indicator, mTitleCallback, mWebChromeClient));
            return agentWeb;
        }
    }

    /**
     * An AgentWeb that has not loaded a page yet.
     */
    public static class PreAgentWeb {
        private final AgentWeb mAgentWeb;

        private PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        /**
         * Loads the url (nothing for an empty one) and returns the AgentWeb.
         */
        public AgentWeb go(String url) {
            if (!TextUtils.isEmpty(url)) {
                mAgentWeb.mWebView.loadUrl(url);
            }
            return mAgentWeb;
        }
    }

    /**
     * Gives Java objects to the page's scripts.
     */
    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            mWebView.addJavascriptInterface(object, name);
            return this;
        }
    }

    /**
     * Passes the host's lifecycle to the web view.
     */
    public class WebLifeCycle {
        public void onPause() {
            // JavaScript timers keep running here, while AgentWeb also calls pauseTimers in
            // onPause and resumeTimers in onResume.
            mWebView.onPause();
        }

        public void onResume() {
            mWebView.onResume();
        }

        /**
         * Takes the web view out of the parent and destroys it.
         */
        public void onDestroy() {
            if (mFrame.getParent() instanceof ViewGroup) {
                ((ViewGroup) mFrame.getParent()).removeView(mFrame);
            }
            mFrame.removeView(mWebView);
            mWebView.destroy();
        }
    }

    public class WebCreator {
        public WebView get() {
            return mWebView;
        }
    }

    private class ChromeClient extends WebChromeClient {
        private final ProgressBar mIndicator;
        private final ChromeClientCallbackManager.ReceivedTitleCallback mTitleCallback;
        private final WebChromeClient mClient;

        ChromeClient(ProgressBar indicator, ChromeClientCallbackManager.ReceivedTitleCallback titleCallback,
                     WebChromeClient client) {
            mIndicator = indicator;
            mTitleCallback = titleCallback;
            mClient = client;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mIndicator != null) {
                mIndicator.setProgress(newProgress);
                mIndicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
            if (mClient != null) {
                mClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mTitleCallback != null) {
                mTitleCallback.onReceivedTitle(view, title);
            }
            if (mClient != null) {
                mClient.onReceivedTitle(view, title);
            }
        }

        /**
         * A chooser still open from an earlier request is answered with no files first.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            try {
                if (mFragment != null) {
                    mFragment.startActivityForResult(intent, FILE_CHOOSER_REQUEST);
                } else {
                    mActivity.startActivityForResult(intent, FILE_CHOOSER_REQUEST);
                }
                return true;
            } catch (ActivityNotFoundException e) {
                mFilePathCallback = null;
                return false;
            }
        }
    }
}
