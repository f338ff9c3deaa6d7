package com.ralrotia.xunsutransationplatform.modle;

import java.util.List;

/**
 * Reply of /v1/samples/quote/list: priced quotations that a sample can be applied for.
 */
public class QuotationWaitListModel extends BaseErrorModel {

    public DataBean data;

    public static class DataBean {
        public int next;
        public List<ListBean> list;

        public static class ListBean {
            public String sn;
            public String detail;
            public long createTime;
            public String customerName;
            public String isChildAccount;
            public String isSetPriceByMaster;
        }
    }
}
