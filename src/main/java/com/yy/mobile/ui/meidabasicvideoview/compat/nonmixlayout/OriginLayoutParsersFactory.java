/*
 * Builds the fixed, ordered list of layout parsers for the old template.
 * NonMixVideoLayoutController receives this list and uses the first parser whose intercept accepts
 * a mic's size info. The vertical parsers come before the horizontal ones, and the me-as-linker
 * parser is checked first. So when several parsers would match, it takes priority over the
 * single-view and 1v1 parsers.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout;

import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.horizontal.NormalHorizontal1v1Parser;
import com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.horizontal.NormalHorizontalSingleParser;
import com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.vertical.NormalVertical1v1Parser;
import com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.vertical.NormalVerticalMeAsLinkerParser;
import com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.vertical.NormalVerticalSingle4v3Parser;
import com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.vertical.NormalVerticalSingleFullParser;

import java.util.Arrays;
import java.util.List;

/**
 * 旧模版视频流布局拦截者构造工厂
 */
public class OriginLayoutParsersFactory {

    /**
     * Each call creates new parser instances. Arrays.asList returns a fixed-size list, so callers
     * can replace entries but cannot add or remove parsers.
     */
    public static List<AbsVideoLayoutParser> getOldTemplateLayoutParsers() {
        return Arrays.asList(
                new NormalVerticalMeAsLinkerParser(),
                new NormalVerticalSingleFullParser(),
                new NormalVerticalSingle4v3Parser(),
                new NormalVertical1v1Parser(),
                new NormalHorizontalSingleParser(),
                new NormalHorizontal1v1Parser()
        );
    }
}
