/*
 * Wraps an Android Bitmap and its Canvas so the pixels can be handled as a java.awt Image and as a
 * single-tile WritableRenderedImage. The Bitmap holds the pixels, while an AWT ColorModel and
 * WritableRaster are built lazily by initImageData from a blank BufferedImage of the stored image
 * type. Reads such as getData, copyData and getTile first call updateRaster to copy the Bitmap
 * into that raster, and setData pushes raster pixels back into the Bitmap through ColorUtils.
 * close recycles the Bitmap and drops all state, unless setCloseable(false) was called.
 */
package com.drarorix.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.util.Log;

import com.vallezo.common.util.BitmapUtils;
import com.vallezo.common.util.CollectionUtils;
import com.vallezo.common.util.PaintFactory;
import com.drarorix.android.util.BridgeUtils;
import com.drarorix.android.util.ColorUtils;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.TileObserver;
import java.awt.image.WritableRaster;
import java.awt.image.WritableRenderedImage;
import java.io.Closeable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Graphics2d代理Image
 */
public class AndroidImage extends Image implements Transparency, WritableRenderedImage, Closeable {
	private static final String TAG = AndroidImage.class.getSimpleName();

	private ColorModel colorModel;

	private WritableRaster raster;

	private Bitmap bitmap;
	private Canvas canvas;
	/**
	 * When false, close returns at once and leaves the Bitmap and all other state untouched.
	 */
	private boolean closeable = true;

	private Hashtable<String, Object> properties;

	/**
	 * BufferedImage type that initImageData uses to build the color model and raster; the
	 * Bitmap-only constructor keeps this ARGB default.
	 */
	private int imageType = BufferedImage.TYPE_INT_ARGB;

	public static final double MAX_ALPHA = 1;
	/**
	 * Opacity in the range 0 to 1 last applied by setAlpha; getTransparency reports from this
	 * value alone.
	 */
	private double alpha = MAX_ALPHA;

