/*
 * Checks which page the privacy screen loads with and without an active network, and how
 * Utils.setTypeface applies the font named by the typeface attribute. The page check goes from
 * MainActivity to PrivacyPloicy twice, dropping the network between the two visits. Each time it
 * reads the WebView's last loaded URL from its Robolectric shadow.
 */
package com.syveno.sticker.pawpawofpatrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The privacy policy page, online and offline; the font helper Utils.setTypeface.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivacyAndFontTest {

	static String shownPage(PrivacyPloicy policy) {
		// The shadow records the URL of the last load call; nothing is fetched.
		return shadowOf((WebView) policy.findViewById(R.id.privacywebview)).getLastLoadedUrl();
	}

	@Test
	public void thePolicyIsTheHostedPageOnlineAndTheBundledOneOffline() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnPrivacy).performClick();
		PrivacyPloicy online = Flow.follow(main);
		assertTrue(shownPage(online).startsWith("https://"));
		online.findViewById(R.id.privacy_back).performClick();
		assertTrue(online.isFinishing());

		ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network stands for being offline, so the second visit must fall back to
		// the bundled page.
		shadowOf(network).setActiveNetworkInfo(null);
		main.findViewById(R.id.btnPrivacy).performClick();
		assertEquals("file:///android_asset/privay-policy.html", shownPage(Flow.<PrivacyPloicy>follow(main)));
		// Opening the asset throws IOException if it is missing, so this proves the file behind
		// the offline URL exists.
		main.getAssets().open("privay-policy.html").close();
	}

	@Test
	public void theNamedFontIsGivenAndCached() {
		Context context = RuntimeEnvironment.getApplication();
		AttributeSet avenir = Robolectric.buildAttributeSet().addAttribute(R.attr.typeface, "AvenirLTStd-Medium.otf").build();
		TextView first = new TextView(context);
		TextView second = new TextView(context);
		Typeface before = first.getTypeface();
		Utils.setTypeface(avenir, first);
		Utils.setTypeface(avenir, second);
		assertNotSame(before, first.getTypeface());
		// A new Typeface on the first view, and the very same instance on the second, show the
		// font is created once and then reused.
		assertSame(first.getTypeface(), second.getTypeface());

		TextView missing = new TextView(context);
		before = missing.getTypeface();
		// An unknown font file leaves the view's typeface as it was and throws nothing.
		Utils.setTypeface(Robolectric.buildAttributeSet().addAttribute(R.attr.typeface, "none.otf").build(), missing);
		assertSame(before, missing.getTypeface());
	}
}
