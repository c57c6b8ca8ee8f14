/*
 * Mutable pair of a gift's lock level and levelGiftSetNum; ArGiftListAdapter keeps one per gift id
 * and overwrites both fields through the setters when that gift is set again.
 */
package com.yy.mobile.ui.gift;

public class ArGiftLockInfo {

    private int lockLevel;
    private int levelGiftSetNum;

    public ArGiftLockInfo(int lockLevel,int levelGiftSetNum) {
        this.lockLevel = lockLevel;
        this.levelGiftSetNum = levelGiftSetNum;
    }

    public int getLockLevel() {
        return lockLevel;
    }

    public void setLockLevel(int lockLevel) {
        this.lockLevel = lockLevel;
    }

    public int getLevelGiftSetNum() {
        return levelGiftSetNum;
    }

    public void setLevelGiftSetNum(int levelGiftSetNum) {
        this.levelGiftSetNum = levelGiftSetNum;
    }
}
