package com.ralrotia.xunsutransationplatform.modle;

/**
 * Reply of the order detail: the order itself, its quotation and the sample it was made from.
 * Amounts are in hundredths (number in hundredths of a kilogram, prices in fen), times are Unix
 * seconds.
 */
public class OrderDetailModel extends BaseErrorModel {

    public DataBean data;

    public static class DataBean {

        public DetailBean detail;
        public QuoteBean quote;
        public SamplesBean samples;

        public static class DetailBean {
            public String sn;
            public int status;
            public String customerShortName;
            public String customerFullName;
            public int customerId;
            public String samplesSn;
            public int needTime;
            public int payType;
            public String deliveryType;
            public int isPackage;
            public double number;
            public String delayDate;
            public String receiver;
            public String tel;
            public String address;
        }

        public static class QuoteBean {
            public String sn;
            public String query;
            public String formula;
            public String price;
        }

        public static class SamplesBean {
            public DetailBean detail;
            public QuoteBean quote;
        }
    }
}
