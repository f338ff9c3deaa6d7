package com.ralrotia.xunsutransationplatform.modle;

import java.util.ArrayList;

/**
 * One page of supplier offers. price is in hundredths, item_id is the shared item.
 */
public class SupplierListModel extends BaseErrorModel {

    public DataBean data;

    public static class DataBean {

        public int next;

        public ArrayList<ListBean> list;

        public static class ListBean {
            public String company;
            public String address;
            public int is_enable;
            public String name;
            public int price;
            public String item_id;
        }
    }
}
