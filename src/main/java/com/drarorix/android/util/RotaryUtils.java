/*
 * Derives rotation angles from Android matrices and AWT transforms, turns a vector direction into
 * degrees, and classifies degrees by quarter turns. The matrix methods feed four entries into a
 * commons-math Rotation as normalised quaternion components and report its angle, which
 * MatrixUtils.getScaleX relies on.
 */
package com.drarorix.android.util;

import android.graphics.Matrix;

import java.awt.geom.AffineTransform;

import org.apache.commons.math3.geometry.euclidean.threed.Rotation;

public class RotaryUtils
{
	public static final int ROTATE_0   = 0;
	public static final int ROTATE_90  = 90;
	public static final int ROTATE_180 = 180;
	public static final int ROTATE_270 = 270;
	
	public static double getAngle(Matrix matrix)
	{
		float[] values = new float[9];
		matrix.getValues(values);
		// values[0], [1], [3] and [4] become q0 to q3, and getAngle returns radians in 0 to π. For
		// the identity matrix that is (1,0,0,1)/√2, angle π/2, so getDegree gives 90.
		Rotation rotation = new Rotation(values[0], values[1], values[3], values[4], true);
		return rotation.getAngle(); 
	}
	
	public static long getDegree(Matrix matrix)
	{
		return Math.round( getAngle(matrix) * 180/Math.PI );
	}
	
	public static boolean nonRotate(Matrix matrix)
	{
		// The identity matrix yields 90, as traced above, so true here includes the unrotated
		// case.
		return getDegree( matrix ) == ROTATE_90;
	}
	
	public static boolean nonRotate(AffineTransform transform)
	{
		return getDegree( transform ) == ROTATE_90;
	}

	public static double getAngle(AffineTransform transform)
	{
		double[] matrix = new double[6];
		transform.getMatrix( matrix );
		
		double m00 = matrix[0];
		double m10 = matrix[1];
		double m11 = matrix[3];

		// The identity transform again gives (1,0,0,1) and so 90 degrees.
		Rotation rotation = new Rotation(m00, m10, m10, m11, true);
		return rotation.getAngle(); 
	}
	
	public static long getDegree(AffineTransform transform)
	{
		return Math.round( getAngle(transform) * 180/Math.PI );
	}
	
	public static double getDegree(double y, double x)
	{
        // atan2 gives -180 to 180, and the shift maps that to -90 to 270: direction (x=0, y=1)
        // gives 0, (x=-1, y=0) gives 90, and (x=-1, y=-1) gives -135+270 = 135.
        double ret = Math.toDegrees( Math.atan2(y, x) );
        
        if (ret >= -90)
        {
        	ret = ret - 90;
        }
        else
        {
        	ret = ret + 270;
        }
        
        return ret;
	}

	public static boolean isHorizontal( long degree )
	{
		// True when the number of whole quarter turns is odd: 90 and 135 give true, 180 gives
		// false, and -90 gives false because Java's remainder of -1 by 2 is -1.
		long remainder = degree/90;
		if (remainder%2 == 1)
		{
			return true;
		}
		return false;
	}

	public static boolean isInitialDegree( long degree )
	{
		// Applies the same quarter-turn test as isHorizontal.
		long remainder = degree/90;
		if (remainder%2 == 1)
		{
			return true;
		}
		return false;
	}
}
