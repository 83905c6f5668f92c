// Stand-in for ML Kit digital ink recognition (com.google.mlkit.vision.digitalink), which no
// registry serves: the API the handwriting recognisers use, with no recognition model here, so a
// recognition ends with no candidates.
package com.google.mlkit.vision.digitalink;

public final class RecognitionCandidate {
    private final String text;
    private final Float score;

    public RecognitionCandidate(String text, Float score) {
        this.text = text;
        this.score = score;
    }

    public String getText() {
        return text;
    }

    public Float getScore() {
        return score;
    }
}
