/*
 * Predicts where a pen stroke will go next from its recent samples. setListener collects the
 * current stroke, restarting on ACTION_DOWN, smoothing each ACTION_MOVE point through
 * PredictTracker and adding up the distance travelled. getPredictions resamples that history into
 * a fixed window and builds per-step difference features. It then runs a native model, whose
 * loading starts in the background at construction, and cuts the predicted count by travel, level
 * and a path-length cap. The model offsets are blended with the previous call's offsets, smoothed
 * and interpolated into timed PredictPoints.
 */
package com.miui.penengine.predict;

import android.content.Context;
import android.view.MotionEvent;

import com.miui.penengine.bridge.LocalEstimateEngine;
import com.miui.penengine.event.MotionPoint;
import com.miui.penengine.facade.algorithm.JNIPathEstimateInterface;
import com.miui.penengine.geometry.GlobalThreadPool;
import com.miui.penengine.geometry.PenLog;

import java.util.ArrayList;
import java.util.List;

public class PenPredictor implements PredictionEngine {
    public static final boolean ENABLED = true;
    public static final String TAG = "PredictAlgo";
    public static final int POINT_COUNT = 40;
    public static final int SINGLE = 1;
    public static final float SAMPLE_SCALE = 4.333f;
    public static final int NONE = -1;
    public static final int WINDOW_SIZE = 12;
    public static final int MAX_LEVEL = 50;
    public static final int MIN_LEVEL = 0;
    public static final int MAX_DISTANCE = 150;
    public static final int INITIAL_INDEX = 0;
    public float[][] rowHistory = new float[0][];
    /**
     * Model input holds six values per resampled step: x, y, orientation, tilt and pressure
     * deltas, then curvature. With 40 steps that makes 240 floats.
     */
    public float[] featureVector = new float[POINT_COUNT * 6];
    /**
     * Cap on predicted points, between 0 and WINDOW_SIZE, set by setLevel; it starts at the full
     * window.
     */
    public float maxPoints = WINDOW_SIZE;
    /**
     * Any value other than NONE makes getPredictions return that many points instead of its
     * computed count.
     */
    public int fixedCount = NONE;
    public float[] predictedX;
    public float[] predictedY;
    /**
     * Offsets from the last sample that the previous call produced, one per predicted slot. The
     * next call blends them in, and reset clears them.
     */
    public final float[] velocityX = new float[WINDOW_SIZE];
    public final float[] velocityY = new float[WINDOW_SIZE];
    public float[] distances;
    public PredictParamEstimator estimator;
    public PredictTracker smoother;
    public List<MotionPoint> workingSamples;
    public long minDelay = 5;
    /**
     * The stroke counts as short until elapsedDistance exceeds latency divided by the config
     * scale.
     */
    public long latency = 200;
    public LocalEstimateEngine config;
    public List<MotionPoint> samples = new ArrayList<>();
    /**
     * Sum of distances from each stored sample to the next MOVE point since the last ACTION_DOWN.
     */
    public float elapsedDistance = 0;

    public PenPredictor(Context context) {
        smoother = PredictTracker.getInstance();
        int numElements = POINT_COUNT;
        distances = new float[numElements];
        predictedX = new float[WINDOW_SIZE];
        predictedY = new float[WINDOW_SIZE];
        workingSamples = new ArrayList<>();
        config = LocalEstimateEngine.getInstance();
        estimator = PredictParamEstimator.getInstance(context);
        reset();
        // Model loading runs on the shared thread pool, and the constructor returns without
        // waiting for it.
        GlobalThreadPool.INSTANCE.execute(() -> {
            JNIPathEstimateInterface.init(context.getAssets(), "predict/estimate.hdb", INITIAL_INDEX, ENABLED);
        });
    }

    public final void log(String message) {
        PenLog.info("PredictAlgo", message);
    }

    @Override
    public void reset() {
        // Resets the estimator and tracker along with this object's state. samples is not cleared
        // here, only on ACTION_DOWN.
        estimator.reset();
        smoother.reset();
        elapsedDistance = 0;
        for (int i = 0; i < WINDOW_SIZE; i++) {
            velocityX[i] = 0;
            velocityY[i] = 0;
        }
    }

    @Override
    public void setInterval(long interval) {
        latency = interval;
    }

