/*
 * Feedback log kinds with int codes, plus mappings to a short action string. The action is "1" for
 * a start or impression, "2" for a click, and "3" for an end or completion. One mapping works from
 * the constant's own code; the other works from a tracking event name through TrackingType. Kinds
 * with no action give null.
 */
package com.letv.adlib.model.ad.types;

/**
 * UserLogType, 反馈日志类型
 *
 */
public enum UserLogType {
    ACSuccess(1),           // 引擎请求成功
    ACFail(2),              // 引擎请求失败
    AslbSuccess(3),         // 素材下载成功
    AslbFail(4),            // 素材下载失败
    EventStart(5),          // 广告开始(start)
    EventEnd(6),            // 广告结束(end)
    EventClicked(7),        // 广告被点击(Clicked)
    TrackError(100),        // 第三方反馈出错
    ;    

    private int _value;

    UserLogType(int value) {
        _value = value;
    }

    public int value() {
        return _value;
    }

    /**
     * Switches on the code, so only EventStart, EventEnd and EventClicked give an action; e.g.
     * AslbSuccess (3) returns null.
     */
    public String getUserLogAction() {
        String action = null;
        switch (_value) {
            case 5:
                action = "1";
                break;
            case 6:
                action = "3";
                break;
            case 7:
                action = "2";
                break;

            default:
                break;
        }
        return action;
    }

    /**
     * Ignores this constant and maps the name instead. Because getEnumByName falls back to
     * Impression, a null or unknown name gives "1" rather than null. ClickThrough and
     * ClickTracking both give "2".
     */
    public String getUserLogAction(String name) {
        String action = null;
        TrackingType type = TrackingType.getEnumByName(name);
        if(type != null) {
            switch (type) {
                case Impression:
                    action = "1";
                    break;
                case ClickThrough:
                    action = "2";
                    break;
                case ClickTracking:
                    action = "2";
                    break;
                case Compalete:
                    action = "3";
                    break;

                default:
                    break;
            }
        }

        return action;
    }

    /**
     * Ignores this constant as well. An exact, trimmed, case-sensitive name returns its constant;
     * a null or unknown name returns null, unlike TrackingType's lookup, which defaults.
     */
    public UserLogType getEnumFromString(String eventName) {
        UserLogType ret = null;
        if(eventName != null) {
            try {
                ret = UserLogType.valueOf(UserLogType.class, eventName.trim());
            } catch (IllegalArgumentException e) {

            }
        }
        return ret;
    }
}
