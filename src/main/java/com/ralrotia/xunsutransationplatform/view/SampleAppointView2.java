/*
 * Inflates a sample appointment panel whose checkbox collapses or expands a time group and whose
 * time row opens a date-time picker. Choosing a time writes the formatted text into timerText and
 * at once sends it as a booking update, together with the sample number and customer id from
 * sampleDetail and the logged-in user id. A loading dialog covers the request, a toast reports the
 * result, and a non-negative response code finishes the activity. setSampleDetail must be called
 * before a time is picked.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.SampleDetailModel;
import com.ralrotia.xunsutransationplatform.update.SampleRequests;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONObject;

public class SampleAppointView2 {
    public View rootView;
    public View groupView;
    public TextView timerText;
    private static final String TAG = "SampleTestStartRequestBuilder";
    /**
     * Sent unchanged as the request type on every update; nothing in this class changes it.
     */
    private String requestType = "1";
    public View selectTimerLayout;
    private SampleDetailModel sampleDetail;
    private CheckBox arrCheckbox;
    private RalroTiaBaseActivity activity;

    public SampleAppointView2(RalroTiaBaseActivity activity) {
        this.activity = activity;

        this.activity = activity;
        rootView = View.inflate(activity, R.layout.sample_appoin_use,null);
        findViews();
        bindListeners();
    }

    public SampleAppointView2 setSampleDetail(SampleDetailModel sampleDetail) {
        this.sampleDetail = sampleDetail;
        return this;
    }

    /**
     * The checkbox is set opposite to the visibility: true shows the group and unchecks the box.
     * The check listener is already bound, so a change of state also runs onCheckChanged, which
     * applies the same visibility again.
     */
    public SampleAppointView2 setGroupVisible(Boolean bool) {
        if (bool){
            groupView.setVisibility(View.VISIBLE);
            arrCheckbox.setChecked(false);
        }else {
            groupView.setVisibility(View.GONE);
            arrCheckbox.setChecked(true);
        }
        return this;
    }

    private void bindListeners(){
        arrCheckbox.setOnCheckedChangeListener(AppointCheckListener.create(this));
        selectTimerLayout.setOnClickListener(AppointClickListener.create(this));
    }
    /**
     * Checked means collapsed: true hides the group and false shows it; the button argument is
     * ignored.
     */
    void onCheckChanged(CompoundButton buttonView,boolean isChecked){
        if (isChecked){
            groupView.setVisibility(View.GONE);
        }else {
            groupView.setVisibility(View.VISIBLE);
        }
    }
    void onSelectTimerClick(View v){
        showDatePicker();
    }

    // 弹出日期选择器
    private void showDatePicker(){
        // The picker covers the current and the next calendar year and opens on the present
        // moment.
        TimePickerView datePicker = new TimePickerView(activity, TimePickerView.Type.ALL);
        Calendar calendar = Calendar.getInstance();
        datePicker.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR)+1);
        // 将当前的时间传入
        datePicker.setTime(new Date());
        datePicker.a(false);
        datePicker.b(true);

        datePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // 设置选择的时间
                utils.DateFormatter dateFormat = new utils.DateFormatter(date.getTime());
                timerText.setText(dateFormat.format());
                // Submission follows at once, so every pick sends a request; the text set here is
                // what submitAppoint reads back.
                submitAppoint(); // 修改预约时间
            }
        });

        datePicker.d();
    }
    private void submitAppoint(){
        // With no network only a toast is shown, and timerText keeps the newly picked time even
        // though nothing was sent.
        if (!util.NetworkUtils.isNetworkAvailable((Context) activity)){
            util.ToastUtils.showMessage(activity,activity.getString(R.string.error_network_is_invalid));
        }else {
            try {
                // If sampleDetail was never set, or any nested part or the login info is null, the
                // exception reaches the catch below before the loading dialog is shown, so no
                // request goes out.
                String sampleNo = sampleDetail.data.detail.sn;
                String estimateUseTime = timerText.getText().toString();
                String companyId = String.valueOf(sampleDetail.data.detail.customerId);
                String userId = String.valueOf(LoginStatus.acountInfo.data.id);
                activity.showLoadingDialog();
                requestModifyAppointTime(userId,sampleNo,requestType,estimateUseTime,companyId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void requestModifyAppointTime(String userId,String sampleNo,String requestType, String useTime, String conpanyId) {
        SampleRequests.updateSampleTestBooking(activity, userId, sampleNo, requestType, useTime, conpanyId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both the error path and the response path dismiss the dialog shown in
                // submitAppoint.
                activity.dissmissLoadingDialog();
                util.ToastUtils.showMessage(activity, R.string.error_host_can_not_access);
            }

            @Override
            public void onResponse(String response, int id) {
                handleResult(response, id);
            }

            protected void handleResult(String response, int id) {
                activity.dissmissLoadingDialog();
                // An empty body counts as a failure.
                if (TextUtils.isEmpty(response)) {
                    util.ToastUtils.showMessage(activity, R.string.error_get_info_fail);
                } else {
                    handleResponse((String) response);
                }
            }
        },TAG);
    }
    /**
     * A negative code shows the server's message and keeps the page open. Any other code shows the
     * success text and finishes the activity. A parse failure is printed and shows a failure toast.
     */
    private void handleResponse(String response) {
        Log.i("handelInfo","="+response);
        try {
            JSONObject object = new JSONObject(response);
            Gson gson = new Gson();
            if (object != null) {
                // A missing code or message key throws JSONException, which the catch turns into
                // the failure toast.
                if (object.getInt("code") < 0) {
                    util.ToastUtils.showMessage(activity,object.getString("message"));
                } else{
                    util.ToastUtils.showMessage(activity,activity.getString(R.string.already_modify));
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            util.ToastUtils.showMessage(activity, R.string.error_get_info_fail);
        }
    }

    /**
     * Runs before bindListeners in the constructor, because the listeners are attached to views
     * found here.
     */
    private void findViews(){
        arrCheckbox = (CheckBox)rootView.findViewById(R.id.arr_checkbox);
        groupView = rootView.findViewById(R.id.group_view);
        timerText = (TextView)rootView.findViewById(R.id.timer_text);
        selectTimerLayout = rootView.findViewById(R.id.select_timer_layout);
    }

}
