/*
 * Abstract base for order-detail controllers that narrows the constructor's activity to
 * RalroTiaBaseActivity.
 */
package com.ralrotia.xunsutransationplatform.controller;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;

/**
 * Base for order-detail controllers.
 */
public abstract class OrderDetailBaseController extends BaseController {

    public OrderDetailBaseController(RalroTiaBaseActivity context) {
        super(context);
    }
}
