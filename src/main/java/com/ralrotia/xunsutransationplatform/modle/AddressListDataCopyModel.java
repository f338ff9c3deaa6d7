/*
 * Maps an address list response. data holds an int next and a list of entries; the entry fields
 * and types match AddressListDataModel, plus one SlideView reference. AddressMessage carries one
 * of these entries.
 */
package com.ralrotia.xunsutransationplatform.modle;

import com.ralrotia.xunsutransationplatform.view.SlideView;

import java.util.List;

public class AddressListDataCopyModel extends BaseErrorModel {

    public DataBean data;



    public static class DataBean {

        public int next;
        public List<ListBean> list;



        public static class ListBean {

           /**
            * The one field that is a view object rather than response data. It is kept per entry
            * so each address row can hold its own SlideView.
            */
           public  SlideView slideView;

            /**
             * create_time and customer_id are ints, while update_time, account_id and is_default
             * are strings. Incoming values must fit these types when parsed.
             */
            public int create_time;
            public String update_time;
            public int customer_id;
            public String account_id;
            public String is_default;
            public String receiver;
            public String tel;
            public String phone;
            public String address;
            public int is_delete;
            public int id;

        }
    }
}
