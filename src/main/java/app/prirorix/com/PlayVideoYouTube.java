package app.prirorix.com;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays a YouTube link, given in the "href" extra, on its mobile page in a WebView with
 * JavaScript on; links stay inside the view and the action bar's home finishes.
 */
public class PlayVideoYouTube extends ActionBarActivity
{
	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		String href = bundle != null ? bundle.getString("href") : null;
		if(href == null)
		{
			finish();
			return;
		}
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		applyActionBarStyle();
		webView.loadUrl(href);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem)
	{
		if(menuitem.getItemId() == android.R.id.home)
		{
			finish();
			overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
			return true;
		}
		return super.onOptionsItemSelected(menuitem);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if(webView != null)
			webView.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if(webView != null)
			webView.onResume();
	}

	@Override
	public void onDestroy()
	{
		if(webView != null)
			webView.destroy();
		super.onDestroy();
	}
}
