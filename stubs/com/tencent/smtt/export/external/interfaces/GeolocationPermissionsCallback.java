// Stand-in for Tencent X5's GeolocationPermissionsCallback (com.tencent.smtt.export.external.interfaces): answers a page's location request.
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
