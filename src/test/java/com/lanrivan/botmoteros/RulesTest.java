/*
 * Unit-style checks of two rules. One classifies a list of shifts as upcoming (0, with a
 * countdown), running (1) or none (2). The other reads the downloaded strings file into
 * StringsProgramatically. Shifts are built as JSON with times relative to now and parsed with
 * Gson, the same way a server reply would be.
 */
package com.lanrivan.botmoteros;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrivan.botmoteros.datacontroller.ControllerResolver;
import com.lanrivan.botmoteros.model.ScheduleResponse;
import com.lanrivan.botmoteros.model.SituationSchedule;
import com.lanrivan.botmoteros.model.StringsProgramatically;
import com.lanrivan.botmoteros.util.TextFormatterDate;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RulesTest extends AppTestCase {

	/**
	 * Takes an even number of offsets in milliseconds from now, paired as start and finish. An odd
	 * count makes startsAndEnds[i + 1] go out of bounds. Times are written as yyyy-MM-dd HH:mm:ss,
	 * so milliseconds are dropped.
	 */
	private static SituationSchedule situation(long... startsAndEnds) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		StringBuilder json = new StringBuilder("[");
		for (int i = 0; i < startsAndEnds.length; i += 2) {
			// now is read again for each pair, so pairs can differ by a few milliseconds.
			long now = System.currentTimeMillis();
			json.append(i == 0 ? "" : ",").append("{\"schedule\":{\"started_at\":\"").append(format.format(new Date(now + startsAndEnds[i])))
					.append("\",\"finish_at\":\"").append(format.format(new Date(now + startsAndEnds[i + 1]))).append("\"},\"start_restaurant\":{}}");
		}
		List<ScheduleResponse> shifts = new Gson().fromJson(json.append("]").toString(), new TypeToken<List<ScheduleResponse>>() {}.getType());
		return TextFormatterDate.getScheduleSituation(shifts, Host.app());
	}

	@Test
	public void theShiftSituationCountsDownToTheNextShiftOrSeesOneStartedOrNone() {
		long hour = 3600000;
		// One past shift, one starting in one hour and one tomorrow give situation 0, counting
		// down about 3600000 ms. The 2000 ms margin covers the dropped milliseconds and the
		// running clock.
		SituationSchedule next = situation(-5 * hour, -hour, hour, 3 * hour, 24 * hour, 26 * hour);
		assertEquals(0, next.getSituation());
		assertTrue(Math.abs(next.getCounterTime() - hour) < 2000);
		// A shift that began an hour ago and ends in an hour counts as running, with no countdown.
		SituationSchedule started = situation(-hour, hour, 24 * hour, 26 * hour);
		assertEquals(1, started.getSituation());
		assertEquals(0, started.getCounterTime());
		// Only a finished shift gives situation 2.
		assertEquals(2, situation(-5 * hour, -3 * hour).getSituation());
		// One hour ago, cut to whole seconds so it survives the seconds-only date format
		// unchanged.
		long shiftEnd = (System.currentTimeMillis() / 1000 - 3600) * 1000;
		profile().edit().putBoolean("isEndShift", true).putLong("startShiftTimeValue", shiftEnd).commit();
		// With isEndShift set and startShiftTimeValue equal to this shift's finish, the shift
		// counts as none.
		assertEquals(2, situation(-5 * hour, shiftEnd - System.currentTimeMillis()).getSituation());
		// No shifts at all also gives 2.
		assertEquals(2, situation().getSituation());
	}

	@Test
	public void theStringsFileMapsDottedKeysCutsTheZeroSuffixAndKeepsDefaultsForTheRest() throws Exception {
		// An unstarted activity is enough to reach the app's private files.
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		String defaultTitle = new StringsProgramatically().getOrders_view_tabBarTitle();
		FileOutputStream file = activity.openFileOutput("stringsCountry.json", Activity.MODE_PRIVATE);
		// menu.orders.00 must land on getMenu_orders, so dots map to underscores and the 00 suffix
		// is cut. The Java escapes leave a literal backslash-n in the JSON value, which must
		// become a real newline. The lower-case key misses tabBarTitle, so that getter keeps its
		// default.
		file.write(("{\"data\":{\"items\":[{\"label_key\":\"menu.orders.00\",\"translation\":\"Pedidos\"},"
				+ "{\"label_key\":\"login.alert.text\",\"translation\":\"Line one\\\\nline two\"},"
				+ "{\"label_key\":\"orders.view.tabbartitle\",\"translation\":\"lower case\"}]}}").getBytes("UTF-8"));
		file.close();
		StringsProgramatically texts = ControllerResolver.getServicesRequest().ReadStringsCountryFile(activity, "stringsCountry.json");
		assertEquals("Pedidos", texts.getMenu_orders());
		assertEquals("Line one\nline two", texts.getLogin_alert_text());
		assertEquals(defaultTitle, texts.getOrders_view_tabBarTitle());

		file = activity.openFileOutput("stringsCountry.json", Activity.MODE_PRIVATE);
		file.write("<html>error</html>".getBytes("UTF-8"));
		file.close();
		// A file that is not JSON makes the reader return null.
		assertNull(ControllerResolver.getServicesRequest().ReadStringsCountryFile(activity, "stringsCountry.json"));
	}
}
