// Stand-in for ML Kit digital ink recognition (com.google.mlkit.vision.digitalink), which no
// registry serves: the API the handwriting recognisers use, with no recognition model here, so a
// recognition ends with no candidates.
package com.google.mlkit.vision.digitalink;

import java.util.List;

public final class RecognitionResult {
    private final List<RecognitionCandidate> candidates;

    public RecognitionResult(List<RecognitionCandidate> candidates) {
        this.candidates = candidates;
    }

    public List<RecognitionCandidate> getCandidates() {
        return candidates;
    }
}
