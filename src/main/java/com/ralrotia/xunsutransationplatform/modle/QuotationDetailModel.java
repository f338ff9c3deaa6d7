/*
 * Gson model of a quotation's approval detail. The request sheet nests by level: each entry holds
 * a question title, its answers, their sub-answers, and a last level that carries only names. Next
 * to it are formula rows, and each row may hold sub-rows with its own price and proportion.
 */
package com.ralrotia.xunsutransationplatform.modle;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of /v1/quote/approval/detail: the quotation's request sheet (detail.detail) and, once
 * priced, its formula rows. Prices are in fen, proportions in hundredths of a percent.
 */
public class QuotationDetailModel extends BaseErrorModel {

    public DataBean data;

    public static class DataBean {
        public DetailBean detail;
        public ArrayList<FormulaBean> formula;
        public String remark;
        public String attritionRate;

        public static class DetailBean {
            public String sn;
            public int status;
            /**
             * These two flags arrive as strings rather than numbers.
             */
            public String isChildAccount;
            public String isSetPriceByMaster;
            public String customerFullName;
            public String customerShortName;
            /**
             * createTime is a long, unlike the int times in the other models.
             */
            public long createTime;
            public String increase;
            public int isDelay;
            public String delayDate;
            public List<DetailSubBean> detail;

            public static class DetailSubBean {
                /**
                 * Each request-sheet entry wraps a single question: its title and its answers.
                 */
                public ValueBean value;

                public static class ValueBean {
                    public String title;
                    public ArrayList<SubBean> sub;

                    public static class SubBean {
                        public String name;
                        public String type;
                        /**
                         * is_numrice 1 marks value as a typed number, as it does in
                         * PreLoadSubBean.
                         */
                        public int is_numrice;
                        public String value;
                        public List<SubSubBean> sub;

                        public static class SubSubBean {
                            public String name;
                            public String value;
                            public List<SubSubSUbBean> sub;

                            public static class SubSubSUbBean {
                                public String name;
                            }
                        }
                    }
                }
            }
        }

        public static class FormulaBean {
            public int id;
            public int item_id;
            public int create_id;
            public String name;
            /**
             * price and proportion are ints here. For example, price 1250 is 12.50 yuan and
             * proportion 2550 is 25.5%.
             */
            public int price;
            public int proportion;
            public int is_regularity;
            public int is_enable;
            public int is_show;
            public int supplier;
            public int is_byo;
            /**
             * Sub-rows repeat the price fields but have no is_show or supplier.
             */
            public ArrayList<FormSubBean> sub;

            public static class FormSubBean {
                public int id;
                public int item_id;
                public int create_id;
                public String name;
                public int price;
                public int proportion;
                public int is_regularity;
                public int is_enable;
                public int is_byo;
            }
        }
    }
}
