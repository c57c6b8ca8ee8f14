// Stand-in for the live SDK's event: the mic card was queried.
package com.duowan.mobile.entlive.events;

public class IMicCardClient_onQueryMicCard_EventArgs {
}
