/*
 * Shows either a web page or plain text in one screen, depending on the "result" string it is
 * started with, and routes payment links out of that page. loadContent checks whether the extra
 * looks like a URL: if so, its host is kept in tokenHost and the page loads; if not, the text is
 * shown in a TextView. When a page on that host finishes loading, webClient writes the stored
 * token into the page's localStorage and reloads it. Cashier links are loaded with a Referer
 * header and their redirect_url is kept so that onResume can reload it after the external pay app
 * returns, and page script can close the screen through goMain.
 */
package com.app.main.ui2

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.main.base.BaseActivity2
import com.mh.wifi.zxwfjl.R

import java.util.regex.Pattern

import lib.common.util.ImmersiveUtil
import lib.common.util.PrefsUtil
import lib.common.util.ToastUtil

class WeChatPayActivity : BaseActivity2() {

    /**
     * Set after the first token write on KitKat and later, so the reload that follows does not
     * write and reload again.
     */
    var tokenSynced = false

    /**
     * Taken from the last cashier link; onResume loads it on every resume while it is non-empty.
     */
    private var redirectUrl: String? = null

    /**
     * Host of the launch URL; only pages on this host get the token. It stays null when the extra
     * is shown as text.
     */
    private var tokenHost: String? = null

    /**
     * Compares hosts case-insensitively, so "Pay.Example.com" matches "pay.example.com". A null
     * URL, a URL with no host or a null tokenHost all give false.
     */
    private fun isTokenTarget(url: String?): Boolean {
        val host = url?.let { Uri.parse(it).host } ?: return false
        return host.equals(tokenHost, ignoreCase = true)
    }

    companion object {
        private fun onBackClicked(activity: WeChatPayActivity, view: View) {
            activity.finish()
        }

        private fun setRedirectUrl(activity: WeChatPayActivity, url: String?) {
            activity.redirectUrl = url
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wechat_pay
    }

    override fun onPreCreate(savedInstanceState: Bundle?) {}

    override fun initContent() {
        loadContent()
    }

    fun bindBackButton() {
        findViewById<ImageView>(R.id.lrcmcv).setOnClickListener {
            onBackClicked(this@WeChatPayActivity, it)
        }
    }

    override fun finish() {
        super.finish()
    }

    @SuppressLint("JavascriptInterface")
    fun configureWebView() {
        val webSettings = findViewById<WebView>(R.id.wqhd_pucmzez).getSettings()
        webSettings.setJavaScriptEnabled(true) //设置WebView属性，能够执行Javascript脚本
        webSettings.setDomStorageEnabled(true)
        val webView = findViewById<WebView>(R.id.wqhd_pucmzez)
        webView.setWebViewClient(webClient)
        webView.setWebChromeClient(chromeClient)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true) //设置js可以直接打开窗口，如window.open()，默认为false
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK) //优先使用缓存
        webSettings.setSupportZoom(true) //支持缩放

        webSettings.setUseWideViewPort(true) //大视图模式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)

