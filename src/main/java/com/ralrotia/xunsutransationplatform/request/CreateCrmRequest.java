/*
 * Creates a customer record with a signed form POST. setCustomerParams and setAccountId fill the
 * request, and getParams flattens the CustomerCreateParams object into strings next to appId, a
 * new createTime and the shared ticket. The setters return this class, so they must come before
 * setCallback in a chain.
 */
package com.ralrotia.xunsutransationplatform.request;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.ralrotia.xunsutransationplatform.params.CustomerCreateParams;
import com.zhy.http.okhttp.callback.Callback;

import util.DateFormatter;

import java.util.Calendar;
import java.util.HashMap;

public class CreateCrmRequest extends ApiRequest {
    private String accountId;
    /**
     * Must be set before execute2, because getParams reads its fields without a null check.
     */
    private CustomerCreateParams customerParams;

    public CreateCrmRequest setCustomerParams(CustomerCreateParams customerParams) {
        this.customerParams = customerParams;
        return this;
    }
    public CreateCrmRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }



    public CreateCrmRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {

        return Constant.mHost + "/v1/crm/create-crm";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }


    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", DevelopInfo.myAppID);
        Calendar calendar = Calendar.getInstance();
        DateFormatter formatter = new DateFormatter(calendar.getTimeInMillis());
        params.put("createTime", formatter.format() + "");
        params.put("ticket", DevelopInfo.myTiket);
        params.put("accountId", accountId);
        // isLock is sent as "1" on every request.
        params.put("isLock", "1");
        // Appending "" makes every customer field a string, so a null field is sent and signed as
        // "null".
        params.put("fullName", customerParams.fullName+"");
        params.put("address", customerParams.address+"");
        params.put("shortName", customerParams.shortName+"");
        // The form key is buildingTypeRadioGroup even though the value comes from buildingType,
        // and the server receives that key.
        params.put("buildingTypeRadioGroup", customerParams.buildingType+"");
        params.put("buildingArea", customerParams.buildingArea+"");
        params.put("staff", customerParams.staff+"");
        params.put("machineNumber", customerParams.machineNumber+"");
        params.put("payType", customerParams.payType+"");
        params.put("province", customerParams.province+"");
        params.put("city", customerParams.city+"");
        params.put("district", customerParams.district+"");
        // The productInfo key is filled from the produteInfo field.
        params.put("productInfo", customerParams.produteInfo+"");
        params.put("contactInfo", customerParams.contactInfo+"");

        return params;
    }
}
