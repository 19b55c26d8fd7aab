/*
 * Serializable record of the logged-in user's profile and session token, stored and read back as a
 * whole, with plain accessors and no logic.
 */
package com.letv.autoapk.base.net;

import java.io.Serializable;

/**
 * The logged-in user, stored by SerializeUtils under "userinfo". isVip: 0 = VIP (the server's value; a
 * missing one is read as 1).
 */
public class LoginInfo implements Serializable {
    /**
     * Fixed so that a LoginInfo stored earlier still deserializes after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private String userId;
    private String nickName;
    private String userIcon;
    private long birthday;
    private int gender;
    /**
     * The session token that NetUtils returns from getToken, getAuthToken and getUserToken alike.
     */
    private String token;
    private String phoneNumber;
    /**
     * Separate from isVip: NetUtils.setUserState writes isVip, not this field, despite its name.
     */
    private int state;
    /**
     * NetUtils.isVip tests this for exactly 0, and NetUtils.setUserState rewrites it in the stored
     * copy.
     */
    private int isVip = 1;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }
}
