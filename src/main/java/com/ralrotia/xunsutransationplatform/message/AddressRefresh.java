/*
 * Holds no data; receivers can only tell this message apart by its type.
 */
package com.ralrotia.xunsutransationplatform.message;

public class AddressRefresh {
    //刷新收货地址列表
}
