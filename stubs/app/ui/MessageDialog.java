// Stand-in for the support library's view helper: runs an action on the view's next animation frame.
package app.ui;

import android.view.View;

public class MessageDialog {
    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
