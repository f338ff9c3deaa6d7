/*
 * Sample application controller that requires a RalroTiaBaseActivity. setContainerView inflates
 * the sample_apply_sim_2_layout layout, then calls setUpView before returning the controller.
 * setModelData returns the controller without reading its arguments. Submission goes through
 * OnParamSubmitListener, whose single method receives a SamplePrams object, and onControle takes
 * such a listener.
 */
package com.ralrotia.xunsutransationplatform.controller;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.modle.QuotationInfoModel;
import com.ralrotia.xunsutransationplatform.params.SamplePrams;

public class SampleApply2SimController extends BaseController {
    private ViewGroup contentView;
    private RalroTiaBaseActivity context;

    Button  mSubmitSampleApply;//申请
    private QuotationInfoModel obj;
    private SamplePrams  samplePrams;

    /**
     * The context must be a RalroTiaBaseActivity; any other Activity makes the cast throw
     * ClassCastException.
     */
    public SampleApply2SimController(Activity context) {
        super(context);
        this.context = (RalroTiaBaseActivity) context;

    }

    @Override
    public BaseController setContainerView(ViewGroup container) {
        if (container == null) {
            Throwable throwable = new Throwable("container  is  null");
        }

        // Inflating with a null parent returns the layout's root view, which is cast to ViewGroup.
        ViewGroup layout = (ViewGroup) View.inflate(context, R.layout.sample_apply_sim_2_layout,null);

        setUpView();
        return this;
    }

    @Override
    public BaseController setModelData(Object data, String msg) {

        return this;
    }




    private void setUpView() {


    }





    /**
     * 申请提交
     * @param listener
     */
    public void onControle(OnParamSubmitListener listener) {


    }

    //定义接口
    public  interface OnParamSubmitListener{
        /**
         * Single callback method of the listener, given a SamplePrams instance.
         */
        void onSubmit(SamplePrams param);
    }
}
