/*
 * Finds the launcher activity through the package manager's launch intent and Class.forName,
 * builds it with AsyncTasks run inline, idles the main looper so posted list results land, then
 * walks the window's view tree depth first.
 */
package com.pelvaro.englishdictionary;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's part, run by the README's start command: launches the manifest's LAUNCHER activity,
 * lets its list load and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws ClassNotFoundException {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Class.forName throws ClassNotFoundException if the manifest names a class that is not on
        // the classpath.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(getMainLooper()).idle();
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in parentheses; a null hint prints as "(null)".
            System.out.println(text.getText().length() > 0 ? text.getText() : "(" + text.getHint() + ")");
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so the printed lines follow the view tree's
            // child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
