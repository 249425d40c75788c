package com.allevan.android.goevent.derivation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.allevan.android.goevent.root.GoeventApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class FeatureHelper {

    /**
     * Extra of the modal activity intent: the class name of the fragment to show.
     */
    public static final String EXTRA_FRAGMENT_CLASS_NAME = "com.allevan.android.goevent.derivation.extra.FRAGMENT_CLASS_NAME";

    /**
     * Extra of the modal activity intent: the Bundle of arguments for that fragment.
     */
    public static final String EXTRA_FRAGMENT_ARGUMENTS = "com.allevan.android.goevent.derivation.extra.FRAGMENT_ARGUMENTS";

    /**
     * Reads the data file config/features.properties (one "feature=true|false" line each, an
     * over-the-air copy first). A feature it does not list is disabled.
     */
    public static boolean isFeatureEnabled(Context context, String feature) {
        Properties features = new Properties();
        InputStream in = GoeventApplication.from(context).openDataFile("config/features.properties");
        if (in != null) {
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                features.load(reader);
            } catch (IOException e) {
            }
        }
        return Boolean.parseBoolean(features.getProperty(feature));
    }

    /**
     * An intent for the activity, which shows the fragment with the arguments.
     */
    public static Intent createModalFragmentActivity(Context context, Class<? extends Activity> activityClass,
                                                     Class<? extends Fragment> fragmentClass, Bundle arguments) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(EXTRA_FRAGMENT_CLASS_NAME, fragmentClass.getName());
        intent.putExtra(EXTRA_FRAGMENT_ARGUMENTS, arguments);
        return intent;
    }
}
