/*
 * Builds the parser list that VideoLayoutController searches, ordered by priority because the
 * controller applies the first parser whose intercept returns true.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser;

import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.horizontal.HorizontalFullParser;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.vertical.ArenaWatchParser;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.vertical.Vertical4V3BugFixParser;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.vertical.Vertical4V3Parser;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.vertical.VerticalFullParser;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.vertical.VerticalMeAsLinkerParser;

import java.util.Arrays;
import java.util.List;

/**
 * 获取解析器工厂，按顺序排列，靠前的解析器优先匹配
 *
 */
public class MixLayoutParsersFactory {

    /**
     * Arrays.asList returns a fixed-size list, so elements cannot be added or removed. Every call
     * creates new parser instances. HorizontalFullParser is last and takes any non-vertical info
     * not claimed by an earlier parser.
     */
    public static List<AbsVideoLayoutParser> getOldTemplateParsers() {
        return Arrays.asList(
                new ArenaWatchParser(),

                new VerticalMeAsLinkerParser(),
                new Vertical4V3BugFixParser(),
                new Vertical4V3Parser(),

                new VerticalFullParser(),

                new HorizontalFullParser()
        );
    }
}
