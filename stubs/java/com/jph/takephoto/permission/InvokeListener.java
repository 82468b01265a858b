/* Stand-in for the TakePhoto library (com.jph.takephoto 4.0.x), which no registry serves: only the members the app calls. */
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    /**
     * Asked before a TakePhoto call that may need permissions; WAIT or DENIED holds the call back.
     */
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
