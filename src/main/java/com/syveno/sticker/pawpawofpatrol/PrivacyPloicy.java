/*
 * Shows the privacy policy in a WebView, loading the online page when a connected network is
 * present and the copy bundled in the app's assets otherwise.
 */
package com.syveno.sticker.pawpawofpatrol;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;

public class PrivacyPloicy extends Activity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_privacy_policy);
		ImageView back = (ImageView) findViewById(R.id.privacy_back);
		
		WebView web = (WebView) findViewById(R.id.privacywebview);
		
		// The check runs once at creation, so losing the connection later does not switch to the
		// bundled copy.
		if(isNetworkAvailable()){
			web.loadUrl("https://policy.example/privacy");
		}else{
			web.loadUrl("file:///android_asset/privay-policy.html");
		}
		
		
		 back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		
	}
	
	/**
	 * True only when an active network exists and reports itself connected.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	/**
	 * Delegates to the default behaviour, which finishes this screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
