// Stand-in for the support library's action menu overflow presenter: shows the overflow items as a popup menu.
package app.widget;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

public class OverflowPresenter {
    public final PopupMenu popup;

    public OverflowPresenter(Context context, View anchor) {
        popup = new PopupMenu(context, anchor);
    }

    public boolean showOverflowMenu() {
        popup.show();
        return true;
    }
}
