package com.lorbetro.ai.model.entity;

/**
 * Description: 登录记录
 * <p>
 */
public class LoginRecord {
}
