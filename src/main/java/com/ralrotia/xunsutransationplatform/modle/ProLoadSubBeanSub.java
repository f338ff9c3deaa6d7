package com.ralrotia.xunsutransationplatform.modle;

import java.util.ArrayList;

/**
 * Second level of an answer; type "t" is a percentage field.
 */
public class ProLoadSubBeanSub {
    public int id;
    public int parent_id;
    public String name;
    public String type;
    public ArrayList<ProLoadSubBeanSubBeanSub> sub;

    public static class ProLoadSubBeanSubBeanSub {
        public int id;
        public int parent_id;
        public String name;
    }
}
