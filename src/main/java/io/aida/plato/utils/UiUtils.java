/*
 * Small stateless helpers: one fades a colour's alpha, one redraws a bitmap's opaque pixels in one
 * colour onto a new ARGB_8888 bitmap, and one hides the soft keyboard. getTintedBitmap decodes a
 * drawable resource and hands it straight to tintBitmap.
 */
package io.aida.plato.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Colour, bitmap and keyboard helpers for the screens.
 */
public class UiUtils {

    /** The colour with its alpha multiplied by factor. */
    public static int adjustAlpha(int color, float factor) {
        // Example: alpha 200 with factor 0.5 rounds to 100. The red, green and blue channels pass
        // through unchanged.
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** A copy of the bitmap painted in the colour where it is not transparent. */
    public static Bitmap tintBitmap(Context context, Bitmap bitmap, int color) {
        Bitmap tinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN keeps each source pixel's alpha and replaces its colour, so transparent pixels
        // stay transparent and opaque ones take the given colour.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(tinted).drawBitmap(bitmap, 0, 0, paint);
        return tinted;
    }

    public static Bitmap decodeBitmap(Resources resources, int drawableId) {
        return BitmapFactory.decodeResource(resources, drawableId);
    }

    public static Bitmap getTintedBitmap(Context context, int drawableId, int color) {
        return tintBitmap(context, decodeBitmap(context.getResources(), drawableId), color);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // When no view has focus, the decor view still supplies a window token, so the
            // keyboard can be hidden anyway.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
