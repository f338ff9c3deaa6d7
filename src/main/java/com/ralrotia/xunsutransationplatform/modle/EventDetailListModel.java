/*
 * Holds a list of event records under detail. It does not extend BaseErrorModel, so it has no code
 * or message fields.
 */
package com.ralrotia.xunsutransationplatform.modle;

import java.util.ArrayList;

public class EventDetailListModel {


    public ArrayList<DataBean> detail;

    public static class DataBean {
        /**
         * Ids, times, level, status and account_id are ints, and sn is a string. The text sits one
         * level down, in message.message.
         */
        public int create_id;
        public int create_time;
        public int update_time;
        public int is_delete;
        public int id;
        public int level;
        public String sn;
        public int status;
        public int account_id;
        public MessageBean message;



        public static class MessageBean {

            public String message;

        }
    }
}
