/*
 * Shows one quotation that is fetched from the server by its number, and lets the user save edited
 * prices or go on to apply for a sample. onCreate registers with EventBus, wires the toolbar and
 * starts the detail request. The JSON reply is parsed into QuotationDetailModel, kept in model,
 * and handed to a waiting-detail or complete-detail controller, chosen by the integer
 * "quotation_detail" extra and two account flags. The complete-detail buttons call saveModifyInfo,
 * whose reply in handleCallBack either closes the screen or opens SampleApplyActivity. The share
 * button and the default price formula both read model, so they depend on the detail having
 * loaded.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.update.ProductRequests;
import com.ralrotia.xunsutransationplatform.controller.QuotationDetailController;
import com.ralrotia.xunsutransationplatform.controller.QuotationWaitDetailController;
import com.ralrotia.xunsutransationplatform.message.SampleApplySuccess;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.QuotationDetailModel;
import com.ralrotia.xunsutransationplatform.wxapi.ShareHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import util.KeyboardUtils;
import util.NetworkUtils;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class QuotationDetailActivity extends RalroTiaBaseActivity
{

  /**
   * Tag passed to ProductRequests with the detail request; TAG_SAVE below goes with the save
   * request.
   */
  public static final String TAG_DETAIL = "QuotationDetailRequestBuilder";

  public static final String TAG_SAVE = "QuotationSaveRequestBuilder";

  public static final String TAG_SHARE = "ShareSupplierRequestBuilder";

  public static final String TAG_CANCEL_SHARE = "CancelShareSupplierRequestBuilder";

  private Toolbar mToolBar;

  private Button mPrePageBtn, mRightBtn;

  private TextView mTexView;

  private ScrollView mScrollView;

  /**
   * Total price reported by the controller's immediate-submit button; handleCallBack forwards it
   * to SampleApplyActivity.
   */
  private float sumPrice;

  /**
   * Latest parsed detail; it stays null until a reply parses, and the share button and the default
   * formula both rely on it.
   */
  private QuotationDetailModel model;

  /**
   * Runs on the main thread when another screen posts SampleApplySuccess, so this detail screen
   * closes once a sample application succeeds.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(SampleApplySuccess event) {
    finish();
  }

  private void registerEventBus() {
    EventBus.getDefault().register(this);
  }

  private void unregisterEventBus() {
    EventBus.getDefault().unregister(this);
  }

  /**
   * Unregistering pairs with the registerEventBus call in onCreate, so the bus stops delivering
   * events to a destroyed activity.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterEventBus();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.quotation_detail_activity_layout);

    registerEventBus();

    RalroTiaApplication.activitiesList.add(this);

    setUpToolBar();

    queryQuotationDetail();

  }

  /**
   * 获取详情
   */
  private void queryQuotationDetail()
  {
    try{
      showLoadingDialog();

      // Throws if no account is logged in. The exception is caught below, which closes the loading
      // dialog and shows an error.
      String userId = String.valueOf(LoginStatus.acountInfo.data.id);

      // The quotation number comes from the launch extra; launch(Context) passes an empty string
      // here.
      final String orderNo = getIntent().getStringExtra("quotation_no");

      ProductRequests.requestQuotationDetail(this, userId, orderNo, new StringCallback()
      {
        @Override
        public void onError(Call call, Exception e, int id)
        {
          dissmissLoadingDialog();

          ToastUtils.show(getApplicationContext(), R.string.error_host_can_not_access);
        }

        @Override
        public void onResponse(String response, int id)
        {
          dissmissLoadingDialog();

          // An empty body counts as a failed fetch; any non-empty body goes to handleDetailInfo
          // for parsing.
          if (TextUtils.isEmpty(response))
          {
            ToastUtils.show(getApplicationContext(), R.string.error_get_info_fail);
          } else
          {
            handleDetailInfo(response);
          }
        }
      }, TAG_DETAIL);
    }catch (Exception e){
      e.printStackTrace();
      dissmissLoadingDialog();
      ToastUtils.show(getApplicationContext(), R.string.error_get_info_fail);
    }
  }


  private void handleDetailInfo(String result)
  {
    Log.i("handleDetailInfo", "=" + result);

    try
    {

      JSONObject jsonObject = new JSONObject(result);

      Gson gson = new Gson();

      if (jsonObject != null)
      {
        // getInt throws when "code" is missing or the text is not JSON, and the catch below then
        // finishes the activity; a negative code shows the server's message instead of content.
        int code = jsonObject.getInt("code");
        if (code < 0)
        {
          ToastUtils.show(getApplicationContext(), jsonObject.getString("message"));
          return;
        }

        // model is assigned even when Gson yields null, so the share button stays inert in that
        // case.
        QuotationDetailModel quotationDetailModel = gson.fromJson(result, QuotationDetailModel.class);
        model = quotationDetailModel;
        if (quotationDetailModel != null)
        {
          setQuotationDetailContentController(quotationDetailModel, result);

          // Scrolls to the bottom so the controller's action area is in view right after the
          // content is built.
          scrollToBottom(true);
        }
      }
    } catch (Exception e)
    {
      e.printStackTrace();
      finish();
    }
  }

  private void setErrorContent()
  {
    ViewGroup container = (ViewGroup) findViewById(R.id.root_view);
    container.removeAllViews();
  }

  private void setQuotationDetailContentController(QuotationDetailModel detailModel, String result)
  {
    ViewGroup dynamicView = (ViewGroup) findViewById(R.id.root_view);
    dynamicView.setVisibility(View.VISIBLE);

    // A non-numeric extra, such as the empty tab that launch(Context) sends, throws
    // NumberFormatException, which handleDetailInfo catches before finishing; a number outside 0
    // to 3 matches no case, so the container is shown empty.
    int type = Integer.parseInt(getIntent().getStringExtra("quotation_detail"));

    // parseBoolean is true only for "true" in any letter case; a null or other flag reads as
    // false.
    boolean isChildAccount = Boolean.parseBoolean(detailModel.data.detail.isChildAccount);
    boolean isSetPriceByMaster = Boolean.parseBoolean(detailModel.data.detail.isSetPriceByMaster);

    switch (type)
    {
      case 0:
      case 2:
      case 3:
        setQuotationWaitingDetail(dynamicView, detailModel, result);
        break;
      // Tab 1 shows the editable complete view unless this is a child account whose prices are not
      // set by the master account; in that case it falls back to the read-only waiting view.
      // Example: isChildAccount "true" with isSetPriceByMaster "false" gives the waiting view.
      case 1:
        if(isChildAccount){
          if(isSetPriceByMaster){
            setQuotationCompleteDetail(dynamicView, detailModel);
          }else {
            setQuotationWaitingDetail(dynamicView, detailModel, result);
          }
        }else {
          setQuotationCompleteDetail(dynamicView, detailModel);
        }
        break;
    }
  }

  @Override
  public RalroTiaBaseActivity getActivityInstance()
  {
    return this;
  }

  /**
   * The waiting controller gets both the parsed model and the raw JSON text, and it writes its own
   * title into the toolbar text view.
   */
  private void setQuotationWaitingDetail(ViewGroup container, QuotationDetailModel detailModel, String result)
  {
    QuotationWaitDetailController controller = new QuotationWaitDetailController(this);
    controller.setContainerView(container);
    controller.setModelData(detailModel,result);
    this.model = detailModel;
    controller.setTitle(mTexView);
  }


  /**
   * The first listener saves and closes (isUpdateInfo true); the second saves and then moves on to
   * the sample application with the reported total.
   */
  public void setQuotationCompleteDetail(ViewGroup container, QuotationDetailModel detailModel)
  {
    QuotationDetailController controller = new QuotationDetailController(this);
    mTexView.setText(getString(R.string.menu_detail));
    controller.setContainerView(container);
    controller.setModelData(detailModel,null);
    controller.control();
    controller.setControlListener(
            (btn, quotationSn, customDataJson, sumPrice) -> onAfterButtonOnClick(quotationSn, customDataJson),
            (btn, quotationSn, customDataJson, sumPrice) -> onRightNowButtonOnClick(quotationSn, customDataJson, sumPrice));
  }

  private void onAfterButtonOnClick(String quotationSn,String customDataJson)
  {
    Log.i("ButtonOnClick", ""+customDataJson);
    saveModifyInfo(quotationSn, customDataJson, true);
  }


  /**
   * sumPrice is stored after the request starts; handleCallBack reads it only when the response is
   * handled.
   */
  private void onRightNowButtonOnClick(String quotationSn ,String customDataJson,float sumPrice)
  {
    Log.i("ButtonOnClick", ""+customDataJson);
    saveModifyInfo(quotationSn, customDataJson, false);
    this.sumPrice = sumPrice;
  }

  /**
   * Does nothing for an empty quotation number. Given custom data must parse as a non-empty JSON
   * array, otherwise the method returns without a request. No custom data means a default built
   * from every formula in model, so a save before the detail loads fails on the null model and
   * returns silently.
   */
  public void saveModifyInfo(final String quotationSn, String customDataJson, final boolean isUpdateInfo)
  {
    String userId = "";

    if (!TextUtils.isEmpty(quotationSn))
    {

      try
      {

        if(!TextUtils.isEmpty(customDataJson)){
          JSONArray jsonArray = new JSONArray(customDataJson);
          if(jsonArray.length() == 0){
            return;
          }
        }else {

          // 没有填写,默认为信息原价
          List<String> customFormulaJson = new ArrayList<String>();
          List<QuotationDetailModel.DataBean.FormulaBean> formulaBeanList = model.data.formula;
          // Each formula becomes one JSON object. List.toString joins them as "[a, b]", which
          // forms a JSON array. Example: price 120, id 7, supplier 3, is_byo 0 gives
          // [{"id":"7","isByo":"0","price":"120","supplier":"3"}].
          for(int i = 0;i<formulaBeanList.size();i++){
            QuotationDetailModel.DataBean.FormulaBean formulaBean = formulaBeanList.get(i);
            int price = formulaBean.price;
            int materialId = formulaBean.id;
            int offerTime = formulaBean.supplier;
            int isByo = formulaBean.is_byo;

            String formulaJson = JsonUtil.getJsonString(price,materialId,offerTime,isByo);
            customFormulaJson.add(formulaJson);
          }

          customDataJson = customFormulaJson.toString();
        }

      } catch (Exception e)
      {
        e.printStackTrace();
        return;
      }

      // The network check comes before the login lookup and the loading dialog, so an offline tap
      // only shows a toast.
      if (!NetworkUtils.isNetworkAvailable(this))
      {
        ToastUtils.show(getApplicationContext(), getString(R.string.error_network_is_invalid));
        return;
      }

      // Without a logged-in account this throws, and the save is dropped without a message.
      try
      {
        userId = String.valueOf(LoginStatus.acountInfo.data.id);
      } catch (Exception e)
      {
        e.printStackTrace();
        return;
      }


      showLoadingDialog();
      ProductRequests.updateQuotation(this, userId, quotationSn, customDataJson + "", new StringCallback()
      {
        @Override
        public void onError(Call call, Exception e, int id)
        {

          ToastUtils.show(getApplicationContext(), getString(R.string.error_host_can_not_access));
          dissmissLoadingDialog();
        }

        @Override
        public void onResponse(String response, int id)
        {
          try {
            Thread.sleep(500);
          }catch (Exception e){
            e.printStackTrace();
          }
          
          // An empty response closes the dialog and shows nothing.
          dissmissLoadingDialog();
          if (!TextUtils.isEmpty(response))
          {
            handleCallBack(response, isUpdateInfo,quotationSn);
          }

        }
      }, TAG_SAVE);
    }

  }

  /**
   * @param result
   * @param isUpdateInfo 是否为保存状态
   */
  private void handleCallBack(String result, boolean isUpdateInfo,String orderSn)
  {
    // Code 0 means success. A save closes with a toast, and a submit closes this screen and opens
    // SampleApplyActivity with the quotation number and sumPrice. A negative code shows the server
    // message, and other codes or unparsable text do nothing visible.
    try
    {
      JSONObject jsonObject = new JSONObject(result);
      int code = jsonObject.getInt("code");
      if (code == 0)
      {
        if (isUpdateInfo)
        {
          ToastUtils.show(getApplicationContext(), getString(R.string.save_info_success));
          finish();
        } else
        {
          // Finishing first still leaves this activity usable as the launch context, because it is
          // only destroyed later.
          finish();
          SampleApplyActivity.launch(this, orderSn,sumPrice);
        }
      }

      if (code < 0)
      {
        ToastUtils.show(getApplicationContext(), jsonObject.getString("message"));
      }

    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void setUpToolBar()
  {
    mToolBar = (Toolbar) findViewById(R.id.toolbar);
    mTexView = (TextView) findViewById(R.id.title_textView);
    mPrePageBtn = (Button) findViewById(R.id.title_prepage_btn);
    mRightBtn = (Button) findViewById(R.id.right_icon_btn);
    mScrollView = (ScrollView) findViewById(R.id.quotation_scrollview);

    mToolBar.setTitle("");

    mPrePageBtn.setText(getString(R.string.back));

    AddNavOnClickListener();

    showNavRightBtn();
  }


  /**
   * Posting defers the scroll until after the current call returns, so it acts on the content the
   * controller just added.
   */
  private void scrollToBottom(final boolean isBottom)
  {
    mScrollView.post(new Runnable()
    {
      public void run()
      {
        if (isBottom)
        {

          mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
        } else
        {
          mScrollView.fullScroll(ScrollView.FOCUS_UP);

        }

      }
    });
  }

  @Override
  public void hideSoftKeyBoard()
  {
    KeyboardUtils.hideSoftKeyboard(this);
  }

  private void showNavRightBtn()
  {
    mRightBtn.setVisibility(View.VISIBLE);

    // setCompoundDrawables draws nothing unless bounds are set, hence the explicit bounds from the
    // drawable's minimum size.
    Drawable nav_up = getResources().getDrawable(R.drawable.btn_share);
    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
    mRightBtn.setCompoundDrawables(null, null, nav_up, null);
  }

  private void AddNavOnClickListener()
  {
    // The share text is read once from the launch extra when the toolbar is set up, not at click
    // time.
    final String content = getIntent().getStringExtra("quotation_detail_content");
    mPrePageBtn.setOnClickListener(view -> onKeyBack());

    mRightBtn.setOnClickListener(view -> {
      // Taps before the detail has loaded, or after parsing yielded null, are ignored because the
      // share needs the customer name and the serial number.
      if (model == null)
      {
        return;
      }
      ShareHelper.fetchAndShare(this, ShareHelper.ShareType.Quotation,
              this, model.data.detail.customerFullName, model.data.detail.sn, content);
    });


  }


  private void onKeyBack()
  {
    QuotationDetailActivity.this.finish();
  }



  public static void launch(Context context)
  {
    launch(context, "", "", "", true);
  }

  /**
   * A null context launches nothing. A context that is not an Activity needs
   * FLAG_ACTIVITY_NEW_TASK to start an activity. The tab must be a numeric string for the detail
   * view to build, and the order number selects the quotation to fetch.
   */
  public static void launch(Context context, String content, String tab, String orderNo, boolean showRightBtn)
  {

    if (context != null)
    {
      Intent launch = new Intent(context, QuotationDetailActivity.class);

      if (!(context instanceof Activity))
      {
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }

      launch.putExtra("quotation_show_right_btn", showRightBtn);
      launch.putExtra("quotation_detail", tab);
      launch.putExtra("quotation_no", orderNo);
      launch.putExtra("quotation_detail_content", content);

      context.startActivity(launch);
    }
  }

  /**
   * Forwards results to the share SDK so share or login flows it started can finish their
   * callbacks.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    Log.i("onActivityResult", ""+requestCode);
  }


  /**
   * Builds one formula entry by string concatenation, with keys in the order id, isByo, price,
   * supplier. Every value is written as a quoted string, so 120 becomes "120". No escaping is
   * done, which holds because all inputs are ints.
   */
  public static class JsonUtil{
    private  static String getEscapeString(String key){
      return  "\"" + key + "\"";
    }

    public static String getJsonString(int materialPrice, int materialId, int supplier, int is_byo){
      StringBuffer sb = new StringBuffer();

      sb.append("{")

              // id
              .append(getEscapeString("id"))
              .append(":")
              .append(getEscapeString(materialId+""))
              .append(",")

              // isByo
              .append(getEscapeString("isByo"))
              .append(":")
              .append(getEscapeString(is_byo+""))
              .append(",")

              // price
              .append(getEscapeString("price"))
              .append(":")
              .append(getEscapeString(materialPrice+""))
              .append(",")

              // supplier
              .append(getEscapeString("supplier"))
              .append(":")
              .append(getEscapeString(supplier+""))

              .append("}");


      return sb.toString();
    }
  }


}
