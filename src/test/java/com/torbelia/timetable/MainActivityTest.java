/*
 * Checks the launch screen end to end under Robolectric. It resolves whichever activity the
 * package's launch intent names, runs that activity through its full setup, reads the strings from
 * its first content child and then destroys it. The single test launches once on an empty database
 * and again after inserting two events.
 */
package com.torbelia.timetable;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torbelia.timetable.helper.DatabaseHelper;
import com.torbelia.timetable.helper.Event;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the launcher as Android does and returns the names its list shows. */
	static List<String> launch() throws Exception {
		// Going through the launch intent rather than naming a class makes the test follow the
		// manifest. If no launcher were declared, intent would be null and getComponent would
		// throw.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.torbelia.timetable");
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup();
		// Assumes the activity passed its ListView straight to setContentView, so the list is the
		// only child of the content frame.
		ListView list = (ListView) ((ViewGroup) controller.get()
				.findViewById(android.R.id.content)).getChildAt(0);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add((String) list.getAdapter().getItem(i));
		// Runs onDestroy, so the launched activity is torn down before the test writes through its
		// own helper or launches again.
		controller.destroy();
		return names;
	}

	@Test
	public void launcherListsStoredEventsNewestFirst() throws Exception {
		assertEquals(List.of(), launch());
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		for (String name : new String[] { "Maths", "Physics" }) {
			Event event = new Event();
			event.setName(name);
			helper.insertEvent(event);
		}
		helper.close();
		// Maths is inserted before Physics, so the reversed expected order checks the newest-first
		// listing.
		assertEquals(List.of("Physics", "Maths"), launch());
	}
}
