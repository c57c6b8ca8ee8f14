// Stand-in for the live SDK's event: a recommended goods' countdown ended.
package com.duowan.mobile.entlive.events;

public class IBusinessClient_onTimerEnd_EventArgs {
}
