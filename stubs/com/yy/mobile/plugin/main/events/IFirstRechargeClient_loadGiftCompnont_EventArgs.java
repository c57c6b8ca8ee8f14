// Stand-in for the host's event: the first-recharge promotion asks for the gift panel.
package com.yy.mobile.plugin.main.events;

public class IFirstRechargeClient_loadGiftCompnont_EventArgs {
    public IFirstRechargeClient_loadGiftCompnont_EventArgs() {
    }
}
