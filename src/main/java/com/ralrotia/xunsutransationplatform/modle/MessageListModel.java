/*
 * Maps a message list response. data holds an int next and an ArrayList of messages, each with
 * ids, category, title, text, int type and read and delete flags, batch counts and string times.
 */
package com.ralrotia.xunsutransationplatform.modle;

import java.util.ArrayList;

public class MessageListModel extends BaseErrorModel {

    /**
     * Replaces the whole data object. It has the same effect as assigning the public field
     * directly.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public  DataBean data;



    public static class DataBean {

        public int next;

        public   ArrayList<ListBean> list;



        public static class ListBean {

            /**
             * id and the flag and count fields are ints, while account_id, app_id and both times
             * are strings. The total, success, fail and batch fields are ints.
             */
            public int id;
            public String account_id;
            public String app_id;
            public String category;
            public String title;
            public String message;
            public int type;
            public int is_read;
            public int is_delete;
            public int total;
            public int success;
            public int fail;
            public int batch;
            public String create_time;
            public String update_time;

        }
    }
}
