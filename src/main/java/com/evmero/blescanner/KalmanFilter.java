package com.evmero.blescanner;

import java.io.Serializable;

/**
 * Kalman Filter.
 */
public class KalmanFilter implements Serializable {
    /**
     * Noise and factor values are fixed at construction; only covariance and estimate change per
     * call.
     */
    public final double measurementNoise;  // R
    public final double processNoise;  // Q
    public final double transitionFactor;  // A
    public final double controlFactor;  // B
    public final double observationFactor;  // C

    public double covariance;  // P
    /**
     * Null until the first applyFilter call, which seeds it from the measurement.
     */
    public Double estimate;


    public KalmanFilter(double measurementNoise, double processNoise, double transitionFactor,
                        double controlFactor, double observationFactor) {
        this.measurementNoise = measurementNoise;
        this.processNoise = processNoise;
        this.transitionFactor = transitionFactor;
        this.controlFactor = controlFactor;
        this.observationFactor = observationFactor;
    }

    /**
     * Basic Kalman Filter parameters assumes that you have
     * control_factor = 0, state is just the previous sample with some noise,
     *  A = C = 1
     */
    public KalmanFilter(double measurementNoise, double processNoise) {
        // A = C = 1 and B = 0, so the control argument has no effect.
        this(measurementNoise, processNoise, 1,0, 1);
    }

    /**
     * Kalman filter without control factor. In basic form, control factor should be 0.
     * See contructor with control factor (constructor above)
     */
    public double applyFilter(double measurement) {
        return applyFilter(measurement, 0);
    }

    /**
     * Kalman estimator.
     */
    public double applyFilter(double measurement, double control) {
        double predictionEstimate;
        double predictionCovariance;

        // The first sample has no history, so it is taken as-is, scaled by 1/C. With C = 1, a
        // first reading of -60 returns -60.
        if (this.estimate == null) {
            this.estimate = (1/this.observationFactor) * measurement;
            // Seed covariance is R / C squared. C = 0 yields Infinity rather than an exception,
            // because this is double division.
            this.covariance = (1/this.observationFactor) * ((1/this.observationFactor) * this.measurementNoise);
        } else {
            predictionEstimate = this.transitionFactor * this.estimate + this.controlFactor * control;
            // With A = 1 this is P + Q. For example, P = 1 and Q = 0.5 give 1.5.
            predictionCovariance = (this.transitionFactor * this.covariance) * this.transitionFactor + this.processNoise;

            // With C = 1 this is Pp / (Pp + R). Pp = 1.5 and R = 1.5 give 0.5, so the estimate
            // moves halfway toward the measurement.
            double kalmanGain = (predictionCovariance * this.observationFactor)
                    * (1/ ((this.observationFactor * predictionCovariance) * this.observationFactor + this.measurementNoise));

            this.estimate = predictionEstimate + kalmanGain * (measurement - this.observationFactor * predictionEstimate);
            this.covariance = predictionCovariance - (kalmanGain * this.observationFactor) * predictionCovariance;
        }
        return this.estimate;
    }

    @Override
    public String toString() {
        return "KalmanFilter{" +
                "R=" + this.measurementNoise +
                ", Q=" + this.processNoise +
                ", A=" + this.transitionFactor +
                ", B=" + this.controlFactor +
                ", C=" + this.observationFactor +
                ", x=" + this.estimate +
                ", cov=" + this.covariance +
                '}';
    }
}
