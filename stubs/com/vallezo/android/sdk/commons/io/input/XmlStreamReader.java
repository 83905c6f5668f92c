// Stand-in for the app's relocated commons-io (com.vallezo.android.sdk.commons.io.input.XmlStreamReader):
// hands on to the served commons-io XmlStreamReader, which reads an XML document with the encoding
// its HTTP content type, BOM or XML prolog declares.
package com.vallezo.android.sdk.commons.io.input;

import java.io.IOException;
import java.net.URL;

public class XmlStreamReader extends org.apache.commons.io.input.XmlStreamReader {

    public XmlStreamReader(URL url) throws IOException {
        super(url);
    }
}
