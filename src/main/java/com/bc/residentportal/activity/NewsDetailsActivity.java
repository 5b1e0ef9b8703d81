/*
 * Displays one list item as a server-rendered page inside a WebView. initView reads the item id
 * and category mark from the launching intent, prefers the userId in the first row of the local
 * "user" table over Constants.PERSON_USERID, and hands all three values to initWebView.
 * initWebView configures the WebView, chooses the server page from the mark and appends the id as
 * that page's query parameter. It then installs a client that keeps later link navigation inside
 * the same view, and the back button just finishes the activity.
 */
package com.bc.residentportal.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bc.residentportal.R;
import com.bc.residentportal.base.BaseActivity;
import com.bc.residentportal.utils.Constants;
import com.bc.residentportal.utils.DBHelperUtils;
import com.bc.residentportal.utils.ThemeUtil;

import java.util.List;
import java.util.Map;

public class NewsDetailsActivity extends BaseActivity {

	@Override
	protected void init() {
		setContentView(R.layout.activity_home_newsdetails);
	}

	@Override
	protected void initTitle() {
		super.initTitle();

		setLeftButtonImageResource(R.drawable.back);
	}

	@Override
	protected void leftButtonOnClickListener() {
		finish();
	}

	@Override
	protected void initView() {
		super.initView();

		Bundle bundle = getIntent().getExtras();
		// Bundle.getInt returns 0 when the extra is absent; appending "" turns the int into the
		// query value, for example 17 becomes "17".
		String id = bundle.getInt("id") + "";
		// NewsListActivity puts an Integer under this key, which getInt reads back as its int
		// value.
		Integer mark = bundle.getInt("mark");
		String userId = Constants.PERSON_USERID;

		DBHelperUtils dbHelperUtils = DBHelperUtils.getInstance(this);
		// Only the first row of the user table is used; with no rows the constant default stays.
		List<Map<String, String>> user = dbHelperUtils.query("user",
				new String[] { "userId" }, null);
		if (user.size() > 0) {
			userId = user.get(0).get("userId");
		}
		initWebView(id, userId, mark);
	}

	@Override
	protected void initTheme() {
		ThemeUtil.onActivityCreateSetTheme(this);
	}

	private void initWebView(String id, String userId, Integer mark) {

		WebView webView = findViewById(R.id.webView1);
		WebSettings webSettings = webView.getSettings();
		// 设置WebView属性，能够执行Javascript脚本
		webSettings.setSupportZoom(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);


		Log.i("WH1", mark+"");
		// The three job-related marks share one server page, while every other mark has its own
		// page and its own id parameter name. A mark that matches no branch loads nothing, so the
		// view stays empty.
		if (mark == Constants.NewsDetailsMark.JOB.getNameNum()
				|| mark == Constants.NewsDetailsMark.TRAINING.getNameNum()
				|| mark == Constants.NewsDetailsMark.LABOR.getNameNum()) {
			webView.loadUrl("http://203.0.113.10:10001/web/jymkList?jymkid="
					+ id);
		} else if (mark == Constants.NewsDetailsMark.SQFC.getNameNum()) {
			webView.loadUrl("http://203.0.113.10:10001/web/sqfcList?sqfcid="
					+ id);
		} else if (mark == Constants.NewsDetailsMark.DJWZ.getNameNum()) {
			webView.loadUrl("http://203.0.113.10:10001/web/djwzList?djwzid="
					+ id);
		} else if (mark == Constants.NewsDetailsMark.ZJHD.getNameNum()) {
			webView.loadUrl("http://203.0.113.10:10001/web/zzhdList?sqhdid="
					+ id);
		} else if (mark == Constants.NewsDetailsMark.ZCFG.getNameNum()) {
			webView.loadUrl("http://203.0.113.10:10001/web/zcfgList?sqzcid="
					+ id);
		} else if (mark == Constants.NewsDetailsMark.SQFW.getNameNum()) {
			webView.loadUrl("http://203.0.113.10:10001/web/sqfwList?sqfwid="
					+ id);
		}else if (mark == Constants.NewsDetailsMark.SJLS.getNameNum()) {
			// This category is served by a static HTML page instead of one of the list routes
			// above.
			webView.loadUrl("http://203.0.113.10:10001/web/html/sjsbApp.html?sjsbid="
					+ id);
		}

		// 重写WebViewClient，在打开网页之前会调用这个方法，当点击WebView中链接的时候，默认会跳转到手机浏览器中
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// 返回true代表在当前WebView中打开
				return true;
			}
		});
	}
}
