/*
 * Runs the app's launch path under Robolectric and prints what the final screen shows. The login
 * activity is built, and the looper is idled so its delayed redirect fires. The activity named in
 * the started intent is then built from that intent, and its view tree is printed from the decor
 * view down.
 */
package com.garritia.phonecontrol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the phone's launcher would, with Robolectric as the host: APPLogin, its
 * 2-second redirect, then the screen it asked for, whose texts and list rows are printed.
 * Run with: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	@Test
	public void launch() throws Exception {
		Activity login = Robolectric.buildActivity(APPLogin.class).setup().get();
		// Two seconds of looper time let the login screen's delayed start run, so the intent it
		// started can be read back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(login).getNextStartedActivity();
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, next).setup().get();
		System.out.println("== " + screen.getSimpleName());
		print(activity.getWindow().getDecorView(), "");
	}

	private void print(View view, String indent) {
		// A hidden view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		// An adapter view is printed through its adapter, building each row fresh with two more
		// spaces of indent, instead of through its child views.
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			System.out.println(indent + "list of " + list.getCount() + " rows:");
			for (int i = 0; i < list.getCount(); i++) {
				print(list.getAdapter().getView(i, null, list), indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
