// Stand-in for the support library's registry of running view animators.
package app.ui;

import java.util.WeakHashMap;

public class ViewAnimatorRegistry {
    public static final WeakHashMap animatorMap = new WeakHashMap();
}
