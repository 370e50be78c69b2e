/*
 * Models one moving particle in an animated effect. reset picks a random size, speed, direction,
 * alpha and start position from the shared ParticleParams. update advances the particle each frame
 * and respawns it once it passes the bottom edge, and draw paints it as a scaled bitmap or a
 * circle. The constructor resets the particle once, so it can be updated and drawn right away. The
 * lazily built Paint carries the alpha between reset, update and draw.
 */
package app.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import kotlin.jvm.internal.Intrinsics;

public final class Particle {
  private int alpha = 255;
  
  private Bitmap bitmap;
  
  private double dx;
  
  private double dy;
  
  private final ParticleParams params;
  
  private Paint paint;
  
  private boolean recycling = true;
  
  private boolean respawned;
  
  private final Randomizer randomizer;
  
  /**
   * Size in pixels: the side length of the scaled bitmap, or the radius of the circle drawn when
   * there is no bitmap.
   */
  private int size;
  
  private double x;
  
  private double y;
  
  public Particle(Randomizer paramRandomizer, ParticleParams paramParticleParams) {
    Intrinsics.checkNotNullParameter(paramRandomizer, "randomizer");
    Intrinsics.checkNotNullParameter(paramParticleParams, "params");
    this.randomizer = paramRandomizer;
    this.params = paramParticleParams;
    resetDefault(this, null, 1, null);
  }
  
  // Default-argument bridge: bit 0 of the mask replaces the start offset with null.
  public static void resetDefault(Particle paramParticle, Double paramDouble, int paramInt, Object paramObject) {
    if ((paramInt & 0x1) != 0)
      paramDouble = null; 
    paramParticle.reset(paramDouble);
  }
  
  /**
   * Creates the white, filled, anti-aliased Paint on first use and then reuses it, so the alpha
   * set in reset and update carries over to draw.
   */
  private final Paint getPaint() {
    Paint paint = this.paint;
    if (paint == null) {
      paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setColor(Color.WHITE);
      paint.setStyle(Paint.Style.FILL);
      this.paint = paint;
    } 
    paint = this.paint;
    Intrinsics.checkNotNull(paint);
    return paint;
  }
  
  public final void draw(Canvas paramCanvas) {
    Intrinsics.checkNotNullParameter(paramCanvas, "canvas");
    Bitmap bitmap = this.bitmap;
    if (bitmap != null) {
      // The bitmap is drawn with x, y as its top-left corner, while the circle below is centred at
      // x, y.
      paramCanvas.drawBitmap(bitmap, (float)this.x, (float)this.y, getPaint());
    } else {
      paramCanvas.drawCircle((float)this.x, (float)this.y, this.size, getPaint());
    } 
  }
  
  public final boolean isVisible() {
    // Visible while recycling, or while y lies strictly between 0 and the height.
    return this.recycling || (this.y > 0.0D && this.y < this.params.getHeight());
  }
  
  public final void reset(Double paramDouble) {
    this.recycling = true;
    int i = this.randomizer.randomBetween(this.params.getMinSize(), this.params.getMaxSize(), true);
    this.size = i;
    // When a bitmap is supplied, it is rescaled to size by size on every reset, replacing the
    // previous one.
    if (this.params.getBitmap() != null) {
      Bitmap bitmap = this.params.getBitmap();
      int j = this.size;
      this.bitmap = Bitmap.createScaledBitmap(bitmap, j, j, false);
    } 
    i = this.size;
    // Speed grows linearly with size. With sizes 10..30 and speeds 2..6, size 20 gives a fraction
    // of 0.5 and a speed of 4.
    float f1 = (float)(i - this.params.getMinSize()) / (this.params.getMaxSize() - this.params.getMinSize());
    int j = this.params.getMaxSpeed();
    i = this.params.getMinSpeed();
    float f2 = (j - i) * f1 + i;
    j = this.randomizer.randomInt(this.params.getAngle());
    float f3 = this.randomizer.randomFactor();
    // The direction in degrees is a random int drawn from the angle limit, times a random factor.
    // sin gives the horizontal part and cos the vertical part, so an angle of 0 moves straight
    // down the canvas at full speed.
    double d = Math.toRadians((j * f3));
    f3 = f2;
    this.dx = Math.sin(d) * f3;
    this.dy = Math.cos(d) * f3;
    // The base alpha is stored as well as applied, because fading in update scales from this
    // stored value rather than from the paint's current alpha.
    this.alpha = Randomizer.randomBetweenDefault(this.randomizer, this.params.getMinAlpha(), this.params.getMaxAlpha(), false, 4, null);
    getPaint().setAlpha(this.alpha);
    this.x = this.randomizer.randomInt(this.params.getWidth());
    // An explicit start y is used as given; otherwise y starts at a random point within the
    // height.
    if (paramDouble != null) {
      d = paramDouble.doubleValue();
    } else {
      this.y = this.randomizer.randomInt(this.params.getHeight());
      // Without looping, the random y is shifted up by the height plus the size, so the particle
      // starts above the top edge; for example, y 300 with height 1000 and size 20 becomes -720.
      // With looping, y stays on screen.
      if (!this.params.getLooping()) {
        d = this.y;
        i = this.params.getHeight();
        f3 = this.size;
        d = d - i - f3;
      } else {
        return;
      } 
    } 
    this.y = d;
  }
  
