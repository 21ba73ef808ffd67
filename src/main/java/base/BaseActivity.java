package base;

import android.app.Activity;

// Common parent of the app's activities.
public class BaseActivity extends Activity {
}
