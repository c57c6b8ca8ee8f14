package com.yy.mobile.ui.basicgunview.danmucanvas.renderer;

/**
 * The base of the renderers.
 */
public abstract class Renderer implements IRenderer {
}
