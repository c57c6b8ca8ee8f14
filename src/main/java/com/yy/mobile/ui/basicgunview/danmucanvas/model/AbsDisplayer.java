/*
 * Abstract displayer base that adds typed extra data of type T to IDisplayer.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.model;

/**
 * Top level abstract displayer.
 */
public abstract class AbsDisplayer<T,F> implements IDisplayer {

	public abstract T getExtraData();
	
	public abstract void setExtraData(T data);
}