  public final void update() {
    double d1 = this.x;
    double d3 = this.dx;
    this.x = d1 + d3;
    d1 = this.y;
    d3 = this.dy;
    d1 += d3;
    this.y = d1;
    // Passing the bottom edge triggers a respawn. Normally reset runs with a start y of minus the
    // size, so the particle re-enters just above the top edge with a fresh x, speed and alpha.
    if (d1 > this.params.getHeight())
      if (this.recycling) {
        // The respawned flag, set by the pinning branch below, makes the next respawn a full reset
        // with a random start y.
        if (this.respawned) {
          this.respawned = false;
          resetDefault(this, null, 1, null);
        } else {
          reset(Double.valueOf(-this.size));
        } 
      } else {
        // Without recycling, the particle is held just below the bottom edge and marked as
        // respawned.
        this.y = (this.params.getHeight() + this.size);
        this.respawned = true;
      }  
    if (this.params.getFading()) {
      Paint paint = getPaint();
      int i = this.alpha;
      // Fading scales the base alpha by the share of the height still below the particle. Alpha
      // 200, height 1000 and y 250 give 0.75, which sets a paint alpha of 150.
      float d = ((float)(this.params.getHeight() - this.y) / this.params.getHeight());
      paint.setAlpha((int)(i * d));
    } 
  }
  
  public static final class ParticleParams {
    private final int angle;
    
    private final Bitmap bitmap;
    
    private final boolean fading;
    
    private final int height;
    
    private final boolean looping;
    
    private final int width;
    
    private final int maxAlpha;
    
    private final int maxSize;
    
    private final int maxSpeed;
    
    private final int minAlpha;
    
    private final int minSize;
    
    private final int minSpeed;
    
    /**
     * Arguments are positional: width, height, bitmap, min and max alpha, angle, min and max size,
     * min and max speed, fading, looping.
     */
    public ParticleParams(int param1Int1, int param1Int2, Bitmap param1Bitmap, int param1Int3, int param1Int4, int param1Int5, int param1Int6, int param1Int7, int param1Int8, int param1Int9, boolean param1Boolean1, boolean param1Boolean2) {
      this.width = param1Int1;
      this.height = param1Int2;
      this.bitmap = param1Bitmap;
      this.minAlpha = param1Int3;
      this.maxAlpha = param1Int4;
      this.angle = param1Int5;
      this.minSize = param1Int6;
      this.maxSize = param1Int7;
      this.minSpeed = param1Int8;
      this.maxSpeed = param1Int9;
      this.fading = param1Boolean1;
      this.looping = param1Boolean2;
    }
    
    public final int getAngle() {
      return this.angle;
    }
    
    public final Bitmap getBitmap() {
      return this.bitmap;
    }
    
    public final boolean getFading() {
      return this.fading;
    }
    
    public final int getHeight() {
      return this.height;
    }
    
    public final boolean getLooping() {
      return this.looping;
    }
    
    public final int getMaxAlpha() {
      return this.maxAlpha;
    }
    
    public final int getMaxSize() {
      return this.maxSize;
    }
    
    public final int getMinSize() {
      return this.minSize;
    }
    
    public final int getMinAlpha() {
      return this.minAlpha;
    }
    
    public final int getWidth() {
      return this.width;
    }
    
    public final int getMaxSpeed() {
      return this.maxSpeed;
    }
    
    public final int getMinSpeed() {
      return this.minSpeed;
    }
  }
}
