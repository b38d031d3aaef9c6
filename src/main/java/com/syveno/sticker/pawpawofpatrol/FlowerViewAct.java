/*
 * Lists the file names in the "crown" asset folder in a grid and returns the tapped name to the
 * caller through Utils.SelectedTattooName with RESULT_OK. Interstitial ads are timed by static
 * counters in Utils, so the pacing carries across visits to this screen. Items past index 38 are
 * only returned when a network is connected; otherwise a full-screen dialog is shown and the
 * screen stays open.
 */
package com.syveno.sticker.pawpawofpatrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class FlowerViewAct extends Activity {

	GridView tattooGrid;
	String[] tattooName;
	ImageView back;
	AdmodoHandler handler;          // AdmobHandler Instance
	String intrestialid;                    // Interestial id
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tattoo_grid);
		intrestialid = getResources().getString(R.string.interestial_add);
		handler = new AdmodoHandler(intrestialid, this, this);
		handler.requestIntrestial_handler(this);
		handler.show_banner();
		// Static counter, so it counts every creation of this screen in the process.
		Utils.counter++;
		TextView txt = (TextView) findViewById(R.id.textView142);
		Typeface custom_font = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
		txt.setTypeface(custom_font);

		FindViews();
		try {
			// The file names are bare names relative to the "crown" folder, in the order the grid
			// shows them.
			tattooName = getImage("crown");
		} catch (IOException e) {
			e.printStackTrace();
		}

		FlowerAdpt adpt = new FlowerAdpt(getApplicationContext(),
				new ArrayList<String>(Arrays.asList(tattooName)));
		tattooGrid.setAdapter(adpt);
		tattooGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// An ad shows on the first tap ever made while isfirsttime is set. The counter
				// also shows an ad and resets to 0 once it exceeds 2, so every third tap after a
				// reset gets one. Both checks can fire on the same tap.
				Utils.newadcounter++;
				if (Utils.isfirsttime) {
					handler.showInterstitial();
					Utils.isfirsttime = false;
				}
				if (Utils.newadcounter > 2) {
					handler.showInterstitial();
					Utils.newadcounter = 0;
				}

				// Index 39 onward needs connectivity; indices 0 to 38 are returned without any
				// check.
				if (position > 38) {
					if (!isNetworkAvailable()) {
						showdilog();
					} else {
						Utils.SelectedTattooName = tattooName[position];
						// The result Intent carries no data; the caller reads the choice from
						// Utils.SelectedTattooName.
						setResult(RESULT_OK);
						finish();
					}
				} else {
					Utils.SelectedTattooName = tattooName[position];

					setResult(RESULT_OK);
					finish();

				}
			}
		});
	}

	/**
	 * Recreates the ad handler and requests ads again on every resume, including right after
	 * onCreate.
	 */
	@Override
	protected void onResume() {

		intrestialid = getResources().getString(R.string.interestial_add);
		handler = new AdmodoHandler(intrestialid, this, this);
		handler.requestIntrestial_handler(this);
		handler.show_banner();
		super.onResume();
	}

	private void FindViews() {
		tattooGrid = (GridView) findViewById(R.id.tattooGrid);
		back = (ImageView) findViewById(R.id.btnBack);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * True only when an active network exists and reports itself connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	private String[] getImage(String path) throws IOException {

		AssetManager assets = getAssets();
		String fileList[] = assets.list(path);

		return fileList;
	}

	/**
	 * The dialog covers the screen with a translucent theme; button3 only dismisses it and leaves
	 * the grid open.
	 */
	public void showdilog() {

		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.edt_custome_dilog, null);

		dialog.setContentView(v);

		dialog.show();

		v.findViewById(R.id.button3).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

	}
}
