/*
 * Stand-in for the ad service (interstitials and banners). The ad service is not rebuilt here:
 * this class keeps the calls that the screens make and shows no ads.
 */
package com.syveno.sticker.pawpawofpatrol;

import android.app.Activity;
import android.content.Context;

public class AdmodoHandler {

	public AdmodoHandler(String interstitialId, Activity activity, Context context) {
	}

	public AdmodoHandler(Activity activity) {
	}

	public void requestIntrestial_handler(Activity activity) {
	}

	public void show_banner() {
	}

	public void showInterstitial() {
	}
}
