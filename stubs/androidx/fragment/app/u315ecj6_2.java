// Stand-in for androidx's fragment manager (androidx.fragment.app), under the name the code uses: ㅓcj6 runs the pending actions.
package androidx.fragment.app;

import java.util.ArrayList;

public class u315ecj6_2 {
    public final ArrayList<Runnable> pendingActions = new ArrayList<>();

    public void ㅓcj6(boolean allowStateLoss) {
        ArrayList<Runnable> actions = new ArrayList<>(pendingActions);
        pendingActions.clear();
        for (Runnable action : actions) {
            action.run();
        }
    }
}
