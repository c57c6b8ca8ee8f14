// Stand-in for the host's danmaku SDK: one bullet (a "gun power"), its text and the bitmap it flies
// as; createPowertoShell draws the sender's nick and the text on a rounded bar.
package com.yy.mobile.ui.basicgunview.newgunpower;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

public class GunNewPower {
    public Bitmap bitmap;
    public String content;
    public long gunId;
    public long uid;
    public String nickName;
    /** The bitmap's slot in the danmaku bitmap pool, -1 for a bitmap of its own. */
    public int poolPos = -1;
    /** The width to draw, -1 for the bitmap's width. */
    public int width = -1;
    public CharSequence span;
    public int textColor = Color.WHITE;
    public int backgroudColor = 0xCC252525;

    public GunNewPower(long gunId, String content, long uid) {
        this.gunId = gunId;
        this.content = content;
        this.uid = uid;
    }

    /** Draws the bullet's bitmap: "nick: text" on a rounded bar of the background colour. */
    public void createPowertoShell(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(14 * density);
        paint.setColor(textColor);
        String text = (nickName == null ? "" : nickName + "：") + (content == null ? "" : content);
        int padding = Math.round(8 * density);
        int height = Math.round(27 * density);
        bitmap = Bitmap.createBitmap(Math.max(1, Math.round(paint.measureText(text)) + 2 * padding), height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
        bar.setColor(backgroudColor);
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), height), height / 2f, height / 2f, bar);
        canvas.drawText(text, padding, height / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
        poolPos = -1;
        width = bitmap.getWidth();
    }

    /** Scales the shader's bitmap to fill the rectangle, centred. */
    protected void updateShaderMatrix(BitmapShader shader, int bitmapWidth, int bitmapHeight, Rect rect) {
        Matrix matrix = new Matrix();
        float scale = Math.max(rect.width() / (float) bitmapWidth, rect.height() / (float) bitmapHeight);
        matrix.setScale(scale, scale);
        matrix.postTranslate(rect.left + (rect.width() - bitmapWidth * scale) / 2f,
                rect.top + (rect.height() - bitmapHeight * scale) / 2f);
        shader.setLocalMatrix(matrix);
    }
}
