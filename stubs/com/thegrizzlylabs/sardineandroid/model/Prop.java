// Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid, JitPack only): the <d:prop> element of a
// WebDAV request body, written with Simple XML; holds the property the project names (displayname).
package com.thegrizzlylabs.sardineandroid.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "prop")
@Namespace(prefix = "d", reference = "DAV:")
public class Prop {

    @Element(required = false)
    @Namespace(prefix = "d", reference = "DAV:")
    private String displayname;

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }
}
