package java.awt;

/**
 * Class FontMetrics is used to define implementation-specific properties
 * of fonts.An instance of FontMetrics cannot be instantiated directly;
 */
public class AndroidFontMetrics extends FontMetrics {


    /**
     * <code>Constructor :</code>
     * Creates a new object of class FontMetrics
     *
     * @param   font   <code>Font</code> of whose metrics are needed
     */
    public AndroidFontMetrics(Font font) {
        // Only the font is stored; nothing is overridden, so every metric uses the FontMetrics
        // defaults.
        super(font);
    }
}
