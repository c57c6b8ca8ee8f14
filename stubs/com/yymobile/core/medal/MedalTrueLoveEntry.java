// Stand-in for the host's medal centre: the sender's true-love (fans group) medal.
package com.yymobile.core.medal;

public class MedalTrueLoveEntry extends MedalBaseEntry {
    public String treasureBgUrlV2MO;
    public boolean isCBA;
    public int trueLoveLevel;
    public String treasureGroupMedalName;
    public String treasureGroupLevelV2;
    public String treasureFansLevelV2;

    public MedalTrueLoveEntry(String note) {
        super(note);
    }

    @Override
    public int getParserType() {
        return 2;
    }
}
