/*
 * Renders slides of one presentation to PNG images through PPTFactory. main loads the fonts, then
 * openSingle runs getSaveDir, which derives and creates the output folder from pptDir, pptName and
 * suffix. It then runs open, which loads the file and draws either every slide or the one chosen
 * by index. saveDir is shared state that getSaveDir must set before drawSingleSlide writes into
 * it. openAll repeats this for each presentation in pptDir by reassigning pptName.
 */
package org.apache.poi.examples;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.imageio.ImageIO;

import org.apache.poi.openxml4j.util.ZipSecureFile;
import org.apache.poi.sl.PPTFactory;
import org.apache.poi.util.CloseUtils;

public class OpenPPT {
    /**
     * 读取文件的目录
     */
    private String pptDir = "/Users/someuser/Resources/工作资料/books/office/ppt/";
    /**
     * 读取文件的名称
     */
    private String pptName = "1_第二节.pptx";
    /**
     * 保存图片的路径
     */
    private String saveDir;
    /**
     * 是否为保存图片的目录追加后缀
     */
    private boolean appendSuffix = true;
    /**
     * 保存图片的目录路径追加后缀
     */
    private String suffix = "_2";

    /**
     * 要转换的幻灯片序号（从 1 开始），小于 1 时表示转换所有幻灯片
     */
    private int index = 1;

    /**
     * Draws zero-based slide i onto a new ARGB image sized to the page and saves it under a
     * one-based, three-digit name, e.g. i = 0 gives 001.png and i = 11 gives 012.png.
     */
    private void drawSingleSlide(PPTFactory factory, Dimension size, int i) throws Exception {
        long startTime = System.currentTimeMillis();
        BufferedImage img = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
        factory.drawSlide(img.createGraphics(), i);

        // The dot in the pattern is the decimal separator and is always shown, so the default
        // locale's separator is printed before png.
        NumberFormat format = new DecimalFormat("000.png");
        File file = new File(saveDir, format.format(i + 1));
        FileOutputStream out = new FileOutputStream(file);
        ImageIO.write(img, "png", out);
        CloseUtils.close(out);

        // Duration is wall-clock milliseconds for drawing plus writing.
        System.out.println("Save image success : " + file.getAbsolutePath() + ", duration : " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Takes the name up to its last dot and adds suffix when appendSuffix is set, e.g. deck.pptx
     * becomes pptDir/deck_2. A name with no dot makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private void getSaveDir() {
        String saveDirName = pptName.substring(0, pptName.lastIndexOf("."));
        File saveDirFile = new File(pptDir, saveDirName + (appendSuffix ? suffix : ""));
        if (!saveDirFile.exists()) {
            saveDirFile.mkdirs();
        }
        saveDir = saveDirFile.getAbsolutePath();
    }

    /**
     * System.exit ends the JVM even if non-daemon threads are still running after the conversion.
     */
    public static void main(String[] args) throws Exception {
        MacInit.init();
        new OpenPPT().openSingle();
        System.exit(0);
    }

    private void open() throws Exception {
        // Plain concatenation, so pptDir must end with a path separator, as the default does.
        String pptPath = pptDir + pptName;
        System.out.println("Start Open ppt : " + pptPath);

        // POI rejects zip entries whose compressed-to-uncompressed ratio falls below this minimum,
        // so 0.001 accepts entries that expand up to 1000 times.
        ZipSecureFile.setMinInflateRatio(0.001);
        PPTFactory factory = new PPTFactory.Builder()
                .setFilePath(pptPath)
                .setPassword("123456")
                .build();
        factory.openPPT();
        Dimension size = factory.getPageSize();
        // An index below 1 renders every slide; otherwise index is one-based, so index 1 draws
        // slide 0 into 001.png.
        if (index < 1) {
            for (int i = 0; i < factory.getSlideSize(); i++) {
                drawSingleSlide(factory, size, i);
            }
        } else {
            drawSingleSlide(factory, size, index - 1);
        }
        factory.close();
        System.err.println("End Open ppt : " + pptPath + "\n");
    }

    /**
     * Takes .ppt and .pptx files and skips names starting with ~$. listFiles returns null when
     * pptDir is not a readable directory, and the loop then throws NullPointerException.
     */
    private void openAll() throws Exception {
        FileFilter filter = file -> file.isFile() && (file.getName().endsWith(".ppt") || file.getName().endsWith(".pptx")) && !file.getName().startsWith("~$");
        File[] files = new File(pptDir).listFiles(filter);
        for (File f : files) {
            this.pptName = f.getName();
            openSingle();
        }
    }

    /**
     * getSaveDir has to run first because open writes images into saveDir.
     */
    private void openSingle() throws Exception {
        getSaveDir();
        open();
    }
}
