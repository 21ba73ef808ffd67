/*
 * Checks that attachBaseContext on a new AppLoader returns normally and installs exactly the
 * context it was given as its base.
 */
package app.loader;

import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLoaderTest {

    @Test
    public void attachBaseContextCompletesOnNewContext() {
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        AppLoader loader = new AppLoader();
        loader.attachBaseContext(base);
        assertSame(base, loader.getBaseContext());
    }
}
