/*
 * Shows a web page, whose address comes in as an intent extra, in a WebView with JavaScript and
 * file access turned off. The companion starters put the URL into the intent, setupWebView
 * configures the settings and attaches the two clients, and initData loads the URL. The clients
 * update the title bar and progress bar: titles come from both onReceivedTitle and onPageFinished,
 * and .pdf links are handed to another app.
 */
package com.ys7.ezm.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.ys7.ezm.R
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.ui.widget.MtTitleBar

class WebActivity : YsBaseActivity() {


    companion object {
        /**
         * This key must match the literal "EXTRA_URL" that both starters put into the intent.
         */
        private const val EXTRA_URL_KEY = "EXTRA_URL"

        @JvmStatic
        fun startWithUrl(context: Activity, url: String?) {
            val intent = Intent(context, WebActivity::class.java)
                .putExtra("EXTRA_URL", url)
            context.startActivity(intent)
        }

        fun startInNewTask(context: Context, url: String?) {
            val intent = Intent(context, WebActivity::class.java)
            // Android requires the new-task flag when an activity is started from a Context that
            // is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("EXTRA_URL", url)
            context.startActivity(intent)
        }
    }


    @SuppressLint("SetJavaScriptEnabled", "NewApi")
    private fun setupWebView() {
        findViewById<WebView>(R.id.webView).settings.apply {




            // Together these lay the page out at its viewport width and zoom out so that it fits
            // the screen.
            useWideViewPort = true
            loadWithOverviewMode = true
            // 启用DOM缓存
            domStorageEnabled = true

// 设置默认编码为UTF-8（多语言基础）
            defaultTextEncodingName = "UTF-8"

            // 禁用所有跨域访问
            allowContentAccess = false
            allowFileAccess = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false

            // 安全模式（禁用JavaScript执行）
            javaScriptEnabled = false


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // In compatibility mode the WebView loads some insecure content on secure pages,
                // following its own rules.
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }

            // 启用缩放控制
            setSupportZoom(true)
            builtInZoomControls = true
            // Pinch zoom works, but the on-screen zoom buttons stay hidden.
            displayZoomControls = false

            // 缓存优化
            cacheMode = WebSettings.LOAD_DEFAULT
        }


        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            // PDF 链接交给外部应用打开
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                var handled = false
                try {
                    // The match is case-sensitive and checks the end of the whole URL, so links
                    // such as "doc.PDF" or "a.pdf?x=1" stay in the WebView.
                    if (url.endsWith(".pdf")) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                        handled = true
                    }
                } catch (e: Exception) {
                    // 没有可打开的应用时交给 WebView 处理
                }
                // Returning false lets the WebView load the URL itself.
                return handled
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // 设置页面标题
                var title = view.title
                // An empty title leaves the title bar showing the previous title.
                if (!TextUtils.isEmpty(title)) {
                    findViewById<MtTitleBar>(R.id.titleBar).setTitle(title)
                }
            }
        }

        findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
            /**
             * 加载进度条
             *
             * @param webView
             * @param newProgress 当前进度
             */
            override fun onProgressChanged(webView: WebView, newProgress: Int) {
                // Each progress callback shows the bar. At 100 it is hidden and reset to 0, so for
                // example the sequence 10, 60, 100 ends with the bar gone and ready for the next
                // load.
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.progressBar).progress = newProgress
                if (newProgress == 100) {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    findViewById<ProgressBar>(R.id.progressBar).progress = 0
                }
                super.onProgressChanged(webView, newProgress)
            }

            /**
             * 加载标题
             *
             * @param webView
             * @param s       标题内容
             */
            override fun onReceivedTitle(webView: WebView, s: String) {
                super.onReceivedTitle(webView, s)
                if (!TextUtils.isEmpty(s)) {
                    findViewById<MtTitleBar>(R.id.titleBar).setTitle(s)
                }
            }
        }
    }

    override fun provideLayoutId(): Int {
        return R.layout.ezm_activity_webview
    }

    override fun initView() {
        setupWebView()
    }

    override fun initData() {
        // A missing extra gives null, and TextUtils.isEmpty treats null as empty, so the !! is
        // reached only for a non-empty URL.
        intent.getStringExtra(EXTRA_URL_KEY).let {
            if (!TextUtils.isEmpty(it)) {
                findViewById<WebView>(R.id.webView).loadUrl(it!!)
            }
        }
    }


}
