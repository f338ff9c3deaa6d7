package com.ralrotia.xunsutransationplatform.modle;

/**
 * Reply of /common/config/standard-load: the quotation question tree and its md5.
 */
public class ProLoadataModel extends BaseErrorModel {

    public ProLoadDataBean data;
}
