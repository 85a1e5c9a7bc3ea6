/*
 * Second set of event kinds, with ids 1 to 11, each carrying a display label. getType and getName
 * scan values() in declaration order, so with the current unique indexes each id matches at most
 * one constant.
 */
package com.veltezo.tatracker.eventtype;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum TaNewEventType {
    NONE("", 1),
    CLICK("点击", 2),
    MOVE("滑动", 3),
    FILTER("筛选", 4),
    SEARCH("搜索", 5),
    CHANGE("切换品类", 6),
    BROWSE("浏览", 7),
    SPECIAL("特殊", 8),
    SHOW("出现", 9),
    FLIP("翻页", 10),
    TRIGGER("触发", 11);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private int mIndex;
    /**
     * mName holds the label, while the inherited name() still returns the constant name, such as
     * "CLICK".
     */
    private String mName;

    private TaNewEventType(String name, int index) {
        this.mName = name;
        this.mIndex = index;
    }

    /**
     * Unknown ids such as 0 or 12 fall back to NONE, so from the returned type callers cannot tell
     * them apart from id 1.
     */
    public static TaNewEventType getType(int eventId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(eventId)}, null, changeQuickRedirect, true, 1763, new Class[]{Integer.TYPE}, TaNewEventType.class);
        if (result.isSupported) {
            return (TaNewEventType) result.result;
        }
        for (TaNewEventType type : values()) {
            if (type.getIndex() == eventId) {
                return type;
            }
        }
        return NONE;
    }

    /**
     * Returns "" both for unknown ids and for id 1, because NONE's label is empty.
     */
    public static String getName(int eventId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(eventId)}, null, changeQuickRedirect, true, 1764, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        for (TaNewEventType type : values()) {
            if (type.getIndex() == eventId) {
                return type.mName;
            }
        }
        return "";
    }

    public int getIndex() {
        return this.mIndex;
    }

    public String getName() {
        return this.mName;
    }
}
