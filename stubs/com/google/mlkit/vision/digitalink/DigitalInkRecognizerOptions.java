// Stand-in for ML Kit digital ink recognition (com.google.mlkit.vision.digitalink), which no
// registry serves: the API the handwriting recognisers use, with no recognition model here, so a
// recognition ends with no candidates.
package com.google.mlkit.vision.digitalink;

public final class DigitalInkRecognizerOptions {
    private final DigitalInkRecognitionModel model;

    private DigitalInkRecognizerOptions(DigitalInkRecognitionModel model) {
        this.model = model;
    }

    public DigitalInkRecognitionModel getModel() {
        return model;
    }

    public static Builder builder(DigitalInkRecognitionModel model) {
        return new Builder(model);
    }

    public static final class Builder {
        private final DigitalInkRecognitionModel model;

        private Builder(DigitalInkRecognitionModel model) {
            this.model = model;
        }

        public DigitalInkRecognizerOptions build() {
            return new DigitalInkRecognizerOptions(model);
        }
    }
}
