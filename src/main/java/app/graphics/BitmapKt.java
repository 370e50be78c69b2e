/*
 * Turns a Drawable into a Bitmap. A BitmapDrawable hands back the bitmap it already wraps, and a
 * VectorDrawable is rendered into a new bitmap at its intrinsic size. Any other drawable type is
 * rejected with IllegalArgumentException.
 */
package app.graphics;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapKt {
  @SuppressLint({"NewApi"})
  public static final Bitmap toBitmap(Drawable paramDrawable) {
    Intrinsics.checkNotNullParameter(paramDrawable, "$this$toBitmap");
    if (paramDrawable instanceof BitmapDrawable) {
      Bitmap bitmap1 = ((BitmapDrawable)paramDrawable).getBitmap();
      Intrinsics.checkNotNullExpressionValue(bitmap1, "bitmap");
      return bitmap1;
    } 
    // Vector drawables have no backing bitmap, so they are rendered through vectorToBitmap.
    if (paramDrawable instanceof VectorDrawable)
      return vectorToBitmap((VectorDrawable)paramDrawable); 
    throw new IllegalArgumentException("Unsupported drawable type");
  }
  
  @TargetApi(21)
  public static final Bitmap vectorToBitmap(VectorDrawable paramVectorDrawable) {
    Intrinsics.checkNotNullParameter(paramVectorDrawable, "$this$toBitmap");
    // ARGB_8888 keeps an alpha channel, so transparent parts of the vector stay transparent in the
    // result.
    Bitmap bitmap = Bitmap.createBitmap(paramVectorDrawable.getIntrinsicWidth(), paramVectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // Bounds must be set before draw. They span the whole canvas, so the vector is scaled to fill
    // the new bitmap exactly.
    paramVectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    paramVectorDrawable.draw(canvas);
    Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
    return bitmap;
  }
}
