// Stand-in for the host's event: the receiver of the gift being sent changed.
package com.yymobile.core.gift;

public class SendGiftMicChangeEventArgs {
}
