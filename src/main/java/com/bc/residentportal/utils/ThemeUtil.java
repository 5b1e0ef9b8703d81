/*
 * Keeps a chosen theme id in a static field and applies it when an activity is created. Changing
 * the theme finishes the current activity and starts MainActivity, so the new theme shows.
 */
package com.bc.residentportal.utils;

import android.app.Activity;
import android.content.Intent;

import com.bc.residentportal.R;
import com.bc.residentportal.activity.MainActivity;

public class ThemeUtil {
    public static final int THEME_DEFAULT = 0;
    public static final int THEME_Red = 1;
    public static final int THEME_BLUE = 2;
    private static int sTheme;
    public static void changeToTheme(Activity activity, int theme)
    {
        sTheme = theme;
        activity.finish();

        activity.startActivity(new Intent(activity, MainActivity.class));
    }
    public static void onActivityCreateSetTheme(Activity activity)
    {
        // default shares the THEME_Red branch, so THEME_DEFAULT and any unknown id both get the
        // red style.
        switch(sTheme)
        {
        default:
        case THEME_Red:
            activity.setTheme(R.style.AppBaseTheme_Red);
            break;
        case THEME_BLUE:
            activity.setTheme(R.style.AppBaseTheme_Bule);
            break;
        }

    }
}
