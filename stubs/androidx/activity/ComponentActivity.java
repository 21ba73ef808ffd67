// Stand-in for an androidx.activity internal: superOnBackPressed performs the activity's own back press.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity {

    public static void superOnBackPressed(Activity activity) {
        activity.onBackPressed();
    }
}
