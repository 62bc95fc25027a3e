/*
 * Shows a web page in a WebView that is built in code and added to the webViewContainer layout.
 * onCreate sets the layout and calls initView. initView builds a signed URL from
 * UrlConstant.ABOUT_PAGE through MapUtil, adding the user id when MyApp.user is set, then
 * configures and loads the WebView. mWebView keeps the view so onDestroy can detach and destroy
 * it, and the back button finishes the activity.
 */
package com.obdelia.huiread.ui.activity;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;
import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.comstant.UrlConstant;
import com.obdelia.huiread.models.intel.ParameterCallBack;
import com.obdelia.huiread.util.MapUtil;

import java.util.Map;

public class AboutActivity extends BaseAppActivity implements View.OnClickListener {
    private Context mContext;
    private RelativeLayout rl_back;
    private LinearLayout mLinearLayout;
    /**
     * Signed URL, built once in initView and handed to loadUrl.
     */
    private String mCurrentUrl;
    private WebView mWebView;//创建网页对象
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_about);
        disPgsLoading();
        initView();
    }

    private void initView() {
        mWebView = new WebView(mContext);
        // One-element array so the anonymous ParameterCallBack can assign the URL template; a
        // plain local would have to be effectively final.
        final String[] checkurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urlString) {
                checkurl[0] = urlString;
            }
        }, UrlConstant.ABOUT_PAGE);
        // With a logged-in user the userid is put into the map before the signature is computed
        // and is also appended as a query parameter; otherwise only the signature is formatted
        // into the template's placeholder.
        if (MyApp.user != null) {
            MapUtil.putKeyValue(map ,new String[]{"userid", MyApp.user.getUserid() + ""});
            String md5Json = MapUtil.getValueKeyStringMd5(map ,"SIGN_KEY_PLACEHOLDER", "my/about");
            checkurl[0] = String.format(checkurl[0], md5Json) + "&userid=" + MyApp.user.getUserid();
        } else {
            String md5Json = MapUtil.getValueKeyStringMd5(map ,"SIGN_KEY_PLACEHOLDER", "my/about");
            checkurl[0] = String.format(checkurl[0], md5Json);
        }
        mCurrentUrl = checkurl[0];
        mLinearLayout = findViewById(R.id.webViewContainer);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Attached to the container before settings are applied; onDestroy removes it from this
        // same container.
        mLinearLayout.addView(mWebView, params);
        // setMixedContentMode exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);//启用js
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);// 自适应屏幕
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // Android 默认的处理方式
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(mCurrentUrl);
        disCustomLoading();
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy(), and the field is nulled so the
        // null check skips this block if it is reached again.
        if (mWebView != null) {
            mLinearLayout.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView=null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
