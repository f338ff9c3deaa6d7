package com.ralrotia.xunsutransationplatform.modle;

/**
 * Reply of /v2/share/url/create: data is the share link of one quotation, sample or order.
 */
public class ShareUrl extends BaseErrorModel {

    public String data;
}
