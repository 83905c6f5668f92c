/*
 * Converts between Android's 3x3 Matrix and java.awt.geom.AffineTransform by copying the six
 * affine entries between their index layouts, and reads a scale from a rotated transform with help
 * from RotaryUtils. Perspective entries are dropped going to AffineTransform and set to 0, 0, 1
 * coming back.
 */
package com.drarorix.android.util;

import android.graphics.Matrix;

import java.awt.geom.AffineTransform;

public class MatrixUtils
{
	public static AffineTransform convertMatrixToTransform(Matrix matrix)
	{
		float[] values = getMatrixValues(matrix);
		
		// AffineTransform's array order is m00, m10, m01, m11, m02, m12, that is scaleX, shearY,
		// shearX, scaleY, translateX, translateY, which is why MSKEW_Y comes before MSKEW_X here.
		double[] array =
		      new double[] {
		          values[Matrix.MSCALE_X],
		          values[Matrix.MSKEW_Y],
		          values[Matrix.MSKEW_X],
		          values[Matrix.MSCALE_Y],
		          values[Matrix.MTRANS_X],
		          values[Matrix.MTRANS_Y]
		      };
		AffineTransform transform = new AffineTransform(array);
		return transform;
	}
	
	public static Matrix convertTransformToMatrix(AffineTransform transform)
	{
	    Matrix m = new Matrix();
	    m.setValues(MatrixUtils.toMatrixValues(transform));
	    return m;
	}
	
	public static float[] getMatrixValues(Matrix matrix)
	{
		float[] values = new float[9];
		matrix.getValues(values);
		return values;
	}
	
	public static double getScaleX(AffineTransform transform)
	{
		// remove the rotation before reading the scale
		if (transform.getShearX() != 0 || transform.getShearY() != 0)
		{

			long angle = RotaryUtils.getDegree(transform);
			AffineTransform rotate = new AffineTransform(transform);
			rotate.rotate(Math.toRadians((90 - angle)));
			return rotate.getScaleX();
		}
		
		return transform.getScaleX();
	}
	
	public static float[] toMatrixValues(AffineTransform matrix) 
	{
		double[] m = new double[6];
		matrix.getMatrix(m);
		
	    float[] values = new float[9];
	    values[Matrix.MSCALE_X] = (float) m[0];
	    values[Matrix.MSKEW_X] = (float) m[2];
	    values[Matrix.MTRANS_X] = (float) m[4];
	    values[Matrix.MSKEW_Y] = (float) m[1];
	    values[Matrix.MSCALE_Y] = (float) m[3];
	    values[Matrix.MTRANS_Y] = (float) m[5];
	    // The bottom row 0, 0, 1 keeps the Android matrix affine.
	    values[Matrix.MPERSP_0] = 0;
	    values[Matrix.MPERSP_1] = 0;
	    values[Matrix.MPERSP_2] = 1;
	    return values;
	}
}
