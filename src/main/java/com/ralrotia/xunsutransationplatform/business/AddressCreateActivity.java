/*
 * Collects a new address from the user and submits it to the server. The region comes from a
 * province/city/county picker built from the bundled city.json asset, and the rest comes from text
 * fields and a default-address switch. Tapping save runs check(), then a network test, then
 * TradeRequests.createAddress, whose callback hands the reply to handleResult. On success the
 * screen posts an AddressRefresh event on EventBus and closes. onCreate must bind the views before
 * attaching listeners, and every path that shows the loading dialog also dismisses it.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.update.TradeRequests;
import com.ralrotia.xunsutransationplatform.message.AddressRefresh;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.zhy.http.okhttp.callback.StringCallback;

import reactive.android.schedulers.AndroidScheduler;
import reactive.functions.ResultSubscriber;
import reactive.schedulers.IoScheduler;
import reactive.Observable;
import reactive.Subscriber;

import util.KeyboardUtils;
import util.NetworkUtils;
import util.ToastUtils;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Screen for creating an address; everything it submits is read from the views bound in setUpView
 * at the moment save is tapped.
 */
public class AddressCreateActivity extends RalroTiaBaseActivity {
    //导航栏
    private Toolbar mToolBar;
    private TextView mTexView;
    private Button mPrePageBtn;
    private Button mRightBtn;

    //view
    private TextView mAddressTextView;
    /**
     * Although declared as an EditText, this holds the free-text detail that createAddress appends
     * directly after the picked region text.
     */
    private EditText mDetailTextView;
    private RelativeLayout mCheckBoxContentLayout;
    private Button mSaveBtn;
    private SwitchButton mSetFaultAddress;
    //联系人电话
    private TextInputLayout mCustomerTelPhoneLay;
    private TextInputEditText mCustomerTelPhone;
    //联系人手机
    private TextInputLayout mConcatMobilephoneLay;
    private TextInputEditText mConcatMobilephone;
    //联系人
    private TextInputLayout mConcatPersonNameLay;
    private TextInputEditText mConcatPersonName;


    private final static String TAG_CREATE_ADDRESS = "";

    /**
     * Binds the form widgets from address_edit_act_layout, so it only works after setContentView;
     * each cast must match the widget type in that layout or a ClassCastException is thrown.
     */
    private void setUpView() {
        mAddressTextView = (TextView) findViewById(R.id.address_content);
        mDetailTextView = (EditText) findViewById(R.id.address_detail_edit);
        mCheckBoxContentLayout = (RelativeLayout) findViewById(R.id.checkBox_container);
        mSaveBtn = (Button) findViewById(R.id.save);
        mSetFaultAddress = (SwitchButton) findViewById(R.id.set_default);
        mSetFaultAddress.setTintColor(2141660);
        //联系人电话
        mCustomerTelPhoneLay = (TextInputLayout) findViewById(R.id.concat_tel_layout);
        mCustomerTelPhone = (TextInputEditText)findViewById(R.id.concat_tel_edit);
        //联系人手机
        mConcatMobilephoneLay = (TextInputLayout)findViewById(R.id.concat_mobile_layout);
        mConcatMobilephone = (TextInputEditText)findViewById(R.id.concat_mobile_edit);
        //联系人
        mConcatPersonNameLay = (TextInputLayout)findViewById(R.id.concat_person_layout);
        mConcatPersonName = (TextInputEditText)findViewById(R.id.concat_person_edit);
    }

    /**
     * Binds the toolbar widgets and fills in the back label and the screen title; the click
     * handlers are attached last, once the buttons have been found.
     */
    private void setUpToolBar() {
        //找到toolbar
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mTexView = (TextView) findViewById(R.id.title_textView);
        mPrePageBtn = (Button) findViewById(R.id.title_prepage_btn);
        mRightBtn = (Button) findViewById(R.id.right_icon_btn);

        mToolBar.setTitle("");
        mPrePageBtn.setText(getString(R.string.back));
        mTexView.setText(getString(R.string.add_new_address));
        showNavRightBtn();

        //添加按钮响应事件
        AddNavOnClickListener();
    }

    /**
     * Makes the right toolbar button visible and sets its text to the white colour resource.
     */
    private void showNavRightBtn() {
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setTextColor(getResources().getColor(R.color.color_white));
    }

