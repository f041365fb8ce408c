/*
 * Checks that the app boots with MainApplication and that its home screen, built with no sign-in,
 * shows the card that leads to login.
 */
package com.ys7.enterprise.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;



import com.ys7.enterprise.R;
import com.ys7.enterprise.application.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts from MainApplication and opens its launcher, the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void signedOutHomeOffersSignIn() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        // setup() runs the create, start and resume steps, so the views exist before they are
        // read.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.cvGoLogin).getVisibility());
    }
}
