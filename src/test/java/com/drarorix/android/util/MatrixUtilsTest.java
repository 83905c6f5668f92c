package com.drarorix.android.util;

import static org.junit.Assert.assertEquals;

import java.awt.geom.AffineTransform;

import org.junit.Test;

public class MatrixUtilsTest {

    @Test
    public void scaleIsReadFromTheTurnedCopyOnlyWhenTheTransformShears() {
        // no shear: the transform's own scale
        assertEquals(3.0, MatrixUtils.getScaleX(AffineTransform.getScaleInstance(3, 1)), 1e-9);

        // turned by 90 degrees and scaled by 2: the own scale is 0, the turned copy gives 2
        AffineTransform turned = AffineTransform.getRotateInstance(Math.PI / 2);
        turned.scale(2, 2);
        assertEquals(0.0, turned.getScaleX(), 1e-9);
        assertEquals(2.0, MatrixUtils.getScaleX(turned), 1e-9);
    }
}
