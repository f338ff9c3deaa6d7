/*
 * Holds profile strings, head image URL, company, contact person, tel, email, certification image
 * URL and mobile phone, in a LitePal DataSupport record with a getter and setter for each. Unlike
 * CompleteUserInfoModel it has no username or password.
 */
package com.ralrotia.xunsutransationplatform.modle;

import org.litepal.crud.DataSupport;

public class CompleteUserInfoModle extends DataSupport {

    /**
     * Each setter only assigns its field. Nothing is checked, so null or empty strings are stored
     * as given.
     */
    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCertificationImageUrl(String certificationImageUrl) {
        this.certificationImageUrl = certificationImageUrl;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public String getEmail() {
        return email;
    }

    public String getCertificationImageUrl() {
        return certificationImageUrl;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * These fields are public, so direct assignment and the setters change the same values and
     * either can be used.
     */
    public String headImageUrl;
    public String companyName;
    public String contactPerson;
    public String telPhone;
    public String email;
    public String certificationImageUrl;
    public String mobilePhone;

}
