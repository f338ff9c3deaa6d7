/*
 * Renders a read-only breakdown of an order formula into the content_layout container of an
 * inflated root view, which callers take from rootView. After construction, setData fills the
 * container in a fixed order. First come the non-regular entries, each as a single price row or as
 * a header followed by its sub rows. Then a divider, then the regular entries. Prices and
 * proportions arrive in hundredths and are divided by 100 for display. Nothing ever removes rows,
 * so each setData call appends to what is already shown.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.modle.OrderQuotationDetailModel.DataBean;
import com.ralrotia.xunsutransationplatform.modle.OrderQuotationDetailModel.DataBean.SubBean;
import com.ralrotia.xunsutransationplatform.params.OrderApplyParams;

import java.util.ArrayList;

public class OrderFormulaDetailView {
    private RalroTiaBaseActivity activity;
    /**
     * Replaced wholesale by setData and may become null there, which is why both row-building
     * methods check for null.
     */
    private ArrayList<DataBean> items = new ArrayList<>();
    private ViewGroup contentLayout;
    public View rootView;

    public OrderFormulaDetailView(final RalroTiaBaseActivity activity, final OrderApplyParams params) {
        this.activity = activity;
        rootView = View.inflate(activity, R.layout.order_fomula_detail_2_view, null);
        initViews();
    }

    /**
     * The order of these calls fixes the on-screen order. The divider is added even when items is
     * null or empty, and a second call appends a second full set below the first.
     */
    public void setData(ArrayList<DataBean> items){
        this.items = items;
        addNonRegularItems();
        addDivider();
        addRegularItems();
    }

    private void initViews() {
        contentLayout = (ViewGroup) rootView.findViewById(R.id.content_layout);
    }

    private void addNonRegularItems(){
        if(items != null){
            for(int i=0;i<items.size();i++){
                DataBean dataBean = items.get(i);
                // Any value other than 1 counts as non-regular, including the 0 that
                // convertSubBean writes.
                if(dataBean.is_regularity != 1){
                    ArrayList<SubBean> subBeans = dataBean.sub;
                    // An entry without sub entries becomes one price row; an entry with them
                    // becomes a header plus one row per sub entry.
                    if(subBeans == null||subBeans.size()==0){
                        addSimpleItem(dataBean,false);
                    }else{
                        addSubGroupItem(dataBean);
                    }
                }
            }
        }
    }

    private void addSubGroupItem(DataBean dataBean){
        View subContent = View.inflate(activity,R.layout.order_detail_item_2_has_sub,null);
        TextView subTitle = (TextView)subContent.findViewById(R.id.title);
        TextView subPercent = (TextView)subContent.findViewById(R.id.percent);
        subTitle.setText(dataBean.name);
        // A proportion of 2550 shows as 25.5%. The header row carries no price.
        subPercent.setText(new Float(dataBean.proportion/100.f)+"%");
        contentLayout.addView(subContent);

        ArrayList<SubBean> subBeans = dataBean.sub;
        if(subBeans !=null&&subBeans.size()!=0){
            for(int j=0;j<subBeans.size();j++){
                SubBean subBean = subBeans.get(j);
                addSimpleItem(convertSubBean(subBean),true);
            }
        }
    }

    /**
     * Copies a sub entry into a DataBean so addSimpleItem can render it. byo, price and trend
     * become strings by concatenation, and is_regularity 0 with a null sub marks the copy as a
     * plain non-regular leaf.
     */
    private DataBean convertSubBean(SubBean subBean){
        DataBean dataBean = new DataBean();
        dataBean.is_regularity = 0;
        dataBean.sub = null;
        dataBean.id = subBean.id;
        dataBean.byo = "" +subBean.byo;
        dataBean.create_id = subBean.create_id;
        dataBean.create_time = subBean.create_time;
        dataBean.is_byo = subBean.is_byo;
        dataBean.name = subBean.name;
        dataBean.proportion = subBean.proportion;
        dataBean.price =""+subBean.price;
        dataBean.is_enable = subBean.is_enable;
        dataBean.trend =""+ subBean.trend;
        dataBean.supplier = subBean.supplier;
        dataBean.item_id = subBean.item_id;
        return dataBean;
    }

    private void addSimpleItem(DataBean dataBean,boolean isSub){
        String title = dataBean.name;
        float percent = dataBean.proportion/100.f;
        // Integer division drops the last two digits, so "12345" displays as 123. Integer.parseInt
        // throws NumberFormatException on null or non-integer text, which stops setData part-way
        // with earlier rows already added.
        String price = String.valueOf(Integer.parseInt(dataBean.price)/100);


        SubItemView subView = new SubItemView(activity);
        // An empty name leaves the layout's own default text in place.
        if(!TextUtils.isEmpty(title)) {
            subView.titleView.setText(title);
        }
        if(!TextUtils.isEmpty(price)) {
            subView.priceView.setText(activity.getString(R.string.rmb_logo) + price);
        }
        subView.percentView.setText(String.valueOf(percent)+"%");
        contentLayout.addView(subView.rootView);
    }



    private void addRegularItems(){
        if(items == null){
            return;
        }
        for(int i=0;i<items.size();i++){
            DataBean dataBean = items.get(i);
            RegularItemView itemView = new RegularItemView(activity);
            final String title = dataBean.name;
            // Only entries marked regular are drawn here, because addNonRegularItems has already
            // drawn the rest.
            if(dataBean.is_regularity == 1){
                // Entries that are not enabled use a separate layout showing name and price.
                if(dataBean.is_enable != 1) {
                    View view = View.inflate(activity,R.layout.order_detail_regular_n_2_edit,null);
                    TextView name= (TextView) view.findViewById(R.id.name);
                    TextView judge = (TextView) view.findViewById(R.id.cost_text);
                    name.setText(title);
                    String price = String.valueOf(Integer.parseInt(dataBean.price)/100);
                    judge.setText(activity.getString(R.string.rmb_logo) + price);
                    contentLayout.addView(view);
                    continue;
                }
                // the enabled loss entry is not listed
                if("损耗".equals(title)){
                    continue;
                }
                String price = String.valueOf(Integer.parseInt(dataBean.price)/100);
                itemView.nameView.setText(title);
                itemView.costView.setText(activity.getString(R.string.rmb_logo) + price);
                contentLayout.addView(itemView.rootView);
                // The tag lets code holding the cost view get back the entry it shows.
                itemView.costView.setTag(dataBean);
            }
        }
    }



    private void addDivider(){
        View view = View.inflate(activity,R.layout.divider,null);
        contentLayout.addView(view);
    }

    /**
     * Inflates one sub-row layout and exposes its title, percent and price views for the caller to
     * fill.
     */
    public static class SubItemView{
        private RalroTiaBaseActivity activity;
        public View rootView;
        public TextView titleView,percentView,priceView;

        public SubItemView(final RalroTiaBaseActivity activity){
            this.activity = activity;
            rootView = View.inflate(activity,R.layout.order_fomula_item_2_sub_view,null);
            titleView = (TextView) rootView.findViewById(R.id.sub_title);
            percentView = (TextView) rootView.findViewById(R.id.sub_order_percent);
            priceView = (TextView) rootView.findViewById(R.id.sub_edit_price);
        }
    }


    /**
     * Inflates one enabled regular-entry row and exposes its name and cost views.
     */
    public static class RegularItemView{
        private RalroTiaBaseActivity activity;
        public View rootView;
        public TextView nameView,costView;

        public RegularItemView(final RalroTiaBaseActivity activity){
            this.activity = activity;
            rootView = View.inflate(activity,R.layout.order_fomula_regular_2_edit,null);
            nameView = (TextView) rootView.findViewById(R.id.name);
            costView = (TextView) rootView.findViewById(R.id.cost_checkbox);
        }
    }
}
