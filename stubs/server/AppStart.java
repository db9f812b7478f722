/*
 * The start: the host's part of starting the app. Under Robolectric, with the stand-in server
 * running, it launches the manifest's launcher activity, allows what it asks for, lets it run, and
 * leaves a screenshot (target/start.png) and the texts of the screen that it reaches.
 * Run: mvn -q test -Dtest=AppStart
 */
package stubs.server;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		StandInServer.start(8089);
		Activity screen = Host.launchApp();
		Host.run(5000);
		Activity next;
		while ((next = Host.follow(1000)) != null) {
			screen = next;
			Host.run(3000);
		}
		Host.screenshot(screen, "target/start.png");
		System.out.println("Screen: " + screen.getClass().getSimpleName() + " " + Host.texts(screen));
	}
}
