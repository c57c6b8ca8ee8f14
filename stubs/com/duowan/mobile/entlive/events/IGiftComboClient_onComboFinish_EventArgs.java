// Stand-in for the live SDK's event: a gift combo is over.
package com.duowan.mobile.entlive.events;

public class IGiftComboClient_onComboFinish_EventArgs {
    public IGiftComboClient_onComboFinish_EventArgs() {
    }
}
