package com.ralrotia.xunsutransationplatform.modle;

/**
 * One picked answer shown as a tag: the question id and the answer's name.
 */
public class QuotationItemBean {
    public int id;
    public String name;
}
