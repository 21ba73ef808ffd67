// Stand-in for Tencent X5's WebResourceRequest (com.tencent.smtt.export.external.interfaces): a request made by a page.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
