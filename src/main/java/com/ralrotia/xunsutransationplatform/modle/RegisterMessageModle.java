package com.ralrotia.xunsutransationplatform.modle;

/**
 * Reply of /v1/oauth/register: data is the new account's id, greater than 0 on success.
 */
public class RegisterMessageModle extends BaseErrorModel {

    public int data;
}
