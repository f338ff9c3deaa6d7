/*
 * Abstract base for sample-request controllers: subclasses build their form in control, receive
 * picked dates and addresses through the abstract callbacks, and report the finished SamplePrams
 * through the listener given to setSubmitListener.
 */
package com.ralrotia.xunsutransationplatform.controller;

import android.app.Activity;
import android.widget.Button;

import com.ralrotia.xunsutransationplatform.message.AddressMessage;
import com.ralrotia.xunsutransationplatform.modle.AddressDefaultModel;
import com.ralrotia.xunsutransationplatform.params.SamplePrams;

import java.util.Date;

public abstract class SampleBaseController extends BaseController{
    public static final int TOP =1;
    public static final int BOTTOM = 2;
    /**
     * Subclasses call it directly on submit, so it must be set before the user can submit.
     */
    public OnSubmitResultListener onSubmitResultListener;

    public abstract void address(AddressDefaultModel addressDefaultModel);


    public abstract void control(Button submitView);


    public SampleBaseController(Activity context){
        super(context);
    }


    public abstract void time(Date date,int type);

    public abstract void address(AddressMessage addressMessage);


    public void setSubmitListener(OnSubmitResultListener listener) {
        this.onSubmitResultListener = listener;
    }


    /**
     * The type code tells the receiver which form produced the parameters.
     */
    public interface OnSubmitResultListener {
        int SAMPLE_APPLY_SIMPLE_1 = 1;
        int SAMPLE_APPLY_COMPLEX_2 = 2;

        void onSubmit(SamplePrams params,int type);
    }
}
