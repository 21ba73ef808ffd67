// Stand-in for the list auto-scroll helper's scroll call.
package app.scroll;

import android.widget.AbsListView;

public class ListScrollUtil {
    public static void scrollListBy(AbsListView list, int delta) {
        list.scrollListBy(delta);
    }
}
