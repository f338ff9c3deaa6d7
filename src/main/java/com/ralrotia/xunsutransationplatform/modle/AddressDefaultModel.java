/*
 * Maps a response holding one address record. Its fields are the receiver, tel, phone and address
 * text, int customer and account ids, int is_default and is_delete flags, and int create and
 * update times. Here account_id and is_default are ints, while the list models use strings, so the
 * two are not interchangeable.
 */
package com.ralrotia.xunsutransationplatform.modle;

public class AddressDefaultModel extends BaseErrorModel {

    public DataBean data;



    public static class DataBean {

        public int create_time;
        public int update_time;
        public int customer_id;
        public int account_id;
        public int is_default;
        public String receiver;
        public String tel;
        public String phone;
        public String address;
        public int is_delete;
        public int id;
    }
}
