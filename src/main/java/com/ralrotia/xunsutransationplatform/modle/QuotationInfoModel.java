package com.ralrotia.xunsutransationplatform.modle;

import java.util.List;

/**
 * Reply of /v1/quote/approval/info: the quotation's request, customer and formula as text, and the
 * rows the buyer brings itself (byo).
 */
public class QuotationInfoModel extends BaseErrorModel {

    public DataBean data;

    public static class DataBean {
        public String query;
        public String customer;
        public String formula;
        public List<ListBean> byo;
        public int quoteId;
        public String sn;

        public static class ListBean {
            public String name;
            public int is_regularity;
            public int proportion;
        }
    }
}
