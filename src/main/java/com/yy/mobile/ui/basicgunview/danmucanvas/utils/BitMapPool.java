/*
 * A singleton pool of up to nine ARGB_8888 bitmaps, each 27dp tall and half of getHeightPixels
 * wide, handed out to danmaku that fit. The first nine requests each create a new bitmap already
 * marked used at the next index. Later requests scan for a free slot. Slots are freed one at a
 * time by index through setPosNoUse (called by the renderer) or all at once by reset. recycle
 * frees every bitmap and drops the instance, so the next getInstance builds a new pool.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.utils;

import android.graphics.Bitmap;

import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.PoolObject;
import com.yy.mobile.util.ScreenUtil;

import java.util.ArrayList;

public class BitMapPool extends ObjectPool {

	private static final int POOL_SIZE = 9;
	/**
	 * volatile makes the double-checked locking in getInstance publish a fully built pool.
	 */
	private static volatile BitMapPool mInstance = null;

	private BitMapPool() {
		mPoolList = new ArrayList<PoolObject>(POOL_SIZE);
		mHeight = ScreenUtil.getInstance().dip2px(27); //单个弹幕的高度
		mWidth = ScreenUtil.getInstance().getHeightPixels()/2;
	}

	public static BitMapPool getInstance() {
		if(mInstance == null){
			synchronized(BitMapPool.class){
				if(mInstance == null){
					mInstance = new BitMapPool();
				}
			}
		}
		return mInstance;
	}

	private int mHeight;
	private int mWidth;

	public Object getObj(int width) {
		Object obj = null;
		query++;
		if(mPoolList == null){
			return obj;
		}
		// A request wider than a pool bitmap gets null.
		if(width > mWidth){
			return obj;
		}
		// For example, with four slots filled, a request creates slot 4, marks it used and returns
		// it.
		if(mPoolList.size() < POOL_SIZE){
			final PoolObject po = createPoolObj(mWidth, true, mPoolList.size());
			mPoolList.add(po);
			hit++;
			return po;
		}
		return findObj();
	}

	private Object findObj() {
		if(mPoolList == null){
			return null;
		}
		for(int i = 0; i < mPoolList.size(); i++){
			final PoolObject po = mPoolList.get(i);
			// The used check and the claim happen under this instance's lock, the same lock
			// setPosNoUse takes, so one free slot cannot be handed out twice.
			synchronized (this) {
				if(po.mUsed){
					continue;
				}
				hit++;
				po.mUsed = true;
			}
			return po;
		}
		// Returns null when all nine slots are in use.
		return null;
	}


	private PoolObject createPoolObj(int width, boolean used, int pos) {
		Bitmap bitmap = Bitmap.createBitmap(width, mHeight, Bitmap.Config.ARGB_8888);
		return new PoolObject(bitmap, used, pos);
	}

	public void recycle() {
		if(mPoolList != null){
			for(int i = 0; i < mPoolList.size(); i++){
				final PoolObject po = mPoolList.get(i);
				( (Bitmap) po.mObjection).recycle();
				po.mObjection = null;
			}
			mPoolList.clear();
		}
		mPoolList = null;
		mInstance = null;
	}
}
