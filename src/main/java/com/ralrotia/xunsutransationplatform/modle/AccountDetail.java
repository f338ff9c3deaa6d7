/*
 * Gson model of an account's enterprise record that can be carried in an Intent. writeToParcel
 * writes code, message and the data bean, and CREATOR reads them back in that same order.
 */
package com.ralrotia.xunsutransationplatform.modle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Enterprise file of an account (reply of /v1/oauth/data); passed between screens as the
 * "account_info" extra.
 */
public class AccountDetail extends BaseErrorModel implements Parcelable {

    public DataBean data;

    public static class DataBean {
        public int account_id;
        public String avatar;
        public String company;
        public String email;
        public String licence;
        public String linkman;
        public String tel;
        public String phone;
        public int create_time;
        public int id;
        public int is_delete;
    }

    public AccountDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(message);
        // DataBean is not Parcelable, so it travels as a JSON string. A null data is written as
        // "null" and reads back as null.
        dest.writeString(new Gson().toJson(data));
    }

    public static final Creator<AccountDetail> CREATOR = new Creator<AccountDetail>() {
        @Override
        public AccountDetail createFromParcel(Parcel source) {
            AccountDetail detail = new AccountDetail();
            // The reads must follow the write order exactly: code, then message, then the data
            // JSON.
            detail.code = source.readString();
            detail.message = source.readString();
            detail.data = new Gson().fromJson(source.readString(), DataBean.class);
            return detail;
        }

        @Override
        public AccountDetail[] newArray(int size) {
            return new AccountDetail[size];
        }
    };
}