    @Override
    public void setListener(MotionPoint motionPoint) {
        System.nanoTime();
        // ACTION_DOWN starts a new stroke: history and state are cleared, and the down point seeds
        // the tracker without being smoothed.
        if (motionPoint.getMotionAction() == MotionEvent.ACTION_DOWN) {
            samples.clear();
            reset();
            smoother.init(motionPoint);
            samples.add(motionPoint);
        }
        //剔除同一个样本点
        if (samples.size() > 0 && samples.get(samples.size() - 1).getTime() == motionPoint.getTime()) {
            // A repeated timestamp drops a live point but keeps a history point, moving it one
            // time unit later. Because the down point was just added, it matches itself here: a
            // live down point returns at once, and a history down point has its stored time
            // bumped.
            if (!motionPoint.isHistoryPoint()) {
                return;
            }
            motionPoint.setTime(motionPoint.getTime() + 1);
            PenLog.warn(TAG, "Same Time point");
        }
        // Only MOVE points are smoothed and appended; other actions, such as UP, are not stored.
        if (motionPoint.getMotionAction() == MotionEvent.ACTION_MOVE) {
            elapsedDistance += PointGeometry.pointDistance(samples.get(samples.size() - 1), motionPoint);
            smoother.addPoint(motionPoint);
            // The incoming point is overwritten in place with the tracker's values before it is
            // stored.
            motionPoint.setX(smoother.getX());
            motionPoint.setY(smoother.getY());
            motionPoint.setTilt(smoother.getTouchAngle());
            motionPoint.setOrientation(smoother.getTouchPressure());
            motionPoint.setPressure(smoother.getTouchSize());
            samples.add(motionPoint);
        }
    }

    public final void logPoints(String prefix, float[] sx, float[] sy) {
        StringBuilder builder = new StringBuilder(prefix);
        for (int i = 0; i < sx.length; i++) {
            builder.append("(");
            builder.append(sx[i]);
            builder.append(", ");
            builder.append(sy[i]);
            builder.append(") ");
        }
        log(builder.toString());
    }