	public AndroidImage(int width, int height) {
		this(width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Returns a new raster holding a copy of the whole image, filled one row at a time from the
	 * synced internal raster, with the row buffer reused across iterations.
	 */
	@Override
	public Raster getData() {
		initImageData();

		// 需要在Bitmap和Raster之间进行同步
		updateRaster();

		int w = raster.getWidth();
		int h = raster.getHeight();
		int startX = raster.getMinX();
		int startY = raster.getMinY();

		WritableRaster output = Raster.createWritableRaster(raster.getSampleModel(),
				new Point(raster.getSampleModelTranslateX(), raster.getSampleModelTranslateY()));

		Object pixelData = null;
		for (int i = startY; i < (startY + h); i++) {
			pixelData = raster.getDataElements(startX, i, w, 1, pixelData);
			output.setDataElements(startX, i, w, 1, pixelData);
		}

		return output;
	}

	@Override
	public int getHeight(ImageObserver observer) {
		return bitmap.getHeight();
	}

	@Override
	public Object getProperty(String name, ImageObserver observer) {
		return getProperty(name);
	}

	/**
	 * Returns this same instance when the request covers the whole image, so callers may get a
	 * shared object; otherwise draws the region into a new ARGB image.
	 */
	public AndroidImage getSubimage(int x, int y, int width, int height) {
		if (x == 0 && y == 0 && getWidth() == width && getHeight() == height) {
			return this;
		}
		AndroidImage subimage = new AndroidImage(width, height);
		// Rect takes right and bottom edges, so x=10, y=5, width=20, height=8 gives the rectangle
		// (10,5)-(30,13).
		Rect srcRect = new Rect(x, y, x + width, y + height);
		Rect destRect = new Rect(0, 0, width, height);
		subimage.canvas.drawBitmap(getAndroidBitmap(), srcRect, destRect, createImagePaint());
		return subimage;
	}

	@Override
	public int getWidth(ImageObserver observer) {
		return bitmap.getWidth();
	}

	/**
	 * Clamps the value to 0..1 and, only if it changed, redraws the Bitmap into a new ARGB_8888
	 * bitmap through a paint with that alpha, replaces both bitmap and canvas, and recycles the
	 * old bitmap.
	 */
	public void setAlpha(double alpha) {
		if (alpha < 0) {
			alpha = 0;
		} else if (alpha > MAX_ALPHA) {
			alpha = MAX_ALPHA;
		}
		if (this.alpha == alpha) {
			return;
		}

		this.alpha = alpha;

		Bitmap newBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = createImagePaint();
		// The cast truncates, so an alpha of 0.5 becomes 127, not 128.
		paint.setAlpha((int) (alpha * 255));
		this.canvas = new Canvas(newBitmap);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		BitmapUtils.recycle(bitmap);

		bitmap = newBitmap;
	}

	public void setData(Raster raster, int type) {
		this.imageType = type;
		setData(raster);
	}

	/**
	 * Creates a blank bitmap in the given config and maps that config to an AWT image type; the
	 * color model and raster stay null until first needed.
	 */
	public AndroidImage(int width, int height, Bitmap.Config format) {
		this.bitmap = Bitmap.createBitmap(width, height, format);
		this.imageType = BridgeUtils.getImageTypeByConfig(format);
		this.canvas = new Canvas(bitmap);
		bitmap.prepareToDraw();
	}

	@Override
	public AndroidImage clone() {
		try {
			return (AndroidImage) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return new AndroidImage(getWidth(), getHeight());
		}
	}

	@Override
	public int getHeight() {
		return bitmap.getHeight();
	}

	@Override
	public Object getProperty(String name) {
		if (name == null) {
			throw new NullPointerException("null property name is not allowed"); //$NON-NLS-1$
		}
		if (properties == null) {
			return UndefinedProperty;
		}
		Object value = properties.get(name);
		return (value != null) ? value : UndefinedProperty;
	}

	@Override
	public int getWidth() {
		return bitmap.getWidth();
	}

	@Override
	public void setData(Raster raster) {
		if (!bitmap.isMutable()) {
			Log.e(TAG, "Bitmap is not mutable");
			return;
		}

		initImageData();

		int w = raster.getWidth();
		int h = raster.getHeight();
		int startX = raster.getMinX();
		int startY = raster.getMinY();

		Rectangle paintRect = new Rectangle(startX, startY, w, h);
		// For example, a 50x50 raster at (80,80) on a 100x100 image clips to the 20x20 rectangle
		// at (80,80).
		paintRect = paintRect.intersection(new Rectangle(0, 0, this.getWidth(), this.getHeight()));
		if (paintRect.isEmpty()) {
			return;
		}

		w = paintRect.width;
		h = paintRect.height;
		startX = paintRect.x;
		startY = paintRect.y;

		Object pixelArray = null;

		int length;

		boolean syncToRaster = (raster != this.raster);

		for (int i = startY; i < (startY + h); i++) {
			length = w;
			// getPixels returns the samples for each pixel of the row, which ColorUtils turns into
			// Android color ints using this image's color model.
			pixelArray = raster.getPixels(startX, i, length, 1, (int[]) pixelArray);
			if (syncToRaster) {
				this.raster.setPixels(startX, i, length, 1, (int[]) pixelArray);
			}

			int[] pixels = ColorUtils.toAndroidPixels(raster, this.colorModel, (int[]) pixelArray);
			bitmap.setPixels(pixels, 0, length, 0, i, length, 1);
		}
	}

	/**
	 * Draws the source region stretched into a new toWidth by toHeight image; the image itself is
	 * returned when x and y are 0 and the target size equals the image size.
	 */
	public AndroidImage getSubimage(int x, int y, int width, int height, int toWidth, int toHeight) {
		if (x == 0 && y == 0 && getWidth() == toWidth && getHeight() == toHeight) {
			return this;
		}
		AndroidImage subimage = new AndroidImage(toWidth, toHeight);
		Rect srcRect = new Rect(x, y, x + width, y + height);
		Rect destRect = new Rect(0, 0, toWidth, toHeight);
		subimage.canvas.drawBitmap(getAndroidBitmap(), srcRect, destRect, createImagePaint());
		return subimage;
	}

	/**
	 * Rounds each dimension up, so 10.2 by 3.0 gives an 11 by 3 image.
	 */
	public AndroidImage(double width, double height) {
		this((int) Math.ceil(width), (int) Math.ceil(height));
	}

	/**
	 * Tolerates null and changes the given instance in place rather than making a copy.
	 */
	public static AndroidImage setAlpha(AndroidImage srcImage, double alpha) {
		if (srcImage == null) {
			return null;
		}
		srcImage.setAlpha(alpha);
		return srcImage;
	}

	/**
	 * Wraps an existing Bitmap without creating a Canvas or reading its config; getCanvas creates
	 * a canvas on demand for a mutable bitmap.
	 */
	public AndroidImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public Raster getData(Rectangle rect) {
		initImageData();

		updateRaster();

		WritableRaster output = Raster.createWritableRaster(raster.getSampleModel().createCompatibleSampleModel(rect.width, rect.height),
				rect.getLocation());

		int w = rect.width;
		int h = rect.height;
		int startX = rect.x;
		int startY = rect.y;

		Object pixelData = null;
		for (int i = startY; i < (startY + h); i++) {
			pixelData = raster.getDataElements(startX, i, w, 1, pixelData);
			output.setDataElements(startX, i, w, 1, pixelData);
		}
		return output;
	}

	/**
	 * Takes the type and a cloned color model from the BufferedImage and keeps its data copy as
	 * the internal raster.
	 */
	public AndroidImage(BufferedImage image) {
		this.imageType = image.getType();
		Bitmap.Config config = BridgeUtils.getConfigByImageType(imageType);
		bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), config);
		this.canvas = new Canvas(bitmap);
		bitmap.prepareToDraw();
		this.colorModel = image.getColorModel().clone();
		// Because the argument is the internal raster itself, setData skips the raster write and
		// only fills the Bitmap.
		setData((raster = (WritableRaster) image.getData()));
	}

