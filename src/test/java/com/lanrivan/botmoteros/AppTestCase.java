package com.lanrivan.botmoteros;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.server.Host;
import stubs.server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts as a new process of the app would: the stand-in server back at its data, and the
 * app's static state as the class loader first made it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	static final String EMAIL = "ana@riders.test", PASSWORD = "ana123", KEY = "ana-key-7f3a";

	protected StandInServer server;

	@Before
	public void newProcess() throws Exception {
		server = StandInServer.start(8089);
		server.reset();
		clearStatics(new File("target/classes/com/lanrivan/botmoteros"), "com.lanrivan.botmoteros");
		Field firstConnect = NetworkReceiver.class.getDeclaredField("firstConnect");
		firstConnect.setAccessible(true);
		firstConnect.set(null, true);
	}

	private static void clearStatics(File folder, String pkg) throws Exception {
		for (File file : folder.listFiles()) {
			String name = file.getName();
			if (file.isDirectory()) {
				clearStatics(file, pkg + "." + name);
			} else if (name.endsWith(".class") && !name.startsWith("R.") && !name.startsWith("R$")) {
				for (Field field : Class.forName(pkg + "." + name.substring(0, name.length() - 6)).getDeclaredFields()) {
					int mod = field.getModifiers();
					Class<?> type = field.getType();
					if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !type.isPrimitive() && type != Handler.class
							&& (type != String.class || field.getDeclaringClass().getSimpleName().equals("SharedPreferencesProfile"))) {
						field.setAccessible(true);
						field.set(null, null);
					}
				}
			}
		}
	}

	static SharedPreferences profile() {
		return Host.app().getSharedPreferences("profile", Context.MODE_PRIVATE);
	}

	/** The state a rider of the given country and language leaves behind, logged in when a key is given. */
	static void chosen(String country, String language, String key) {
		profile().edit().putString("globalConfigurationLoaded", "true")
				.putString("globalConfigurationUrl", "http://localhost:8089/" + country)
				.putString("languageCode", language).putString("apiToken", key).commit();
	}

	/** Starts the app as the launcher does and follows its screens until one of the given type opens. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T startUntil(Class<T> type) {
		Activity screen = Host.launchApp();
		while (!type.isInstance(screen)) {
			screen = Host.follow(10000);
			assertTrue("no " + type.getSimpleName() + " opened", screen != null);
		}
		return (T) screen;
	}

	static Activity launch(Class<? extends Activity> type, Intent extras) {
		Intent intent = new Intent(Host.app(), type);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return Host.launch(intent);
	}

	static void waitFor(String what, Callable<Boolean> condition) {
		assertTrue(what, Host.until(condition, 10000));
	}

	/** The row at the position of the activity's list, once the list shows it. */
	static View row(final Activity activity, final int listId, final int position) {
		waitFor("row " + position, new Callable<Boolean>() {
			public Boolean call() {
				View list = activity.findViewById(listId);
				return list instanceof ListView && ((ListView) list).getChildCount() > position;
			}
		});
		return ((ListView) activity.findViewById(listId)).getChildAt(position);
	}

	/** The orders screen of a rider who is clocked in, once its list shows the orders. */
	static Activity clockedIn(String key) {
		chosen("gb", "en", key);
		profile().edit().putBoolean("isClockedIn", true).putBoolean("isAvailableForWork", true).commit();
		final Activity orders = startUntil(OrdersActivity.class);
		waitFor("orders list", new Callable<Boolean>() {
			public Boolean call() {
				return ordersAdapter(orders) != null;
			}
		});
		return orders;
	}

	static android.widget.Adapter ordersAdapter(Activity orders) {
		android.widget.HeaderViewListAdapter list = (android.widget.HeaderViewListAdapter) ((ListView) orders.findViewById(android.R.id.list)).getAdapter();
		return list == null ? null : list.getWrappedAdapter();
	}

	/** The order's row as the orders list draws it. */
	static View orderRow(Activity orders, String id) {
		ListView list = (ListView) orders.findViewById(android.R.id.list);
		android.widget.Adapter adapter = ordersAdapter(orders);
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (text(row, R.id.idOrder).equals("#" + id)) {
				return row;
			}
		}
		throw new AssertionError("no row for order " + id);
	}

	/** Taps the menu icon of the screen's action bar. */
	static void openMenu(Activity screen) {
		ViewGroup content = (ViewGroup) ((AppCompatActivity) screen).getSupportActionBar().getCustomView().findViewById(R.id.content);
		((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0).performClick();
	}

	/** A finger pulling the list down from below its rows and letting go. */
	static void pullDown(View list) {
		long t = SystemClock.uptimeMillis();
		int top = list.getHeight() * 3 / 4;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, top, 0));
		for (int y = 20; y <= 800; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, top + y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, top + 800, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static void setNetwork(boolean on) {
		ConnectivityManager network = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	static void setLocation(boolean on) {
		LocationManager location = (LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
		shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
	}

	/** The device's GPS reports a position, as a phone in London would. */
	static void reportGpsFix() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(51.5);
		fix.setLongitude(-0.12);
		fix.setAccuracy(12f);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	/** The alarm set for the receiver, or null when none is set. */
	static ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
				return alarm;
			}
		}
		return null;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The message of the dialog shown last, or null when none shows. */
	static String dialogMessage() {
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.dialogtext) == null) {
			return null;
		}
		return ((TextView) dialog.findViewById(R.id.dialogtext)).getText().toString();
	}
}
