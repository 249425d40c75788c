package com.allevan.android.goevent.goframework;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.allevan.android.goevent.derivation.FeatureHelper;

/**
 * Modal screen shown over the screen that opened it. It hosts one fragment, whose class name and
 * arguments come in the intent. With the BLUR_BACKGROUND extra set, the screen behind is blurred.
 */
public class GOBlurModalActivity extends AppCompatActivity {

    private static final String EXTRA_BLUR_BACKGROUND = "com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND";

    /**
     * Blur radius of the screen behind, in pixels.
     */
    private static final int BLUR_RADIUS = 40;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // Window blur exists from Android 12 on. Earlier versions show the screen behind as it is.
        if (intent.getBooleanExtra(EXTRA_BLUR_BACKGROUND, false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            attributes.setBlurBehindRadius(BLUR_RADIUS);
            getWindow().setAttributes(attributes);
        }

        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), intent.getStringExtra(FeatureHelper.EXTRA_FRAGMENT_CLASS_NAME));
            fragment.setArguments(intent.getBundleExtra(FeatureHelper.EXTRA_FRAGMENT_ARGUMENTS));
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        }
    }
}
