/*
 * Samples a Bézier curve of any degree and dimension at evenly spaced parameters, summing the
 * control points weighted by Bernstein polynomials. The flat-array overload regroups the
 * coordinates into points and delegates.
 */
package org.apache.poi.util;

public class BezierUtils {

	public static float[][] bezierCoords(float[] p, int dimension, int number_of_steps) {
		// {x0,y0,x1,y1} with dimension 2 becomes two points; a length that is not a multiple of
		// dimension gives null.
		if (p.length % dimension != 0) {
			return null;
		}
		int len = p.length / dimension;
		float[][] _p = new float[len][dimension];
		for (int i = 0; i < _p.length; i++) {
			for (int j = 0; j < dimension; j++) {
				_p[i][j] = p[i * dimension + j];
			}
		}
		return bezierCoords(_p, number_of_steps);
	}

	public static float[][] bezierCoords(float[][] p, int number_of_steps) {
		int dimension = p[0].length;
		int len = p.length;
		if (len < 2 || dimension < 2) {
			return null;
		}
		// One row per step plus one, so t runs from 0 to 1 inclusive.
		float[][] r = new float[number_of_steps + 1][dimension];

		// binomial coefficients, built row by row of Pascal's triangle
		int[] m = new int[len];
		int[] mtemp;
		m[1] = 1; // n==2
		m[0] = 1;

		// Builds row n of Pascal's triangle from a copy of row n-1; for four points m ends as 1,
		// 3, 3, 1.
		for (int n = 3; n <= len; n++) {
			mtemp = new int[n - 1];
			for (int k = 0; k < n - 1; k++) {
				mtemp[k] = m[k];
			}
			m[n - 1] = 1;
			m[0] = 1;
			for (int k = 0; k < n - 2; k++) {
				m[k + 1] = mtemp[k] + mtemp[k + 1];
			}
		}

		for (int i = 0; i <= number_of_steps; i++) {
			float t = ((float) i) / (float) number_of_steps;

			for (int k = 0; k < dimension; k++) {
				r[i][k] = 0;
				for (int j = 0; j < len; j++) {
					r[i][k] += m[j] * (Math.pow(1 - t, len - j - 1) * p[j][k] * Math.pow(t, j));
				}
			}
		}
		return r;
	}

}
