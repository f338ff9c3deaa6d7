/*
 * Holds the fields of an order request as public fields: ids, payment, delivery and contact data,
 * and a second, item-prefixed set of receiver fields. byo and isPackage are ints, and every other
 * field is a string.
 */
package com.ralrotia.xunsutransationplatform.params;

public class OrderApplyParams {
    public String quoteId;
    public String accountId;
    public String payType;
    public int byo;
    public String number;
    public String customerId;
    public String receiver;
    public String address;
    public String needTime;
    public String phone;
    public String tel;
    public String deliveryType;
    public String remark;
    public String samplesId;
    public String samplesSn;
    public int isPackage;
    public String itemReceiver;
    public String itemAddress;
    public String itemPhone;
    public String itemTel;
    public String itemDeliveryType;
    public String quote;
    public String arrivalTime;
}
