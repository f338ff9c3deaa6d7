/*
 * Pairs an int code with a java.util.Date as one message value.
 */
package com.ralrotia.xunsutransationplatform.message;

import java.util.Date;

public class TimeSelectModel {
    public int code;
    public Date date;
}
