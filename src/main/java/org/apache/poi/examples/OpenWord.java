/*
 * Converts one Word document with WordConvertFactory and writes the result and its extracted
 * pictures into a folder named after the document. main can replace the configured file: the first
 * argument becomes the path, with wordDir and dirSuffix emptied, and a second argument becomes the
 * password. getSaveDir sets saveDir, which openSingle then passes to both the pictures manager and
 * write.
 */
package org.apache.poi.examples;

import java.io.File;
import java.io.FileFilter;

import org.apache.poi.convert.WordConvertFactory;
import org.apache.poi.convert.htmlgen.Constants;
import org.apache.poi.picture.BufferedImagePicturesManager;
import org.apache.poi.util.StringUtils;

public class OpenWord {
    private String password;
    /**
     * 读取文件的目录
     */
    private String wordDir = "/Users/someuser/Resources/工作资料/books/office/word/";
    /**
     * 读取文件的名称
     */
    private String wordName = "z3NhCX-1736204549408.docx";
    /**
     * 保存文件的路径
     */
    private String saveDir;
    /**
     * 保存文件的目录路径追加后缀
     */
    private String dirSuffix = "_5.2";

    /**
     * Example: report.docx with suffix _5.2 becomes wordDir/report_5.2.
     */
    private void getSaveDir() {
        String saveDirName = wordName.substring(0, wordName.lastIndexOf("."));
        File saveDirFile;
        // With an empty wordDir the name resolves against the working directory, so an argument
        // docs/a.docx gives the folder docs/a.
        if (StringUtils.isNullOrEmpty(wordDir)) {
            saveDirFile = new File(saveDirName + dirSuffix);
        } else {
            saveDirFile = new File(wordDir, saveDirName + dirSuffix);
        }
        if (!saveDirFile.exists()) {
            saveDirFile.mkdirs();
        }
        saveDir = saveDirFile.getAbsolutePath();
    }

    public static void main(String[] args) throws Exception {
        MacInit.init();
        // Turns the fixed-page-size setting off before any factory is built.
        Constants.setEnableFixedPageSize(false);
        OpenWord openWord = new OpenWord();
        // Without arguments, the configured directory, name and suffix are used and password stays
        // null.
        if (null != args && args.length >= 1) {
            openWord.dirSuffix = "";
            openWord.wordDir = "";
            openWord.wordName = args[0];
            if (args.length >= 2) {
                openWord.password = args[1];
            }
        }
        openWord.openSingle();
    }

    /**
     * listFiles returns null when wordDir is not a readable directory, which makes the loop throw
     * NullPointerException.
     */
    private void openAll() throws Exception {
        FileFilter filter = file -> WordConvertFactory.accept(file.getName());
        File[] files = new File(wordDir).listFiles(filter);
        for (File f : files) {
            wordName = f.getName();
            openSingle();
        }
    }

    private void openSingle() throws Exception {
        getSaveDir();
        // With the empty wordDir set by main, this is exactly the argument path.
        String wordPath = wordDir + wordName;
        WordConvertFactory factory = new WordConvertFactory.Builder()
                .setFilePath(wordPath)
                .setPassword(password)
                .setDocumentParaSize(2000)
                .setPicturesManager(new BufferedImagePicturesManager(saveDir))
                .build();
        factory.convertWord();
        factory.close();
        factory.write(saveDir, false);
    }
}
