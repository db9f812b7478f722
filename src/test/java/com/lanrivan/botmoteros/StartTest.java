/*
 * Tests the splash screen's start: the first request for five permissions, asking again after a
 * plain Deny, the fetch of the configuration and the country list with its images once permissions
 * are settled, and the retry dialogs when the server does not answer. Host.answer and Host.allow
 * play the device's permission screen.
 */
package com.lanrivan.botmoteros;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

	@Test
	public void asksForPermissionsUntilAllowedThenShowsTheCountriesWithTheirImages() {
		// The activity is built directly rather than through Host.launch, which would Allow every
		// request at once and leave no Deny to test.
		final Activity splash = Robolectric.buildActivity(SplashScreenActivity.class,
				Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName())).setup().get();
		assertEquals(5, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
		// After a plain Deny the device offers the rationale, so the permission may be asked again.
		shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
		// Denying only the location permission while its rationale is on must bring a new request
		// for just that permission.
		Host.answer(splash, Manifest.permission.ACCESS_FINE_LOCATION);
		assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
		// After 300 ms of running, no configuration request has gone out, so the start waits on
		// the open permission.
		Host.run(300);
		assertEquals(0, server.hits("/configuration"));

		Host.allow(splash);
		waitFor("country list", new Callable<Boolean>() {
			public Boolean call() {
				// The list can be absent from the layout at first, hence the null check before
				// counting its two rows.
				ListView list = (ListView) splash.findViewById(R.id.listCountries);
				return list != null && list.getChildCount() == 2;
			}
		});
		final ListView countries = (ListView) splash.findViewById(R.id.listCountries);
		assertEquals("Spain", text(countries.getChildAt(0), R.id.radioButtonGlobalConfig));
		assertEquals("United Kingdom", text(countries.getChildAt(1), R.id.radioButtonGlobalConfig));
		waitFor("country images", new Callable<Boolean>() {
			public Boolean call() {
				// Exactly one hit on the image path shows the flag was fetched once and drawn as a
				// bitmap.
				return ((ImageView) countries.getChildAt(1).findViewById(R.id.imageViewCountry)).getDrawable() instanceof BitmapDrawable
						&& server.hits("/images/GB.png") == 1;
			}
		});
	}

	@Test
	public void aPermissionDeniedForGoodIsNotAskedForAgainAndTheStartGoesOn() {
		Activity splash = Robolectric.buildActivity(SplashScreenActivity.class,
				Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName())).setup().get();
		// Without a rationale the Deny counts as final: no new request is started and the
		// configuration is still fetched once.
		Host.answer(splash, Manifest.permission.ACCESS_FINE_LOCATION);
		assertNull(shadowOf(splash).peekNextStartedActivity());
		waitFor("configuration", () -> server.hits("/configuration") == 1);
	}

	@Test
	public void withNoAnswerOffersARetryThreeTimesThenAPlainMessage() {
		// With the server stopped every request fails, which drives the retry dialogs.
		server.stop();
		Activity splash = Host.launchApp();
		for (int retry = 0; retry < 3; retry++) {
			waitFor("retry dialog", new Callable<Boolean>() {
				public Boolean call() {
					return dialogMessage() != null;
				}
			});
			assertEquals(splash.getString(R.string.NoConection), dialogMessage());
			// Each retry button press raises counterCallService by one, so after the three passes
			// it reads 1, 2 and then 3.
			ShadowDialog.getLatestDialog().findViewById(R.id.buttondialog).performClick();
			assertEquals(retry + 1, SplashScreenActivity.counterCallService);
		}
		waitFor("plain message", new Callable<Boolean>() {
			public Boolean call() {
				return dialogMessage() != null;
			}
		});
		// The dialog after the third retry has no retry left: its button finishes the splash
		// activity.
		ShadowDialog.getLatestDialog().findViewById(R.id.buttondialog).performClick();
		assertTrue("the plain message closes the app", splash.isFinishing());
	}
}
