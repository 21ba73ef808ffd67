// Stand-in for an androidx.activity internal, under the name the code uses: ㅒcj6 performs the activity's back press.
package androidx.activity;

import android.app.Activity;

public class u3156cj6_2 {

    public static void ㅒcj6(Activity activity) {
        activity.onBackPressed();
    }
}
