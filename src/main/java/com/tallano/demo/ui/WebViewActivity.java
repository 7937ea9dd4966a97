/*
 * Shows one of two server-hosted documents in a WebView under a fixed title. Callers start it
 * through open, which puts the "type" extra. initView reads that extra, configures the WebView
 * settings, and loads the user agreement page when the type equals "agreement". For any other
 * type, including no extra at all, it loads the policy page. setContainerView and the title
 * methods supply the layout and header text for the base class.
 */
package com.tallano.demo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.multilanguage.impl.MultiLanguageService;
import com.tallano.demo.R;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.ui.base.BaseWhiteTitleActivity;
import com.tallano.location.toolkit.utils.Constants;

public class WebViewActivity extends BaseWhiteTitleActivity {
    private String mType;
    @BindView(R.id.web_view_id)
    WebView webView;

    /**
     * type decides which document initView loads; only "agreement" selects the agreement page.
     */
    public static void open(Context context,String type){
        Intent intent = new Intent();
        intent.setClass(context,WebViewActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = MultiLanguageService.INSTANCE.changeContextLocale(newBase);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void setActivityComponent(AppComponent appComponent) {

    }

    private void initView(){
        // Clearing the cache and history before loading keeps pages from earlier openings out of
        // this one.
        webView.clearCache(true);
        webView.clearHistory();
        webView.requestFocus();

        Intent intent1 = getIntent();
        if(intent1!=null){
            mType = intent1.getStringExtra("type");
        }

        WebSettings settings = webView.getSettings();
        // JavaScript, DOM storage and the database are enabled so the loaded pages can run their
        // scripts and keep local data.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        settings.setAllowContentAccess(true);//设置可以访问内容提供者
        settings.setBuiltInZoomControls(true);//设置支持缩放
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // The wide viewport and overview mode make a page laid out for a desktop width fit the
        // screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Calling equals on the constant copes with a null mType, which then falls through to the
        // policy page.
        if("agreement".equals(mType)){
            // The URL goes through Constants.server before it is loaded.
            webView.loadUrl(Constants.server("https://docs.example/user_agreement/index.html"));
        }else {
            webView.loadUrl(Constants.server("https://docs.example/sdk_policy/index.html"));
        }
    }

    @Override
    protected View setContainerView() {
        return getLayoutInflater().inflate(R.layout.activity_web_view,null);
    }

    @Override
    protected String setTitle() {
        // The title is fixed and does not follow mType, so the agreement page also shows it.
        return "示例隐私权政策";
    }

    @Override
    protected String setTitleRightText() {
        return null;
    }

    @Override
    protected int setTitleRightImgId() {
        return 0;
    }
}
