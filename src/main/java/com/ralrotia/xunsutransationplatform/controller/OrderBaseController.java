package com.ralrotia.xunsutransationplatform.controller;

import android.widget.Button;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.params.OrderApplyParams;

/**
 * Base for order-application controllers. A subclass wires the submit button and hands the filled
 * OrderApplyParams and the quote formula to the listener.
 */
public abstract class OrderBaseController extends BaseController {

    public OrderBaseController(RalroTiaBaseActivity context) {
        super(context);
    }

    public abstract void submit(Button submitButton, OrderApplyParamsSumbmitListener listener);

    public interface OrderApplyParamsSumbmitListener {
        void onSubmit(OrderApplyParams params, String quote);
    }
}
