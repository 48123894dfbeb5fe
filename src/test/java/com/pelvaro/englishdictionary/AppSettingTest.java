/*
 * Drives the theme picker the way a user reaches it: the setup starts MainActivity with AsyncTasks
 * run inline, clicks the settings button, checks that the started intent targets AppSetting and
 * builds AppSetting from that same intent. One test picks and saves a theme, hands the result back
 * by hand and checks the recreated main screen; the other checks the fresh-install red default and
 * that tapping a swatch only moves the tick until save.
 */
package com.pelvaro.englishdictionary;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AppSettingTest {
    private MainActivity main;
    private AppSetting setting;

    @Before
    public void openSettingsFromMainScreen() {
        // Inline execution runs each AsyncTask's background work on the calling thread instead of
        // a pool.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.settings).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AppSetting.class.getName(), request.intent.getComponent().getClassName());
        setting = Robolectric.buildActivity(AppSetting.class, request.intent).setup().get();
    }

    private int storedTheme() {
        return new AppTheme(RuntimeEnvironment.getApplication()).getAppTheme();
    }

    private ImageView swatch(int id) {
        return (ImageView) setting.findViewById(id);
    }

    private boolean ticked(int id) {
        BitmapDrawable tick = (BitmapDrawable) swatch(id).getDrawable();
        return tick.getBitmap() != null && shadowOf(tick).getCreatedFromResId() == R.drawable.right;
    }

    private static int colorPrimary(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        // With resolveRefs true, data holds the final colour value rather than a resource
        // reference, so it compares directly with getColor.
        return value.data;
    }

    @Test
    public void savedThemeIsAppliedToTheMainScreen() {
        swatch(R.id.imageViewDarkBlue).performClick();
        setting.findViewById(R.id.save).performClick();
        assertEquals(20, shadowOf(setting).getResultCode());
        // The result is delivered to MainActivity by hand, with AppSetting's own result intent,
        // because the two activities are built separately.
        shadowOf(main).receiveResult(new Intent(main, AppSetting.class), 20, shadowOf(setting).getResultIntent());
        // Idling lets work posted by the result run before the checks read the static instance.
        shadowOf(getMainLooper()).idle();
        assertEquals(AppTheme.DARK_BLUE, storedTheme());
        assertNotSame(main, MainActivity.instance());
        assertEquals(main.getResources().getColor(R.color.dark_blue), colorPrimary(MainActivity.instance()));
    }

    @Test
    public void freshInstallTicksRedAndOnlySaveStores() {
        assertEquals(main.getResources().getColor(R.color.red), colorPrimary(main));
        assertTrue(ticked(R.id.imageViewRed));
        assertFalse(ticked(R.id.imageViewDefault));
        swatch(R.id.imageViewDefault).performClick();
        assertFalse(ticked(R.id.imageViewRed));
        assertTrue(ticked(R.id.imageViewDefault));
        // Tapping a swatch alone leaves the stored theme at RED; only save writes it.
        assertEquals(AppTheme.RED, storedTheme());
        shadowOf(main).receiveResult(new Intent(main, AppSetting.class), Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idle();
        // A cancelled result is not 20, so there is no recreate and the instance stays the same.
        assertSame(main, MainActivity.instance());
    }
}
