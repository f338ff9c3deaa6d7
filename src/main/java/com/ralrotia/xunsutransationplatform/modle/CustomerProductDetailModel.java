/*
 * Maps a customer product list response. data holds an int next and a list of products.
 */
package com.ralrotia.xunsutransationplatform.modle;

import java.util.List;

public class CustomerProductDetailModel extends BaseErrorModel {

    public DataBean data;


    public static class DataBean {

        public int next;

        public List<ListBean> list;


        public static class ListBean {

            /**
             * Every field is a String, including ids and times. name, detail and remark match the
             * fields of CustomerAddProduction.
             */
            public String create_time;
            public String update_time;
            public String is_delete;
            public String id;
            public String name;
            public String remark;
            public String detail;
            public String customer_id;

        }
    }

}
