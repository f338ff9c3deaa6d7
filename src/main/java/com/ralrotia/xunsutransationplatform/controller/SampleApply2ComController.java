/*
 * Minimal BaseController subclass: the constructor only passes the activity to the base class, and
 * both setters ignore their arguments and return null rather than the controller.
 */
package com.ralrotia.xunsutransationplatform.controller;

import android.app.Activity;
import android.view.ViewGroup;

public class SampleApply2ComController extends BaseController {

    public SampleApply2ComController(Activity context) {
        super(context);
    }

    @Override
    public BaseController setContainerView(ViewGroup container) {
        return null;
    }

    @Override
    public BaseController setModelData(Object data, String msg) {
        return null;
    }
}
