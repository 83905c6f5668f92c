/*
 * Converts one MathML file from a fixed local path to LaTeX and prints the result.
 */
package com.vallezo.mml;

import java.io.FileInputStream;

public class Test {

    public static void main(String[] args) throws Exception {
        String s = MMLUtils.mml2LaTeX(new FileInputStream("F:\\WorkSpace\\example\\neo-mml\\testdata\\mml\\math1.xml"));
        System.out.println("s = " + s);
    }

}