    /**
     * The back button closes the screen through finish() without saving, so anything typed is
     * discarded.
     */
    private void AddNavOnClickListener() {
        mPrePageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }

    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideSoftKeyboard(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_edit_act_layout);
        //把当前任务加入多任务队列
        RalroTiaApplication.activitiesList.add(this);
        //初始化toolbar
        setUpToolBar();
        //初始化视图
        setUpView();
        //添加响应事件
        addOnClickListener();
        //添加输入框事件响应
        addInputWatcher();
    }

    private void addOnClickListener(){
        //点击地址
        mCheckBoxContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddressSelectDialog();
            }
        });

        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createAddress();
            }
        });


    }

    /**
     * Submits only when check() passes; the loading dialog is shown before the network test, so
     * each exit path (no network, error callback, response callback, exception) has to dismiss it
     * itself.
     */
    private void createAddress(){
        //判断数据是否完整
        if(check()){

            showLoadingDialog();

            //判断网络是否可用
            if(!NetworkUtils.isNetworkAvailable(this)){
                //网络不可用
                dissmissLoadingDialog();
                ToastUtils.show(getApplicationContext(),getString(R.string.error_network_is_invalid));
            }else{
                String concatPersonName = mConcatPersonName.getText().toString();

                String concatMobilephone = mConcatMobilephone.getText().toString();
                String customerTelPhone = mCustomerTelPhone.getText().toString();

                String addressContent = mAddressTextView.getText().toString();
                String detailContent = mDetailTextView.getText().toString();

                // The server expects "1" for a default address and "0" otherwise, taken from the
                // switch state.
                String isDefaultFaultAddress = mSetFaultAddress.isChecked()?"1":"0";

                try {
                    // If the login data or its nested account data is null, reading the id throws
                    // a NullPointerException here; the catch below handles it by dismissing the
                    // dialog and showing the upload-failure toast.
                    TradeRequests.createAddress(AddressCreateActivity.this,
                            String.valueOf(LoginStatus.acountInfo.data.id),
                    concatPersonName,
                    customerTelPhone,
                    concatMobilephone,
                    addressContent+detailContent,
                    isDefaultFaultAddress,//0、非默认地址 1、默认地址
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dissmissLoadingDialog();
                            ToastUtils.show(getApplicationContext(),getString(R.string.error_host_can_not_access));
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dissmissLoadingDialog();

                            // An empty reply body counts as a failed upload and never reaches
                            // handleResult.
                            if(TextUtils.isEmpty(response)){
                                ToastUtils.show(getApplicationContext(),getString(R.string.error_upload_fail));
                            }else {
                                handleResult(response);
                            }

                        }
                    },
                    TAG_CREATE_ADDRESS);
                }catch (Exception ex){
                    ex.printStackTrace();
                    dissmissLoadingDialog();
                    ToastUtils.show(getApplicationContext(),getString(R.string.error_upload_fail));
                }

            }
        }

    }

    /**
     * Reads the integer "code" from the reply. A negative code shows the server's "message" text,
     * and zero or any positive code counts as success. If the body is not JSON or lacks "code",
     * the resulting exception falls through to the generic upload-failure toast.
     */
    private void handleResult(String response) {
        Gson gson = new Gson();

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject != null){
                int code = jsonObject.getInt("code");
                if(code<0) {
                    ToastUtils.show(getApplicationContext(),jsonObject.getString("message"));
                }else {
                    //上传成功
                    ToastUtils.show(getApplicationContext(),getString(R.string.upload_success));

                    // The event is posted before finish() so that any subscriber registered for
                    // AddressRefresh can reload its address data while this screen closes.
                    EventBus.getDefault().post(new AddressRefresh());

                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getApplicationContext(),getString(R.string.error_upload_fail));
        }
    }

    /**
     * The contact name, the picked region and the detail text are all required, but only one of
     * mobile or landline is needed. For example, a name, an empty mobile, a filled landline, a
     * region and a detail together pass. TextUtils.isEmpty only tests length, so whitespace-only
     * input counts as filled.
     */
    private  boolean check(){
        boolean ret = true;

        String concatPersonName = mConcatPersonName.getText().toString();

        String concatMobilephone = mConcatMobilephone.getText().toString();
        String customerTelPhone = mCustomerTelPhone.getText().toString();

        String addressContent = mAddressTextView.getText().toString();
        String detailContent = mDetailTextView.getText().toString();


        if(TextUtils.isEmpty(concatPersonName)||
                ((TextUtils.isEmpty(concatMobilephone)&&TextUtils.isEmpty(customerTelPhone)))||//电话和手机号不能都为空值
                TextUtils.isEmpty(detailContent)||
                TextUtils.isEmpty(addressContent)){
            ret = false;
            ToastUtils.show(getApplicationContext(),getString(R.string.please_complete_info));
        }

        return ret;

    }

    private void addInputWatcher(){
        mConcatPersonName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mConcatMobilephone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mCustomerTelPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });



        mDetailTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    /**
     * A null context is ignored silently. A context that is not an Activity, such as a service or
     * the application, needs FLAG_ACTIVITY_NEW_TASK for startActivity to succeed outside an
     * existing task. The "bundle" extra is always an empty Bundle.
     */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, AddressCreateActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("bundle",new Bundle());
        context.startActivity(intent);
    }

    /**
     * The asset file is read and parsed on an IO thread so that the parse does not block the UI.
     * If reading or parsing fails, addAll never runs and an empty list is emitted, so showDialog
     * still runs and dismisses the loading dialog.
     */
    private void showAddressSelectDialog(){
        // 在后台线程读取省市区数据，再在主线程弹出选择框
        showLoadingDialog();
        Observable
                .create(new Observable.OnSubscribeFn<ArrayList<Province>>() {
                    @Override
                    public void call(Subscriber<? super ArrayList<Province>> subscriber) {
                        ArrayList<Province> data = new ArrayList<>();
                        try {
                            data.addAll(JSON.parseArray(ConvertUtils.toString(getAssets().open("city.json")), Province.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        subscriber.onNext(data);
                    }
                })
                .subscribeOn(IoScheduler.create())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new ResultSubscriber<ArrayList<Province>>() {
                    @Override
                    public void call(ArrayList<Province> provinces) {
                        showDialog(provinces);
                    }
                });
    }

    /**
     * The loading dialog is dismissed before the null check, so it closes even when no picker is
     * shown.
     */
    private void showDialog(ArrayList<Province> provinces ) {

        dissmissLoadingDialog();

        if(provinces!=null){
            AddressPicker picker = new AddressPicker(this, provinces);
            // Gives the province, city and county columns equal weights, so they share the picker
            // width evenly.
            picker.setColumnWeight(0.3125,0.3125,0.3125);
            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // Stores the pick as "Province,City,County" in the region view; check()
                    // requires this text, and createAddress prefixes it to the detail text.
                    mAddressTextView.setText(province.getAreaName()+","+city.getAreaName()+","+county.getAreaName());
                }
            });
            picker.setHeight(700);
            picker.show();
        }
    }
}
