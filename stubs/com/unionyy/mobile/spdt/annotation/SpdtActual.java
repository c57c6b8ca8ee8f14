// Stand-in for the flavour library's annotation: an implementation of a @SpdtExpect interface for
// the flavours named (value / values), or the default one when none is named.
package com.unionyy.mobile.spdt.annotation;

import com.unionyy.mobile.spdt.SpdtFlavor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SpdtActual {
    Class<? extends SpdtFlavor> value() default SpdtFlavor.class;

    Class<? extends SpdtFlavor>[] values() default {};
}
