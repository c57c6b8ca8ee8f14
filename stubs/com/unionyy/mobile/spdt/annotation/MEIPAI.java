// Stand-in for the flavour library's MEIPAI flavour.
package com.unionyy.mobile.spdt.annotation;

import com.unionyy.mobile.spdt.SpdtFlavor;

public class MEIPAI extends SpdtFlavor {
}
