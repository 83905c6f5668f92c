// Stand-in for ML Kit digital ink recognition (com.google.mlkit.vision.digitalink), which no
// registry serves: the API the handwriting recognisers use, with no recognition model here, so a
// recognition ends with no candidates.
package com.google.mlkit.vision.digitalink;

public final class DigitalInkRecognitionModelIdentifier {
    private final String languageTag;

    private DigitalInkRecognitionModelIdentifier(String languageTag) {
        this.languageTag = languageTag;
    }

    /** Null for an empty tag. */
    public static DigitalInkRecognitionModelIdentifier fromLanguageTag(String languageTag) {
        if (languageTag == null || languageTag.isEmpty()) {
            return null;
        }
        return new DigitalInkRecognitionModelIdentifier(languageTag);
    }

    public String getLanguageTag() {
        return languageTag;
    }
}
