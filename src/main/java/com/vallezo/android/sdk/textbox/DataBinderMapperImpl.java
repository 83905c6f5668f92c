/*
 * Routes data-binding requests for this module's one layout. A layout resource id is translated
 * into a local id, the root view's tag is checked, and a LayoutTextBoxBindingImpl is built over
 * that view. It also maps the tag string back to a layout id and a binding id to a variable name.
 * Finally, it lists the other modules' mappers that the data-binding runtime also consults.
 */
package com.vallezo.android.sdk.textbox;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.textbox.databinding.LayoutTextBoxBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final int LAYOUT_LAYOUTTEXTBOX = 1;
    /**
     * Keys are layout resource ids and values are local ids starting at 1. SparseIntArray.get
     * returns 0 for an absent key, so 0 means the layout is not handled here.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_text_box, LAYOUT_LAYOUTTEXTBOX);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // An unknown layoutId yields 0 here and falls through to the null return without reading
        // any tag.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case LAYOUT_LAYOUTTEXTBOX: {
                    // The tag must match this exact string. For example, a root tagged
                    // "layout/layout_text_box_0" gets a binding, while any other non-null tag
                    // throws.
                    if ("layout/layout_text_box_0".equals(tag)) {
                        return new LayoutTextBoxBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_text_box is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // This is the reverse of the tag check in getDataBinder: the same tag string returns
        // R.layout.layout_text_box, and an unknown tag gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.onegravity.rteditor.DataBinderMapperImpl());
        result.add(new com.vallezo.android.sdk.data.DataBinderMapperImpl());
        result.add(new com.vallezo.android.sdk.device.DataBinderMapperImpl());
        result.add(new com.vallezo.android.sdk.hwr.DataBinderMapperImpl());
        return result;
    }

    /**
     * Binding ids known to this mapper, read by convertBrIdToString. An id not in the array yields
     * null from SparseArray.get.
     */
    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "isAdaptiveMode");
            sKeys.put(2, "resizeIconRes");
        }
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/layout_text_box_0", R.layout.layout_text_box);
        }
    }
}
