// Stand-in for a library-internal font holder (package fonts): the target a loaded typeface goes to.
package fonts;

import typeface.FontTarget;

public final class FontHolder {
    public FontTarget target;
}
