package com.ralrotia.xunsutransationplatform.modle;

import java.util.ArrayList;

/**
 * One quotation question; is_required 1 marks a required one.
 */
public class PreLoadQuoteBean {
    public int id;
    public String title;
    public int is_required;
    public ArrayList<PreLoadSubBean> sub;
}
