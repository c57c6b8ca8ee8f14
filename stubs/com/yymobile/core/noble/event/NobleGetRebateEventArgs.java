// Stand-in for the host's event: the noble server's notice that the user has a rebate to collect.
package com.yymobile.core.noble.event;

public class NobleGetRebateEventArgs {
}
