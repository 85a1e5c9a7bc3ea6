/*
 * Maps numeric event ids 1 to 7 to event kinds, each carrying a display label. Lookups scan the
 * constants in declaration order and fall back to NONE or "" for unknown ids.
 */
package com.veltezo.tatracker.eventtype;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum TaEventType {
    NONE("", 1),
    COLLECTION("收藏", 2),
    SHARE("分享", 3),
    FIND("搜索", 4),
    ROUTE("查看行程", 5),
    EVALUATE("查看评论", 6),
    PUSH("点击推送", 7);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private int index;
    /**
     * Holds the label, not the constant name: ROUTE.getName() gives the label, while the inherited
     * name() still gives "ROUTE".
     */
    private String name;

    private TaEventType(String name, int id) {
        this.name = name;
        this.index = id;
    }

    /**
     * For example, getType(5) returns ROUTE, while getType(0) or getType(99) returns NONE. NONE's
     * index is 1, so an unknown id does not round-trip.
     */
    public static TaEventType getType(int eventId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(eventId)}, null, changeQuickRedirect, true, 1759, new Class[]{Integer.TYPE}, TaEventType.class);
        if (result.isSupported) {
            return (TaEventType) result.result;
        }
        for (TaEventType type : values()) {
            if (type.getIndex() == eventId) {
                return type;
            }
        }
        return NONE;
    }

    /**
     * getName(1) and getName(99) both return "", since NONE's label is empty.
     */
    public static String getName(int eventId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(eventId)}, null, changeQuickRedirect, true, 1760, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        for (TaEventType type : values()) {
            if (type.getIndex() == eventId) {
                return type.name;
            }
        }
        return "";
    }

    public int getIndex() {
        return this.index;
    }

    public String getName() {
        return this.name;
    }
}
