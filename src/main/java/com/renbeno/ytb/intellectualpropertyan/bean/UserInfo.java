/*
 * Holds a user's account and profile fields as plain properties on top of BaseModel's id, time and
 * paging members. Every accessor only stores or returns its field, with no checks, trimming or
 * conversion, so callers must validate input themselves. BaseModel and Avatar are both
 * Serializable, so a whole UserInfo, portrait included, can be serialized.
 */
package com.renbeno.ytb.intellectualpropertyan.bean;

import com.renbeno.ytb.intellectualpropertyan.bean.model.Avatar;
import com.renbeno.ytb.intellectualpropertyan.bean.model.BaseModel;

/**
 * The logged-in user's account, also the request of the register, password and phone forms.
 */
public class UserInfo extends BaseModel {
    private String username; // 用户名
    private String realname; // 真实姓名
    private String telephone; // 电话
    private String password; // 密码
    /**
     * Kept apart from password; this class never compares them or copies one into the other.
     */
    private String newPasswrod; // 新密码
    private String identifyingCode; // 验证码
    /**
     * Integer, not int, so an unset sex stays null rather than 0; sexName is set on its own and is
     * never derived from this value here.
     */
    private Integer sex; // 性别
    private String sexName; // 性别
    private String birthday; // 生日
    private String email; // 邮箱
    /**
     * setAvatar keeps the given object itself, so later changes to that object show through
     * getAvatar.
     */
    private Avatar avatar; // 头像

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewPasswrod() {
        return newPasswrod;
    }

    public void setNewPasswrod(String newPasswrod) {
        this.newPasswrod = newPasswrod;
    }

    public String getIdentifyingCode() {
        return identifyingCode;
    }

    public void setIdentifyingCode(String identifyingCode) {
        this.identifyingCode = identifyingCode;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getSexName() {
        return sexName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }
}
