/*
 * Decodes images from streams, files and byte arrays into Android bitmaps, reads their pixel size
 * without decoding the pixels, and holds small helpers for sample sizing, byte-count formatting
 * and rotation. The decode paths share one pattern: a BitmapFactory pass with inJustDecodeBounds
 * fills outWidth and outHeight, a sample size is chosen from those and the target size, and a
 * second pass decodes the pixels with that size. Passes over an InputStream rely on mark/reset to
 * reread the same bytes, so a stream without mark support gets only one pass.
 */
package com.drarorix.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import com.vallezo.common.util.CloseUtils;
import com.vallezo.common.util.JLog;
import com.drarorix.android.AndroidImage;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils
{
	public static final String TAG = "ImageUtils";
	
	//将InputStream转换成Bitmap对象
	public static AndroidImage read( InputStream input, Rectangle2D objBound ) 
	{
		// Returns null for a null stream and also when decoding fails or throws; exceptions are
		// logged, never rethrown, and the stream is closed in every case, so callers must not
		// reuse it.
		if (input == null)
		{
			return null;
		}
	    Bitmap buf = null;
	    try 
	    {
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        // A sample size of 1 decodes at full resolution; it is kept when there is no usable
	        // bound or the stream cannot be rewound.
	        options.inSampleSize = 1;
	        
	        // read the bounds first, then pick a sample size for the target size
	        if (objBound != null && !objBound.isEmpty() && input.markSupported())
	        {
	            options.inJustDecodeBounds = true;
	            // An unbounded read limit lets reset return to the start after the bounds pass,
	            // however far that pass read.
	            input.mark(Integer.MAX_VALUE);
	            BitmapFactory.decodeStream(input, null, options);
	            input.reset();
	            // Example: a 4000x3000 image for a 500x500 bound gives a sample size of 4, so the
	            // pixels are decoded at 1000x750.
	            options.inSampleSize = calculateInSampleSizeForRender(options.outWidth, options.outHeight, (int)objBound.getWidth(), (int)objBound.getHeight());
	            options.inJustDecodeBounds = false;
	        }

	        // When the bounds pass ran, this pass starts again from the mark; otherwise it is the
	        // only read of the stream.
	        buf = BitmapFactory.decodeStream(input,null, options);
	    }
	    catch(Exception e)
 	   {
 		   JLog.e(TAG, e);
 	   }
	    finally 
	    {
 		   CloseUtils.close(input);
 	   }
	    if (buf != null)
	    {
	    	return new AndroidImage(buf);
	    }
	    return null;
	}
	
	public static Dimension readImageSize( InputStream input ) 
	{
		// The stream is closed after reading.
		return readImageSize(input, true);
	}
	
	//读取图像的大小
	public static Dimension readImageSize( InputStream input , boolean closeStream) 
	{
		// Gives 0x0 for a null stream or an IOException. The stream is rewound only when it
		// supports mark, otherwise the header bytes are consumed; with closeStream false the
		// caller keeps ownership of the stream.
		if (input == null)
		{
			return new Dimension();
		}
	    try 
	    {
	        if (input.markSupported())
	        {
	        	input.mark(Integer.MAX_VALUE);
	        }
	        
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
	        BitmapFactory.decodeStream(input,null,options);
	        
	        if (input.markSupported()){
	        	input.reset();
	        }
	        
            return new Dimension( options.outWidth, options.outHeight );
	    }
	    catch(IOException e)
	    {
	    	JLog.e(TAG, e);
	    }
	    finally 
	    {
	    	if(closeStream)
	    	{
	    		CloseUtils.close(input);
	    	}
	    }
	    return new Dimension();
	}
	
	//读取图像的大小
	public static Dimension readImageSize( byte[] bytes)
	{
		// Only the header is parsed and no bitmap is allocated; null gives 0x0.
		if (bytes == null)
		{
			return new Dimension();
		}
		
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes,0, bytes.length, options);
		
        return new Dimension(options.outWidth, options.outHeight );
	}
	
	//将InputStream转换成Bitmap对象
	public static AndroidImage read( InputStream input) 
	{
		return read(input, null);
	}
	
	/**
	 * Uses the outWidth and outHeight left by a bounds-only decode. Landscape images take the
	 * rounded ratio on height and others on width, so the shorter side decides; the factor then
	 * grows by one until the sampled pixel count is at most twice reqWidth*reqHeight. Example:
	 * 4000x3000 to 500x500 gives round(3000/500)=6, and 12,000,000/36 = 333,333 is already under
	 * 500,000, so 6 is returned. Images within both limits keep 1.
	 */
	static public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) 
	{
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    if (height > reqHeight || width > reqWidth) 
	    {
	    	// Calculate ratios of height and width to requested height and width
	    	if (width > height)
	    	{
	        	inSampleSize = Math.round((float) height / (float) reqHeight);
	    	}
	    	else
	    	{
	    		inSampleSize = Math.round((float) width / (float) reqWidth);
	    	}

	    	
	        // This offers some additional logic in case the image has a strange
	        // aspect ratio. For example, a panorama may have a much larger
	        // width than height. In these cases the total pixels might still
	        // end up being too large to fit into the memory of a GL texture.
	        // So we should be more aggressive with sample down the image
	        // (=larger inSampleSize).

	        final float totalPixels = width * height;
	        final float targetPixel = 2 * reqWidth * reqHeight;
	        while (totalPixels / (inSampleSize * inSampleSize) > targetPixel) 
	        {
	            inSampleSize++;
	        }
	    }
	    return inSampleSize;
	}
	
	/**
	 * Halves width, then height, each round and doubles the factor only when both halves still
	 * exceed the request, so the result is a power of two and, when above 1, the sampled image
	 * stays larger than the request on both sides. Trace for 4000x3000 into 500x500: 2000 and 1500
	 * exceed, giving 2; 1000 and 750 exceed, giving 4; 500 is not above 500, so 4 is returned.
	 */
	static public int calculateInSampleSizeForRender(int imageWidth, int imageHeight, int reqWidth, int reqHeight) 
	{
	    int inSampleSize = 1;
    	while (true)
    	{
    		imageWidth /= 2;
        	if (reqWidth >= imageWidth)
        	{
        		break;
        	}
        	
        	imageHeight /= 2;
        	if (reqHeight >= imageHeight)
        	{
        		break;
        	}
        	inSampleSize *= 2;
    	}
	    return inSampleSize;
	}
	
	public static boolean canDecode(InputStream input)
	{
		// Reading the size closes the stream, so the caller needs a fresh stream to decode
		// afterwards; true only when both sides are positive.
		Dimension size = readImageSize(input);
		if (size.width > 0 && size.height > 0)
		{
			return true;
		}
		
		return false;
	}
	
    /**
     * Synchronized on the class, so concurrent calls decode one at a time. The file is read twice,
     * bounds first and then pixels at the computed sample size; whatever BitmapFactory returns,
     * including null, is passed through.
     */
    public static synchronized Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth, int reqHeight) 
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First decode with inJustDecodeBounds = true to check dimensions
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filename, options);
    }
    
    /**
     * Picks the largest unit the value reaches, in steps of 1024: 500 gives "500 B", 1536 gives
     * "1.50 KB", 3,145,728 gives "3.00 MB". The byte case truncates to int, and String.format uses
     * the default locale, so the decimal separator can differ.
     */
    public static String fileBytesShow(float bytes){
    	float KB = 1024;
    	float MB = KB*KB;
		float GB = KB*KB*KB;
		
		String ret = "";
		if(bytes < KB){
			ret = String.format("%d B", (int)(bytes));
		}else if(bytes < MB){
			ret = String.format("%.2f KB", (float)(bytes)/KB);
		}else if(bytes < GB){
			ret = String.format("%.2f MB", (float)(bytes)/MB);
		}else{
			ret = String.format("%.2f GB", (float)(bytes)/GB);
		}
		
    	return ret;
    }
    
    
    public static boolean needRotate(double rotation) {
        // Uses the floating remainder, so 720 and -360 give false while 450 gives true.
        return (rotation % 360) != 0;
    }
    
    /**
     * Rotates about the bitmap's centre, then shifts by half the size difference so that centre
     * lands on the centre of rect. Example: a 100x50 bitmap turned 90 degrees about (50,25) and
     * shifted by (-25,25) fills a 50x100 rect exactly.
     */
    public static Bitmap rotateBitmap(Rectangle2D rect,Bitmap bitmap, double rotation) {
        float width = (float)rect.getWidth();
        float height = (float)rect.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate((float)rotation, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        matrix.postTranslate((width - bitmap.getWidth()) / 2f, (height - bitmap.getHeight()) / 2f);
        // The output takes rect's size truncated to int and the source config; areas the rotated
        // bitmap does not cover stay white.
        Bitmap dst = Bitmap.createBitmap((int)width, (int)height, bitmap.getConfig());
        Canvas canvas = new Canvas(dst);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, matrix, null);
        return dst;
    }

}
