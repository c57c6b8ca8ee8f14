/*
 * Holds the settings that one danmaku view shares with its renderer and controller: the per-frame
 * horizontal step, the track line height, a flags holder, and an Android displayer that is created
 * with the context and whose width it reports.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.model.android;

import com.yy.mobile.ui.basicgunview.danmucanvas.model.AbsDisplayer;
import com.yy.mobile.ui.basicgunview.danmucanvas.model.GlobalFlagValues;

public class DanmakuContext {

	public final GlobalFlagValues mGlobalFlagValues = new GlobalFlagValues();
	private final AbsDisplayer mDisplayer = new AndroidDisplayer();
	/**
	 * This is the distance each item moves per frame. DanmuViewCanvas.setSpeed derives it, and the
	 * renderer passes it to layout on every draw.
	 */
	public float detalOffset;
	/**
	 * This is the vertical spacing between tracks in pixels, 36dp by default in DanmuViewCanvas.
	 */
	public float lineHeight;

	public DanmakuContext() {
	}

	public static DanmakuContext create() {
		return new DanmakuContext();
	}

	public AbsDisplayer getDisplayer() {
		return mDisplayer;
	}

	public float getDetalOffset() {
		return detalOffset;
	}

	public void setDetalOffset(float detalOffset) {
		this.detalOffset = detalOffset;
	}

	public float getLineHeight() {
		return lineHeight;
	}

	public void setLineHeight(float lineHeight) {
		this.lineHeight = lineHeight;
	}

	public int getDanmuWidth(){
		return mDisplayer.getWidth();
	}
}
