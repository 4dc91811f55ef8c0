/*
 * Holds one caller's contact id, display name, number and number type, stored unchecked by the
 * setters and returned as stored by the getters.
 */
package com.pelrator.call;

/**
 * Who is calling, as Util.getCaller finds it.
 */
public class CallModel {
    private long contactId;
    private String contactName;
    /**
     * Left null for a withheld number.
     */
    private String number;
    /**
     * 0 for a matched contact and 2 for an unknown or withheld number, per UtilTest.
     */
    private int numberType;

    public long getContactId() {
        return contactId;
    }
    public void setContactId(long contactId) {
        this.contactId = contactId;
    }
    public String getContactName() {
        return contactName;
    }
    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
    public String getNumber() {
        return number;
    }
    public void setNumber(String number) {
        this.number = number;
    }
    public int getNumberType() {
        return numberType;
    }
    public void setNumberType(int numberType) {
        this.numberType = numberType;
    }
}
