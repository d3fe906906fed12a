/*
 * Opens the new-building info screen from the agreement link of the owner verification form and
 * checks its title and the address of the loaded page. It then reads the page from the server to
 * confirm the text is really served. Next it reports a finished load, waits for the title-bar
 * progress bar to hide, and checks that a link on the server is loaded in the same WebView instead
 * of being handed to another app. Finally the title bar's back button must finish the screen.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.entity.UrlData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32: the new-building info screen, as the owner verification form opens it for its agreement: the office's page, loaded, its links kept inside. */
@RunWith(RobolectricTestRunner.class)
public class NewBuildingTest {

	@Test
	public void agreementOfTheVerificationFormLoadsTheServedPageAndKeepsItsLinks() throws Exception {
		Backend.server();
		RegisterFangWuActivity1 form = Robolectric.buildActivity(RegisterFangWuActivity1.class, new Intent().putExtra("tag", "notNull")).setup().get();
		form.findViewById(R.id.tv_xieyi).performClick();
		// Robolectric only records the intent a click starts and does not launch it, so the info
		// screen is built from the form's next started intent.
		NewBuildInfoActivity info = Robolectric.buildActivity(NewBuildInfoActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
		assertEquals("用户协议", ((TextView) info.findViewById(R.id.textView_titleBarTitle)).getText().toString());
		WebView page = info.findViewById(R.id.integral_help_wv);
		String address = shadowOf(page).getLastLoadedUrl();
		assertEquals(UrlData.SERVER_URL + "Uploads/htm/xieyi.html", address);
		try (InputStream served = new URL(address).openStream()) {
			assertTrue(new String(served.readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
		}

		// The shadow WebView never loads anything, so a progress of 100 is reported by hand; the
		// wait below expects the title-bar progress bar to be gone after it.
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
		Backend.waitFor(() -> info.findViewById(R.id.progressBar_titleBarLoading).getVisibility() == View.GONE);
		String link = UrlData.SERVER_URL + "Uploads/htm/more.html";
		// A true return means the screen's client handles the link itself, and the wait after it
		// proves the same WebView then loaded that link.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
		Backend.waitFor(() -> link.equals(shadowOf(page).getLastLoadedUrl()));
		info.findViewById(R.id.imageButton_titleBarLeft).performClick();
		assertTrue(info.isFinishing());
	}
}
