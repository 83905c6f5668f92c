/*
 * Toolkit for Android that answers screen size from the current context's DisplayMetrics and a
 * fixed resolution of 96 dots per inch. Every other answer is null, false, 0 or an empty font
 * list, and beep and sync do nothing. Image creation, loading and preparation, font metrics and
 * peers, the color model, input-method highlights, printing, the clipboard, the event queue and
 * modality all fall in that second group. getContext is the one shared step, and getScreenSize
 * uses it.
 */
package java.awt;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vallezo.common.util.ContextUtils;

import java.awt.font.TextAttribute;
import java.awt.im.InputMethodHighlight;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.peer.FontPeer;
import java.net.URL;
import java.util.Map;

public class AndroidToolkit extends Toolkit {

    @Override
    public Image createImage(ImageProducer producer) {
        return null;
    }

    @Override
    public Image getImage(String filename) {
        return null;
    }

    @Override
    public Image createImage(String filename) {
        return null;
    }

    @Override
    public Image getImage(URL url) {
        return null;
    }

    @Override
    public Image createImage(URL url) {
        return null;
    }

    @Override
    public Image createImage(byte[] data, int offset, int length) {
        return null;
    }

    @Override
    public void beep() {

    }

    @Override
    public int checkImage(Image image, int width, int height, ImageObserver observer) {
        // 0 sets none of the ImageObserver status bits, so no image is ever reported as loaded.
        return 0;
    }

    @Override
    public ColorModel getColorModel() throws HeadlessException {
        return null;
    }

    public Context getContext() {
        Context context = ContextUtils.getContext();
        return context;
    }

    @Override
    public String[] getFontList() {
        // An empty array rather than null, so callers can loop over it without a check.
        return new String[0];
    }

    @Override
    public FontMetrics getFontMetrics(Font font) {
        return null;
    }

    public FontPeer getFontPeer(String name, int style) {
        return null;
    }

    @Override
    public int getScreenResolution() throws HeadlessException {
        // Constant whatever the display's real density is; the density is applied only in
        // AndroidGraphicsConfiguration's normalizing transform.
        int screendensity = 96;
        return screendensity;
    }

    @Override
    public Dimension getScreenSize() throws HeadlessException {
        // Raw pixel size from the context's current metrics, not scaled by density; for example, a
        // 1080x2400 display gives Dimension(1080, 2400).
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return new Dimension(metrics.widthPixels, metrics.heightPixels);
    }

    @Override
    public Map<TextAttribute, ?> mapInputMethodHighlight(InputMethodHighlight highlight) throws HeadlessException {
        return null;
    }

    @Override
    public boolean prepareImage(Image image, int width, int height, ImageObserver observer) {
        // false means the image is never reported as ready to draw.
        return false;
    }

    @Override
    public void sync() {

    }

    // The abstract members of the JDK 17 Toolkit that Android has no peer for: no printing, no
    // system clipboard, no AWT event queue, no dialogs.
    @Override
    public PrintJob getPrintJob(Frame frame, String jobtitle, java.util.Properties props) {
        return null;
    }

    @Override
    public java.awt.datatransfer.Clipboard getSystemClipboard() throws HeadlessException {
        return null;
    }

    @Override
    protected EventQueue getSystemEventQueueImpl() {
        // Toolkit.getSystemEventQueue hands back this value, so it yields null and AWT events have
        // no queue to be posted to.
        return null;
    }

    @Override
    public boolean isModalityTypeSupported(Dialog.ModalityType modalityType) {
        return false;
    }

    @Override
    public boolean isModalExclusionTypeSupported(Dialog.ModalExclusionType modalExclusionType) {
        return false;
    }
}
