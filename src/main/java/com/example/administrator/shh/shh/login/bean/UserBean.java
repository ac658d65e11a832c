/*
 * Serializable holder for a member's profile; every field is a String with a plain getter and
 * setter and no validation, and unset fields stay null.
 */
package com.example.administrator.shh.shh.login.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes previously serialized copies fail to deserialize.
 */
public class UserBean implements Serializable {

    private String memid;
    private String nickname;
    private String birthday;
    private String gender;
    private String logofilepathname;
    private String mobphone;
    private String email;
    private String cookieId;
    /**
     * merqty is kept as a String, so any numeric use needs parsing by the caller, which fails on
     * null or non-digit text.
     */
    private String merqty;

    public void setMerqty(String merqty) {
        this.merqty = merqty;
    }

    public String getMerqty() {
        return merqty;
    }

    public void setCookieId(String cookieId) {
        this.cookieId = cookieId;
    }

    public String getCookieId() {
        return cookieId;
    }

    public void setMemid(String memid) {
        this.memid = memid;
    }
    public String getMemid() {
        return memid;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getNickname() {
        return nickname;
    }
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
    public String getBirthday() {
        return birthday;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }
    public String getGender() {
        return gender;
    }
    public void setLogofilepathname(String logofilepathname) {
        this.logofilepathname = logofilepathname;
    }
    public String getLogofilepathname() {
        return logofilepathname;
    }
    public void setMobphone(String mobphone) {
        this.mobphone = mobphone;
    }
    public String getMobphone() {
        return mobphone;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public String getEmail() {
        return email;
    }

}
