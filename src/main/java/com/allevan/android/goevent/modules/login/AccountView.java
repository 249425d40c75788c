package com.allevan.android.goevent.modules.login;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of an authentication provider's account, logged in or out.
 */
public class AccountView extends FrameLayout {

    public enum State {
        LOGGED_IN,
        LOGGED_OUT
    }

    private State state = State.LOGGED_OUT;

    public AccountView(Context context) {
        super(context);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
}