    @Override
    public PredictPoint[] getPredictions() {
        System.nanoTime();
        boolean largeDistance;
        float clampedDT = config.getScale();
        // Example: latency 200 and scale 2 give a threshold of 100, so this is true once the
        // stroke has travelled more than 100 units.
        largeDistance = (elapsedDistance > latency / clampedDT);
        int lastIndex = samples.size() - 1;
        // Pads the list to 42 entries so the feature loop below can read indexes 0 to 41.
        while (workingSamples.size() < POINT_COUNT + 2) {
            workingSamples.add(new MotionPoint(0.0, 0.0, 0L, 0));
        }
        // A failure here or in the estimator means no prediction this call, and the caller gets
        // null rather than an empty array.
        if (!PointGeometry.resample(samples, workingSamples, SAMPLE_SCALE, lastIndex, largeDistance)) {
            return null;
        }
        if (!estimator.update(workingSamples)) {
            return null;
        }

        int idx = 0;
        // Step i uses resampled points i, i+1 and i+2: deltas between the last two, and the
        // curvature through all three.
        for (int i = 0; i < POINT_COUNT; i++) {
            int idx2 = i + 2;
            MotionPoint cur = workingSamples.get(idx2);
            MotionPoint prev = workingSamples.get(idx2 - 1);
            featureVector[idx++] = cur.getX() - prev.getX();
            featureVector[idx++] = cur.getY() - prev.getY();
            featureVector[idx++] = (float) (cur.getOrientation() - prev.getOrientation());
            featureVector[idx++] = (float) (cur.getTilt() - prev.getTilt());
            featureVector[idx++] = (float) (cur.getPressure() - prev.getPressure());
            distances[i] = PointGeometry.computeCurvature(
                    workingSamples.get(idx2 - 2).getX(), workingSamples.get(idx2 - 2).getY(),
                    workingSamples.get(idx2 - 1).getX(), workingSamples.get(idx2 - 1).getY(),
                    cur.getX(), cur.getY());
            featureVector[idx++] = distances[i];
        }

        System.nanoTime();
        // The model returns (dx, dy) offsets per predicted point; its last value scales the point count.
        float[] output = JNIPathEstimateInterface.runModel(featureVector, 26, INITIAL_INDEX);
        System.nanoTime();
        // The first 24 values are read as 12 (dx, dy) pairs and the last as the count, so any
        // other length is treated as a failed inference.
        if (output == null || output.length != 26) {
            return null;
        }

        int numOutput = output.length;
        // A negative count clamps to 0.
        float predictedCount = (float) Math.max(output[numOutput - 1], 0);
        // Guards the divisions below against a zero or tiny scale; the largeDistance test above
        // used the unclamped scale.
        clampedDT = Math.max(0.01f, clampedDT);
        float sc = WINDOW_SIZE;

        // Short strokes scale by 0.7 times the fraction of the threshold travelled, so 50 of a 100
        // threshold gives 0.35. Long strokes with lastIndex under 40 scale by lastIndex/40, so 20
        // gives 0.5. Otherwise the level and scale decide.
        if (elapsedDistance < latency / clampedDT) {
            float slowdownFactor;
            slowdownFactor = ((elapsedDistance * clampedDT) / latency) * 0.7f;
            predictedCount *= slowdownFactor;
        } else if (lastIndex < POINT_COUNT) {
            float slowdownFactor;
            slowdownFactor = lastIndex * 1.0f / POINT_COUNT;
            predictedCount *= slowdownFactor;
        } else {
            float levelRatio = maxPoints / sc;
            // Example: maxPoints 12 and scale 1 give 1.0 × (0.65 + 0.55 × 0.35) = 0.8425.
            float slowdownFactor = (0.4f + levelRatio * 0.6f) * (0.65f + (0.55f / clampedDT) * 0.35f);
            predictedCount *= slowdownFactor;
        }
        // Capped by the level. outputPos keeps the fraction so a partial final point can be
        // interpolated later.
        float targetPos = Math.min(predictedCount, maxPoints);
        float outputPos = targetPos;
        int integerCount = (int) outputPos;
        // Path-length cap taken from the estimator, never more than 150.
        double velocityScale = Math.min(MAX_DISTANCE, estimator.getScore());

        // 计算平滑路径的位置
        double cumulativeDistance = 0;
        // Turns model offsets into absolute positions. On a short stroke, once the path length
        // passes the cap, the count is cut to i, which ends the loop, and outputPos drops by the
        // same whole number. So 8.4 cut at i=5 becomes 5.4.
        for (int i = 0; i < integerCount; i++) {
            predictedX[i] = samples.get(lastIndex).getX() + output[i * 2];
            predictedY[i] = samples.get(lastIndex).getY() + output[i * 2 + 1];
            if (i > 0 && i < integerCount) {
                cumulativeDistance += PointGeometry.distance(
                        predictedX[i], predictedY[i],
                        predictedX[i - 1], predictedY[i - 1]);
                if (cumulativeDistance > velocityScale && !largeDistance) {
                    outputPos -= integerCount - i;
                    integerCount = i;
                }
            }
        }

        // Weight of the previous call's offsets in the blend; at 0 only the new model output
        // counts.
        float smoothFactor = estimator.getOffset();

        // Walks all 12 slots. Slots within the count get blended positions. Later slots still
        // update the stored offsets from the raw model output, so the next call can blend with
        // them, and they copy the previous position so the tail stays flat.
        for (int i = 1; i <= WINDOW_SIZE; i++) {
            int paramId = i - 1;
            int paramId2 = Math.min(paramId, WINDOW_SIZE - 1);
            if (i <= integerCount) {
                float offsetX = predictedX[paramId];
                float offsetY = predictedY[paramId];
                float displacementX = (offsetX - samples.get(lastIndex).getX()) * (1 - smoothFactor) + velocityX[paramId2] * smoothFactor;
                float displacementY = (offsetY - samples.get(lastIndex).getY()) * (1 - smoothFactor) + velocityY[paramId2] * smoothFactor;
                targetPos = samples.get(lastIndex).getX() + displacementX;
                float targetPosY = samples.get(lastIndex).getY() + displacementY;
                velocityX[paramId] = targetPos - samples.get(lastIndex).getX();
                velocityY[paramId] = targetPosY - samples.get(lastIndex).getY();
                predictedX[paramId] = targetPos;
                predictedY[paramId] = targetPosY;
            } else {      // infer doesn't reach
                // With a count of 0, slot 1 has no earlier position to copy, so it is skipped and
                // velocityX[0] stays as it was.
                if (i < 2) {
                    continue;
                }
                float offsetX = samples.get(lastIndex).getX() + output[i*2-2];
                float offsetY = samples.get(lastIndex).getY() + output[i*2-1];
                float displacementX = (offsetX - samples.get(lastIndex).getX()) * (1 - smoothFactor) + velocityX[paramId2] * smoothFactor;
                float displacementY = (offsetY - samples.get(lastIndex).getY()) * (1 - smoothFactor) + velocityY[paramId2] * smoothFactor;
                targetPos = samples.get(lastIndex).getX() + displacementX;
                float targetPosY = samples.get(lastIndex).getY() + displacementY;
                velocityX[paramId] = targetPos - samples.get(lastIndex).getX();
                velocityY[paramId] = targetPosY - samples.get(lastIndex).getY();

                // The first slot past the count pulls the last kept point toward this slot's
                // blended target by the fraction of outputPos. For example, outputPos 5.4 moves
                // point 4 40% of the way toward slot 5's target.
                if (i == integerCount + 1) {
                    float gain = outputPos - integerCount;
                    predictedX[paramId-1] += (targetPos - predictedX[paramId-1]) * gain;
                    predictedY[paramId-1] += (targetPosY - predictedY[paramId-1]) * gain;
                }
                predictedX[paramId] = predictedX[paramId-1];
                predictedY[paramId] = predictedY[paramId-1];
            }
        }

        System.nanoTime();
        smoother.smoothPath(predictedX, predictedY, integerCount);
        System.nanoTime();

        int target;
        if (fixedCount != NONE) {
            target = fixedCount;
        } else {
            target = integerCount;
        }
        // At least one point is returned, even when the count is 0 or fixedCount is 0 or negative.
        target = Math.max(SINGLE, target);
        PredictPoint[] results = new PredictPoint[target];
        if (integerCount > 0) {
            // Point i sits at fractional index i × integerCount / target, capped at outputPos − 1,
            // and is linearly interpolated. For example, count 6 and target 3 read indexes 0, 2
            // and 4.
            float step = integerCount * 1.0f / target;
            // Time step between results, truncated: outputPos 6 with target 3 gives 4.333 × 6 / 3
            // = 8.67, so 8 units.
            float rawStep = SAMPLE_SCALE * outputPos / target;
            int endLag = (int) rawStep;
            for (int i = 0; i < target; i++) {
                float t = Math.min(i * step, outputPos - 1);
                int left = (int) Math.max(0, Math.floor(t));
                float frac = t - left;
                float px;
                float py;
                if (left == t) {
                    px = predictedX[left];
                    py = predictedY[left];
                } else {
                    // 1 - t + left equals 1 - frac, the weight of the left neighbour.
                    px = predictedX[left] * (1 - t + left) + predictedX[left + 1] * frac;
                    py = predictedY[left] * (1 - t + left) + predictedY[left + 1] * frac;
                }
                results[i] = new PredictPoint(px, py, samples.get(lastIndex).getTime() + (long) i * endLag);
            }
        } else {
            // No predicted points: repeat the last sample.
            MotionPoint last = samples.get(samples.size() - 1);
            for (int i = 0; i < target; i++) {
                results[i] = new PredictPoint(last.getX(), last.getY(), last.getTime());
            }
        }
        return results;
    }

    @Override
    public void setLevel(int level) {
        if (level > 0 && level <= MAX_LEVEL) {
            // Maps levels 1 to 50 linearly onto 15% to 100% of the window; level 25 gives (0.425 +
            // 0.15) × 12 = 6.9 points. Levels above 50 leave maxPoints unchanged.
            maxPoints = (level * 0.85f / MAX_LEVEL + 0.15f) * WINDOW_SIZE;
            maxPoints = Math.min(WINDOW_SIZE, maxPoints);
        }
        if (level <= 0) {
            // With maxPoints 0, getPredictions keeps no model points and returns copies of the
            // last sample.
            maxPoints = 0;
        }
    }

    @Override
    public void setDelay(long delay) {
        minDelay = delay;
    }

    @Override
    public void setPredictionCount(int count) {
        fixedCount = count;
    }

    @Override
    public String getName() {
        return "v2.1.5";
    }

    public float[] getCoefficients() {
        // Returns the estimator's own array reference, so changes made through it reach the
        // estimator.
        return estimator.history;
    }
}
