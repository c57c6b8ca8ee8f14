// Stand-in for the flavour library's XIAOMI flavour.
package com.unionyy.mobile.spdt.annotation;

import com.unionyy.mobile.spdt.SpdtFlavor;

public class XIAOMI extends SpdtFlavor {
}
