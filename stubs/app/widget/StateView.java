// Stand-in for the support library's view that refreshes its drawable state after a pending action.
package app.widget;

import android.content.Context;
import android.view.View;

public class StateView extends View {
    public Runnable pendingAction;

    public StateView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
