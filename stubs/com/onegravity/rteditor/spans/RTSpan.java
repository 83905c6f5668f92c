// Stand-in for 1gravity RTEditor (com.onegravity.rteditor, not served): a span the editor's effects
// set and read, with the value it stands for.
package com.onegravity.rteditor.spans;

public interface RTSpan<V> {
    V getValue();
}
