/*
 * A sample-test booking panel driven by a switch: checked means booking a test time (mode "1"),
 * unchecked means sending the sample to test at once (mode "0"). The constructor inflates the
 * layout, then binds views and listeners; the switch handler sets the mode, the submit button text
 * and which controls show. Submit sends one of two requests chosen by mode, while picking a time
 * when bookingJson already holds a booking sends a time update straight away. Every request reads
 * the logged-in user id and the sample number from sampleDetail and shows a loading dialog; a
 * non-negative response code toasts and finishes the host activity.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.message.SampleApplySuccess;
import com.ralrotia.xunsutransationplatform.message.SampleDetailMessage;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.SampleDetailModel;
import com.ralrotia.xunsutransationplatform.update.SampleRequests;
import com.zhy.http.okhttp.callback.StringCallback;

import utils.DateFormatter;
import util.NetworkUtils;
import util.ToastUtils;

import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SampleAppointView {
    /**
     * Inflated with no parent, so the caller must add it to a container before it shows.
     */
    public  View rootView;
    private SwitchButton appointSwitch;
    public ViewGroup selectTimerLayout;
    public TextView timerText;

    public Button submitButton;
    private String mode="1";//1提交预约操作 0 当前操作提交
    /**
     * Must be set through setSampleDetail before any submit; a null value makes the request
     * methods throw inside their try before the loading dialog opens, so nothing is sent.
     */
    private SampleDetailModel sampleDetail;
    /**
     * Raw booking JSON read by hasTestTime; null or empty means no booking exists.
     */
    private String bookingJson;
    private RalroTiaBaseActivity activity;
    public SampleAppointView(RalroTiaBaseActivity activity) {
        this.activity = activity;
        rootView= View.inflate(activity, R.layout.sample_set_up_appoint,null);
        // bindViews must run before bindListeners, which would otherwise attach listeners to null
        // views.
        bindViews();
        bindListeners();
    }

    public void setBookingJson(String bookingJson) {
        this.bookingJson = bookingJson;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public SampleAppointView setSampleDetail(SampleDetailModel sampleDetail) {
        this.sampleDetail = sampleDetail;
        return this;
    }

    /**
     * Each listener only forwards to a package-private handler below, which holds the logic.
     */
    private void bindListeners(){

        appointSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onAppointChanged(buttonView,isChecked);
            }
        });

        selectTimerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTimerClick(v);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick(v);
            }
        });

    }

    /**
     * Unchecked selects direct send (mode "0"): the time row hides and submit shows. Checked
     * selects booking (mode "1"): the time row shows, and submit hides when bookingJson already
     * has a test time, since choosing a new time then sends the update by itself through
     * refreshIfBooked.
     */
    void onAppointChanged(CompoundButton buttonView, boolean isChecked){
        if(!isChecked){
             mode="0";
             submitButton.setText(activity.getString(R.string.test_sample));
             selectTimerLayout.setVisibility(View.GONE);
             submitButton.setVisibility(View.VISIBLE);
        }else{
            mode="1";
            submitButton.setText(activity.getString(R.string.appoin_sample_use));
            selectTimerLayout.setVisibility(View.VISIBLE);
            if(hasTestTime()){
                submitButton.setVisibility(View.GONE);
            }else{
                submitButton.setVisibility(View.VISIBLE);
            }

        }
    }

    void onTimerClick(View view){
            //弹出时间选择器，选择后填入时间；若已预约过，则直接提交修改。
            showTimePicker();
    }

    /**
     * Mode "0" sends the sample straight to test and mode "1" submits the chosen time; any other
     * value does nothing.
     */
    void onSubmitClick(View view){
         if(mode.equals("0")){
             requestAppoint();
         }else if(mode.equals("1")){
             requestTestStart();
         }
    }

    /**
     * 直接送测
     */
    private void requestAppoint() {
        // Without a network connection only a toast is shown and no loading dialog opens.
        if(!NetworkUtils.isNetworkAvailable((Context) activity)){
            ToastUtils.show(activity,activity.getString(R.string.error_network_is_invalid));
            return;
        }
        try{
            // A missing login or sample detail throws here, before the loading dialog opens, and
            // the catch below only prints it.
            String userid = String.valueOf(LoginStatus.acountInfo.data.id);
            String sampleNo = sampleDetail.data.detail.sn;
            String customerId=String.valueOf(sampleDetail.data.detail.customerId);

            activity.showLoadingDialog();
            SampleRequests.sendSampleToTest(activity,userid, sampleNo,customerId,new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    onResult(response,id);
                }
                @Override
                public void onError(Call call, Exception e, int id) {
                    activity.dissmissLoadingDialog();
                    ToastUtils.show(activity, R.string.error_host_can_not_access);

                }
                // Both callbacks dismiss the loading dialog first, so it does not stay open after
                // a reply or an error; an empty body counts as a failure.
                public void onResult(String response, int id) {
                    activity.dissmissLoadingDialog();
                    if (TextUtils.isEmpty(response)) {
                        ToastUtils.show(activity, R.string.error_get_info_fail);
                        return;
                    }
                    handleAppointResponse(response);
                }
            }, TAG_TO_TEST);

        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Tag passed with the send-to-test request.
     */
    private static final String TAG_TO_TEST="SampleToTestRequestBuilder";
    /**
     * A negative code shows the server's message and keeps the screen open; any other code posts
     * SampleDetailMessage and SampleApplySuccess on the default EventBus, toasts and closes the
     * activity. A body without an integer code throws and is only printed.
     */
    private void handleAppointResponse(String response) {
        Log.i("handelInfo", "=" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            if(jsonObject!=null) {
                int code = jsonObject.getInt("code");
                if(code<0 ){
                    String message=jsonObject.getString("message");
                    ToastUtils.show(activity,message);
                    return;
                }else{
                    EventBus.getDefault().post(new SampleDetailMessage());
                    EventBus.getDefault().post(new SampleApplySuccess());
                    ToastUtils.show(activity,activity.getString(R.string.already_appointment));
                    activity.finish();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    //提交预约时间
    private void requestTestStart() {
        // Submits the picked time as a new booking, passing the current mode along; with no
        // network only a toast is shown.
        if(!NetworkUtils.isNetworkAvailable((Context) activity)){
            ToastUtils.show(activity,activity.getString(R.string.error_network_is_invalid));
            return;
        }
        try{
            String userid = String.valueOf(LoginStatus.acountInfo.data.id);
            String sampleNo = sampleDetail.data.detail.sn;
            String timeText=timerText.getText().toString();
            // A booking needs a picked time; with the time text still empty, only a toast is shown
            // and nothing is sent.
            if(TextUtils.isEmpty(timeText)){
                ToastUtils.show(activity,activity.getString(R.string.time_not_select));
                return;
            }
            activity.showLoadingDialog();
            // Unlike the other requests, a customer id that cannot be read does not stop this one:
            // it is sent as an empty string.
            String customerId="";
            try{
                customerId=String.valueOf(sampleDetail.data.detail.customerId);
            }catch (Exception ex){
            }
            SampleRequests.createSampleTestBooking(activity,userid, sampleNo,mode,timeText,customerId,new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    onResult(response,id);
                }
                @Override
                public void onError(Call call, Exception e, int id) {
                    activity.dissmissLoadingDialog();
                    ToastUtils.show(activity, R.string.error_host_can_not_access);

                }
                // Same reply handling as the send-to-test request, but the body goes to
                // handleTestStartResponse.
                public void onResult(String response, int id) {
                    activity.dissmissLoadingDialog();
                    if (TextUtils.isEmpty(response)) {
                        ToastUtils.show(activity, R.string.error_get_info_fail);
                        return;
                    }
                    handleTestStartResponse(response);
                }
            }, TAG_TEST_START);

        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Tag shared by the new-booking request and the time-update request.
     */
    private static final String TAG_TEST_START="SampleTestStartRequestBuilder";
    /**
     * On success posts only SampleApplySuccess, not SampleDetailMessage, then toasts and closes
     * the activity; a negative code shows the server message instead.
     */
    private void handleTestStartResponse(String response) {
        Log.i("handelInfo", "=" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            if(jsonObject!=null) {
                int code = jsonObject.getInt("code");
                if(code<0 ){
                    String message=jsonObject.getString("message");
                    ToastUtils.show(activity,message);
                    return;
                }else{
                    EventBus.getDefault().post(new SampleApplySuccess());
                    ToastUtils.show(activity,activity.getString(R.string.already_appointment));
                    activity.finish();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new picker on each call, limited to the current and next calendar year; for
     * example, opened in year Y it offers Y and Y+1.
     */
    private void showTimePicker() {
        TimePickerView pvTime = new TimePickerView(activity, TimePickerView.Type.ALL);
        //控制时间范围：今年到明年
        Calendar calendar = Calendar.getInstance();
        pvTime.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1);
        //    拿当前的时间
             pvTime.setTime(new Date());
          pvTime.a(false);
        pvTime.b(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                //把时间 date 转换为需要显示的格式
                DateFormatter dateFormatter=new DateFormatter(date.getTime());
                // Writing the time text comes first, because requestModifyTime reads it back from
                // timerText when refreshIfBooked finds an existing booking.
                timerText.setText(dateFormatter.format());
                refreshIfBooked();
            }
        });
        pvTime.d();
    }

    /**
     * True only when bookingJson parses, has a data object holding a test object, and data.booking
     * has a non-empty test_time. Missing keys make getJSONObject or getString throw, and each such
     * case returns false; for example {"data":{"test":{},"booking":{}}} gives false because
     * test_time is absent.
     */
    private boolean hasTestTime(){
        if(!TextUtils.isEmpty(bookingJson)){
            try{
                JSONObject jsonObject=new JSONObject(bookingJson);
                JSONObject dataOjt=jsonObject.getJSONObject("data");

                JSONObject dataObj2=dataOjt.getJSONObject("test");
                if(dataObj2==null){
                    return false;
                }
               try{
                   JSONObject bookArr=dataOjt.getJSONObject("booking");
                   if(bookArr!=null&&!TextUtils.isEmpty(bookArr.getString("test_time"))){
                        return true;
                   }else{
                       return false;
                   }
               }catch (Exception ex){
                   ex.printStackTrace();
               }
                return false;
            }catch (Exception ex){
                return false;
             }
        }
        return false;

    }

    /**
     * Only an existing booking triggers a request; without one the picked time waits for the
     * submit button.
     */
    private void refreshIfBooked(){
        if(hasTestTime()){//再次预约
            requestModifyTime();
        }
    }



    /**
     * Sends the picked time as an update to the existing booking, reusing the mode and the
     * new-booking tag; it has no empty-time check, as it runs only after a time has been written.
     */
    private void requestModifyTime() {
        if(!NetworkUtils.isNetworkAvailable((Context) activity)){
            ToastUtils.show(activity,activity.getString(R.string.error_network_is_invalid));
            return;
        }
        try{
            String userid = String.valueOf(LoginStatus.acountInfo.data.id);
            String sampleNo = sampleDetail.data.detail.sn;
            String timeText=timerText.getText().toString();
            // A customer id that cannot be read throws here, before the loading dialog, so no
            // update is sent.
            String customerId=String.valueOf(sampleDetail.data.detail.customerId);
            activity.showLoadingDialog();
            SampleRequests.updateSampleTestBooking(activity,userid, sampleNo,mode,timeText,customerId,new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    onResult(response,id);
                }
                @Override
                public void onError(Call call, Exception e, int id) {
                    activity.dissmissLoadingDialog();
                    ToastUtils.show(activity, R.string.error_host_can_not_access);

                }
                public void onResult(String response, int id) {
                    activity.dissmissLoadingDialog();
                    if (TextUtils.isEmpty(response)) {
                        ToastUtils.show(activity, R.string.error_get_info_fail);
                        return;
                    }
                    handleModifyResponse(response);
                }
            }, TAG_TEST_START);

        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * On success shows the modified toast and closes the activity without posting any EventBus
     * message.
     */
    private void handleModifyResponse(String response) {
        Log.i("handelInfo", "=" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            if(jsonObject!=null) {
                int code = jsonObject.getInt("code");
                if(code<0 ){
                    String message=jsonObject.getString("message");
                    ToastUtils.show(activity,message);
                    return;
                }else{
                    ToastUtils.show(activity,activity.getString(R.string.already_modify));
                    activity.finish();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The switch starts checked before any listener is attached, so onAppointChanged does not run
     * here; the default mode "1" already matches that state, while the button text and visibility
     * keep their layout values until the switch is toggled.
     */
    private void bindViews(){
        appointSwitch=(SwitchButton)rootView.findViewById(R.id.checkBox_pass);
        appointSwitch.setChecked(Boolean.TRUE);
        appointSwitch.setTintColor(0x20ADDC);
        timerText=(TextView)rootView.findViewById(R.id.timer_text);
        selectTimerLayout=(ViewGroup)rootView.findViewById(R.id.select_timer_layout);
        submitButton=(Button)rootView.findViewById(R.id.submit);
    }
}
