// Stand-in for the host's kinds of gift config.
package com.yymobile.core.gift;

public enum GiftConfigType {
    Paid,
    Free,
    PrePaid
}
