package com.ralvovo.livevideo.chat;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void splashStarts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof APP);
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(a.findViewById(R.id.skip_view) != null);
    }
}
