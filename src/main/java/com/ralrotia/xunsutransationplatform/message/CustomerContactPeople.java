/*
 * Carries one contact's six text fields, linkman, title, tel, phone, email and fax, as a message
 * object. The same six fields appear in CustomerContactInfoModel list entries.
 */
package com.ralrotia.xunsutransationplatform.message;

public class CustomerContactPeople {
    public String linkman;
    public String title;
    public String tel;
    public String phone;
    public String email;
    public String fax;

    /**
     * Joins all six fields in declaration order inside braces. Through string concatenation an
     * unset field prints as null, so unset fields do not make this throw.
     */
    @Override
    public String toString() {
        return "{" +
                "linkman':" + linkman + '\'' +
                ", title':" + title + '\'' +
                ", tel':" + tel + '\'' +
                ", phone':" + phone + '\'' +
                ", email':" + email + '\'' +
                ", fax':" + fax + '\'' +
                '}';
    }
}
