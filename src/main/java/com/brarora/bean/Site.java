/*
 * Plain holder for one site row; every value is a String and is set without checks. There is no id
 * field: the tests look a site up by its mobile number, and the add screen refuses a second site
 * with the same mobile number or serial. The status fields are filled from the device's status
 * SMS, as the SMS tests show. A new site starts with every zone at 0, and a Timer On report sets
 * timerStatus to On. An alarm report leaves securityStatus as it was, so it stays null until a
 * security report arrives.
 */
package com.brarora.bean;

/**
 * One row of the site table: a device's number, serial and name, its ten zone codes and the last state it reported.
 */
public class Site {

    private String siteName;
    private String serialNo;
    private String mobileNo;
    /**
     * In the SMS tests the ten zones read together equal the report's ten-digit zone field, so a
     * report of 1000000000 leaves 1 in zone1 and 0 in the other nine.
     */
    private String zone1;
    private String zone2;
    private String zone3;
    private String zone4;
    private String zone5;
    private String zone6;
    private String zone7;
    private String zone8;
    private String zone9;
    private String zone10;
    private String timerStatus;
    private String lightStatus;
    /**
     * Kept as the digits that end the report, such as 25, not as a number.
     */
    private String signalLevel;
    private String timerOn;
    private String timerOff;
    private String securityStatus;
    /**
     * Written as yyyy-MM-dd HH:mm:ss text taken from the time inside the report body, not from the
     * SMS's own timestamp. The security test changes only the minute in the body, and the stored
     * value follows it.
     */
    private String smsReceivedTime;

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getZone1() {
        return zone1;
    }

    public void setZone1(String zone1) {
        this.zone1 = zone1;
    }

    public String getZone2() {
        return zone2;
    }

    public void setZone2(String zone2) {
        this.zone2 = zone2;
    }

    public String getZone3() {
        return zone3;
    }

    public void setZone3(String zone3) {
        this.zone3 = zone3;
    }

    public String getZone4() {
        return zone4;
    }

    public void setZone4(String zone4) {
        this.zone4 = zone4;
    }

    public String getZone5() {
        return zone5;
    }

    public void setZone5(String zone5) {
        this.zone5 = zone5;
    }

    public String getZone6() {
        return zone6;
    }

    public void setZone6(String zone6) {
        this.zone6 = zone6;
    }

    public String getZone7() {
        return zone7;
    }

    public void setZone7(String zone7) {
        this.zone7 = zone7;
    }

    public String getZone8() {
        return zone8;
    }

    public void setZone8(String zone8) {
        this.zone8 = zone8;
    }

    public String getZone9() {
        return zone9;
    }

    public void setZone9(String zone9) {
        this.zone9 = zone9;
    }

    public String getZone10() {
        return zone10;
    }

    public void setZone10(String zone10) {
        this.zone10 = zone10;
    }

    public String getTimerStatus() {
        return timerStatus;
    }

    public void setTimerStatus(String timerStatus) {
        this.timerStatus = timerStatus;
    }

    public String getLightStatus() {
        return lightStatus;
    }

    public void setLightStatus(String lightStatus) {
        this.lightStatus = lightStatus;
    }

    public String getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(String signalLevel) {
        this.signalLevel = signalLevel;
    }

    public String getTimerOn() {
        return timerOn;
    }

    public void setTimerOn(String timerOn) {
        this.timerOn = timerOn;
    }

    public String getTimerOff() {
        return timerOff;
    }

    public void setTimerOff(String timerOff) {
        this.timerOff = timerOff;
    }

    public String getSecurityStatus() {
        return securityStatus;
    }

    public void setSecurityStatus(String securityStatus) {
        this.securityStatus = securityStatus;
    }

    public String getSmsReceivedTime() {
        return smsReceivedTime;
    }

    public void setSmsReceivedTime(String smsReceivedTime) {
        this.smsReceivedTime = smsReceivedTime;
    }
}
