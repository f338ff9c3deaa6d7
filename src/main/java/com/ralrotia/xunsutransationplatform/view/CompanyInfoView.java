/*
 * Builds the company-information form from companyinfo_view_layout and exposes its inputs as
 * public fields so the hosting screen can read and fill them. The constructor inflates the layout,
 * looks up the child views and then wires the address row, and this order matters because the
 * click binding uses a view that findViews assigns. Tapping the address row reads city.json from
 * the app assets on an IO thread, parses it into provinces and shows a three-column address picker
 * on the main thread. A completed pick writes the readable names into addressView and stores an
 * Address with the three chosen entries as that view's tag.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.app.Activity;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.alibaba.fastjson.JSON;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.params.Address;

import reactive.Observable;
import reactive.Subscriber;
import reactive.android.schedulers.AndroidScheduler;
import reactive.functions.ResultSubscriber;
import reactive.schedulers.IoScheduler;

import java.util.ArrayList;

/**
 * 公司信息界面
 */
public class CompanyInfoView {

    /**
     * Inflated with no parent, so the caller must add it to a container before it is shown.
     */
    public ViewGroup rootView;
    public TextInputEditText companyNameEdit;
    public TextInputEditText abstractNameEdit;
    public TextInputEditText factoryEdit;
    public TextInputEditText employeeAmountEdit;
    public TextInputEditText machineAmountEdit;
    public TextInputEditText addressDetailEdit;
    /**
     * Its tag holds the last picked Address and is set only when a pick completes, so callers read
     * the structured choice from the tag and the names from the text.
     */
    public TextView addressView;
    public TextView factoryTypeView;
    public TextView payTypeView;
    public TextView titleView;
    public ViewGroup payTypeLayout;
    public ViewGroup factoryTypeLayout;
    private ViewGroup addressLayout;
    /**
     * Used as the context for reading assets and for building the picker.
     */
    private Activity activity;

    public CompanyInfoView(Activity activity) {
        super();
        this.activity = activity;
        rootView = (ViewGroup) View.inflate(activity, R.layout.companyinfo_view_layout, null);

        findViews();
        bindClicks();
    }

    private void bindClicks() {
        // Each tap reloads and reparses city.json, because nothing is cached between taps.
        addressLayout.setOnClickListener(this::onAddressClick);
    }

    void onAddressClick(View v) {
        loadCityData();
    }

    private void findViews() {
        addressLayout = (ViewGroup) rootView.findViewById(R.id.select_address_layout);
        addressView = (TextView) rootView.findViewById(R.id.address_content);

        companyNameEdit = (TextInputEditText) rootView.findViewById(R.id.editText_company_name);
        abstractNameEdit = (TextInputEditText) rootView.findViewById(R.id.editText_company_abstract_name);
        factoryEdit = (TextInputEditText) rootView.findViewById(R.id.editText_company_factory);
        employeeAmountEdit = (TextInputEditText) rootView.findViewById(R.id.editText_company_employee_amount);
        machineAmountEdit = (TextInputEditText) rootView.findViewById(R.id.editText_company_machine_amount);
        addressDetailEdit = (TextInputEditText) rootView.findViewById(R.id.editText_concat_address_detail);
        factoryTypeLayout = (ViewGroup) rootView.findViewById(R.id.factory_select_layout);
        payTypeLayout = (ViewGroup) rootView.findViewById(R.id.pay_type_select_layout);
        factoryTypeView = (TextView) rootView.findViewById(R.id.factory_type);
        payTypeView = (TextView) rootView.findViewById(R.id.pay_type);
    }

    // 在后台线程读取 city.json，在主线程显示地址选择器
    private void loadCityData() {
        Observable
                .create(new Observable.OnSubscribeFn<ArrayList<Province>>() {
                    @Override
                    public void call(Subscriber<? super ArrayList<Province>> subscriber) {
                        // Starts empty so that a failed read or parse still emits a list instead
                        // of emitting nothing.
                        ArrayList<Province> cityDataList = new ArrayList<>();
                        try {
                            String cityData = ConvertUtils.toString(activity.getAssets().open("city.json"));
                            // parseArray maps each element of the JSON array to one Province.
                            cityDataList.addAll(JSON.parseArray(cityData, Province.class));
                        } catch (Exception e) {
                            // Failures are only printed, and the user gets no message.
                            e.printStackTrace();
                        }

                        subscriber.onNext(cityDataList);
                    }
                })
                .subscribeOn(IoScheduler.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new ResultSubscriber<ArrayList<Province>>() {
                    @Override
                    public void call(ArrayList<Province> result) {
                        showAddressPicker(result);
                    }
                });
    }

    private void showAddressPicker(ArrayList<Province> list) {
        if (list == null) {
            return;
        }
        AddressPicker picker = new AddressPicker(activity, list);
        // Gives the province, city and county columns equal widths.
        picker.setColumnWeight(0.3125, 0.3125, 0.3125);
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // For a pick of provinces A, cities B and counties C the text becomes " A B C",
                // with a leading space from the first concatenation.
                addressView.setText(" " + province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName());
                Address address = new Address();
                address.province = province;
                address.city = city;
                address.county = county;
                // Callers that need the chosen entries rather than their names must read this tag.
                addressView.setTag(address);
            }
        });
        picker.setHeight(700);
        picker.show();
    }
}
