/*
 * Abstract base for sample-detail controllers, which build their view around a cancel button
 * passed to control.
 */
package com.ralrotia.xunsutransationplatform.controller;

import android.app.Activity;
import android.widget.Button;

public abstract class SampleDetailBaseController  extends BaseController {


    public SampleDetailBaseController(Activity context,String sn) {
        super(context);
    }

    public abstract void control(Button cancelButton);

}
