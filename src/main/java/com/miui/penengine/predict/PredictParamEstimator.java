/*
 * Derives two prediction tuning values, scale and offset, from a recent list of pen points. update
 * runs updateScale then updateOffset. updateScale refreshes speeds and a straightness test (x–y
 * correlation over the whole list and its second half), and updateOffset reads the stable,
 * stableCount, minSpeed and quality fields that step leaves, so the order matters. stableCount
 * grows across calls while the path stays nearly straight and drops to zero on the first call
 * where it is not. getInstance gives a lazily created shared instance.
 */
package com.miui.penengine.predict;

import android.content.Context;

import com.miui.penengine.bridge.LocalEstimateEngine;
import com.miui.penengine.event.MotionPoint;
import com.miui.penengine.geometry.PenLog;

import java.util.List;

public class PredictParamEstimator {
    public static final String TAG = "predictParam";
    public static boolean logEnabled = true;
    public static PredictParamEstimator instance;
    public LocalEstimateEngine filter;
    public float minSpeed;
    public float avgSpeed;
    public double score;
    public float[] history;
    public float quality;
    public int stableCount;
    public float scale;
    public float offset;
    public boolean stable;

    // Coefficient of determination of a least-squares line fitted through every second point
    public final float computeFitQuality(List<MotionPoint> list, int start, int end) {
        // An empty range scores 1.
        if (end <= start) {
            return 1.0f;
        }
        float slope;
        float sumX = 0.0f;
        float sumXX = 0.0f;
        float sumXY = 0.0f;
        float sumY = 0.0f;
        for (int index = start; index < end; index += 2) {
            MotionPoint motionPoint = list.get(index);
            sumX += motionPoint.getX();
            sumXX += motionPoint.getX() * motionPoint.getX();
            sumXY += motionPoint.getX() * motionPoint.getY();
            sumY += motionPoint.getY();
        }
        // The sums use every second point, but count is the full range length; the residual and
        // total loops below visit every point.
        float count = (float) (end - start);
        float interceptNumerator = (sumXX * sumY) - (sumX * sumXY);
        float denominator = ((count * sumXX) - (sumX * sumX));
        if (Math.abs(denominator) > 1.0E-5d) {
            slope = ((count * sumXY) - (sumX * sumY)) / denominator;
        } else {
            slope = 0.0f;
        }
        float intercept = 0.0f;
        if (Math.abs(denominator) > 1.0E-5d) {
            intercept = interceptNumerator / denominator;
        }
        float residual = 0.0f;
        float total = 0.0f;
        for (int index = start; index < end; index++) {
            MotionPoint motionPoint2 = list.get(index);
            float error = (motionPoint2.getY() - (motionPoint2.getX() * slope)) - intercept;
            residual += error * error;
            float deviation = (sumY / count) - motionPoint2.getY();
            total += deviation * deviation;
        }
        float fitQuality;
        // Residual above total scores 0; near-zero total variance scores 1, so the result stays
        // within 0 to 1.
        if (residual <= total) {
            if (Math.abs(total) > 1.0E-5d) {
                fitQuality = 1.0f - (residual / total);
            } else {
                fitQuality = 1.0f;
            }
            return fitQuality;
        }
        return 0.0f;
    }

    // Absolute correlation of x and y, sampled on every second point around the overall mean
    public final float computeCorrelation(List<MotionPoint> list, int start, int end) {
        // An empty range counts as perfectly correlated.
        if (start >= end) {
            return 1.0f;
        }
        float meanX = 0.0f;
        float meanY = 0.0f;
        for (int index = start; index < end; index++) {
            // Means cover every point; the sums below take every second point.
            meanX += list.get(index).getX() / ((float) (end - start));
            meanY += list.get(index).getY() / ((float) (end - start));
        }
        float sumYY = 0.0f;
        float sumXX = 0.0f;
        float sumXY = 0.0f;
        int index = start;
        while (index < end) {
            MotionPoint motionPoint = list.get(index);
            sumXY += (motionPoint.getY() - meanY) * (motionPoint.getX() - meanX);
            sumXX += ((motionPoint.getX() - meanX) * (motionPoint.getX() - meanX));
            sumYY += ((motionPoint.getY() - meanY) * (motionPoint.getY() - meanY));
            index += 2;
        }
        // Near-zero spread on either axis returns 0, so a purely horizontal or vertical stroke
        // counts as not straight.
        if ((Math.sqrt((double) sumYY) * Math.sqrt((double) sumXX)) < 1.0E-4d) {
            return 0.0f;
        }
        return (float) Math.abs(sumXY / (Math.sqrt((double) sumYY) * Math.sqrt((double) sumXX)));
    }

    public void reset() {
        // Restores the defaults and leaves avgSpeed, history and filter as they are.
        this.offset = 0.0f;
        this.scale = 1.0f;
        this.minSpeed = 0.0f;
        this.stable = false;
        this.stableCount = 0;
        this.quality = 0.0f;
        this.score = 999.0d;
    }

