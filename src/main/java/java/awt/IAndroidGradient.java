package java.awt;

import android.graphics.Shader;

/**
 * A Paint that Android can draw as it is: AndroidGraphics2D and PaintUtils set its shader on the
 * android.graphics.Paint before any other kind of paint is looked at.
 */
public interface IAndroidGradient {

    Shader getShader();
}
