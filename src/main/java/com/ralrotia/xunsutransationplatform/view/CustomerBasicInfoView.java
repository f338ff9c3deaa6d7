/*
 * Inflates the customer basic-information layout and looks up its value text views once, in the
 * constructor, so the caller can fill them through the public fields. No listeners are attached,
 * and every view field is assigned by the time the constructor returns.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;

public class CustomerBasicInfoView {
    public View rootView;
    private Activity activity;
    //客户详情
    //基本信息
    public TextView addressText;//地址
    public TextView companyIdText;
    public TextView abstractNameText;
    public TextView fullNameText;
    public TextView locationText;//地址
    public TextView factoryTypeText;
    public TextView factorySqText;
    public TextView employeeAmountText;
    public TextView createTimeText;
    public TextView machineAmountText;
    public TextView createPersonText;

    public CustomerBasicInfoView(Activity activity) {
        this.activity = activity;
        // The layout is inflated with no parent, so the caller must add rootView to its own
        // container for it to appear.
        rootView = View.inflate(activity, R.layout.customer_basic_info_view,null);
        companyIdText = (TextView)rootView.findViewById(R.id.company_id);//ID
        abstractNameText = (TextView)rootView.findViewById(R.id.abstract_name_value);//简称
        fullNameText = (TextView)rootView.findViewById(R.id.full_name_value);//全称
        locationText = (TextView)rootView.findViewById(R.id.location_value);//地址
        addressText = (TextView)rootView.findViewById(R.id.address_value);//详细地址
        factoryTypeText = (TextView)rootView.findViewById(R.id.factory_type_value);//加工类型
        factorySqText = (TextView)rootView.findViewById(R.id.factory_sq_value);//工厂面积
        employeeAmountText = (TextView)rootView.findViewById(R.id.employee_amount_value);//工人数量
        machineAmountText = (TextView)rootView.findViewById(R.id.machine_amount_value);//机器数量
        createPersonText = (TextView)rootView.findViewById(R.id.create_p_value);//添加人
        createTimeText = (TextView)rootView.findViewById(R.id.create_time_value);//添加时间
    }


}
