/*
 * Declares the chained setup steps that quotation setup controllers implement, plus a listener
 * that hands back the collected data map, label names and formula. The nested JsonStringUtil
 * builds small JSON fragments by joining text: it wraps each key and value in double quotes and
 * nests pairs in braces. Most of its methods return an empty string when a required input is null
 * or empty.
 */
package com.ralrotia.xunsutransationplatform.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Button;

import com.ralrotia.xunsutransationplatform.message.CustomerMessage;
import com.ralrotia.xunsutransationplatform.modle.PreLoadQuoteBean;
import com.ralrotia.xunsutransationplatform.modle.PreLoadSubBean;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;

public abstract class QuotationSetUpBaseController extends BaseController {
    public QuotationSetUpBaseController(Activity context) {
        super(context);
    }

    /**
     * Each abstract step returns the controller so setup calls can be chained.
     */
    public abstract QuotationSetUpBaseController onCustomer(CustomerMessage customer);
    public abstract QuotationSetUpBaseController setLabelContainer(TagFlowLayout mTGFlowLayout);
    public abstract QuotationSetUpBaseController setAnchorView(Button mPickCaixiBtn,QuotationControlListener l);
    public abstract QuotationSetUpBaseController control();

    public interface QuotationControlListener {
        void onControl(HashMap<String,String> pureData,String labelNames,String formula);
    }

    public static class JsonStringUtil {
        /**
         * Gives the same result as getEscapeStr.
         */
        public static String getJsonKey(String key) {
            return getEscapeStr(key);
        }

        /**
         * Puts double quotes around key as it stands, so abc becomes "abc". A null key gives
         * "null" in quotes, because StringBuffer appends null as that text.
         */
        public static String getEscapeStr(String key) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("\"").append(key).append("\"");
            return buffer.toString();
        }

        /**
         * Returns the bean's id in quotes, so id 7 gives "7"; empty when bean is null.
         */
        public static String getJsonValueSimpleListString(PreLoadQuoteBean bean) {
            StringBuffer sb = new StringBuffer();
            if(bean == null)return sb.toString();
            sb.append(getEscapeStr(String.valueOf(bean.id)));
            return sb.toString();
        }

        /**
         * Builds a one-pair object from the two ids, so ids 3 and 9 give {"3":"9"}; empty when
         * either bean is null.
         */
        public static String getJsonValueTwoLinkedString(PreLoadQuoteBean bean, PreLoadSubBean subBean) {
            StringBuffer sb = new StringBuffer();
            if(bean == null)return sb.toString();
            if(subBean == null)return sb.toString();
            sb.append("{")
                    .append(getEscapeStr(String.valueOf(bean.id)))
                    .append(":").append(getEscapeStr(String.valueOf(subBean.id)))
                    .append("}");
            return sb.toString();
        }

        /**
         * Builds the same shape from two texts; empty when either is null or empty.
         */
        public static String getJsonValueTwoLinkedString(String key1, String key2){
            StringBuffer sb = new StringBuffer();
            if(TextUtils.isEmpty(key1))return sb.toString();
            if(TextUtils.isEmpty(key2))return sb.toString();
            sb.append("{")
                    .append(getEscapeStr(String.valueOf(key1)))
                    .append(":").append(getEscapeStr(String.valueOf(key2)))
                    .append("}");
            return sb.toString();
        }


        /**
         * Nests the second pair inside the first key, so a, b, c give {"a":{"b":"c"}}; empty when
         * any key is null or empty.
         */
        public static String getJsonValueThreeLinkedString(String key1, String key2, String key3){
            StringBuffer sb = new StringBuffer();
            if(TextUtils.isEmpty(key1))return sb.toString();
            if(TextUtils.isEmpty(key2))return sb.toString();
            if(TextUtils.isEmpty(key3))return sb.toString();
            sb.append("{")
                    .append(getEscapeStr(String.valueOf(key1)))
                    .append(":")
                    .append("{")
                    .append(getEscapeStr(String.valueOf(key2)))
                    .append(":")
                    .append(getEscapeStr(String.valueOf(key3)))
                    .append("}")
                    .append("}");
            return sb.toString();

        }

        /**
         * Builds {"modelId":{"firstSubId":"input"}} from the model id, the id of model.sub's first
         * entry and the entered percent text. model.sub must hold at least one entry, and only a
         * null model returns an empty string.
         */
        public static String getJsonValueTextInputPercentString(PreLoadSubBean model, String inputPercentStr) {
            StringBuffer sb = new StringBuffer();
            if (model == null) return sb.toString();
            sb.append("{")
                    .append(getEscapeStr(String.valueOf(model.id)))
                    .append(":")
                    .append("{")
                    .append(getEscapeStr(String.valueOf(model.sub.get(0).id)))
                    .append(":")
                    .append(getEscapeStr(inputPercentStr))
                    .append("}")
                    .append("}");
            return sb.toString();
        }
    }
}
