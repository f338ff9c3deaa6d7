/*
 * Reuses the test booking request and adds a chained setter for the inherited update field, which
 * getParams then sends.
 */
package com.ralrotia.xunsutransationplatform.request;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;

public class TestBookingUpdateRequest extends TestBookingRequest {

    public TestBookingUpdateRequest setUpdate(String s){
        update = s;
        return this;
    }
    public TestBookingUpdateRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }
}
