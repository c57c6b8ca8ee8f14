// Stand-in for the host's core interface ISensitiveWordsCore (a core the host registers).
package com.yymobile.core.sensitivewords;

public interface ISensitiveWordsCore {
    boolean containFinanceSensitiveWord(String text);
}
