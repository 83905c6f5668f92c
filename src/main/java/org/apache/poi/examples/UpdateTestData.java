/*
 * Regenerates the expected outputs under ./test-data/ext. updatePPT renders every slide of each
 * accepted file in the ppt folder to numbered PNGs. updateWord converts each accepted file in the
 * convert folder. Each result goes into a folder beside its source, named after the source's base
 * name. main only loads fonts and builds an instance; it calls neither update method.
 */
package org.apache.poi.examples;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

import javax.imageio.ImageIO;

import org.apache.poi.convert.WordConvertFactory;
import org.apache.poi.openxml4j.util.ZipSecureFile;
import org.apache.poi.picture.BufferedImagePicturesManager;
import org.apache.poi.sl.PPTFactory;
import org.apache.poi.util.CloseUtils;

public class UpdateTestData {

    /**
     * Relative, so it resolves against the JVM's working directory.
     */
    private final String TEST_DATA_PATH = "./test-data/ext/";
    /**
     * One formatter is reused for all slides; DecimalFormat is not thread-safe, so rendering must
     * stay on one thread.
     */
    private DecimalFormat format = new DecimalFormat("000.png");

    public UpdateTestData() {
    }

    /**
     * Output name is the one-based slide number, e.g. i = 2 gives 003.png in saveDir.
     */
    private void drawSingleSlide(PPTFactory factory, Dimension size, String saveDir, int i) throws Exception {
        long startTime = System.currentTimeMillis();
        BufferedImage img = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
        factory.drawSlide(img.createGraphics(), i);

        File file = new File(saveDir, format.format(i + 1));
        FileOutputStream out = new FileOutputStream(file);
        ImageIO.write(img, "png", out);
        CloseUtils.close(out);

        System.out.println("Save image success : " + file.getAbsolutePath() + ", duration : " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Example: test-data/ext/ppt/a.pptx gives the absolute path of test-data/ext/ppt/a, created if
     * missing. A name without a dot makes substring throw.
     */
    private String getSaveDir(File file) {
        String saveDirName = file.getName().substring(0, file.getName().lastIndexOf("."));
        File saveDirFile = new File(file.getParentFile(), saveDirName);
        if (!saveDirFile.exists()) {
            saveDirFile.mkdirs();
        }
        String saveDir = saveDirFile.getAbsolutePath();
        return saveDir;
    }

    public static void main(String[] args) throws Exception {
        MacInit.init();
        new UpdateTestData();
    }

    public void updatePPT() throws Exception {
        // Accepts zip entries that expand up to 1000 times, which POI would otherwise reject as
        // suspicious.
        ZipSecureFile.setMinInflateRatio(0.001);
        File pptDir = new File(TEST_DATA_PATH + "ppt");
        // isFile keeps the output folders made by earlier runs, which sit in this same folder, out
        // of the listing.
        File[] files = pptDir.listFiles(f -> f.isFile() && PPTFactory.accept(f.getName()));
        for (File f : files) {
            System.out.println("Start Open ppt : " + f.getName());
            String dir = getSaveDir(f);
            PPTFactory factory = new PPTFactory.Builder()
                    .setFilePath(f.getPath())
                    .build();
            factory.openPPT();
            Dimension size = factory.getPageSize();
            // Slides are zero-based here and named one-based by drawSingleSlide.
            for (int i = 0; i < factory.getSlideSize(); i++) {
                drawSingleSlide(factory, size, dir, i);
            }
            factory.close();
            System.err.println("End Open ppt : " + f.getName() + "\n");
        }
    }

    public void updateWord() throws Exception {
        File wordDir = new File(TEST_DATA_PATH + "convert");
        File[] files = wordDir.listFiles(f -> f.isFile() && WordConvertFactory.accept(f.getName()));
        for (File f : files) {
            System.out.println("f.getName() = " + f.getName());
            String dir = getSaveDir(f);
            WordConvertFactory factory = new WordConvertFactory.Builder()
                    .setFilePath(f.getPath())
                    .setDocumentParaSize(2000)
                    .setPicturesManager(new BufferedImagePicturesManager(dir))
                    .build();
            factory.convertWord();
            // Output is written before close, into the folder beside the source.
            factory.write(dir, true);
            factory.close();
        }
    }

}
