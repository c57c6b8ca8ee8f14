// Stand-in for the host's deep-link router: the routes that a plug-in registers.
package com.yy.mobile.ui.utils.rest.base;

import java.util.List;

public interface IRestApiList {
    List<IRestApiEx> getList();
}
