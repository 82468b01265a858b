/*
 * Carries the phone number, SMS code and utm_source for a login call. The fields have no getters.
 */
package com.lorbetro.ai.model.entity;

public class LoginRequest {
    private String mobile;
    private String sms_code;
    private int utm_source;

    public LoginRequest(String mobile, String smsCode, int utm_source) {
        this.mobile = mobile;
        this.sms_code = smsCode;
        this.utm_source = utm_source;
    }
}
