/*
 * Converts shapes between java.awt.geom and android.graphics paths and builds glyph outlines for
 * text. Going to Android, segments are copied one for one with the winding rule kept and NaN
 * segments skipped; going back, Android paths are sampled with PathMeasure into straight-line
 * polylines, so curves become approximations. The short overloads pass zero offsets or no
 * transform to the full versions.
 */
package com.drarorix.android.util;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

public class PathUtils
{

    public static Path getTextPath(Paint paint, String text)
    {
        return getTextPath(paint, text, 0, 0);
    }

    public static Path toAndroidPath(Shape objShape)
    {
        return toAndroidPath(objShape, null);
    }

    public static GeneralPath toJavePath(Path androidPath)
    {
        return toJavePath(androidPath, 0, 0);
    }

    /**
     * x and y set the text origin, and the outline follows the Paint's current text settings; a
     * null text throws on text.length().
     */
    public static Path getTextPath(Paint paint, String text, float x, float y)
    {
        Path path = new Path();
        paint.getTextPath(text, 0, text.length(), x, y, path);
        return path;
    }

    public static Path toAndroidPath(Shape objShape, AffineTransform transform)
    {
        // A non-null transform is applied by the iterator, so the coordinates read below are
        // already transformed.
        PathIterator it = objShape.getPathIterator(transform);
        Path path = new Path();
        float[] coords = new float[6];
        while(!it.isDone())
        {
            // The fill type is set again on every segment, so the last value set is the one the
            // path keeps.
            if (it.getWindingRule() == PathIterator.WIND_EVEN_ODD)
            {
                path.setFillType(Path.FillType.EVEN_ODD);
            }
            else
            {
                path.setFillType(Path.FillType.WINDING);
            }
            
            int type = it.currentSegment(coords);
            
        	// All six slots are checked, so a segment is dropped when any slot holds NaN;
        	// it.next() must still run here or the loop would never end.
        	if (!isValidCoords(coords))
    		{
        		it.next();
        		continue;
    		}
        	
            switch(type)
            {
                case PathIterator.SEG_CLOSE:
                {
                    path.close();
                }
                break;
            
                case PathIterator.SEG_MOVETO:
                {
                    path.moveTo(coords[0], coords[1]);
                }
                break;
            
                case PathIterator.SEG_LINETO:
                {
                    path.lineTo(coords[0], coords[1]);
                }
                break;
            
                case PathIterator.SEG_CUBICTO:
                {
                    path.cubicTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
                }
                break;
            
                case PathIterator.SEG_QUADTO:
                {
                    path.quadTo(coords[0], coords[1], coords[2], coords[3]);
                }
                break;
            }

            it.next();
        }

        return path;
    }

    public static GeneralPath toJavePath(Path androidPath, float offsetX, float offsetY)
    {
        GeneralPath path = new GeneralPath();
        int count = 0;
        float[] coords = new float[2];
        // forceClosed true measures each contour as closed, so its length includes the closing
        // edge.
        PathMeasure measure = new PathMeasure(androidPath, true);
        do
        {
            float length = measure.getLength();
            // Samples every 1 unit of length and starts a new subpath at each contour's first
            // sample: a contour 3.5 long yields points at 0, 1, 2 and 3, and one of length 0
            // yields none.
            for(float i = 0; i < length; i++)
            {
                measure.getPosTan(i, coords, null);
                if (i == 0)
                {
                    path.moveTo(coords[0], coords[1]);
                }
                else
                {
                    path.lineTo(coords[0], coords[1]);
                }
                count++;
            }
        }while(measure.nextContour());
        
        // A single closePath after all contours closes only the last subpath; a path with no
        // samples gets none.
        if (count > 0)
        {
            path.closePath();
        }

        // The offset is applied after sampling, as a translation of the finished path.
        if (offsetX != 0 || offsetY != 0)
        {
            AffineTransform transform = new AffineTransform();
            transform.translate(offsetX, offsetY);
            path.transform(transform);
        }
        return path;
    }

	private PathUtils()
	{
	    // Throwing keeps the class from being instantiated, even through reflection.
	    throw new UnsupportedOperationException();
	}

    private static boolean isValidCoords(float[] coords)
    {
        for(float v:coords )
        {
            if (Float.isNaN(v))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Same as {@link #toJavePath(Path)}, typed as a {@link Shape}.
     */
    public static Shape toJavaShape(Path path)
    {
    	return toJavePath( path );
    }
}
