package com.ralrotia.xunsutransationplatform.modle;

import java.util.ArrayList;

/**
 * The standard data of /common/config/standard-load: the quotation questions and their md5.
 */
public class ProLoadDataBean {
    public String md5;
    public ArrayList<PreLoadQuoteBean> quote;
}
