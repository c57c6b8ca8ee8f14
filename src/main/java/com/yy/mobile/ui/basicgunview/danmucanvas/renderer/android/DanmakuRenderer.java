/*
 * Draws one frame of danmaku. Each item in the collection is laid out again using the context's
 * step and line height. Items that are still visible are drawn; the rest are removed from the
 * collection and their bitmaps released. The returned state counts the drawn items and flags an
 * empty frame. It is a single reused object, reset at the start of every draw call.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.renderer.android;

import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.danmucanvas.model.IDanmakus;
import com.yy.mobile.ui.basicgunview.danmucanvas.model.IDisplayer;
import com.yy.mobile.ui.basicgunview.danmucanvas.model.android.DanmakuContext;
import com.yy.mobile.ui.basicgunview.danmucanvas.renderer.IRenderer;
import com.yy.mobile.ui.basicgunview.danmucanvas.renderer.Renderer;
import com.yy.mobile.ui.basicgunview.danmucanvas.utils.BitMapPool;

import java.util.Iterator;

public class DanmakuRenderer extends Renderer {

    private final DanmakuContext mContext;

	public DanmakuRenderer(DanmakuContext config) {
		mContext = config;
	}

	/**
	 * Keeps the item's current left and its Y from track position and density, and leaves the
	 * actual movement to layout through the per-frame offset and line height.
	 */
	public void fix(BaseDanmaku drawItem, IDisplayer disp, float detalOffset, float lineHeigit) {
		drawItem.layout(disp, drawItem.getLeft(), drawItem.getYByPos(disp.getDensity()), detalOffset, lineHeigit);
	}

	private final IRenderer.RenderingState mRenderingState = new IRenderer.RenderingState();
	private IRenderer.OnDanmakuShownListener mOnDanmakuShownListener;

	@Override
	public IRenderer.RenderingState draw(final IDisplayer disp, final IDanmakus danmakus, final long startRenderTime) {
		mRenderingState.reset();
		BaseDanmaku drawItem = null;
		// Iterator.remove lets off-screen items be dropped from the collection while it is being
		// walked.
		Iterator<BaseDanmaku> itr = danmakus.getItems().iterator();
		while (itr.hasNext()) {
			drawItem = itr.next();
			fix(drawItem, disp, mContext.getDetalOffset(), mContext.getLineHeight());
			if (!drawItem.isOutside() && drawItem.isShown()) {
				drawItem.draw(disp);
				mRenderingState.addTotalCount(1);
			} else {
				// off screen: drop it and give its bitmap back to the pool or free it
				drawItem.setVisibility(false);
				itr.remove();
				// A poolPos other than -1 means the bitmap is owned by BitMapPool, so only its
				// slot is marked free and the bitmap is kept for reuse. Otherwise the item's own
				// bitmap is recycled and the reference cleared.
				if(drawItem.poolPos != -1){
					BitMapPool.getInstance().setPosNoUse(drawItem.poolPos);
				}else if(drawItem.cache != null){
					drawItem.cache.recycle();
					drawItem.cache = null;
				}
			}
		}
		// For example, if every item scrolled off this frame, the count stays 0 and
		// nothingRendered becomes true.
		mRenderingState.nothingRendered = (mRenderingState.totalDanmakuCount == 0);
		return mRenderingState;
	}

	@Override
	public void setOnDanmakuShownListener(IRenderer.OnDanmakuShownListener onDanmakuShownListener) {
		mOnDanmakuShownListener = onDanmakuShownListener;
	}

	@Override
	public void removeOnDanmakuShownListener() {
		mOnDanmakuShownListener = null;
	}

	@Override
	public void alignBottom(boolean alignBottom) {

	}
}
