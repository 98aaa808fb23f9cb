/*
 * Checks under Robolectric that the packaged resources and manifest agree with the generated R
 * class and that the app launches as intended. All tests read through the Resources of the
 * Robolectric application. One test walks R by reflection, one opens a bundled font and image, and
 * one starts the launcher activity to inspect its theme, label and splash background.
 */
package com.talsabex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyIdOfRResolvesToItsResource() throws Exception {
        // Each nested class of R is one resource type, so its simple name must equal the type name
        // its ids resolve to.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                // Field names turn the dots in resource names into underscores, so
                // Theme.App.SplashScreen is matched as Theme_App_SplashScreen.
                assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
            }
        }
        // The id just below colorPrimary must not name any resource.
        assertThrows(Resources.NotFoundException.class, () -> res.getResourceName(R.color.colorPrimary - 1));
    }

    @Test
    public void bundledFontAndIconOpen() throws Exception {
        assertEquals(0x00010000, new DataInputStream(res.openRawResource(
                R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign)).readInt());
        assertEquals(96, BitmapFactory.decodeResource(res,
                R.drawable.node_modules_reactnavigation_elements_lib_module_assets_backicon).getWidth());
    }

    @Test
    public void launcherStartsMainActivityUnderTheAppTheme() throws Exception {
        var intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launcher intent rather than being named, and setup runs create,
        // start and resume.
        var activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(android.app.Activity.class), intent).setup().get();
        assertEquals(R.style.AppTheme, activity.getThemeResId());
        assertEquals(res.getColor(R.color.colorPrimary, null), activity.getTheme()
                .obtainStyledAttributes(new int[] {android.R.attr.colorPrimary}).getColor(0, 0));
        assertEquals(res.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()));
        Resources.Theme splash = res.newTheme();
        splash.applyStyle(R.style.Theme_App_SplashScreen, true);
        // The splash background must be a layer list: a solid colour, then a layer one pixel wide.
        LayerDrawable background = (LayerDrawable) splash
                .obtainStyledAttributes(new int[] {android.R.attr.windowBackground}).getDrawable(0);
        assertEquals(res.getColor(R.color.splashscreen_background, null),
                ((ColorDrawable) background.getDrawable(0)).getColor());
        assertEquals(1, background.getDrawable(1).getIntrinsicWidth());
    }
}
