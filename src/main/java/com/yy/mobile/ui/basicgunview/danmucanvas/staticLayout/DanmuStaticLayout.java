/*
 * A StaticLayout over the whole source text whose line descent, paragraph direction and tab
 * queries go through one-value caches. While a property's flag is true, each call asks
 * StaticLayout and stores the answer. When the flag is false, the stored value is returned for
 * whatever line is asked.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.staticLayout;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class DanmuStaticLayout extends StaticLayout {

	private static final String TAG = "DanmuStaticLayout";
	boolean mLineDescentFlag = true;
	boolean mLineContainsTabFlag = true;
	boolean mParagraphDirectionFlag = true;
	boolean mLineContainsTab;
	int mParagraphDirection;
	int mLineDescent;

	public DanmuStaticLayout(CharSequence source, TextPaint paint, int width, Layout.Alignment align, float spacingmult, float spacingadd, boolean includepad) {
		// The range is always 0 to source.length(), so the full text is laid out.
		super(source, 0, source.length(), paint, width, align, spacingmult, spacingadd, includepad);
	}


	@Override
	public int getLineDescent(int line) {
		if (mLineDescentFlag) {
			// With the flag set, the cache is refreshed on every call and holds the value of the
			// most recently queried line.
			mLineDescent = super.getLineDescent(line);
		}
		return mLineDescent;
	}

	@Override
	public int getParagraphDirection(int line) {
		if (mParagraphDirectionFlag) {
			mParagraphDirection = super.getParagraphDirection(line);
		}
		return mParagraphDirection;
	}

	@Override
	public boolean getLineContainsTab(int line) {
		if (mLineContainsTabFlag) {
			mLineContainsTab = super.getLineContainsTab(line);
		}
		return mLineContainsTab;
	}
}
