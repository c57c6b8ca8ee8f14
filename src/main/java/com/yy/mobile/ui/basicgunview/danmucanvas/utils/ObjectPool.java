/*
 * The base for pools of PoolObject entries. It keeps query and hit counters for subclasses, and
 * releases entries by clearing their used flag, either by index or for every entry.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.utils;

import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.PoolObject;

import java.util.ArrayList;

public class ObjectPool {
	
	ArrayList<PoolObject> mPoolList;
	protected int query = 0;
	protected int hit = 0;

	public void setPosNoUse(int pos) {
		if(mPoolList == null){
			return;
		}
		PoolObject tmp = null;
		// Out-of-range indexes, including the -1 that danmaku use for a non-pooled bitmap, are
		// ignored.
		if(pos >= 0 && pos < mPoolList.size()){
			synchronized (this) {
				 tmp = mPoolList.get(pos);
				if(tmp != null){
					tmp.mUsed = false;
				}
			}
		}
	}

	/**
	 * Unlike setPosNoUse, this clears every flag without taking the lock.
	 */
	public void reset() {
		if(mPoolList == null){
			return;
		}
		PoolObject tmp = null;
		for(int i = 0; i < mPoolList.size(); i++){
			 tmp = mPoolList.get(i);
			if(tmp != null){
				tmp.mUsed = false;
			}
		}
	}

}
