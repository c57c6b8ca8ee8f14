// Stand-in for the host's sensitive-words core: the word list comes from its server, which is not
// here, so the list is empty.
package com.yymobile.core.sensitivewords;

public class SensitiveWordsCoreImpl implements ISensitiveWordsCore {
    @Override
    public boolean containFinanceSensitiveWord(String text) {
        return false;
    }
}
