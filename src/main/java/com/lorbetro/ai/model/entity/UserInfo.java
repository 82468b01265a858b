/*
 * Profile of one user, built by the constructor or read back from JSON by UserLocalModel. Gender
 * is kept as the code string "1" or "2", and the two gender methods convert between that code and
 * the display label. equals compares the six profile fields and rejects any comparison while a
 * pending avatar path is set.
 */
package com.lorbetro.ai.model.entity;

import com.lorbetro.androidlib.util.StringUtils;

public class UserInfo {

    /**
     * Codes stored in the gender field, as getGenderInt produces them.
     */
    public static final String GENDER_MAN = "1";
    public static final String GENDER_WOMAN = "2";

    private String avatar;

    private String birthday;
    private String gender;

    private String id;

    private String mobile;

    private String username;

    //待更新的头像路径
    private String headToUpdatePath = null;

    public UserInfo(String avatar, String birthday, String gender, String id, String mobile, String username) {
        this.avatar = avatar;
        this.birthday = birthday;
        this.gender = gender;
        this.id = id;
        this.mobile = mobile;
        this.username = username;
    }

    /**
     * Maps the stored code to its display label. Any code other than the two constants, including
     * an empty one, falls back to the woman label, so "3" gives the same text as GENDER_WOMAN.
     */
    public String getGenderStr() {
        String result = "";
        switch (gender) {
            case GENDER_WOMAN:
                result = "女";
                break;
            case GENDER_MAN:
                result = "男";
                break;
            default:
                result = "女";
                break;
        }
        return result;
    }

    /**
     * Inverse of getGenderStr, and it reads no field. The woman label gives "2", the man label
     * gives "1", and any other text also gives "2".
     */
    public String getGenderInt(String genderStr) {
        String result = "";
        switch (genderStr) {
            case "女":
                result = GENDER_WOMAN;
                break;
            case "男":
                result = GENDER_MAN;
                break;
            default:
                result = GENDER_WOMAN;
                break;
        }
        return result;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setHeadToUpdatePath(String headToUpdatePath) {
        this.headToUpdatePath = headToUpdatePath;
    }

    public String getHeadToUpdatePath() {
        return headToUpdatePath;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        if (obj == null) {
            result = false;
        } else if (obj == this) {
            result = true;
        } else {
            // A non-empty pending avatar path makes this instance unequal to everything but
            // itself, so such a profile never compares as unchanged.
            if (!(obj instanceof UserInfo) || !StringUtils.isEmpty(headToUpdatePath)) {
                return false;
            }
            // Field comparison starts from this object's values, so a null field here throws and
            // the catch turns that into false. A null field only on the other side simply compares
            // unequal.
            try {
                UserInfo copy = (UserInfo) obj;
                result =
                        avatar.equals(copy.avatar) && birthday.equals(copy.birthday) && gender.equals(copy.gender) && id.equals(copy.id)
                                && mobile.equals(copy.mobile) && username.equals(copy.username);
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }
}
