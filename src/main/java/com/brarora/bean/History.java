/*
 * Plain holder for one stored history entry, with no checks in its setters. id is the value
 * HistoryAdapter passes to deleteHistory. The history tests show mobile as the site number that
 * getHistory filters on, operation as a short name such as Timer On, message as the whole SMS
 * body, and operationTime as yyyy-MM-dd HH:mm:ss text.
 */
package com.brarora.bean;

/**
 * One history entry: a status SMS received from a site, with its operation and time.
 */
public class History {

    private int id;
    private String mobile;
    private String operationTime;
    private String operation;
    private String message;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
