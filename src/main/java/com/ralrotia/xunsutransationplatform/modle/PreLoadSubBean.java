package com.ralrotia.xunsutransationplatform.modle;

import java.util.ArrayList;

/**
 * An answer of a question: type "o" an option, "t" a text input (is_numrice 1: a number).
 */
public class PreLoadSubBean {
    public int id;
    public String name;
    public String type;
    public int is_numrice;
    public ArrayList<ProLoadSubBeanSub> sub;
}
