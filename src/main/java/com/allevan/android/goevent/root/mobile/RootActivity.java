/*
 * Runs the app's top screen in two containers: root_content holds the onboarding until a stored
 * flag marks it finished, and root_left_menu then holds the left menu. The activity is the menu's
 * listener twice, once for the measured width it applies to the menu's container and once for
 * feature picks. Only the coachellacoin pick is acted on: the menu is hidden and the quest SDK's
 * host fragment is added over the content. Back goes to that host first, and when the host has
 * nowhere left to go it is removed and the menu comes back.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.derivation.shed.OnboardingFragmentDisplayer;
import com.allevan.android.goevent.goframework.ota.GOUpdateService;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.modules.base.onboarding.OnboardingListener;

import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseFragment;
import lanbelix.tech.coachella.sdk.v2.ui.screen.host.HostFragment;

/**
 * The launcher: the onboarding until it is finished, then the left menu, and a content area for what a feature opens.
 * It starts the over-the-air update.
 */
public class RootActivity extends AppCompatActivity implements LeftMenuFragment.OnLeftMenuFeatureSelected,
        LeftMenuFragment.OnLeftMenuWidthComputedListener, OnboardingListener {

    // The tag the quest SDK looks its host up by.
    private static final String HOST_FRAGMENT_TAG = "HostFragment";

    private LeftMenuFragment leftMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root);
        // The update service starts on every creation, before the onboarding check, so both paths
        // run it.
        startService(new Intent(this, GOUpdateService.class));
        // A missing key reads as false, so a first launch shows the onboarding.
        if (new SecureSharedPreferences("goevent", this).getBoolean(GOUtils.getOnboardingIsFinishedKey(), false)) {
            showLeftMenu();
        } else {
            // commitNow puts the onboarding in place before onCreate returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.root_content, new OnboardingFragmentDisplayer()).commitNow();
        }
    }

    /**
     * Removes the onboarding (the displayer and its step) and shows the left menu.
     */
    @Override
    public void onOnboardingFinished() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every fragment the manager holds is removed, not just the displayer, so no onboarding
        // step stays under the menu.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            transaction.remove(fragment);
        }
        transaction.commitNow();
        showLeftMenu();
    }

    private void showLeftMenu() {
        // A fresh menu is made on each call, and leftMenu points to the latest, which the feature
        // and back handlers hide and show.
        leftMenu = new LeftMenuFragment();
        leftMenu.setOnFeatureClickListener(this);
        leftMenu.setOnWidthComputedListener(this);
        // commitNow attaches the menu before onOpen is called on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.root_left_menu, leftMenu).commitNow();
        leftMenu.onOpen();
    }

    @Override
    public void onLeftMenuWidthComputed(int width) {
        View container = findViewById(R.id.root_left_menu);
        // The width the menu measured is set on its container, so the content area takes the rest.
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = width;
        container.setLayoutParams(params);
    }

    @Override
    public void onLeftMenuFeatureSelected(String type, int index) {
        // The other features lead to screens this app does not hold.
        if ("coachellacoin".equals(type)) {
            // hide keeps the menu's state while the host covers it, and the tag is what
            // onBackPressed finds the host by.
            getSupportFragmentManager().beginTransaction()
                    .hide(leftMenu)
                    .add(R.id.root_content, HostFragment.Companion.init(Constants.CoachellaCoinAPI, getRegistrantId(), false), HOST_FRAGMENT_TAG)
                    .commitNow();
            leftMenu.onClosed();
        }
    }

    /**
     * The Shed registrant id of weekend 1, else of weekend 2, or null when none is registered.
     */
    private String getRegistrantId() {
        SecureSharedPreferences preferences = new SecureSharedPreferences("goevent", this);
        // Zero means unregistered: weekend 2 is read only when weekend 1 is missing or 0, and two
        // zeros give null.
        int registrantId = preferences.getInt(GOUtils.getShedWeek1RegistrantIdKey(), 0);
        if (registrantId == 0) {
            registrantId = preferences.getInt(GOUtils.getShedWeek2RegistrantIdKey(), 0);
        }
        return registrantId == 0 ? null : String.valueOf(registrantId);
    }

    @Override
    public void onBackPressed() {
        Fragment host = getSupportFragmentManager().findFragmentByTag(HOST_FRAGMENT_TAG);
        // With no host showing, back falls to the default handling.
        if (host == null) {
            super.onBackPressed();
        } else if (!((BaseFragment<?>) host).navigateBackInHost()) {
            // Removing the host and showing the menu undoes what the coachellacoin pick did.
            getSupportFragmentManager().beginTransaction().remove(host).show(leftMenu).commitNow();
            leftMenu.onOpen();
        }
    }
}
