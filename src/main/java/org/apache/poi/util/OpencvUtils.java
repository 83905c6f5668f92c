/*
 * Scores how alike two images are with OpenCV. Each image is read from a file path or taken as
 * bytes, decoded unchanged, turned to grayscale, converted to 32-bit floats and compared with the
 * correlation method, where 1.0 means matching matrices. The two overloads taking a path feed the
 * Mat overload, which frees every Mat it makes or receives before returning.
 */
package org.apache.poi.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class OpencvUtils {
    static {
        // The OpenCV natives come with the served org.openpnp:opencv jar (desktop builds for
        // Linux, macOS and Windows); loadLocally unpacks the one for this machine and loads it.
        nu.pattern.OpenCV.loadLocally();
    }

    public OpencvUtils() {
    }

    public static double compareHist(String source, String target) {
        Mat sourceMat = Imgcodecs.imdecode(new MatOfByte(readImage(source)), Imgcodecs.IMREAD_UNCHANGED);
        Mat targetMat = Imgcodecs.imdecode(new MatOfByte(readImage(target)), Imgcodecs.IMREAD_UNCHANGED);
        return compareHist(sourceMat, targetMat);
    }

    public static double compareHist(String source, byte[] bytes) {
        Mat sourceMat = Imgcodecs.imdecode(new MatOfByte(readImage(source)), Imgcodecs.IMREAD_UNCHANGED);
        Mat targetMat = Imgcodecs.imdecode(new MatOfByte(bytes), Imgcodecs.IMREAD_UNCHANGED);
        return compareHist(sourceMat, targetMat);
    }

    public static double compareHist(Mat source, Mat target) {
        Mat sourceGray = new Mat();
        Mat targetGray = new Mat();
        Imgproc.cvtColor(source, sourceGray, Imgproc.COLOR_BGR2GRAY);
        Imgproc.cvtColor(target, targetGray, Imgproc.COLOR_BGR2GRAY);
        // Frees the caller's Mats as well, so callers must not use them after this call.
        source.release();
        target.release();
        Mat hist1 = new Mat();
        Mat hist2 = new Mat();
        // compareHist accepts only CV_32F input, so the gray pixels are converted; the pixel
        // matrices themselves are compared, so both images must decode to the same size.
        sourceGray.convertTo(hist1, CvType.CV_32F);
        targetGray.convertTo(hist2, CvType.CV_32F);
        sourceGray.release();
        targetGray.release();
        double value = Imgproc.compareHist(hist1, hist2, Imgproc.CV_COMP_CORREL);
        hist1.release();
        hist2.release();
        return value;
    }

    /**
     * Reads the whole file in 8192-byte chunks. Any exception, a missing file included, is
     * swallowed and the bytes gathered so far are returned, so a failed read yields a short or
     * empty array that imdecode then receives.
     */
    private static byte[] readImage(String filePath) {
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        try {
            FileInputStream localFileInputStream = new FileInputStream(filePath);
            Throwable localName = null;
            try {
                byte[] arrayOfByte = new byte[8192];
                int i;
                while ((i = localFileInputStream.read(arrayOfByte)) != -1) {
                    localByteArrayOutputStream.write(arrayOfByte, 0, i);
                }
            } catch (Throwable localThrowable1) {
                // Keeps the first failure so the finally block can attach a failing close to it as
                // suppressed instead of letting close hide it.
                localName = localThrowable1;
                throw localThrowable1;
            } finally {
                if (localFileInputStream != null) {
                    if (localName != null) {
                        try {
                            localFileInputStream.close();
                        } catch (Throwable localThrowable2) {
                            localName.addSuppressed(localThrowable2);
                        }
                    } else {
                        localFileInputStream.close();
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return localByteArrayOutputStream.toByteArray();
    }
}
