package app.browser.ui;

import app.main.core.R;

// ScanOverlayView's attributes (res/values/attrs.xml), in the index order it reads them.
public final class OverlayStyleable {
    public static final int[] ATTRS = R.styleable.ScanOverlayView;
}
