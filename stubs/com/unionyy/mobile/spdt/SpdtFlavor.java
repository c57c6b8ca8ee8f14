// Stand-in for the flavour library's flavour type: the build flavours are its subclasses.
package com.unionyy.mobile.spdt;

public class SpdtFlavor {
}
