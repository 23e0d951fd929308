package com.selbenor.ksccalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;

/** Moves through the app as a user does: the splash, buttons found by their text, opened screens. */
final class Screens {

    /** Starts the splash and lets its 5 s pass, so MainActivity stores its defaults. */
    static MainActivity splash() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return splash;
    }

    /** The Home screen that the splash opens. */
    static SelectCalculatorType home() {
        return opened(splash(), SelectCalculatorType.class);
    }

    /** Builds the activity that was started last, after checking that it is a cls. */
    static <T extends Activity> T opened(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The one view of the activity that shows this text. */
    static View find(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    static void click(Activity activity, String text) {
        find(activity, text).performClick();
    }

    /** The view of the pager's fragment of this class. */
    static View tab(FragmentActivity activity, Class<? extends Fragment> cls) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }
}
