// Stand-in for the live SDK's event: a web page opens the gift panel at a gift type.
package com.duowan.mobile.entlive.events;

public class WebOpenGiftComponentEventArgs {
    public enum SourceType {
        Genaral(0),
        Turntabel(1);

        private final int mValue;

        SourceType(int value) {
            mValue = value;
        }

        public int toValue() {
            return mValue;
        }
    }

    private final int mGiftType;
    private SourceType mSourceType = SourceType.Genaral;

    public WebOpenGiftComponentEventArgs(int giftType) {
        mGiftType = giftType;
    }

    public int getGiftType() {
        return mGiftType;
    }

    public SourceType getSourceType() {
        return mSourceType;
    }

    public void setSourceType(SourceType sourceType) {
        mSourceType = sourceType;
    }
}
