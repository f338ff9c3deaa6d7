package com.ralrotia.xunsutransationplatform.modle;

import java.util.ArrayList;

/**
 * The disabled formula items of a sample's quote, wrapped as {"disable": [...]}.
 */
public class SampleByoDataListModel {

    public ArrayList<DataBean> disable;

    public static class DataBean {

        public String name;
        public int number;
        public int status;
    }
}
