package com.lorbetro.ai.model.repository;

import com.lorbetro.ai.model.entity.LoginToken;
import com.lorbetro.ai.model.entity.User;
import com.lorbetro.ai.model.entity.UserInfo;

/**
 * Description: Local store gateway
 * <p>
 */
public interface UserLocalStore {

    /**
     * Stored as a long. The implementation reads back 0, not null, when no time was ever set.
     */
    void setFirstInitTime(long time);

    Long getFirstInitTime();

    /**
     * 存储用户
     *
     * @param user user to save
     */
    void saveUser(UserInfo user);

    /**
     * 获取用户信息
     *
     * @return 用户对象，可能为null（用户没有登录）
     */
    UserInfo getUser();

    void clearUser();

    /**
     * 保存Token
     *
     * @param token token to save
     */
    void saveToken(LoginToken token);

    /**
     * 读取Token
     *
     * @return may be null when not login
     */
    LoginToken getToken();

    void clearToken();

    /**
     * 保存从Token中解密的用户信息
     *
     * @param user 用户信息
     */
    void saveUserInfoInToken(User user);

    User getUserInfoInToken();

    void clearUserInfoInToken();

    /**
     * The implementation clears the token, the user, and the user decoded from the token, in that
     * order.
     */
    void clearAll();
}
