/*
 * Keeps the signed-in user's session on the device in the private SharedPreferences file "sp_usr".
 * It stores a first-launch time, the profile as Gson JSON, the login token, and a user record
 * decoded from that token. saveToken writes the token and then derives and stores the token's user
 * record, and clearAll removes all three user entries. Saves use apply, which writes in the
 * background; clears use commit, which finishes writing before returning.
 */
package com.lorbetro.ai.model.impl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.lorbetro.ai.injector.scope.ModelScope;
import com.lorbetro.ai.model.entity.LoginToken;
import com.lorbetro.ai.model.entity.User;
import com.lorbetro.ai.model.entity.UserInfo;
import com.lorbetro.ai.model.repository.UserLocalStore;
import com.lorbetro.ai.net.ApiClient;
import com.lorbetro.ai.ui.home.LoginActivity;

import javax.inject.Inject;

@ModelScope
public class UserLocalModel implements UserLocalStore {

    private static final Gson GSON = new Gson();
    private static final String LOG_TAG = "UserLocalModel";
    private Context context;

    /**
     * Points at the same "sp_usr" file that the other methods reopen by name.
     */
    private SharedPreferences preferences;

    /**
     * Key for the first-launch timestamp, stored as a long.
     */
    private static final String PREF_INITIALED = "first_init";

    @Inject
    public UserLocalModel(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("sp_usr", Context.MODE_PRIVATE);
    }

    @Override
    public void setFirstInitTime(long time) {
        preferences.edit().putLong(PREF_INITIALED, time).apply();
    }

    @Override
    public Long getFirstInitTime() {
        // Returns 0 when no time has been saved yet.
        return preferences.getLong(PREF_INITIALED, 0);
    }

    @Override
    public void saveUser(UserInfo user) {
        context.getSharedPreferences("sp_usr", Context.MODE_PRIVATE)
                .edit()
                .putString("user_info",
                        GSON.toJson(user))
                .apply();
    }

    @Override
    public UserInfo getUser() {
        String usrJson = context.getSharedPreferences("sp_usr", Context.MODE_PRIVATE)
                .getString("user_info", null);
        // A missing entry means no profile was saved, so null is returned without parsing.
        if (usrJson != null) {
            return GSON.fromJson(usrJson, UserInfo.class);
        }
        return null;
    }

    @Override
    public void clearUser() {
        context.getSharedPreferences("sp_usr", Context.MODE_PRIVATE)
                .edit()
                .remove("user_info")
                .commit();
    }

    @Override
    public void saveToken(LoginToken token) {
        context.getSharedPreferences("sp_usr", Context.MODE_PRIVATE)
                .edit()
                .putString("user_token", GSON.toJson(token))
                .apply();
        // The stored user record comes from the access token's own payload, not from a separate
        // request.
        saveUserInfoInToken(GSON.fromJson(parseTokenPayload(token), User.class));
    }

    @Override
    public LoginToken getToken() {
        String tokenJson = context.getSharedPreferences("sp_usr", Context.MODE_PRIVATE)
                .getString("user_token", null);
        if (tokenJson != null) {
            return GSON.fromJson(tokenJson, LoginToken.class);
        }
        return null;
    }

    @Override
    public void clearToken() {
        context.getSharedPreferences("sp_usr", Context.MODE_PRIVATE)
                .edit()
                .remove("user_token")
                .commit();
        // Also clears ApiClient's auth state, not just the stored copy.
        ApiClient.clearAuth();
    }

    @Override
    public void saveUserInfoInToken(User userInfo) {
        context.getSharedPreferences("sp_usr", Context.MODE_PRIVATE)
                .edit()
                .putString("user_info_in_token", GSON.toJson(userInfo))
                .apply();
    }

    @Override
    public User getUserInfoInToken() {
        String userJson = context.getSharedPreferences("sp_usr", Context.MODE_PRIVATE)
                .getString("user_info_in_token", null);
        if (userJson != null) {
            return GSON.fromJson(userJson, User.class);
        }
        return null;
    }

    @Override
    public void clearUserInfoInToken() {
        context.getSharedPreferences("sp_usr", Context.MODE_PRIVATE)
                .edit()
                .remove("user_info_in_token")
                .commit();
    }

    @Override
    public void clearAll() {
        // clearToken goes first, so ApiClient's auth is dropped before the profile entries are
        // removed.
        clearToken();
        clearUser();
        clearUserInfoInToken();
    }

    public String parseTokenPayload(LoginToken token) {
        // Takes the second dot-separated segment of the access token; for "a.b.c", that is "b".
        String payload = token.getAccess_token().split("\\.")[1];
        String usrInfoJson = null;
        //解析Token
        byte[] data = new byte[0];
        try {
            // Decodes with the URL-safe Base64 alphabet and reads the bytes as UTF-8. On a decode
            // error the stack trace is printed and null is returned.
            data = Base64.decode(payload, Base64.URL_SAFE);
            Log.d(LOG_TAG, "usrInfoJson DEFAULT  :" + new String(data, "utf-8"));
            usrInfoJson = new String(data, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return usrInfoJson;
    }

    public void startLoginActivity() {
        // Opens the login screen from the context given at construction.
        Intent toLogin = new Intent(context, LoginActivity.class);
        context.startActivity(toLogin);
    }

}