	@Override
	public void addTileObserver(TileObserver observer) {
	}

	@Override
	public void close() {
		if (!closeable) {
			return;
		}

		BitmapUtils.recycle(bitmap);

		if (properties != null) {
			properties.clear();
		}

		bitmap = null;
		canvas = null;
		colorModel = null;
		raster = null;
		properties = null;
	}

	@Override
	public WritableRaster copyData(WritableRaster rast) {
		initImageData();

		if (rast == null) {
			return (WritableRaster) getData();
		}

		WritableRaster result = rast;

		updateRaster();

		int w = result.getWidth();
		int h = result.getHeight();
		int startX = result.getMinX();
		int startY = result.getMinY();

		Object pixelData = null;
		for (int i = startY; i < (startY + h); i++) {
			pixelData = raster.getDataElements(startX, i, w, 1, pixelData);
			result.setDataElements(startX, i, w, 1, pixelData);
		}

		return result;
	}

	public AndroidGraphics2D createGraphics() {
		AndroidGraphics2D g = (AndroidGraphics2D) getGraphics();
		return g;
	}

	public void drawColor(int color) {
		canvas.drawColor(color);
	}

	/**
	 * Draws the Picture directly when the sizes match; otherwise renders it into a temporary
	 * bitmap and scales it onto the canvas, so a 200x100 picture on a 100x100 image uses scales
	 * 0.5 and 1.0.
	 */
	public void drawPicture(Picture picture) {
		int pictureWidth = picture.getWidth();
		int pictureHeight = picture.getHeight();
		if (bitmap.getWidth() == pictureWidth && bitmap.getHeight() == pictureHeight) {
			picture.draw(canvas);
		} else {
			Bitmap sourceBitmap = Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888);
			Canvas sourceCanvas = new Canvas(sourceBitmap);
			picture.draw(sourceCanvas);
			Matrix matrix = new Matrix();
			float scalew = (bitmap.getWidth() * 1.0f) / pictureWidth;
			float scaleh = (bitmap.getHeight() * 1.0f) / pictureHeight;
			matrix.setScale(scalew, scaleh);
			canvas.drawBitmap(sourceBitmap, matrix, null);
			BitmapUtils.recycle(sourceBitmap);
		}
	}

	public void eraseColor(int color) {
		if (bitmap.isMutable()) {
			bitmap.eraseColor(color);
		}
	}

	public double getAlpha() {
		return alpha;
	}

	public Bitmap getAndroidBitmap() {
		return bitmap;
	}

	/**
	 * Creates a canvas only for a mutable bitmap, so for a wrapped immutable bitmap this returns
	 * null.
	 */
	public Canvas getCanvas() {
		if (canvas != null)
			return canvas;

		if (bitmap.isMutable()) {
			canvas = new Canvas(bitmap);
		}
		return canvas;
	}

	@Override
	public ColorModel getColorModel() {
		initImageData();
		return colorModel;
	}

	@Override
	public Graphics getGraphics() {
		if (!bitmap.isMutable()) {
			throw new java.lang.IllegalArgumentException();
		}
		return new AndroidGraphics2D(bitmap);
	}

	@Override
	public int getMinTileX() {
		return 0;
	}

	@Override
	public int getMinTileY() {
		return 0;
	}

	@Override
	public int getMinX() {
		return 0;
	}

	@Override
	public int getMinY() {
		return 0;
	}

	@Override
	public int getNumXTiles() {
		return 1;
	}

	@Override
	public int getNumYTiles() {
		return 1;
	}

	@Override
	public String[] getPropertyNames() {
		if (properties == null) {
			return null;
		}
		return properties.keySet().toArray(new String[0]);
	}

	@Override
	public SampleModel getSampleModel() {
		initImageData();
		return raster.getSampleModel();
	}

	@Override
	public ImageProducer getSource() {
		return null;
	}

	@Override
	public Vector<RenderedImage> getSources() {
		return null;
	}

	/**
	 * Returns the internal raster itself after syncing; writes to it reach the Bitmap only through
	 * setData.
	 */
	@Override
	public Raster getTile(int tileX, int tileY) {
		if (tileX != 0 || tileY != 0) {
			throw new ArrayIndexOutOfBoundsException("BufferedImages only have one tile with index 0,0");
		}
		initImageData();

		updateRaster();

		return raster;
	}

	@Override
	public int getTileGridXOffset() {
		initImageData();
		return raster.getSampleModelTranslateX();
	}

	@Override
	public int getTileGridYOffset() {
		initImageData();
		return raster.getSampleModelTranslateY();
	}

	@Override
	public int getTileHeight() {
		return getHeight();
	}

	@Override
	public int getTileWidth() {
		return getWidth();
	}

	@Override
	public int getTransparency() {
		if (alpha == 0) {
			return BITMASK;
		} else if (alpha == MAX_ALPHA) {
			return OPAQUE;
		}
		return TRANSLUCENT;
	}

	public int getType() {
		return imageType;
	}

	@Override
	public WritableRaster getWritableTile(int tileX, int tileY) {
		return null;
	}

	@Override
	public Point[] getWritableTileIndices() {
		return new Point[] { new Point(0, 0) };
	}

	@Override
	public boolean hasTileWriters() {
		return true;
	}

	@Override
	public boolean isTileWritable(int i, int j) {
		if (i != 0 || j != 0) {
			throw new IllegalArgumentException("Only 1 tile in image");
		}
		return true;
	}

	public boolean isValid() {
		return BitmapUtils.isValid(bitmap);
	}

	@Override
	public void releaseWritableTile(int tileX, int tileY) {
	}

	@Override
	public void removeTileObserver(TileObserver observer) {
	}

	public void setCloseable(boolean closeable) {
		this.closeable = closeable;
	}

	/**
	 * Clears the current table, then copies only the String keys; a null or empty argument just
	 * leaves the table cleared.
	 */
	public AndroidImage setProperties(Hashtable<String, Object> properties) {
		if (this.properties != null) {
			this.properties.clear();
		}
		if (CollectionUtils.isNullOrEmpty(properties)) {
			return this;
		}

		if (this.properties == null) {
			this.properties = new Hashtable<String, Object>();
		}

		for (Object obj : properties.keySet()) {
			if (obj instanceof String) {
				this.properties.put((String) obj, properties.get(obj));
			}
		}
		return this;
	}

	/**
	 * Copies each Bitmap row as packed color ints into the raster; the raster must already exist,
	 * and the int[] row fits raster types that store one int per pixel, such as the default
	 * TYPE_INT_ARGB.
	 */
	public void updateRaster() {
		// Bitmap的内容同步到Raster里去
		int w = getWidth();
		int h = getHeight();

		Object pixelData = new int[w];
		for (int i = 0; i < h; i++) {
			bitmap.getPixels((int[]) pixelData, 0, w, 0, i, w, 1);
			raster.setDataElements(0, i, w, 1, pixelData);
		}
	}

	private Paint createImagePaint() {
		return PaintFactory.createImagePaint();
	}

	/**
	 * Replaces both objects together when either is missing, so the new raster stays blank until
	 * updateRaster or setData fills it.
	 */
	private void initImageData() {
		if (colorModel == null || raster == null) {
			BufferedImage i = new BufferedImage(getWidth(), getHeight(), imageType);
			this.colorModel = i.getColorModel();
			this.raster = i.getRaster();
		}
	}

}
