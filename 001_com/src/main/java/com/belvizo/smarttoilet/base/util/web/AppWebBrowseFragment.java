/*
 * Fragment that shows a web page described by a WebIntentParams taken from its arguments.
 * initArguments validates the parameters. onBindView then finds the views and sets up the progress
 * bar, WebView settings, clients and JavaScript bridge, and onLazyLoad loads the URL, so the
 * bridge is in place before the first page. Page progress and load events drive the WebProgress
 * bar, back presses walk the WebView history first, and activity results go to the file-chooser
 * chrome client. If the arguments bundle is missing, the host activity is finished and the later
 * steps return early.
 */
package com.belvizo.smarttoilet.base.util.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.belvizo.smarttoilet.base.R;
import com.belvizo.smarttoilet.base.core.BaseFragment;
import com.belvizo.smarttoilet.base.util.net.NetworkUtils;
import com.belvizo.smarttoilet.base.util.web.callback.ActivityJsCallback;
import com.belvizo.smarttoilet.base.util.web.callback.AppJsCallJavaDelegate;

public class AppWebBrowseFragment extends BaseFragment implements FileChooserChromeClient.ActivityLauncher {

    /**
     * Null only when the arguments bundle was missing. onBindView and onLazyLoad check it to skip
     * their work.
     */
    private WebIntentParams intentParams;

    private WebView webView;
    private WebProgress progressBar;
    private FileChooserChromeClient chromeClient;

    private NavigationListener navigationListener;

    @Override
    public void initArguments() {
        super.initArguments();
        Bundle argument = getArguments();
        // A missing bundle finishes the host activity instead of throwing, and intentParams stays
        // null.
        if (argument == null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        // The key must match the one the caller stored the params under.
        intentParams = (WebIntentParams) argument.getSerializable("args_web_intent_params");
        // If the bundle is present but the params are missing or the URL is empty, the code fails
        // fast with an exception.
        if (intentParams == null) {
            throw new NullPointerException("WebIntentParams参数不能为空");
        }
        if (TextUtils.isEmpty(intentParams.getUrl())) {
            throw new NullPointerException("WebIntentParams中的Url不能为空");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_app_web_browse_fragment;
    }

    @Override
    public void onBindView(@NonNull View rootView) {
        if (intentParams == null) return;
        // bindViews must run first, because every later setup step uses progressBar or webView.
        bindViews(rootView);
        setupProgressBar();
        setupWebView();
        setupJsBridge();
    }

    /** 绑定View */
    private void bindViews(@NonNull View rootView) {
        progressBar = rootView.findViewById(R.id.progress);
        webView = rootView.findViewById(R.id.web_view);
    }

    /** 设置进度条 */
    private void setupProgressBar() {
        Class progressClass = intentParams.getWebProgressColorClass();
        // Params made by the Builder only ever hold Integer or String here. Integer means a color
        // resource id, resolved through ContextCompat; String is passed to the bar as is.
        if (progressClass == Integer.class) {
            progressBar.setColor(resolveColor((int) intentParams.getWebProgressColor()));
        } else if (progressClass == String.class) {
            progressBar.setColor((String) intentParams.getWebProgressColor());
        }
        progressBar.show();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        //设置WebView调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Debugging is a process-wide WebView switch, so the last fragment to set it decides
            // for all WebViews in the app.
            WebView.setWebContentsDebuggingEnabled(intentParams.isDebug());
        }

        //设置WebView属性
        WebSettings settings = webView.getSettings();
        settings.setSaveFormData(false);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            //隐藏WebView内置的缩放控件
            settings.setDisplayZoomControls(false);
        }
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);// 支持插件
        settings.setDefaultTextEncodingName("UTF-8"); //设置编码格式
        settings.setLoadsImagesAutomatically(true); // 加载图片
        settings.setSupportZoom(true); // 支持缩放
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);//设置默认缩放模式
        settings.setBuiltInZoomControls(true); // 设置内置的缩放控件
        //网络模式
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // The cache mode is chosen once, at setup, from the connectivity at that moment. A
            // later change in network state does not update it.
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);   // 根据cache-control获取数据
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);   // 只要有缓存，无论是否过期，都使用缓存
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            //混合模式 https 页面不加载 http 内容, 以免明文加载的脚本调用页面的 Java 接口
        }
        //设置WebChromeClient类
        chromeClient = new FileChooserChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden. Any other value, such as 45, becomes
                // setWebProgress(45).
                if (newProgress == 100) {
                    progressBar.hide();
                } else {
                    progressBar.setWebProgress(newProgress);
                }
            }
        };
        // The chrome client was given this fragment as its ActivityLauncher. The results it waits
        // for are forwarded in onActivityResult.
        webView.setWebChromeClient(chromeClient);
        //设置WebViewClient类  处理各种通知 & 请求事件
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A detached fragment has no context, so the callback bails out before touching
                // the views.
                Context context = getContext();
                if (context == null) {
                    return;
                }
                progressBar.hide();
                super.onPageFinished(view, url);
                if (navigationListener == null) {
                    return;
                }
                // After each finished page, the listener, if any, learns whether the WebView
                // history allows going back.
                if (webView.canGoBack()) {
                    navigationListener.onBackAvailable();
                } else {
                    navigationListener.onBackUnavailable();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                progressBar.hide();
            }
        });
    }

    /**
     * 这里添加JS交互类类回调哦
     */
    private void setupJsBridge() {
        //往webview中注入JS交互对象，JS中通过该对象调用相应的方法
        ActivityJsCallback callback = new ActivityJsCallback(getActivity());
        // Page scripts see this as window.belviZoWebApp. It must be added before loadUrl, because
        // WebView only injects interfaces into pages loaded afterwards.
        webView.addJavascriptInterface(new AppJsCallJavaDelegate(callback), "belviZoWebApp");
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Returns early when the arguments were missing; otherwise loads the URL into the webView
        // bound in onBindView.
        if (intentParams == null) return;
        // 加载url
        webView.loadUrl(intentParams.getUrl());
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the press and returns true while the WebView has history to go back through.
        // Only once it has none does BaseFragment handle the press.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the chrome client finish a file-chooser request it started. This is skipped if
        // setupWebView has not run yet.
        if (chromeClient != null) chromeClient.onActivityResult(requestCode, resultCode, data);
    }

    private int resolveColor(@ColorRes int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public interface NavigationListener {

        /** 可以后退时回调 */
        void onBackAvailable();

        /** 已经到最后页面了 */
        void onBackUnavailable();

    }

}
