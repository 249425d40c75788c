package com.allevan.android.goevent.root.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.goframework.ota.GOUpdateService;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;

import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseFragment;
import lanbelix.tech.coachella.sdk.v2.ui.screen.host.HostFragment;

/**
 * The launcher: the left menu, and a content area for what a feature opens. It starts the
 * over-the-air update.
 */
public class RootActivity extends AppCompatActivity implements LeftMenuFragment.OnLeftMenuFeatureSelected,
        LeftMenuFragment.OnLeftMenuWidthComputedListener {

    // The tag the quest SDK looks its host up by.
    private static final String HOST_FRAGMENT_TAG = "HostFragment";

    private LeftMenuFragment leftMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root);
        showLeftMenu();
        startService(new Intent(this, GOUpdateService.class));
    }

    private void showLeftMenu() {
        leftMenu = new LeftMenuFragment();
        leftMenu.setOnFeatureClickListener(this);
        leftMenu.setOnWidthComputedListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.root_left_menu, leftMenu).commitNow();
        leftMenu.onOpen();
    }

    @Override
    public void onLeftMenuWidthComputed(int width) {
        View container = findViewById(R.id.root_left_menu);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = width;
        container.setLayoutParams(params);
    }

    @Override
    public void onLeftMenuFeatureSelected(String type, int index) {
        // The other features lead to screens this app does not hold.
        if ("coachellacoin".equals(type)) {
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
        int registrantId = preferences.getInt(GOUtils.getShedWeek1RegistrantIdKey(), 0);
        if (registrantId == 0) {
            registrantId = preferences.getInt(GOUtils.getShedWeek2RegistrantIdKey(), 0);
        }
        return registrantId == 0 ? null : String.valueOf(registrantId);
    }

    @Override
    public void onBackPressed() {
        Fragment host = getSupportFragmentManager().findFragmentByTag(HOST_FRAGMENT_TAG);
        if (host == null) {
            super.onBackPressed();
        } else if (!((BaseFragment<?>) host).navigateBackInHost()) {
            getSupportFragmentManager().beginTransaction().remove(host).show(leftMenu).commitNow();
            leftMenu.onOpen();
        }
    }
}
