/*
 * Loads one customer's detail and shows it in a scrolling container. The customer id comes from
 * the hosting activity's intent extra "crmid" and is sent through
 * AccountRequests.requestCustomerDetail while a loading dialog is shown. A non-empty response is
 * read as JSON. A negative code shows the server's message; any other code is parsed by Gson into
 * CustomerBasicInfoModel and rendered into a new CustomerBasicInfoView. That view replaces
 * whatever the container held, so each load shows a single info view.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import com.ralrotia.xunsutransationplatform.modle.CustomerBasicInfoModel;
import com.ralrotia.xunsutransationplatform.update.AccountRequests;
import com.ralrotia.xunsutransationplatform.view.CustomerBasicInfoView;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

import utils.DateFormatter;
import util.NetworkUtils;
import util.ToastUtils;

public class CustomerBaseInfoFragement extends RalroTiaBaseFrgagment {
    /**
     * Holds the rendered info view; fillInfo fills it after the request succeeds.
     */
    private ViewGroup contentContainer;

    @android.support.annotation.Nullable

    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = View.inflate(getActivity(), R.layout.customer_info_scroll_fragement, null);
        contentContainer = (ViewGroup) view.findViewById(R.id.content_view);
        loadCustomerInfo();
        return view;
    }

    private void loadCustomerInfo() {
        // Without a network, a toast is shown and neither the dialog nor the request is started.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), getString(R.string.error_network_is_invalid));
            return;
        }
        showLoadingDialog();
        // Any exception while reading the intent or starting the request is caught and ignored.
        try {
            String crmId = getActivity().getIntent().getStringExtra("crmid");
            AccountRequests.requestCustomerDetail((RalroTiaBaseActivity) getActivity(),crmId, "0", "10", "1", new StringCallback() {

                @Override
                public void onResponse(Object o, int i) {
                    handleResponse((String) o, i);
                }

                // An error response only closes the loading dialog; no message is shown.
                @Override
                public void onError(Call call, Exception e, int i) {
                    dissmissLoadingDialog();
                }

                public void handleResponse(String response, int i) {
                    dissmissLoadingDialog();
                    if (TextUtils.isEmpty(response)) {
                        ToastUtils.showToastRes(getActivity(), R.string.error_get_info_fail);
                    } else {
                        handleInfoResponse(response);
                    }
                }
            }, "");
        } catch (Exception ex) {

        }
    }

    private void handleInfoResponse(String response) {
        Log.i("handleResultInfo", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject != null) {
                int resultCode = jsonObject.getInt("code");
                // Codes of zero and above count as success, so 0 or 1 both go to parseAndShow,
                // while -1 shows the "message" field. Exceptions from parsing, or from rendering
                // in fillInfo, all end in this catch and are only printed.
                if (resultCode < 0) {
                    ToastUtils.showToast(getActivity(), jsonObject.getString("message"));
                } else {
                    parseAndShow(response);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads every value from data.detail, so a model without data or detail throws, and the
     * exception ends in handleInfoResponse's catch.
     */
    private void fillInfo(CustomerBasicInfoModel mCustomerBasicInfoModel) {
        CustomerBasicInfoView customerBasicInfoView = new CustomerBasicInfoView(getActivity());
        String companyId = String.valueOf(mCustomerBasicInfoModel.data.detail.id);
        String fullName = mCustomerBasicInfoModel.data.detail.full_name;
        String abstractName = mCustomerBasicInfoModel.data.detail.short_name;
        String location = mCustomerBasicInfoModel.data.detail.address;
        String factorySq = String.valueOf(mCustomerBasicInfoModel.data.detail.building_area);
        String machineAmount = String.valueOf(mCustomerBasicInfoModel.data.detail.machine_number);
        int factoryType = mCustomerBasicInfoModel.data.detail.building_type;
        String address = String.valueOf(mCustomerBasicInfoModel.data.detail.district);
        String employeeAmount = mCustomerBasicInfoModel.data.detail.staff;
        String createPerson = String.valueOf(mCustomerBasicInfoModel.data.detail.owner_id);
        customerBasicInfoView.companyIdText.setText(companyId+"");
        customerBasicInfoView.fullNameText.setText(fullName);
        customerBasicInfoView.abstractNameText.setText(abstractName);
        customerBasicInfoView.locationText.setText(location);
        // A building_type of 0 shows the R.string.self_occupy text; any other value shows
        // R.string.render.
        if (factoryType == 0) {
            customerBasicInfoView.factoryTypeText.setText(getString(R.string.self_occupy));
        } else {
            customerBasicInfoView.factoryTypeText.setText(getString(R.string.render));
        }
        customerBasicInfoView.factorySqText.setText(factorySq);
        customerBasicInfoView.addressText.setText(address);
        customerBasicInfoView.employeeAmountText.setText(employeeAmount);
        customerBasicInfoView.machineAmountText.setText(machineAmount);
        customerBasicInfoView.createPersonText.setText(createPerson);
        // create_time is converted to a string and passed through DateFormatter.formatDate before
        // display.
        customerBasicInfoView.createTimeText.setText(DateFormatter.formatDate(String.valueOf(mCustomerBasicInfoModel.data.detail.create_time)));
        // Old content is removed first, so a reload replaces the view instead of stacking another
        // one.
        contentContainer.removeAllViews();
        contentContainer.addView(customerBasicInfoView.rootView);
    }

    private void parseAndShow(String response) {
        Gson mGson = new Gson();
        CustomerBasicInfoModel mCustomerBasicInfoModel = mGson.fromJson(response, CustomerBasicInfoModel.class);
        fillInfo(mCustomerBasicInfoModel);
    }
}
