package com.ralrotia.xunsutransationplatform.modle;

/**
 * A reply whose data is one string: the ticket, or the login token.
 */
public class BaseInfoModel extends BaseErrorModel {

    public String data;

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
