/*
 * Abstract base for response models. It adds string code and message fields and extends LitePal's
 * DataSupport, so subclasses can also be saved as database rows.
 */
package com.ralrotia.xunsutransationplatform.modle;

import org.litepal.crud.DataSupport;

public abstract class BaseErrorModel extends DataSupport {
    public String code;
    public String message;
}
