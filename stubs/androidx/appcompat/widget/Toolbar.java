// Stand-in for androidx's Toolbar (androidx.appcompat.widget), under the names the code uses: ㅏcj6 is its menu view.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {
    public ActionMenuView ㅏcj6;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
