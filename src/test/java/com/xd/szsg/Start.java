/*
 * Prints the activity's title and its content view tree, one line per view with class name and
 * width x height, indenting each level two more spaces.
 */
package com.xd.szsg;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** This starts SZSG in Robolectric and prints what it shows: mvn -q test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		SZSG szsg = Robolectric.buildActivity(SZSG.class).setup().get();
		System.out.println(szsg.getTitle() + " shows:");
		print(szsg.findViewById(android.R.id.content), "  ");
	}

	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight());
		// Recurses only into ViewGroups, so any other view ends its branch.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
