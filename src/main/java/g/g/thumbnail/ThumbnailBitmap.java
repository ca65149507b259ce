package g.g.thumbnail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

public class ThumbnailBitmap
{
    public Bitmap bitmap;
    public int width, height;
    public float scale, offsetX = 0f, offsetY = 0f;
    
    public int index;
    /**
     * Crops original to width-1 by height-1 into a mutable copy, then redraws that copy through a
     * LightingColorFilter that multiplies each channel by color.
     */
    public static Bitmap tintBitmap(Bitmap original, int color) {
		Bitmap bitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth() - 1, original.getHeight() - 1)
				.copy(Bitmap.Config.ARGB_8888, true);
		Paint tintPaint = new Paint();
		tintPaint.setColorFilter(new LightingColorFilter(color, 1));

		Canvas tintCanvas = new Canvas(bitmap);
		tintCanvas.drawBitmap(bitmap, 0, 0, tintPaint);

		return bitmap;
	}
    
   
   
    public Bitmap getBitmap()
    {
        return bitmap;
    }
    
    
   
    /**
     * Keeps width and height matching the bitmap, so set the bitmap through here.
     */
    public final void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;    
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }
}
