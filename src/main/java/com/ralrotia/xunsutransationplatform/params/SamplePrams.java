/*
 * Holds the fields of a sample request as public strings, with the same receiver and item-prefixed
 * delivery groups as the order request. Here byo, free and number are strings.
 */
package com.ralrotia.xunsutransationplatform.params;

public class SamplePrams {

    public String customerId;
    public String quoteId;
    public String byo;
    public String free;
    public String number;
    public String payType;
    public String receiver;
    public String address;
    public String tel;
    public String phone;
    public String deliveryType;
    public String needTime;
    public String sn;
    public String itemReceiver;
    public String itemAddress;
    public String itemPhone;
    public String itemTel;
    public String itemDeliveryType;
    public String arrivalTime;
}
