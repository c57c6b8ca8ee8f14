// Stand-in for the host's event: the live cores have been built.
package com.yy.mobile.baseapi.event;

public class EntLiveGetCoreEvent {
}
