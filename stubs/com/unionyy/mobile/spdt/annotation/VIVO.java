// Stand-in for the flavour library's VIVO flavour.
package com.unionyy.mobile.spdt.annotation;

import com.unionyy.mobile.spdt.SpdtFlavor;

public class VIVO extends SpdtFlavor {
}
