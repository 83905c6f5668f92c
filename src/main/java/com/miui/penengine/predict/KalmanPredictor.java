/*
 * Two-axis Kalman-style filter over the state [x, vx, y, vy], with the x and y axes kept as
 * independent 2×2 blocks. init seeds the state and resets every matrix; it must run before update,
 * since the constructor only allocates a zero transition matrix. Each update runs predict, gain,
 * correct, covariance update, process-noise update and ratio adaptation in a fixed order. Each
 * step reads fields that earlier steps wrote, and scratch arrays are shared between steps.
 * getX/getY return the corrected position.
 */
package com.miui.penengine.predict;

public class KalmanPredictor {
    // ==================== 常量配置 ====================
    public final float SPEED_NORMALIZER = 20000f;
    /**
     * Divisor that turns the error ratio into adaptiveRatio in adaptRatio.
     */
    public final float DISTANCE_NORMALIZER = 500f;
    public final float NOISE_SCALE = 1.0f;

    // ==================== 状态变量 ====================
    public float adaptiveRatio;
    /**
     * Ratio from the previous update; it limits how far adaptiveRatio may move in one step.
     */
    public float previousRatio;
    /**
     * Per-axis smoothed squared innovation, updated in adaptRatio.
     */
    public float[] velocityVariance = new float[2];

    // ==================== 矩阵 ====================
    public float[] state = new float[4];
    public float[] predictedPosition = new float[2];
    /**
     * State after prediction and before correction.
     */
    public float[] priorState = new float[4];
    /**
     * Measured position minus predicted position, for x and y.
     */
    public float[] innovation = new float[2];

    /**
     * Diagonal process noise Q, rebuilt from processNoise on each predictCovariance call; the
     * velocity terms are one tenth of the position terms.
     */
    public float[][] processCovariance = new float[4][4];
    public float[][] measurementNoise = new float[2][2];
    /**
     * Used as the measurement noise R in computeGain; measurementNoise below is read in
     * adaptRatio.
     */
    public float[][] errorCovariance = new float[2][2];
    /**
     * Despite its name, this holds the posterior covariance P: init seeds it, predictCovariance
     * reads it, and updateCovariance rewrites it.
     */
    public float[][] stateTransition = new float[4][4];
    public float[][] identity = new float[4][4];
    /**
     * Transition F with a unit time step: position += velocity on each axis.
     */
    public float[][] transitionMatrix;
    public float processNoise;

    // 临时矩阵（复用以减少GC）
    public float[][] tempProduct = new float[4][4];
    public float[][] tempCovariance = new float[4][4];
    /**
     * Predicted covariance P⁻, shared by computeGain and updateCovariance.
     */
    public float[][] gainScale = new float[4][4];
    /**
     * 4×2 gain; only [0][0] and [1][0] (x axis) and [2][1] and [3][1] (y axis) are ever nonzero.
     */
    public float[][] kalmanGain = new float[4][2];
    /**
     * Scratch matrix used by both predictCovariance and updateCovariance.
     */
    public float[][] tempMatrix = new float[4][4];
    /**
     * Scratch space: computeGain stores inverse innovation variances here, and adaptRatio later
     * overwrites it with Q+R diagonals.
     */
    public float[][] gainDenominator = new float[2][2];

    public KalmanPredictor() {
        transitionMatrix = new float[4][4];
    }

