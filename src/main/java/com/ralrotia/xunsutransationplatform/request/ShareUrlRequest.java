/*
 * Requests a share URL for the item named by sn from the /v2/share/url/create endpoint. Unlike the
 * other requests, getParams also reads login and app state directly from the static LoginStatus
 * and RalroTiaApplication fields. LoginStatus.acountInfo and its data must therefore be populated
 * when getParams runs.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class ShareUrlRequest extends ApiRequest {

    private String sn;
    /**
     * forceCreate is false until setForceCreate is called, and is sent as the text true or false.
     */
    private boolean forceCreate;

    public ShareUrlRequest(RalroTiaBaseActivity context) {
        super(context);
    }


    public ShareUrlRequest setForceCreate(boolean forceCreate) {
        this.forceCreate = forceCreate;
        return this;
    }


    public ShareUrlRequest setSn(String sn) {
        this.sn = sn;
        return this;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v2/share/url/create";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", DevelopInfo.myAppID);
        Calendar calendar = Calendar.getInstance();
        map.put("createTime", new DateFormatter(calendar.getTimeInMillis()).format());
        map.put("ticket", DevelopInfo.myTiket);
        // LoginStatus.status is sent as the token field after conversion with String.valueOf.
        map.put("token", String.valueOf(LoginStatus.status));
        // An unset sn is sent as the text null.
        map.put("sn", String.valueOf(sn));
        map.put("forceCreate", String.valueOf(forceCreate));
        // Dereferences acountInfo and then data; a null at either step throws a
        // NullPointerException while the parameters are being built.
        map.put("accountId", String.valueOf(LoginStatus.acountInfo.data.id));
        // client is fixed to android; version and source come from static RalroTiaApplication
        // fields, each converted with String.valueOf.
        map.put("client", "android");
        map.put("version", String.valueOf(RalroTiaApplication.version));
        map.put("source", String.valueOf(RalroTiaApplication.appPackageName));
        return map;
    }
}
