package com.ralrotia.xunsutransationplatform.controller;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Base of the screen controllers: a controller is given the container it fills and then the model
 * it shows. Each subclass keeps its own reference to the activity.
 */
public abstract class BaseController {

    public BaseController(Activity context) {
    }

    public abstract BaseController setContainerView(ViewGroup container);

    public abstract BaseController setModelData(Object data, String extra);
}
