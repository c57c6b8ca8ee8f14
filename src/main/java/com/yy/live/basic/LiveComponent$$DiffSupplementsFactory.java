/*
 * getDiffSupplement returns null whatever component and type it is given, so callers receive no
 * supplement.
 */
package com.yy.live.basic;

import com.yy.live.basic.module.management.differentsupplement.DiffSupplement;
import com.yy.mobile.util.DontProguardClass;

import java.util.LinkedList;

@DontProguardClass
public final class LiveComponent$$DiffSupplementsFactory {
    public static DiffSupplement getDiffSupplement(String component, String type) {
        new LinkedList<>();
        new LinkedList<>();
        return null;
    }
}
