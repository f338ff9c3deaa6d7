package com.ralrotia.xunsutransationplatform.modle;

import java.util.ArrayList;

/**
 * Reply of the order quotation: the price items of the sample's formula. price is in fen,
 * proportion in hundredths of a percent (2550 is 25.5%).
 */
public class OrderQuotationDetailModel extends BaseErrorModel {

    public ArrayList<DataBean> data;

    public static class DataBean {
        public int id;
        public int item_id;
        public int supplier;
        public String name;
        public String price;
        public int proportion;
        public int is_regularity;
        public int is_byo;
        public int is_enable;
        public String trend;
        public String byo;
        public int create_id;
        public int create_time;
        public ArrayList<SubBean> sub;

        public static class SubBean {
            public int id;
            public int item_id;
            public int supplier;
            public String name;
            public int price;
            public int proportion;
            public int is_byo;
            public int is_enable;
            public int trend;
            public int byo;
            public int create_id;
            public int create_time;
        }
    }
}
