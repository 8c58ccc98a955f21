/*
 * WebView subclass that fronts an AgentWeb-managed WebView. It records clients, a WebView and
 * JavaScript objects locally, and builds the AgentWeb inside the parent layout given to init only
 * on the first loadUrl. After that, navigation, back handling, reload, lifecycle and file-upload
 * results are forwarded to the AgentWeb and the WebView it holds. The order is init, then the
 * client and WebView setters, then loadUrl. Every other forwarding call relies on the AgentWeb
 * that loadUrl produces.
 */
package com.prinevo.refresh.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class AgentWebViewLoadMore extends WebView implements ChromeClientCallbackManager.ReceivedTitleCallback{

    private AgentWeb mAgentWeb;
    private ChromeClientCallbackManager.ReceivedTitleCallback mReceivedTitleCallback;

    private WebView webView;
    private Activity mActivity;
    private Fragment mFragment;
    private WebChromeClient mWebChromeClient;
    private WebViewClient mWebViewClient;
    private ViewGroup mParentLayout;
    private AgentWeb.PreAgentWeb mPreAgentWeb;
    /**
     * JavaScript objects keyed by name in insertion order; registering the same name again
     * replaces the earlier object.
     */
    private Map<String, Object> jsObjects = new LinkedHashMap<>();

    public AgentWebViewLoadMore(Context context) {
        this(context,null);
    }

    public AgentWebViewLoadMore(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AgentWebViewLoadMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the host and parent layout; nothing is built until the first loadUrl.
     */
    public void init(Activity activity,ViewGroup viewGroup){
        mActivity=activity;
        mParentLayout=viewGroup;
    }

    public void init(final Fragment fragment,ViewGroup viewGroup){
        mFragment=fragment;
        mParentLayout=viewGroup;
    }

    /**
     * Runs from the first loadUrl only. A Fragment host is checked first, so it wins when both
     * init variants were called. The Fragment branch sets a custom indicator of height 2, and the
     * Activity branch uses the default indicator and progress colour. Both use strict security,
     * this view as title callback, and the clients and WebView stored so far.
     */
    private void webSetting() {
        if (mFragment!=null){
            mPreAgentWeb = AgentWeb.with(mFragment)
                    .setAgentWebParent(mParentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    .setIndicatorColorWithHeight(-1, 2)
                    .setWebView(webView)
                    .setSecurityType(AgentWeb.SecurityType.strict)
                    .setReceivedTitleCallback(this)
                    .setWebChromeClient(mWebChromeClient)
                    .setWebViewClient(mWebViewClient)
                    .createAgentWeb()
                    .ready();
        }else
        if (mActivity!=null){
            mPreAgentWeb = AgentWeb.with(mActivity)
                    .setAgentWebParent(mParentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .defaultProgressBarColor()
                    .setSecutityType(AgentWeb.SecurityType.strict)
                    .setReceivedTitleCallback(this)
                    .setWebChromeClient(mWebChromeClient)
                    .setWebView(webView)
                    .setWebViewClient(mWebViewClient)
                    .createAgentWeb()
                    .ready();
        }
    }

    @Override
    public void loadUrl(String url) {
        // The build is lazy, so clients or a WebView set after the first call are never passed to
        // AgentWeb.
        if (mPreAgentWeb==null){
            webSetting();
        }
        // Each call replaces mAgentWeb with the instance returned for this URL.
        mAgentWeb=mPreAgentWeb.go(url);
        // The JS objects are attached after each navigation, each only when both the object and
        // its name were given.
        for (Map.Entry<String, Object> js : jsObjects.entrySet()){
            if (js.getValue()!=null&&js.getKey()!=null){
                mAgentWeb.getJsInterfaceHolder().addJavaObject(js.getKey(),js.getValue());
            }
        }
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        // Not registered on this view itself; the object is attached to the AgentWeb on the next
        // loadUrl.
        jsObjects.put(name,object);
    }

    /**
     * These lifecycle calls forward to AgentWeb's life cycle and need loadUrl to have run, because
     * getAgentWeb returns null before it.
     */
    public void onPause(){
        getAgentWeb().getWebLifeCycle().onPause();
    }

    public void onResume(){
        getAgentWeb().getWebLifeCycle().onResume();
    }

    public void destroy(){
        getAgentWeb().getWebLifeCycle().onDestroy();
    }

    public AgentWeb getAgentWeb(){
        return mAgentWeb;
    }

    /**
     * Returns the WebView held by AgentWeb's creator rather than this view.
     */
    public WebView getWebView(){
       return getAgentWeb().getWebCreator().get();
    }

    public void setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback mReceivedTitleCallback) {
        this.mReceivedTitleCallback=mReceivedTitleCallback;
    }

    /**
     * Registered as AgentWeb's title callback in webSetting; it relays titles to the listener only
     * if one is set.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (mReceivedTitleCallback!=null){
            mReceivedTitleCallback.onReceivedTitle(view,title);
        }
    }



    public void onActivityResult(int requestCode,int resultCode,Intent data){
        // Passes activity results on so AgentWeb can complete a file-chooser upload.
        getAgentWeb().uploadFileResult(requestCode,resultCode,data);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {

        // Only stored; it reaches AgentWeb when the first loadUrl builds it.
        mWebChromeClient=client;

    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        mWebViewClient=client;
    }

    @Override
    public void reload() {
        // Reload, back checks and back navigation act on AgentWeb's WebView, not on this one.
        getWebView().reload();
    }

    @Override
    public boolean canGoBack() {
        return mAgentWeb.getWebCreator().get().canGoBack();
    }

    @Override
    public void goBack() {
        mAgentWeb.getWebCreator().get().goBack();
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }
}
