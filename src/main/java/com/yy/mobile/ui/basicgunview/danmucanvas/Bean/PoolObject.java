/*
 * A pool entry that wraps an object with a used flag, its slot position (-1 when not taken from a
 * pool) and reserveTag, which BitmapGunPowder sets to the padded bitmap width.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.Bean;

public class PoolObject {
    public Object mObjection = null;
    public boolean mUsed = false;
    public int mPos;
    public int reserveTag;

    public PoolObject(Object objection, boolean mIsUsed, int pos) {
        this.mObjection = objection;
        this.mUsed = mIsUsed;
        this.mPos = pos;
    }

    /**
     * Starts the entry as unused and with no pool slot.
     */
    public PoolObject(Object objection) {
        this(objection, false, -1);
    }
}
