/*
 * Plain data holder for the sample detail reply; it has no logic and carries only what the JSON
 * holds. data has two nested parts, detail with the sample application's own fields and quote with
 * the quotation it is linked to.
 */
package com.ralrotia.xunsutransationplatform.modle;

/**
 * Reply of /v1/samples/approval/detail. The sections the detail screen reads as raw JSON (test,
 * booking, delivery, ...) are not modelled here.
 */
public class SampleDetailModel extends BaseErrorModel {

    public DataBean data;

    public static class DataBean {

        public DetailBean detail;
        public QuoteBean quote;

        public static class DetailBean {

            public int status;
            public String sn;
            public String customerShortName;
            public String customerFullName;
            public String customerId;
            public int samplesId;
            /**
             * needTime arrives as an int here; the order form sends its needTime as text.
             */
            public int needTime;
            public int number;
            public int free;
            public String deliveryType;
            public String receiver;
            public String tel;
            public String address;
        }

        public static class QuoteBean {

            public String query;
            public String formula;
            public String sn;
            public int quoteId;
            /**
             * price is a float in this reply; the supplier list carries its price as an int in
             * hundredths.
             */
            public float price;
        }
    }
}
