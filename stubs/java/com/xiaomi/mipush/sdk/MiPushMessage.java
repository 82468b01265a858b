/*
 * STAND-IN for the Xiaomi push SDK's MiPushMessage (com.xiaomi.mipush.sdk): the message content and
 * whether it is a pass-through message (1) or a notification message (0).
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    private String content;
    private int passThrough;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPassThrough() {
        return passThrough;
    }

    public void setPassThrough(int passThrough) {
        this.passThrough = passThrough;
    }

    @Override
    public String toString() {
        return "MiPushMessage{passThrough=" + passThrough + ", content=" + content + "}";
    }
}
