/*
 * Supplies rows of sample orders through an ArrayAdapter whose backing list is replaced by
 * setSampleList; getCount, getItem and getView all read that list instead of ArrayAdapter's own
 * storage. For each position, getView inflates sample_item_layout, fills in the number, detail,
 * time and customer name, and passes the status button and the row to bindStatus. bindStatus turns
 * the numeric status into a label and attaches one of the per-status click listener classes to the
 * whole row. Each listener calls back into a package-private on...Click method here, which opens
 * either SampleProductPlanActivity or SampleDetailActivity for that sample.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import util.DateFormatter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.business.SampleDetailActivity;
import com.ralrotia.xunsutransationplatform.business.SampleProductPlanActivity;
import com.ralrotia.xunsutransationplatform.modle.QuotationListModel;
import com.ralrotia.xunsutransationplatform.modle.SampleListModel;

import java.util.ArrayList;
import java.util.List;

public class SampleListAdapter extends ArrayAdapter {

    /**
     * Starts empty, so a new adapter reports zero rows until setSampleList replaces the list.
     */
    private List<SampleListModel.DataBean.ListBean> sampleList = new ArrayList<>();

    /**
     * Context from the constructor, used to inflate rows, read string resources and launch
     * activities.
     */
    private Context adapterFieldPlaceholder;

    /**
     * The resource id goes to ArrayAdapter, but rows come from getView, which inflates
     * sample_item_layout and not this id.
     */
    public SampleListAdapter(Context context, int resource) {
        super(context, resource);
        this.adapterFieldPlaceholder = context;
    }

    /**
     * 列表项被选择的回调接口
     */
    @FunctionalInterface
    public interface OnQuotationSelectedListener {
        void onItemSelected(QuotationListModel.DataBean.ListBean item);
    }



    /**
     * Holds the callback passed to setItemClickListener; it stays null until that call is made.
     */
    private OnQuotationSelectedListener itemClickListener;

    public void setItemClickListener(OnQuotationSelectedListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * 更新数据
     */
    public void setSampleList(ArrayList<SampleListModel.DataBean.ListBean> list) {
        // Keeps the caller's list by reference, so later changes to that list show up in getCount
        // and getView; a null list would make getCount throw.
        sampleList = list;
    }


    /**
     * Looks up the number, detail and status views once per item view.
     */
    public class SampleViewHolder extends RecyclerView.ViewHolder {

        public TextView detailText;
        public TextView numberText;
        public Button statusButton;

        /***
         * 构造函数初始化成员变量
         * @param itemView 列表项视图，可为空
         */
        public SampleViewHolder(View itemView) {
            super(itemView);
            // When itemView is null, the three view fields stay null.
            if(itemView != null) {
                numberText = (TextView)itemView.findViewById(R.id.quotation_no_textView);
                detailText = (TextView) itemView.findViewById(R.id.quotation_content_textView) ;
                statusButton = (Button) itemView.findViewById(R.id.quotation_status_button) ;
            }
        }
    }


    /**
     * 获取每一个item
     */
    @android.support.annotation.Nullable
    public SampleListModel.DataBean.ListBean getSampleAt(int i)
    {
        // An out-of-range index throws IndexOutOfBoundsException from List.get; null comes back
        // only when the list itself holds a null entry.
        return sampleList.get(i);
    }


    /**
     * 获取list长度
     */
    @Override
    public int getCount() {
        // Counts sampleList, not ArrayAdapter's own store, so items added through the superclass's
        // add methods are not counted or shown.
        return sampleList.size();
    }

    @Override
    @android.support.annotation.Nullable
    public Object getItem(int position) {
        // Routes the superclass's item lookup to sampleList so it agrees with getCount.
        return getSampleAt(position);
    }


    /**
     * 返回每个item 包括的内容
     * <p>
     *     包括编号，描述，创建时间，
     *     客户名称，状态
     * </p>
     */
    @android.support.annotation.NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so listeners and
        // button state from earlier rows cannot carry over.
        View result = LayoutInflater.from(adapterFieldPlaceholder).inflate(R.layout.sample_item_layout, null);
        TextView detail = (TextView) result.findViewById(R.id.quotation_content_textView) ;
        TextView numberText = (TextView)result.findViewById(R.id.quotation_no_textView);
        Button statusText = (Button)result.findViewById(R.id.quotation_status_button);
        TextView createTime = (TextView)result.findViewById(R.id.time_text) ;
        TextView custNameText = (TextView) result.findViewById(R.id.quotation_customer_name) ;

        // getCustomerName and bindStatus accept a null bean, but a null entry fails at listBean.sn
        // below.
        SampleListModel.DataBean.ListBean listBean = getSampleAt(position);

        // The same button is passed as both the label target and the button to enable, and the row
        // view receives the click listener.
        bindStatus(statusText, listBean,result,statusText) ;

        // sn is the format argument of the quotation_id_text string resource.
        numberText.setText(adapterFieldPlaceholder.getString(R.string.quotation_id_text,listBean.sn));
        detail.setText(listBean.detail);
        // create_time is turned into a String by concatenation before DateFormatter.formatTime is
        // called on it.
        createTime.setText(DateFormatter.formatTime(""+listBean.create_time));
        custNameText.setText(getCustomerName(listBean));

        return result;
    }

    /***
     * 获取顾客名字，没有时返回默认文字
     */
    private CharSequence getCustomerName(SampleListModel.DataBean.ListBean listBean)
    {
        StringBuffer sb = new StringBuffer() ;
        // A null bean gives an empty string rather than the default text.
        if(listBean == null)
        {
            return sb.toString() ;
        }

        // Calling equals on the literal cannot throw when customerName is null; for example, both
        // null and "" fall through to the no_customer resource text.
        if(!"".equals(listBean.customerName) &&
                listBean.customerName != null )
        {

            sb.append(listBean.customerName);
        }else
        {
            sb.append(adapterFieldPlaceholder.getString(R.string.no_customer));
        }
        return sb.toString() ;
    }

    private CharSequence getDetailText(SampleListModel.DataBean.ListBean listBean)
    {
        StringBuffer sb = new StringBuffer() ;
        // A null detail is appended as the text "null", and a null bean throws
        // NullPointerException here.
        sb.append(listBean.detail) ;
        return sb.toString() ;
    }


    private CharSequence getSnText(SampleListModel.DataBean.ListBean detailBean)
    {
        StringBuffer sb = new StringBuffer() ;
        // A null bean yields an empty string instead of throwing.
        if(detailBean == null)
            return sb.toString() ;
        sb.append(detailBean.sn) ;
        return sb.toString() ;
    }

    /**
     * 根据状态设置按钮文字、可用状态和列表项的点击事件
     * @param statusText 显示状态文字的按钮
     * @param detailBean 列表项数据
     * @param convertView 列表项视图
     * @param statusButton 需要设置为可用的按钮
     */
    private void bindStatus(Button statusText,
                            SampleListModel.DataBean.ListBean detailBean,View convertView,Button statusButton)
    {
        // Without a label button or a bean, the row gets no status text and no click listener.
        if(statusText == null || detailBean == null)
            return ;
        // Stays empty for statuses outside 0 to 13, so such rows show a blank label and get no row
        // click listener.
        String statusString = "" ;
        switch (detailBean.status)
        {
            // Statuses 0 and 2 set a label and a listener but never call setEnabled, so the button
            // keeps the enabled state it was inflated with.
            case 0: {
                statusString = "等待审核" ;
                convertView.setOnClickListener(PendingReviewClickListener.create(this, detailBean));
                break;
            }
            // Example: status 1 shows 审核通过 and enables the button, and a tap on the row reaches
            // onReviewPassedClick, which opens SampleProductPlanActivity with status "1".
            case 1: {
                statusString = "审核通过" ;
                statusButton.setEnabled(true);
                convertView.setOnClickListener(ReviewPassedClickListener.create(this, detailBean));
                break;
            }
            case 2:
            {
                statusString = "审核不通过" ;
                convertView.setOnClickListener(ReviewRejectedClickListener.create(this, detailBean));
                break;
            }
            case 3:
            {
                statusString = "等待原料" ;
                statusButton.setEnabled(true);
                convertView.setOnClickListener(WaitingMaterialClickListener.create(this, detailBean));
                break;
            }

            case 4:
            {
                statusString = "待付款"  ;
                statusButton.setEnabled(true);
                // Example: status 4 shows 待付款, and a tap on the row reaches
                // onAwaitingPaymentClick, which opens SampleDetailActivity with only sn and
                // customer_id.
                convertView.setOnClickListener(AwaitingPaymentClickListener.create(this, detailBean));

                break;
            }
            case 5:
            {
                statusString = "待生产" ;
                statusButton.setEnabled(true);
                convertView.setOnClickListener(AwaitingProductionClickListener.create(this, detailBean));
                break;
            }
            case 6:
            {
                statusString = "生产中" ;
                statusButton.setEnabled(true);
                convertView.setOnClickListener(InProductionClickListener.create(this, detailBean));
                break;
            }
            case 7:
            {
                statusString = "待发货" ;
                statusButton.setEnabled(true);
                convertView.setOnClickListener(AwaitingShipmentClickListener.create(this, detailBean));
                break;
            }
            case 8:
            {
                statusString = "已发货" ;
                statusButton.setEnabled(true);
                convertView.setOnClickListener(ShippedClickListener.create(this, detailBean));
                break;
            }
            case 9:
            {
                statusString = "已收货" ;
                statusButton.setEnabled(true);
                convertView.setOnClickListener(ReceivedClickListener.create(this, detailBean));
                break;
            }
            case 10:
            {
                statusString = "试样中" ;
                statusButton.setEnabled(true);
                convertView.setOnClickListener(SampleInProgressClickListener.create(this, detailBean));
                break;
            }

            case 11:
            {
                statusString = "试样通过" ;
                statusButton.setEnabled(true);
                convertView.setOnClickListener(SamplePassedClickListener.create(this, detailBean));
                break;
            }

            case 12:
            {
                statusString = "试样未通过" ;
                statusButton.setEnabled(true);
                convertView.setOnClickListener(SampleFailedClickListener.create(this, detailBean));
                break;
            }
            case 13:
            {
                statusString = "重新生产" ;
                statusButton.setEnabled(true);
                convertView.setOnClickListener(RestartProductionClickListener.create(this, detailBean));
                break;
            }

        }//switch(...)


        // The label is set after the switch, once for every path that gets past the null check.
        statusText.setText(statusString);
    }//bindStatus(...)



    /**
     * Statuses 0, 1, 2 and 13 open SampleProductPlanActivity with sn, the status as a decimal
     * string and customer_id turned into a String by concatenation.
     */
    void onPendingReviewClick(SampleListModel.DataBean.ListBean detailBean, View statusButton){
        SampleProductPlanActivity.launch(adapterFieldPlaceholder,detailBean.sn,
                String.valueOf(detailBean.status),""+detailBean.customer_id);
    }
    void onReviewPassedClick(SampleListModel.DataBean.ListBean detailBean, View statusButton){
                SampleProductPlanActivity.launch(adapterFieldPlaceholder,detailBean.sn,
                        String.valueOf(detailBean.status),""+detailBean.customer_id);

    }
    void onReviewRejectedClick(SampleListModel.DataBean.ListBean detailBean, View statusButton){

                        SampleProductPlanActivity.launch(adapterFieldPlaceholder,detailBean.sn,
                                String.valueOf(detailBean.status),""+detailBean.customer_id);

    }
    /**
     * Statuses 3 through 12 open SampleDetailActivity with only sn and customer_id; unlike the
     * plan screen, it is not given the status.
     */
    void onWaitingMaterialClick(SampleListModel.DataBean.ListBean detailBean, View statusButton){

        SampleDetailActivity.launch(adapterFieldPlaceholder,detailBean.sn,""+detailBean.customer_id);


    }
    void onAwaitingPaymentClick(SampleListModel.DataBean.ListBean detailBean, View statusButton){
        SampleDetailActivity.launch(adapterFieldPlaceholder,detailBean.sn,""+detailBean.customer_id);


    }
    void onAwaitingProductionClick(SampleListModel.DataBean.ListBean detailBean, View statusButton){

        SampleDetailActivity.launch(adapterFieldPlaceholder,detailBean.sn,""+detailBean.customer_id);


    }
    void onInProductionClick(SampleListModel.DataBean.ListBean detailBean, View statusButton){
        SampleDetailActivity.launch(adapterFieldPlaceholder,detailBean.sn,""+detailBean.customer_id);

    }
    void onAwaitingShipmentClick(SampleListModel.DataBean.ListBean detailBean, View statusButton){
        SampleDetailActivity.launch(adapterFieldPlaceholder,detailBean.sn,""+detailBean.customer_id);


    }
    void onShippedClick(SampleListModel.DataBean.ListBean detailBean, View statusButton){

         SampleDetailActivity.launch(adapterFieldPlaceholder,detailBean.sn,""+detailBean.customer_id);

    }
    void onReceivedClick(SampleListModel.DataBean.ListBean detailBean, View statusButton){
        SampleDetailActivity.launch(adapterFieldPlaceholder,detailBean.sn,""+detailBean.customer_id);

    }

    void onSampleInProgressClick(SampleListModel.DataBean.ListBean detailBean, View statusButton){
       SampleDetailActivity.launch(adapterFieldPlaceholder,detailBean.sn,""+detailBean.customer_id);

    }
    void onSamplePassedClick(SampleListModel.DataBean.ListBean detailBean, View statusButton){

        SampleDetailActivity.launch(adapterFieldPlaceholder,detailBean.sn,""+detailBean.customer_id);

    }
    void onSampleFailedClick(SampleListModel.DataBean.ListBean detailBean, View statusButton){

        SampleDetailActivity.launch(adapterFieldPlaceholder,detailBean.sn,""+detailBean.customer_id);

    }
    /**
     * Status 13 goes back to the plan screen like statuses 0 to 2 and passes "13" as its status.
     */
    void onRestartProductionClick(SampleListModel.DataBean.ListBean detailBean, View statusButton){
        SampleProductPlanActivity.launch(adapterFieldPlaceholder,detailBean.sn,
                String.valueOf(detailBean.status),""+detailBean.customer_id);

    }


}
