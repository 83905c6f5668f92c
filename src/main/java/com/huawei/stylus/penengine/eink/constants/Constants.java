package com.huawei.stylus.penengine.eink.constants;

/**
 * A class about the constants of Eink project.
 */
public final class Constants {
    /**
     * Drawing mode, which indicates that users can start to draw or write with the pen.
     * Handwriting mode, which actually means drawing. (It is also called drawing mode.)
     */
    public static final int HANDWRITE_MODE = 1;

    /**
     * Erasing mode, which indicates that users can erase the drawing content with the eraser.
     */
    public static final int ERASE_MODE = 2;

    /**
     * Lasso selection mode, which indicates that users can select drawing content through lasso selection.
     */
    public static final int LASSO_MODE = 3;

    /**
     * Indicates that neither of the preceding operations is supported.
     */
    public static final int NONE_MODE = 0;

    /**
     * Tool type used for finger.
     */
    public static final int TOOL_TYPE_FINGER = 1;

    /**
     * Tool type used for Stylus.
     */
    public static final int TOOL_TYPE_STYLUS = 2;

    /**
     * Tool type used for either finger or Stylus.
     */
    public static final int TOOL_TYPE_BOTH = 3;

    /**
     * Pen type. The value is 1.
     */
    public static final int BRUSH_TYPE_PEN = 1;

    /**
     * Ballpoint pen type. The value is 2.
     */
    public static final int BRUSH_TYPE_BALLPOINT = 2;

    /**
     * Pencil type. The value is 3.
     */
    public static final int BRUSH_TYPE_PENCIL = 3;

    /**
     * Marker type. The value is 4.
     */
    public static final int BRUSH_TYPE_MARKER = 4;

    /**
     * Erase by track points. The value is 1.
     */
    public static final int ERASE_TYPE_TRACK = 1;

    /**
     * Erase by scope. The value is 2.
     */
    public static final int ERASE_TYPE_RANGE = 2;

    /**
     * Erase quickly. The value is 3.
     */
    public static final int ERASE_TYPE_QUICK = 3;

    /**
     * Width of the eraser. The default value is 10.
     */
    public static final int DEFAULT_ERASER_WIDTH = 10;

    /**
     * Default width of the brush. The value is 10.
     */
    public static final float DEFAULT_BRUSH_WIDTH = 10.0f;

    /**
     * Black.
     */
    public static final int COLOR_BLACK = 0xff000000;

    /**
     * White.
     */
    public static final int COLOR_WHITE = 0xffffffff;

    /**
     * Gray.
     */
    public static final int COLOR_GRAY = 0xffA0A0A0;

    /**
     * Default Eraser Type. The default value is 1, which means erase by track points.
     */
    public static final int DEFAULT_ERASER_TYPE = 1;

    /**
     * Default Bitmap size. The default value is 200.
     */
    public static final int DEFAULT_BITMAP_SIZE = 200;
}
