// Stand-in for the pull-to-refresh library's header drawable: drawn only while active (refreshing).
package app.drawable;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;

public class RefreshDrawable extends ColorDrawable {
    public boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void draw(Canvas canvas) {
        if (active) {
            super.draw(canvas);
        }
    }
}
