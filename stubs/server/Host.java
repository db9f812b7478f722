/*
 * Stand-in for the Android device that hosts the app: Robolectric runs the app here, and this class
 * does the host's part of it — it launches activities, answers permission requests as a rider
 * tapping Allow would, runs the main thread while background work finishes, follows the screens
 * that the app starts, and reads or saves what a screen shows.
 */
package stubs.server;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

public class Host {

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Launches an activity from an intent, as the host does, and grants what it asks for. */
	public static Activity launch(Intent intent) {
		Class<? extends Activity> type;
		try {
			type = Class.forName(app().getPackageManager().resolveActivity(intent, 0).activityInfo.name).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		allow(activity);
		return activity;
	}

	/** The launcher entry of the manifest, started the way the device's launcher starts it. */
	public static Activity launchApp() {
		return launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
	}

	/** Answers every pending permission request of the activity with Allow. */
	public static void allow(Activity activity) {
		answer(activity);
	}

	/**
	 * Answers the activity's pending permission requests as the device's permission screen does:
	 * Deny for the permissions given, Allow for the others.
	 */
	public static void answer(Activity activity, String... denied) {
		Intent request;
		while ((request = shadowOf(activity).peekNextStartedActivity()) != null
				&& "android.content.pm.action.REQUEST_PERMISSIONS".equals(request.getAction())) {
			shadowOf(activity).getNextStartedActivity();
			String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
			int[] results = new int[names.length];
			for (int i = 0; i < names.length; i++) {
				if (Arrays.asList(denied).contains(names[i])) {
					results[i] = PackageManager.PERMISSION_DENIED;
				} else {
					shadowOf(app()).grantPermissions(names[i]);
				}
			}
			shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
					.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
					.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
			if (denied.length > 0) {
				return;
			}
		}
	}

	/** Delivers a broadcast to a receiver the way the device does, through a receiver's restricted context. */
	public static void deliver(BroadcastReceiver receiver, Intent intent) {
		try {
			Constructor<?> restricted = Class.forName("android.app.ReceiverRestrictedContext").getDeclaredConstructor(Context.class);
			restricted.setAccessible(true);
			receiver.onReceive((Context) restricted.newInstance(app()), intent);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the next service that the app started, as the device does; null when none was started. */
	public static Service runNextService() {
		Intent intent = shadowOf(app()).getNextStartedService();
		if (intent == null) {
			return null;
		}
		try {
			Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main thread until the condition holds (background threads run meanwhile). */
	public static boolean until(Callable<Boolean> condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return true;
				}
				if (System.currentTimeMillis() > end) {
					return false;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main thread for a while, so that work in flight can finish. */
	public static void run(long ms) {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return false;
			}
		}, ms);
	}

	/** Waits for the next screen that the app starts, and launches it. */
	public static Activity follow(long timeoutMs) {
		final Intent[] next = new Intent[1];
		until(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(app()).getNextStartedActivity();
				if (next[0] != null && app().getPackageManager().resolveActivity(next[0], 0) == null) {
					System.out.println("Host: no screen of the app for " + next[0]);
					next[0] = null;
				}
				return next[0] != null;
			}
		}, timeoutMs);
		return next[0] == null ? null : launch(next[0]);
	}

	/** The texts of the visible text views on the activity's screen, top to bottom. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Saves a PNG picture of the activity's screen. */
	public static void screenshot(Activity activity, String file) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
