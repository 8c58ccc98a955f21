/*
 * Shows the web page named by the "url" argument inside a pull-to-refresh agent web view that
 * wraps a JS bridge web view. initWeb runs from onInitValue, after onInitView has stored mWeb, and
 * sets up the web view, its client, a title callback and a back-key handler on the host activity.
 * Page titles are shortened before they go to the title bar, and a close icon on the right
 * finishes the activity. Pull-down reloads the page, and resume, pause and destroy are passed on
 * to mWeb.
 */
package com.talretro.business.fragment;

import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.talretro.business.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.http.network.listener.OnResultDataListener;
import com.just.library.ChromeClientCallbackManager;
import com.prinevo.refresh.PullToRefreshBase;
import com.prinevo.refresh.view.AgentWebViewLoadMore;
import com.pelrono.android.FragmentManagerActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 打开Web
 */

public class WebViewFragment extends BaseFragment implements OnResultDataListener {
    protected CallBackFunction function;
    ValueCallback<Uri[]> mFilePathCallback;
    protected AgentWebViewLoadMore mWeb;
    /**
     * Titles longer than 10 characters keep their first 10 plus "...", so a 14-character title is
     * shown as 13 characters; empty, null and short titles pass through unchanged.
     */
    protected ChromeClientCallbackManager.ReceivedTitleCallback mCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            String s;
            if (!TextUtils.isEmpty(title) && title.length() > 10) {
                s = title.substring(0, 10) + "...";
            } else {
                s = title;
            }
            activity.setTitleName(s);
        }
    };

    @Override
    public View onCustomContentView() {
        return createRefreshAgentWebView();
    }

    @Override
    public boolean isPullUpLoad() {
        // Pull-up loading is turned off, so the only gesture is pull-down reload.
        return false;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        // mWeb has to be assigned here, because initWeb and every lifecycle method use it.
        mWeb = getAgentWebView();
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.mipmap.icon_goods_close_nor);
        activity.onCustomTitleRight(imageView);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initWeb();

    }

    private void initWeb() {
        // The bridge client is built on the same web view that is installed into mWeb.
        BridgeWebView mWebView = new BridgeWebView(getContext());
        mWeb.setWebView(mWebView);
        mWeb.setWebViewClient(new BridgeWebViewClient(mWebView));
        mWeb.setReceivedTitleCallback(mCallback);
        // With no arguments, or no "url" key, the URL passed to loadUrl is null.
        String url = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
        }
        mWeb.loadUrl(url);
        ((FragmentManagerActivity) activity).setKeyCallBack(new FragmentManagerActivity.KeyCallBack() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // Back goes back one page while the page has history and finishes the
                        // activity when it has none.
                        if (!mWeb.canGoBack()) {
                            activity.finish();
                        } else {
                            mWeb.goBack();
                        }
                        break;
                    default:
                        break;
                }
                // The callback returns false for every key, including back after it has been
                // handled.
                return false;
            }
        });
        mWeb.getWebView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // LOAD_NO_CACHE makes every load, including a pull-down reload, come from the network
        // instead of the cache.
        mWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        //支持缩放
        mWebView.getSettings().setSupportZoom(true);
        // The wide viewport honors the page's viewport settings, and built-in zoom is on with the
        // on-screen buttons hidden, so only pinch zoom is available.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        // Mixed content mode exists only from API 21; a secure page loads no plain HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);
        activity.finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        mWeb.reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWeb.onResume();
    }

    @Override
    public void onPause() {
        // The web view is paused before the base class, and any progress indicator is dismissed so
        // it doesn't stay shown while paused.
        mWeb.onPause();
        super.onPause();
        dismissProgress();
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before the base fragment's teardown.
        mWeb.destroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