    /**
     * For example, init(100, 200) gives state [100, 0, 200, 0], a covariance diagonal of 10, 2,
     * 10, 2, processNoise 0.01, and ratios of 1.
     */
    public void init(float initialX, float initialY) {
        state[0] = initialX;
        state[1] = 0.0f;
        state[2] = initialY;
        state[3] = 0.0f;

        processNoise = 0.01f;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                processCovariance[i][j] = 0.0f;
            }
        }
        processCovariance[0][0] = processNoise;
        processCovariance[1][1] = processNoise / 10.0f;
        processCovariance[2][2] = processNoise;
        processCovariance[3][3] = processNoise / 10.0f;

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                stateTransition[i][j] = 0.0f;
            }
        }
        // Initial covariance: fairly uncertain in position, less so in velocity.
        stateTransition[0][0] = 10.0f;
        stateTransition[1][1] = 2.0f;
        stateTransition[2][2] = 10.0f;
        stateTransition[3][3] = 2.0f;

        for (int i = 0; i < 2; i++) {
            velocityVariance[i] = 0.0f;
        }
        adaptiveRatio = 1.0f;
        previousRatio = 1.0f;

        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
                errorCovariance[i][j] = 0.0f;
                measurementNoise[i][j] = 0.0f;
            }
        }
        errorCovariance[0][0] = 1.0f;
        errorCovariance[1][1] = 1.0f;
        measurementNoise[0][0] = 1.0f;
        measurementNoise[1][1] = 1.0f;

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                transitionMatrix[i][j] = 0.0f;
            }
        }
        transitionMatrix[0][0] = 1.0f;
        transitionMatrix[0][1] = 1.0f;
        transitionMatrix[1][1] = 1.0f;
        transitionMatrix[2][2] = 1.0f;
        transitionMatrix[2][3] = 1.0f;
        transitionMatrix[3][3] = 1.0f;

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                identity[i][j] = 0.0f;
            }
        }
        identity[0][0] = 1.0f;
        identity[1][1] = 1.0f;
        identity[2][2] = 1.0f;
        identity[3][3] = 1.0f;
    }

    /**
     * The inner loop also runs to cols, so this is correct only for square inputs; every call here
     * passes 4×4.
     */
    public final void multiplyMatrix(float[][] a, float[][] b, float[][] result, int rows, int cols) {
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                float sum = 0.0f;
                for (int k = 0; k < cols; k++) {
                    sum += a[i][k] * b[k][j];
                }
                result[i][j] = sum;
            }
        }
    }

    public final void subtractMatrix(float[][] a, float[][] b, float[][] result, int rows, int cols) {
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                result[i][j] = a[i][j] - b[i][j];
            }
        }
    }

    public final void addMatrix(float[][] a, float[][] b, float[][] result, int rows, int cols) {
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                result[i][j] = a[i][j] + b[i][j];
            }
        }
    }

    public final void scaleMatrix(float[][] matrix, float scale, float[][] result, int rows, int cols) {
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                result[i][j] = matrix[i][j] * scale;
            }
        }
    }

    /**
     * Applies F while skipping its zero entries. For example, [100, 2, 200, -1] becomes [102, 2,
     * 199, -1].
     */
    public void predictState() {
        priorState[0] = transitionMatrix[0][0] * state[0] + transitionMatrix[0][1] * state[1];
        priorState[1] = transitionMatrix[1][1] * state[1];
        priorState[2] = transitionMatrix[2][2] * state[2] + transitionMatrix[2][3] * state[3];
        priorState[3] = transitionMatrix[3][3] * state[3];
    }

    /**
     * Computes P⁻ = adaptiveRatio·F·P·Fᵀ + 0.125·Q block by block, leaving cross-axis entries at
     * zero. After init, the x block of F·P·Fᵀ is [[12, 2], [2, 2]], so gainScale[0][0] = 12 +
     * 0.00125.
     */
    public final void predictCovariance() {
        // tempProduct = transitionMatrix * stateTransition
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                tempProduct[i][j] = 0.0f;
            }
        }
        tempProduct[0][0] = transitionMatrix[0][0] * stateTransition[0][0] + transitionMatrix[0][1] * stateTransition[1][0];
        tempProduct[0][1] = transitionMatrix[0][0] * stateTransition[0][1] + transitionMatrix[0][1] * stateTransition[1][1];

        tempProduct[1][0] = transitionMatrix[1][1] * stateTransition[1][0];
        tempProduct[1][1] = transitionMatrix[1][1] * stateTransition[1][1];

        tempProduct[2][2] = transitionMatrix[2][2] * stateTransition[2][2] + transitionMatrix[2][3] * stateTransition[3][2];
        tempProduct[2][3] = transitionMatrix[2][2] * stateTransition[2][3] + transitionMatrix[2][3] * stateTransition[3][3];

        tempProduct[3][2] = transitionMatrix[3][3] * stateTransition[3][2];
        tempProduct[3][3] = transitionMatrix[3][3] * stateTransition[3][3];

        // tempCovariance = tempProduct * transitionMatrix^T
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                tempCovariance[i][j] = 0.0f;
            }
        }
        tempCovariance[0][0] = tempProduct[0][0] * transitionMatrix[0][0] + tempProduct[0][1] * transitionMatrix[0][1];
        tempCovariance[0][1] = tempProduct[0][1] * transitionMatrix[1][1];

        tempCovariance[1][0] = tempProduct[1][0] * transitionMatrix[0][0] + tempProduct[1][1] * transitionMatrix[0][1];
        tempCovariance[1][1] = tempProduct[1][1] * transitionMatrix[1][1];

        tempCovariance[2][2] = tempProduct[2][2] * transitionMatrix[2][2] + tempProduct[2][3] * transitionMatrix[2][3];
        tempCovariance[2][3] = tempProduct[2][3] * transitionMatrix[3][3];

        tempCovariance[3][2] = tempProduct[3][2] * transitionMatrix[2][2] + tempProduct[3][3] * transitionMatrix[2][3];
        tempCovariance[3][3] = tempProduct[3][3] * transitionMatrix[3][3];

        // 由processNoise计算processCovariance矩阵
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                processCovariance[i][j] = 0.0f;
            }
        }
        processCovariance[0][0] = processNoise;
        processCovariance[1][1] = processNoise / 10.0f;
        processCovariance[2][2] = processNoise;
        processCovariance[3][3] = processNoise / 10.0f;

        // gainScale = tempCovariance * adaptiveRatio + processCovariance * 0.125f
        float[][] tempScaledCov = tempMatrix;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                tempScaledCov[i][j] = 0.0f;
            }
        }
        scaleMatrix(tempCovariance, adaptiveRatio, tempScaledCov, 4, 4);
        scaleMatrix(processCovariance, 0.125f, tempProduct, 4, 4);
        addMatrix(tempScaledCov, tempProduct, gainScale, 4, 4);
    }

    /**
     * Per-axis gain: each column of P⁻ divided by (P⁻ position variance + R). With the numbers
     * after init, the x position gain is 12.00125/13.00125 ≈ 0.923 and the velocity gain is
     * 2/13.00125 ≈ 0.154.
     */
    public final void computeGain() {
        gainDenominator[0][0] = 0.0f;
        gainDenominator[0][1] = 0.0f;
        gainDenominator[1][0] = 0.0f;
        gainDenominator[1][1] = 0.0f;
        gainDenominator[0][0] = 1.0f / (errorCovariance[0][0] + gainScale[0][0]);
        gainDenominator[1][1] = 1.0f / (errorCovariance[1][1] + gainScale[2][2]);

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 2; j++) {
                kalmanGain[i][j] = 0.0f;
            }
        }
        kalmanGain[0][0] = gainScale[0][0] * gainDenominator[0][0];
        kalmanGain[1][0] = gainScale[1][0] * gainDenominator[0][0];
        kalmanGain[2][1] = gainScale[2][2] * gainDenominator[1][1];
        kalmanGain[3][1] = gainScale[3][2] * gainDenominator[1][1];
    }

    /**
     * For example, prior x 102 and measured x 104 give an innovation of 2. With the gains above, x
     * ≈ 103.85 and vx rises by about 0.31.
     */
    public final void correctState(float measuredX, float measuredY) {
        innovation[0] = measuredX - priorState[0];
        innovation[1] = measuredY - priorState[2];

        state[0] = priorState[0] + kalmanGain[0][0] * innovation[0];
        state[1] = priorState[1] + kalmanGain[1][0] * innovation[0];
        state[2] = priorState[2] + kalmanGain[2][1] * innovation[1];
        state[3] = priorState[3] + kalmanGain[3][1] * innovation[1];
    }

    /**
     * Computes P = (I − K·H)·P⁻. K·H is K's columns placed in the position columns of a 4×4
     * matrix. The result becomes the P used by the next predictCovariance.
     */
    public final void updateCovariance() {
        // stateTransition = (identity - kalmanGain) * gainScale
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                tempMatrix[i][j] = 0.0f;
            }
        }
        tempMatrix[0][0] = kalmanGain[0][0];
        tempMatrix[1][0] = kalmanGain[1][0];
        tempMatrix[2][2] = kalmanGain[2][1];
        tempMatrix[3][2] = kalmanGain[3][1];

        // In-place subtraction works because each element depends only on itself.
        subtractMatrix(identity, tempMatrix, tempMatrix, 4, 4);
        multiplyMatrix(tempMatrix, gainScale, stateTransition, 4, 4);
    }

    /**
     * Sets processNoise = sqrt(|innovation| · |position − predictedPosition|) / SPEED_NORMALIZER
     * for the next update. For example, an innovation length of 2 and a distance of 200 give
     * sqrt(400)/20000 = 0.001.
     */
    public final void updateProcessNoise() {
        double positionDelta = Math.sqrt(
                (state[0] - predictedPosition[0]) * (state[0] - predictedPosition[0]) +
                        (state[2] - predictedPosition[1]) * (state[2] - predictedPosition[1])
        );
        double velocityNorm = Math.sqrt(innovation[0] * innovation[0] + innovation[1] * innovation[1]);
        processNoise = (float) Math.sqrt(velocityNorm * positionDelta) / SPEED_NORMALIZER;
    }

    /**
     * Scales the next predicted covariance by how much the innovations exceed the expected noise.
     * It must run after correctState and predictCovariance, because it reads innovation and
     * tempCovariance.
     */
    public final void adaptRatio() {
        float covarianceTrace = tempCovariance[0][0] + tempCovariance[2][2];
        float errorX = innovation[0];
        float errorY = innovation[1];

        // Weighted average (0.95·old + e²)/1.95. From 0 with an error of 2, this gives 4/1.95 ≈
        // 2.05.
        velocityVariance[0] = 0.95f * velocityVariance[0] + errorX * errorX;
        velocityVariance[0] = velocityVariance[0] / 1.95f;
        velocityVariance[1] = 0.95f * velocityVariance[1] + errorY * errorY;
        velocityVariance[1] = velocityVariance[1] / 1.95f;

        gainDenominator[0][0] = processCovariance[0][0] + measurementNoise[0][0];
        gainDenominator[1][1] = processCovariance[2][2] + measurementNoise[1][1];

        // A zero trace makes this float division produce Infinity or NaN without throwing; in that
        // case the branch below discards the result.
        float errorRatio = (velocityVariance[0] - gainDenominator[0][0] +
                velocityVariance[1] - gainDenominator[1][1]) / covarianceTrace;

        if (covarianceTrace != 0) {
            adaptiveRatio = errorRatio / DISTANCE_NORMALIZER;
            // The step is limited to +0.02 or −0.1, then the result is clamped to [1, 1.6]. For
            // example, with a previous ratio of 1.0, a raw 1.5 becomes 1.02, and a raw 0.3 becomes
            // 0.9 and then 1.0.
            if (adaptiveRatio > previousRatio + 0.02f) {
                adaptiveRatio = previousRatio + 0.02f;
            } else if (adaptiveRatio <= previousRatio - 0.1f) {
                adaptiveRatio = previousRatio - 0.1f;
            }
            if (adaptiveRatio < 1.0f) {
                adaptiveRatio = 1.0f;
            } else if (adaptiveRatio > 1.6f) {
                adaptiveRatio = 1.6f;
            }
        } else {
            adaptiveRatio = 1.0f;
        }
        previousRatio = adaptiveRatio;
    }

    /**
     * One call per measurement, treated as one time unit because F uses a step of 1. Reordering
     * the steps would make them read stale gain, innovation or covariance.
     */
    public void update(float measuredX, float measuredY) {
        predictState();
        predictCovariance();
        computeGain();
        correctState(measuredX, measuredY);
        updateCovariance();
        updateProcessNoise();
        adaptRatio();
    }

    /**
     * Corrected x after the last update; before any update it is the init value.
     */
    public float getX() {
        return state[0];
    }

    public float getY() {
        return state[2];
    }
}
