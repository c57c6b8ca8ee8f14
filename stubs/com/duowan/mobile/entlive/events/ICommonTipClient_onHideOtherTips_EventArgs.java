// Stand-in for the live SDK's event: a tip shows, the others hide.
package com.duowan.mobile.entlive.events;

public class ICommonTipClient_onHideOtherTips_EventArgs {
}
