package com.tallano.mapsupport.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class ViewUtil {

    /**
     * The bitmap resource drawableRes, used as the current-location icon.
     */
    public static Bitmap getCurrentLocationIcon(Context context, int drawableRes) {
        return BitmapFactory.decodeResource(context.getResources(), drawableRes);
    }

    /**
     * Draws the (vector) drawable drawableRes into a bitmap of its intrinsic size.
     */
    public static Bitmap tranVector2Bitmap(Context context, int drawableRes) {
        Drawable drawable = context.getResources().getDrawable(drawableRes, context.getTheme());
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The icon on a white disc, so it stays visible on dark map styles.
     */
    public static Bitmap getBackWhite(Bitmap icon) {
        Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(icon.getWidth() / 2f, icon.getHeight() / 2f, Math.min(icon.getWidth(), icon.getHeight()) / 2f, paint);
        canvas.drawBitmap(icon, 0, 0, null);
        return bitmap;
    }
}
