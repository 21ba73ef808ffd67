// Stand-in for a library-internal typeface receiver (package typeface).
package typeface;

import android.graphics.Typeface;

public interface FontTarget {
    void applyTypeface(Typeface typeface);
}
