package com.ralrotia.xunsutransationplatform.modle;

/**
 * Reply whose data is a plain yes or no (code sent, password reset, info saved, ...). A missing or
 * null data reads as false.
 */
public class ShortMessageBooleanModel extends BaseErrorModel {

    public boolean data;
}
