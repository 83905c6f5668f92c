/*
 * Wraps the Android RenderNode constructor in a static method that names the node.
 */
package com.vallezo.android.sdk.universal.editor.data;

import android.graphics.RenderNode;

public final class RenderNodeFactory {

    public static RenderNode createRenderNode(String name) {
        return new RenderNode(name);
    }

}
