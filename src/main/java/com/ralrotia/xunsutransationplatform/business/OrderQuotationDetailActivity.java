/*
 * Shows a quotation for a sample and lets the user submit an order against it. onCreate first
 * fetches the quotation detail by the "quotation_no" extra, which yields a price increase and a
 * child-account flag. Those two values are carried into a second request for the order quote by
 * "sample_no", whose model builds an OrderQuotationDetailController that renders into the
 * container. The controller's submit button calls back into orderApply, which validates the params
 * and creates the order; a success dialog then posts EventBus events and opens the order list.
 * Failures along this chain show a toast, replace the container with an error page, or finish the
 * screen, depending on the step.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.update.OrderRequests;
import com.ralrotia.xunsutransationplatform.update.ProductRequests;
import com.ralrotia.xunsutransationplatform.controller.OrderQuotationDetailController;
import com.ralrotia.xunsutransationplatform.message.AddressMessage;
import com.ralrotia.xunsutransationplatform.message.OrderSuccess;
import com.ralrotia.xunsutransationplatform.message.SampleApplySuccess;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.OrderQuotationDetailModel;
import com.ralrotia.xunsutransationplatform.modle.QuotationDetailModel;
import com.ralrotia.xunsutransationplatform.params.OrderApplyParams;
import com.ralrotia.xunsutransationplatform.view.ErrorPageView;
import com.zhy.http.okhttp.callback.StringCallback;

import util.KeyboardUtils;
import util.NetworkUtils;
import util.ToastUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderQuotationDetailActivity extends RalroTiaBaseActivity {
    private Toolbar mToolBar;
    private TextView mTexView;
    private Button mPrePageBtn;
    private Button mRightBtn;
    /**
     * Request tag for the order-quote call; the quotation-detail call passes an empty tag instead.
     */
    private String TAG = "OrderQuotationDetailRequestBuilder";
    /**
     * Request tag for the createOrder call.
     */
    private static final String TAG_APPLY = "OrderApplyRequestBuilder";

    /**
     * Holds whatever the controller renders, or the error page, which removes all other children
     * first.
     */
    private ViewGroup viewContainer;
    /**
     * Stays null until the order quote has loaded and parsed, so touch and address handling check
     * it before use.
     */
    private OrderQuotationDetailController orderApplyController;
    /**
     * Made visible only after the order quote returns a non-negative code.
     */
    private View submitLayout;
    private Button submitButton;
    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }

    /*
    * 是否点击在EditText之外
    * */
    @Override
    public  boolean isClickEt(View v, MotionEvent event){
        Boolean res =false;
        if(v != null && v instanceof  EditText){
            int location[] = {0, 0};
            v.getLocationInWindow(location);
            int top = location[1];
            int left = location[0];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            res =  (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) ? false:true;
        }
        return res;
    }
    /*
    * 点击空白出输入法自动隐藏
    * */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
       boolean res;
        // Only a down event is checked against the focused field, so a single tap outside it
        // triggers the controller's touch handling once rather than on every move.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            if(isClickEt(getCurrentFocus(),ev)){//点击不在EditText上
                if( orderApplyController != null){
                    orderApplyController.touchEvent();
                }
            }
            res = super.dispatchTouchEvent(ev);
        }  else {
            // Events other than down go straight to the window and then onTouchEvent, the same
            // steps Activity's default dispatch takes for them.
            if(getWindow().superDispatchTouchEvent(ev)){
                res = true;
            }else {
                res = onTouchEvent(ev);
            }
        }
        return res;
    }

    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideSoftKeyboard(this);
    }

    /**
     * Must run before either request is sent, because the response callbacks use viewContainer,
     * submitLayout and submitButton looked up here.
     */
    private void setUpToolBar(){
        mToolBar = (Toolbar)findViewById(R.id.toolbar);
        mTexView = (TextView)findViewById(R.id.title_textView);
        mPrePageBtn = (Button)findViewById(R.id.title_prepage_btn);
        mRightBtn = (Button)findViewById(R.id.right_icon_btn);
        // Clears the toolbar's own title so that only title_textView shows the screen name.
        mToolBar.setTitle("");
        mPrePageBtn.setText(getString(R.string.back));
        mTexView.setText(getString(R.string.order_apply));
        viewContainer = (ViewGroup) findViewById(R.id.container);
        submitLayout = findViewById(R.id.submit_layout);
        submitButton = (Button) findViewById(R.id.submit_order_apply);
        AddNavOnClickListener();
    }
    private void AddNavOnClickListener()
    {
        mPrePageBtn.setOnClickListener( v -> onKeyBack());
    }

    /**
     * The extra keys written here, including the spelling "qutation_id", must match the
     * getStringExtra calls later in this class. customer_id is not used to load anything;
     * orderApply copies it into the order params.
     */
    public static void launch(Context context, String customer_id,String sample_no,String qutation_id,
                              String sample_id,String quotation_no) {
        if (context != null) {
            Intent intent = new Intent(context, OrderQuotationDetailActivity.class);
            // Starting an activity from a non-Activity context, such as an application or service,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Adds an empty bundle under "bundle"; nothing in this class reads it back.
            intent.putExtra("bundle", new Bundle());
            intent.putExtra("sample_no",sample_no);
            intent.putExtra("qutation_id",qutation_id);
            intent.putExtra("sample_id",sample_id);
            intent.putExtra("customer_id",customer_id);
            intent.putExtra("quotation_no",quotation_no);
            context.startActivity(intent);
        }
    }

    private void onKeyBack(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus holds no subscriber for a destroyed
        // screen.
        unregisterEventBus();
    }

    private void registerEventBus() {
        //注册Eventbus
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        //注销EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN mode delivers on the UI thread so the controller can touch views. Events that arrive
     * before the controller exists are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddressMessage messageEvent) {
        //对应的事件响应

        if(orderApplyController != null){
            orderApplyController.onAddress(messageEvent,messageEvent.code);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_apply_detail_act_layout);
        // Registered before the requests start so that address events posted while this screen is
        // open can reach it.
        registerEventBus();
        // Adds this screen to the application's shared activity list.
        RalroTiaApplication.activitiesList.add(this);
        setUpToolBar();
        queryQuotationDetail();
    }

    /*
    * 查询报价参数数据
    * */
    private void queryOrderQuotation(float order_assist,Boolean isChildAccount){
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_network_is_invalid));
        } else {
            try {
                showLoadingDialog();
                // Reads the user id from LoginStatus, so a missing login throws here; the catch
                // below then dismisses the loading dialog so it does not stay on screen.
                OrderRequests.requestOrderQuoteDetail(this, String.valueOf(LoginStatus.acountInfo.data.id),
                        getIntent().getStringExtra("sample_no"), new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                dissmissLoadingDialog();
                                ToastUtils.showToast(getApplicationContext(),
                                        getString(R.string.error_host_can_not_access));
                            }

                            @Override
                            public void onResponse(String s, int i) {
                                dissmissLoadingDialog();
                                if (TextUtils.isEmpty(s)) {
                                    ToastUtils.showToast(getApplicationContext(),
                                            getString(R.string.error_get_info_fail));
                                    // An empty body is treated as a failure and replaces the
                                    // content with the error page.
                                    addErrorPageView();
                                } else {
                                    // Passes order_assist and isChildAccount on unchanged, so the
                                    // controller sees the values derived from the first request.
                                    handleResult(s,order_assist,isChildAccount);
                                }
                            }
                        }, TAG);
            } catch (Exception e) {
                e.printStackTrace();
                dissmissLoadingDialog();
            }
        }
    }
    /**
     * 显示错误页面
     */
    private void addErrorPageView() {
        final ViewGroup viewContainer = this.viewContainer;
        final ErrorPageView errorPageView = new ErrorPageView(this);
        errorPageView.setMessage(getString(R.string.error_occur));
        errorPageView.setButtonText(getString(R.string.back)).setButtonClickListener(view -> finish());
        viewContainer.removeAllViews();
        viewContainer.addView(errorPageView.rootView);
    }
    /*
    * 查询报价单详情
    * */
    private void queryQuotationDetail(){
        try {
            showLoadingDialog();
            ProductRequests.requestQuotationDetail(this, String.valueOf(LoginStatus.acountInfo.data.id),
                    getIntent().getStringExtra("quotation_no"), new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dissmissLoadingDialog();
                            ToastUtils.showToast(getApplicationContext(),
                                    R.string.error_host_can_not_access);

                        }

                        @Override
                        public void onResponse(String s, int i) {
                            dissmissLoadingDialog();
                            if (TextUtils.isEmpty(s)) {
                                ToastUtils.showToast(getApplicationContext(),
                                        R.string.error_get_info_fail);
                            } else {
                                handleDetailInfo(s);
                            }
                        }
                    }, "");
        } catch (Exception e) {
            e.printStackTrace();
            dissmissLoadingDialog();
        }
    }
    /*
    * 解析报价单详情
    * */
    private void handleDetailInfo(String data) {

        Log.i("handleDetailInfo", "=" + data);
        try {
            final JSONObject jsonObject = new JSONObject(data);
            Gson gson = new Gson();
            if (jsonObject != null) {
                int error_code = jsonObject.getInt("code");
                if (error_code < 0) {
                    ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"));
                } else {
                    QuotationDetailModel quotationDetailModel = gson.fromJson(data, QuotationDetailModel.class);
                    if (quotationDetailModel != null) {
                        long detailModel = Long.parseLong(quotationDetailModel.data.detail.increase);
                        // Floating-point division keeps the fraction: an increase of "250"
                        // becomes 2.5, and then 2.5f.
                        float order_assist = new Double(detailModel / 100.0).floatValue();
                        // Boolean.parseBoolean yields true only for "true", ignoring case, so any
                        // other value, including null, counts as not a child account.
                        queryOrderQuotation(order_assist,Boolean.parseBoolean(quotationDetailModel.data.detail.isChildAccount));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }



    /*
    * 解析数据
    * */
    private void handleResult(String s, float order_assist, Boolean isChildAccount) {
        final Gson gson = new Gson();
        try {
            final JSONObject jsonObject = new JSONObject(s);
            if (jsonObject != null) {
                int error_code = jsonObject.getInt("code");
                if (error_code < 0) {
                    ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"));
                    addErrorPageView();
                } else {
                    submitLayout.setVisibility(View.VISIBLE);
                    setUpController(gson.fromJson(s, OrderQuotationDetailModel.class),order_assist,isChildAccount);
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
            addErrorPageView();
        } catch (Exception e) {
            e.printStackTrace();
            addErrorPageView();
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_get_info_fail));
        }
    }
    /*
    * 设置渲染页面控制回调
    * */
    private void setUpController(OrderQuotationDetailModel model,float order_assist,Boolean isChildAccount){
        orderApplyController = new OrderQuotationDetailController(this,
                getIntent().getStringExtra("sample_no"),
                getIntent().getStringExtra("qutation_id"),
                getIntent().getStringExtra("sample_id"),
                 order_assist,isChildAccount);
        orderApplyController.setContainerView(viewContainer);
        orderApplyController.setModelData(model,"");
        orderApplyController.submit(submitButton, (params, s) -> {
                orderApply(params);
        });
    }


    /**
     * Returns true when a required field is missing, showing a toast for only the first missing
     * field. Checks run in the order number, needTime, payType, and then only when deliveryType is
     * "1", address. When byo is also 1, arrivalTime and then itemAddress follow. For example,
     * deliveryType "1", a filled address, byo 1 and an empty arrivalTime give the arrival-time
     * toast and true. Any other deliveryType skips the address checks.
     */
    private   boolean checkParamsNumll(OrderApplyParams params){

        boolean hasNull = false;
        String number = params.number;
        String needTime = params.needTime;
        String deliveryType = params.deliveryType;
        String payType = params.payType;
        String address = params.address;
        int byo = params.byo;

        if (TextUtils.isEmpty(number)) {
            hasNull = true;
            ToastUtils.showToast(this, getString(R.string.quality_is_null));
        } else if (TextUtils.isEmpty(needTime)) {
            hasNull = true;
            ToastUtils.showToast(this, getString(R.string.needtime_is_null));
        } else if (TextUtils.isEmpty(payType)) {
            hasNull = true;
            ToastUtils.showToast(this, getString(R.string.paytype_is_null));
        }else if("1".equals(deliveryType)){
            if(TextUtils.isEmpty(address)){
                hasNull = true;
                ToastUtils.showToast(this,getString(R.string.input_transt_address));
             }else {
                if(byo == 1){
                    String arrivalTime = params.arrivalTime;
                    String itemAddress = params.itemAddress;
                    if(TextUtils.isEmpty(arrivalTime)){
                        hasNull = true;
                        ToastUtils.showToast(this,getString(R.string.please_input_material_arrival_time));
                    }else if (TextUtils.isEmpty(itemAddress)){
                        hasNull = true;
                        ToastUtils.showToast(this,getString(R.string.please_input_distribution_address));
                    }else {
                        hasNull = false;
                    }
                }
            }
        }
        return hasNull;
    }
    /*
    * 下单申请
    * */
    private void orderApply(OrderApplyParams params){

        boolean hasNull = checkParamsNumll(params);
        if (!hasNull) {
            if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.error_network_is_invalid));
            } else {
                // The loading dialog opens outside the try, so the catch below must dismiss it if
                // building the request throws.
                showLoadingDialog();
                try {
                    String userId = String.valueOf(LoginStatus.acountInfo.data.id);
                    // Writes customer_id from the launch intent into the caller's params object
                    // before it is sent.
                    params.customerId =  getIntent().getStringExtra("customer_id");
                    OrderRequests.createOrder(this, userId,params, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showErrorToast(getApplicationContext(),
                                    getString(R.string.error_host_can_not_access));
                            dissmissLoadingDialog();
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            dissmissLoadingDialog();
                            if (TextUtils.isEmpty(s)) {
                                ToastUtils.showToast(getApplicationContext(),
                                        getResources().getString(R.string.apply_fail));
                            } else {
                                handleData(s);
                            }
                        }
                    }, TAG_APPLY);
                } catch (Exception e) {
                    dissmissLoadingDialog();
                }
            }
        }
    }
    /**
     * 解析数据
     */
    private void handleData(String s) {
        Log.i("handleData", "=" + s);
        try {
            final JSONObject jsonObject = new JSONObject(s);
            Gson gson = new Gson();
            if (jsonObject != null) {
                int error_code = jsonObject.getInt("code");
                if (error_code < 0) {
                    ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"));
                }else {
                       showSuccessDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
    /**
     * Reached only after createOrder returns a non-negative code. The dialog's title, icon, text,
     * button label and color all come from resources.
     */
    private void showSuccessDialog() {

        new MaterialDialog.Builder(this).a(R.string.success_titile)
                .a(getResources().getDrawable(R.drawable.icon_done))
                .j(R.string.success_content)
                .v(R.string.sure).a((dialog, which) -> {
            // After confirming, SampleApplySuccess and OrderSuccess are posted to subscribers, the
            // order list opens, and this screen finishes.
            dialog.dismiss();
            //发布申请成功事件
            EventBus.getDefault().post(new SampleApplySuccess());
            EventBus.getDefault().post(new OrderSuccess());
            OrderListActivity.launch(OrderQuotationDetailActivity.this);
            // Finishing after the launch closes this screen behind the order list, so going back
            // does not return to the submitted form.
            finish();
                })
                .w(getResources().getColor(R.color.color_blue_unpressed)).i();

    }
}
