/*
 * Core contract for asking the extend overlay to show or hide.
 */
package com.yy.live.module.extend;

import com.yymobile.core.IBaseCore;

public interface IExtendLayoutCore extends IBaseCore {

    void toggleExtendLayout(boolean show);

}
