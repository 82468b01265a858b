/*
 * Reports a login as a "login" event, with the enum constant's name under "platform".
 */
package com.lorbetro.ai.analytics;

import com.lorbetro.ai.ui.home.LoginContract;

public class LoginTracker {

    public static void trackLogin(PageContext owner, LoginContract.LoginPlatForm platform) {
        EventTracker.send(owner, "login", EventTracker.pairs("platform", platform.name()));
    }
}
