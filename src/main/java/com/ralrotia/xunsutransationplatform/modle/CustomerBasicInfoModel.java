/*
 * Maps a single-customer info response, nested one level deeper than the list models: data.detail
 * holds the customer record rather than a list.
 */
package com.ralrotia.xunsutransationplatform.modle;

public class CustomerBasicInfoModel extends BaseErrorModel {

    public DataBean data;

    public static class DataBean {

        public DetailBean detail;

        public static class DetailBean {

            /**
             * building_type is an int, but building_area, pay_type, is_lock and is_share are
             * strings. The owner and creator ids, id and times are ints, so parsing needs these
             * types to match.
             */
            public int create_time;
            public int update_time;
            public int is_delete;
            public int id;
            public int owner_id;
            public int create_id;
            public String full_name;
            public String short_name;
            public String province;
            public String city;
            public String district;
            public String address;
            public String machine_number;
            public int building_type;
            public String building_area;
            public String pay_type;
            public String staff;
            public String is_lock;
            public String is_share;
        }
    }
}
