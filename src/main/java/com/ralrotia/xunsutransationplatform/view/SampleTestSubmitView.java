/*
 * Collects a pass or fail result for a tested sample and submits it. The switch sets passResult to
 * "Y" or "N" and shows groupView only on fail; submit rejects a fail without a reason, then sends
 * the result with the user id, sample number, reason and customer id. A non-negative response code
 * toasts, posts SampleListMessage on the default EventBus and closes the host activity;
 * setSampleDetail must be called before submit.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.message.SampleListMessage;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.SampleDetailModel;
import com.ralrotia.xunsutransationplatform.update.SampleRequests;
import com.zhy.http.okhttp.callback.StringCallback;

import util.NetworkUtils;
import util.ToastUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SampleTestSubmitView {
    public View rootView;
    /**
     * Shown only while the switch is off, which marks a fail.
     */
    public View groupView;
    private SwitchButton passSwitch;
    private TextView passHintText;
    private Button submitButton;
    private EditText reasonEdit;
    private String passResult="Y";//是否通过送测
    /**
     * Copied from the edit text only once a submit passes its checks.
     */
    private String reason="";

    private SampleDetailModel sampleDetail;
    private RalroTiaBaseActivity activity;
    public SampleTestSubmitView(RalroTiaBaseActivity activity) {
        this.activity = activity;
        rootView= View.inflate(activity, R.layout.sample_use_result,null);
        // bindViews runs first because bindListeners attaches to the views it finds.
        bindViews();
        bindListeners();
    }

    public SampleTestSubmitView setSampleDetail(SampleDetailModel sampleDetail) {
        this.sampleDetail = sampleDetail;
        return this;
    }

    private void bindListeners(){

        passSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onPassChanged(buttonView,isChecked);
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
     * Checked means pass: group hidden, hint shows the pass text, result "Y"; unchecked means fail
     * with the group shown and result "N". passResult is the only switch state submit reads.
     */
    void onPassChanged(CompoundButton buttonView, boolean isChecked){
        if(isChecked){
            groupView.setVisibility(View.GONE);
            passHintText.setText(activity.getString(R.string.pass));
            passResult="Y";
        }else{
            groupView.setVisibility(View.VISIBLE);
            passHintText.setText(activity.getString(R.string.not_pass));
            passResult="N";
        }
    }

    void onSubmitClick(View view){
         submit();
    }
    /**
     * With no network only a toast appears. A missing login or sample detail throws before the
     * loading dialog opens and is only printed, so nothing is sent.
     */
    private void submit(){
        if(!NetworkUtils.isNetworkAvailable((Context) activity)){
            ToastUtils.show(activity,activity.getString(R.string.error_network_is_invalid));
            return;
        }
        try{
            String userid = String.valueOf(LoginStatus.acountInfo.data.id);
            String sampleNo = sampleDetail.data.detail.sn;
            String reasonText=reasonEdit.getText().toString();
            String customerId=String.valueOf(sampleDetail.data.detail.customerId);
            // A fail needs a reason: "N" with empty text stops with a toast, while "Y" sends
            // whatever text is typed, empty included.
            if("N".equals(passResult)&& TextUtils.isEmpty(reasonText)){
                ToastUtils.show(activity,activity.getString(R.string.input_no_pass_reason));
                return;
            }
            reason=reasonText;
            activity.showLoadingDialog();
            SampleRequests.createSampleTestResult(activity,userid, sampleNo,passResult,reason,customerId,new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    onResult(response,id);
                }
                @Override
                public void onError(Call call, Exception e, int id) {
                    activity.dissmissLoadingDialog();
                    ToastUtils.show(activity, R.string.error_host_can_not_access);

                }
                // Dismisses the loading dialog before anything else, and an empty body counts as
                // failure.
                public void onResult(String response, int id) {
                    activity.dissmissLoadingDialog();
                    if (TextUtils.isEmpty(response)) {
                        ToastUtils.show(activity, R.string.error_get_info_fail);
                        return;
                    }
                    handleResponse(response);
                }
            }, TAG);

        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Tag passed with the result request.
     */
    private static final String TAG="SampleTestSubmitRequestBuilder";
    /**
     * A negative code shows the server's message and keeps the form open; any other code confirms,
     * posts SampleListMessage and closes the activity. A body without an integer code throws and
     * is only printed.
     */
    private void handleResponse(String response) {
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
                    ToastUtils.show(activity,activity.getString(R.string.already_submit));
                    EventBus.getDefault().post(new SampleListMessage());
                    activity.finish();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The switch is set to pass before bindListeners attaches its listener, so onPassChanged does
     * not run; passResult's default "Y" matches, and groupView keeps its layout visibility until
     * the first toggle.
     */
    private void bindViews(){
        groupView=rootView.findViewById(R.id.group_view);
        passSwitch=(SwitchButton)rootView.findViewById(R.id.checkBox_pass);
        passSwitch.setChecked(Boolean.TRUE);
        passSwitch.setTintColor(0x20ADDC);
        passHintText=(TextView)rootView.findViewById(R.id.pass_hint_text);
        submitButton=(Button)rootView.findViewById(R.id.submit);
        reasonEdit=(EditText)rootView.findViewById(R.id.reason_edit);
    }
}