    public final void logAfterResample(List<MotionPoint> list) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("After Resample Step1 ");
        for (int i = 0; i < list.size(); i++) {
            appendPoint(list.get(i), buffer);
        }
        log(buffer.toString());
    }

    public double getScore() {
        return this.score;
    }

    public final void updateStability(List<MotionPoint> list) {
        if (list != null && list.size() > 0) {
            int size = list.size();
            // tail covers the second half and head the whole list; the stroke is stable only when
            // both exceed 0.98. A null or empty list leaves every field unchanged.
            float tail = computeCorrelation(list, size / 2, size);
            float head = computeCorrelation(list, 0, size);
            this.stable = Math.min(head, tail) > 0.98f;
            if (this.stable) {
                this.stableCount++;
            } else {
                this.stableCount = 0;
            }
            this.quality = head;
        }
    }

    public float getOffset() {
        return this.offset;
    }

    public boolean update(List<MotionPoint> list) {
        updateScale(list);
        updateOffset(list);
        return true;
    }

    /**
     * The context matters only on the first call; later calls return the existing instance.
     */
    public static PredictParamEstimator getInstance(Context context) {
        if (instance == null) {
            instance = new PredictParamEstimator(context);
        }
        return instance;
    }

    public final void log(String message) {
        if (logEnabled) {
            PenLog.info(TAG, message);
        }
    }

    public final void appendPoint(MotionPoint p, StringBuilder sb) {
        sb.append("(");
        sb.append(p.getX());
        sb.append(",");
        sb.append(p.getY());
        sb.append(",");
        sb.append(p.getTime());
        sb.append(")");
    }

    public PredictParamEstimator(Context context) {
        // The assignments after filter are repeated by reset().
        this.filter = LocalEstimateEngine.getInstance();
        this.minSpeed = 0.0f;
        this.avgSpeed = 0.0f;
        this.score = 999.0d;
        this.quality = 0.0f;
        this.stableCount = 0;
        this.stable = false;
        this.scale = 1.0f;
        this.offset = 0.0f;
        reset();
    }

    public void updateScale(List<MotionPoint> input) {
        updateSpeeds(input);
        updateStability(input);
        if (this.stableCount > 4) {
            // Stable for more than 4 calls gives about 1.61 at speed 0, falling to about 1.31 at
            // speed 6 and above. Otherwise speeds under 1.6 map linearly from 0.6 to 1.0 (e.g. 0.8
            // gives 0.8), and faster strokes get 1.0.
            this.scale = (((((1.0f - Math.min(this.minSpeed / 6.0f, 1.0f))) * 1.7f) + 3.0f) / 5.5f) + 0.76f;
        } else if (this.minSpeed < 1.6f) {
            this.scale = ((this.minSpeed * 0.8f) / 3.2f) + 0.6f;
        } else {
            this.scale = 1.0f;
        }
    }

    public void updateOffset(List<MotionPoint> list) {
        if (this.stable) {
            if (this.stableCount > 6) {
                // Long stable runs give min(count,7)*0.13 minus up to 0.72 for speed, e.g. count 7
                // and speed 2 give 0.91 − 0.18 = 0.73. Shorter stable runs give 0.04 per call, up
                // to 0.24.
                this.offset = (float) ((((double) Math.min(this.stableCount, 7)) * 0.13d) - ((double) (Math.min(this.minSpeed, 8.0f) * 0.09f)));
            } else {
                this.offset = 0.04f * ((float) Math.min(this.stableCount, 6));
            }
        } else {
            this.offset = this.quality * 0.1f;
        }
        // Slow strokes replace any value above with quality*0.21, whether stable or not.
        if (this.minSpeed < 1.0f) {
            this.offset = this.quality * 0.21f;
        }
    }

    public final void updateSpeeds(List<MotionPoint> list) {
        int count = list.size();
        this.minSpeed = 0.0f;
        this.avgSpeed = 0.0f;
        // The engine scale converts coordinates, with a 0.01 floor so a zero scale cannot zero all
        // speeds.
        float penSize = Math.max(0.01f, this.filter.getScale());
        for (int i = 0; i < count - 1; i++) {
            MotionPoint p2 = list.get(i + 1);
            MotionPoint p1 = list.get(i);
            float dx = (p2.getX() - p1.getX()) * penSize;
            float dy = (p2.getY() - p1.getY()) * penSize;
            float dt = (float) (p2.getTime() - p1.getTime());
            float speed = (float) Math.hypot(dx / dt, dy / dt);
            // Only segments starting at index count/2 or later are measured.
            if (i >= count / 2) {
                float minSpeed;
                // Keeps the larger value, so minSpeed ends as the peak speed of those segments.
                if (this.minSpeed > speed) {
                    minSpeed = this.minSpeed;
                } else {
                    minSpeed = speed;
                }
                this.minSpeed = minSpeed;
                this.avgSpeed += speed;
            }
        }
        // The divisor is count − count/2; e.g. count 6 sums segments 3 and 4 and divides by 3.
        this.avgSpeed /= (float) (count - (count / 2));
    }
}
