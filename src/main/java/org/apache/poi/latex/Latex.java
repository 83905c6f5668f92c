/*
 * Holds the settings for one LaTeX formula image: its source text, padding, font size and an
 * optional foreground color. Renderers read these public fields, and the type constant marks
 * content they can draw.
 */
package org.apache.poi.latex;

import java.awt.Color;
import java.awt.Insets;


/**
 * @description latex image info container
 */
public class Latex {
    /**
     * @field latex type
     */
	public static final String LATEX_TYPE = "image/latex";
	/**
     * @field latex text
     */
	public String content;
	/**
     * @field inner padding
     */
    public Insets insets;
    /**
     * @field font size
     */
    public float fontSize;
    /**
     * @field foreground color
     */
    public Color foreground;

    public  Latex(){}

    /**
     * Uses the padding from defaultInsets and leaves foreground null.
     */
    public Latex( String content, float fontSize) {
        this.content = content;
        this.fontSize = fontSize;
        this.insets  = defaultInsets();
    }
    /**
     * Foreground stays null here.
     */
    public Latex( String content, Insets insets, float fontSize) {
        this.content = content;
        this.insets = insets;
        this.fontSize = fontSize;
    }

    public Latex( String content, Insets insets, float fontSize, Color fore) {
        this.content = content;
        this.insets = insets;
        this.fontSize = fontSize;
        this.foreground = fore;
    }

    /**
     * Top 2, left 1, bottom 2, right 1. Each call returns a new object, so a caller may change its
     * copy without affecting other formulas.
     */
    public static Insets defaultInsets(){
        return new Insets(2,1,2,1);
    }
}
