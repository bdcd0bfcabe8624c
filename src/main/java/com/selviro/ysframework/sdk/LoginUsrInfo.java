/*
 * Serializable record of the logged-in user's account and profile, held as plain getter and setter
 * pairs with no checks. Every field is a String, including fetusNum and the dates dueDate and
 * birthday, so whoever reads a number or date must parse it; unset fields are null. The token and
 * the password travel in the same object as the profile, so wherever the object is stored or
 * serialized, both go with it.
 */
package com.selviro.ysframework.sdk;

import java.io.Serializable;

public class LoginUsrInfo implements Serializable {

    private String usrid;
    private String mobile;
    private String password;
    private String token;
    private String nickName;
    private String avatar;
    private String gender;
    /**
     * A count kept as text, unlike a numeric field.
     */
    private String fetusNum;
    private String dueDate;
    private String birthType;
    private String birthday;

    public String getUsrid() {
        return usrid;
    }

    public void setUsrid(String usrid) {
        this.usrid = usrid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFetusNum() {
        return fetusNum;
    }

    public void setFetusNum(String fetusNum) {
        this.fetusNum = fetusNum;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getBirthType() {
        return birthType;
    }

    public void setBirthType(String birthType) {
        this.birthType = birthType;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

}
