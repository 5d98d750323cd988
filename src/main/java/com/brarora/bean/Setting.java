/*
 * Plain holder for the setting row: every field is set and read as given, with no checks, so id
 * stays 0 and the strings stay null until they are set.
 */
package com.brarora.bean;

/**
 * The setting row: the password asked before timer and zone changes, and up to four alert numbers.
 */
public class Setting {

    private int id;
    private String password;
    /**
     * The four numbers are separate fields rather than a list, so each has its own getter and
     * setter and any of them may be null.
     */
    private String mobile1;
    private String mobile2;
    private String mobile3;
    private String mobile4;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile1() {
        return mobile1;
    }

    public void setMobile1(String mobile1) {
        this.mobile1 = mobile1;
    }

    public String getMobile2() {
        return mobile2;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }

    public String getMobile3() {
        return mobile3;
    }

    public void setMobile3(String mobile3) {
        this.mobile3 = mobile3;
    }

    public String getMobile4() {
        return mobile4;
    }

    public void setMobile4(String mobile4) {
        this.mobile4 = mobile4;
    }
}
