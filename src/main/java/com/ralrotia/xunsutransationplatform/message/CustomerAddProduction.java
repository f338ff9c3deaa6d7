/*
 * Groups three text fields, name, detail and remark, as one message object.
 */
package com.ralrotia.xunsutransationplatform.message;

public class CustomerAddProduction {
    public String name;
    public String detail;
    public String remark;
}
