/*
 * Extends the retrofit base server response with timestamp and code fields, and gives a text form
 * of code, msg, timestamp and data, where msg and data come from the superclass.
 */
package com.veltezo.app.common.net.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * @功能 服务器数据接收封装
 */
public class BaseServerResponse extends retrofit.tnobject.BaseServerResponse implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A fixed value keeps serialized instances readable while this value is unchanged.
     */
    public static final long serialVersionUID = 2561159070460523099L;

    public String timestamp;

    public int code;

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 658, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 658, new Class[0],
                    String.class);
        }
        // Labels are joined with no separators: code 0, msg ok, timestamp 1 and null data give
        // code:0msg:oktimestamp:1data:. Null data prints as empty, while a null msg or timestamp
        // prints as null.
        StringBuffer buffer = new StringBuffer();
        buffer.append("code:").append(code);
        buffer.append("msg:").append(msg);
        buffer.append("timestamp:").append(timestamp);
        buffer.append("data:").append(data == null ? "" : data.toString());
        return buffer.toString();
    }
}
