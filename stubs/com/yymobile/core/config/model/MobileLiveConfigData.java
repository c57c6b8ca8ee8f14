// Stand-in for the host's phone-broadcasting config (config centre data; off by default).
package com.yymobile.core.config.model;

public class MobileLiveConfigData {
    public boolean showTinyVideoRecord;
    public boolean showFeedback;
}
