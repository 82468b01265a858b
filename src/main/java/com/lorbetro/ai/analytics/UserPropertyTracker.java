/*
 * Links Umeng's profile to the id of the user stored in UserLocalModel, and signs the profile off
 * on request.
 */
package com.lorbetro.ai.analytics;

import android.app.Activity;

import com.lorbetro.ai.model.entity.UserInfo;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.umeng.analytics.MobclickAgent;

/**
 * Ties the analytics to the signed-in user, after the user is stored, and drops it at logout.
 */
public class UserPropertyTracker {

    public static void registerUserProperties(Activity activity) {
        UserInfo user = new UserLocalModel(activity).getUser();
        // With no stored user the call does nothing, so calling it before the user is saved leaves
        // no profile signed in.
        if (user != null) {
            MobclickAgent.onProfileSignIn(user.getId());
        }
    }

    public static void unregisterUserProperties(Activity activity) {
        MobclickAgent.onProfileSignOff();
    }
}
