// Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid, JitPack only): the empty <d:allprop/>
// element of a WebDAV PROPFIND or SEARCH body, written with Simple XML.
package com.thegrizzlylabs.sardineandroid.model;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "allprop")
@Namespace(prefix = "d", reference = "DAV:")
public class Allprop {
}
