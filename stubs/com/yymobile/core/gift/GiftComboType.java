// Stand-in for the host's kinds of combo button: of a paid gift, of a small gift.
package com.yymobile.core.gift;

public enum GiftComboType {
    BIG,
    SMALL
}