        webSettings.setDisplayZoomControls(true) //显示原生的缩放控件
        webSettings.setDefaultFontSize(12)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }



        //webView跟js交互
        findViewById<WebView>(R.id.wqhd_pucmzez).addJavascriptInterface(this, "android")
    }

    /**
     * Writes the token into matching pages and decides, for each link, whether it stays in this
     * WebView or goes to another app.
     */
    private val webClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            if (!isTokenTarget(url)) {
                return
            }
            // evaluateJavascript exists from API 19; older versions run the same script through a
            // javascript: URL instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (!tokenSynced) {        //把token写入h5的localStorage
                    findViewById<WebView>(R.id.wqhd_pucmzez).evaluateJavascript(
                        "window.localStorage.setItem('token','" + PrefsUtil.instance()
                            .getValue("token") + "');", null
                    )
                    // Reloads so the page's scripts start again and find the token already in
                    // localStorage.
                    findViewById<WebView>(R.id.wqhd_pucmzez).reload()
                    tokenSynced = true
                }
            } else {
                findViewById<WebView>(R.id.wqhd_pucmzez).loadUrl(
                    "javascript:(function({window.localStorage.setItem('token','" + PrefsUtil.instance()
                        .getValue("token") + "')})()"
                )
                findViewById<WebView>(R.id.wqhd_pucmzez).reload()
            }
        }


        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler,
            error: SslError?
        ) {
            // Any certificate error stops the load, so the page is not shown.
            handler.cancel()
        }

        // 重写shouldOverrideUrlLoading()方法，使点击链接后不使用其他的浏览器打开。
        override fun shouldOverrideUrlLoading(wv: WebView, url: String): Boolean {
            try {
                //微信支付地址：记录redirect_url，并带Referer加载
                if (url.startsWith("https://wx.tenpay.com/cgi-bin")) {
                    val  uri = Uri.parse(url)
                    // getQueryParameter returns null when the parameter is absent, which clears
                    // any redirect saved earlier.
                    val redirect: String? = uri.getQueryParameter("redirect_url")
                    setRedirectUrl(this@WeChatPayActivity, redirect)
                    val header: MutableMap<String, String> = HashMap()
                    header["Referer"] = "https://pay.sample.example/"
                    findViewById<WebView>(R.id.wqhd_pucmzez).loadUrl(url, header)
                    return true
                } else if (url.startsWith("weixin://wap/pay?")) {
                    val payIntent = Intent()
                    payIntent.action = Intent.ACTION_VIEW
                    payIntent.data = Uri.parse(url)
                    startActivity(payIntent)
                    return true
                } else {
                    // Other links stay in this WebView. Every path returns true, so the WebView
                    // never loads a URL on its own.
                    findViewById<WebView>(R.id.wqhd_pucmzez).loadUrl(url)
                }
            } catch (e: Exception) {
                ToastUtil.toast("检测到您还未安装微信")
                findViewById<WebView>(R.id.wqhd_pucmzez).goBack()
            }
            return true
        }
    }
    private val chromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }
    }

    /**
     * Called by page script through the "android" bridge. It reports RESULT_OK with an empty
     * Intent to the caller and closes the screen.
     */
    @JavascriptInterface
    fun goMain() {
        //供h5调用：设置结果并关闭页面

        setResult(RESULT_OK, Intent())
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Child views are removed before destroy. Any exception during teardown is ignored.
            findViewById<WebView>(R.id.wqhd_pucmzez).removeAllViews()
            findViewById<WebView>(R.id.wqhd_pucmzez).destroy()
        } catch (e: Exception) {
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.wqhd_pucmzez).resumeTimers()
        findViewById<WebView>(R.id.wqhd_pucmzez).onResume()
        // Reloads the saved redirect page after the user comes back from the pay app, so the page
        // can show the outcome.
        val url = redirectUrl
        if (!url.isNullOrEmpty()) {
            findViewById<WebView>(R.id.wqhd_pucmzez).loadUrl(url)
        }
    }

    fun loadContent() {
        val rootView = findViewById<RelativeLayout>(R.id.ecaqq_fppg)
        ImmersiveUtil.applyLayout(this,rootView)
        ImmersiveUtil.setFullScreen(this, true)
        configureWebView()
        // 获取跳转过来的result\链接是打开h5或第三方链接
        val result = intent.getStringExtra("result")
        // Accepts an optional http, https, ftp or file scheme, a dotted host whose last label has
        // 2 to 63 characters, an optional port and an optional path. For example,
        // "example.com/pay" matches and "hello" does not.
        val pattern = "^((https?|ftp|file)://)?([\\w+\\-]+\\.)+[\\w]{2,63}(:[0-9]{1,5})?(/.*)?$"
        val isUrl = Pattern.compile(pattern.trim()).matcher(result?.trim()).matches()
        //这里可以根据result来做处理
        if (isUrl) {
            // The host is parsed from the trimmed string, but the string that loads below is
            // untrimmed.
            tokenHost = result?.let { Uri.parse(it.trim()).host }
            findViewById<WebView>(R.id.wqhd_pucmzez).visibility = View.VISIBLE
            result?.let { findViewById<WebView>(R.id.wqhd_pucmzez).loadUrl(it) }
        } else {
            findViewById<TextView>(R.id.pgyte_morqcx).visibility = View.VISIBLE
            findViewById<TextView>(R.id.pgyte_morqcx).text = result
        }

        //处理自己app的内容，比如返回等
        bindBackButton()
    }

}
