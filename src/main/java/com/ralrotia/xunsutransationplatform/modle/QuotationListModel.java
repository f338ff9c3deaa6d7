package com.ralrotia.xunsutransationplatform.modle;

import java.util.List;

/**
 * Reply of /v1/quote/approval/list and /childlist: one page of quotations and the next cursor.
 */
public class QuotationListModel extends BaseErrorModel {

    public DataBean data;

    public static class DataBean {
        public int next;
        public List<ListBean> list;

        public static class ListBean {
            public int status;
            public String sn;
            public String detail;
            public String isChildAccount;
            public String isSetPriceByMaster;
            public int create_id;
            public long createTime;
            public String customerName;
        }
    }
}
