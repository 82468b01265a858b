/*
 * Holds a uid; with no setter, it is only written to the field directly.
 */
package com.lorbetro.ai.model.entity;

/**
 * Description: 从token中解析的用户信息
 * <p>
 */
public class User {
    private String uid;

    public String getUid() {
        return uid;
    }
}
