/*
 * Runs the app under Robolectric against the JSON in stubs/content.json, prints the first screen,
 * taps the intro's continue button and prints the screen that opens. Printing idles the main
 * looper, walks the window's view tree depth-first, then any dialog still showing, then the latest
 * toast.
 */
package com.norrirex;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrirex.ui.container.SlidingMenuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

// The README's start, no part of the app: serves stubs/content.json and prints what the app shows.
public class Start extends AppRun {

    @Test
    public void start() throws Exception {
        serve(new String(Files.readAllBytes(Paths.get("stubs/content.json")), "UTF-8"));
        Activity launcher = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show(launcher);
        View next = launcher.findViewById(R.id.intro_continue);
        System.out.println("Tapping " + ((TextView) next).getText());
        next.performClick();
        show(open(launcher, SlidingMenuActivity.class));
    }

    private static void show(Activity activity) {
        // Runs tasks queued on the main looper, so posted UI updates are in place before the tree
        // is read.
        ShadowLooper.idleMainLooper();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        if (ShadowDialog.getLatestDialog().isShowing()) {
            print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so text in hidden parts
        // is left out.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // The instanceof test in the condition makes a view that is not a group loop zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
