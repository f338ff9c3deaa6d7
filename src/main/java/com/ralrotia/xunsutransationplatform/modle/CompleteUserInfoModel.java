/*
 * Holds a user's profile as plain strings: login name, password, head image and certification
 * image URLs, company, contact person, phones and email. It is a LitePal DataSupport record, with
 * no response code fields.
 */
package com.ralrotia.xunsutransationplatform.modle;

import org.litepal.crud.DataSupport;

public class CompleteUserInfoModel extends DataSupport {
    public String username;
    public String password;
    public String headImageUrl;
    public String companyName;
    public String contactPerson;
    public String telPhone;
    public String email;
    public String certificationImageUrl;
    public String mobilePhone;
}
