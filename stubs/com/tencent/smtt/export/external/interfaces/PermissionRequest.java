// Stand-in for Tencent X5's PermissionRequest (com.tencent.smtt.export.external.interfaces): a page asking for resources (camera, microphone).
package com.tencent.smtt.export.external.interfaces;

public interface PermissionRequest {
    String[] getResources();

    void grant(String[] resources);

    void deny();
}
