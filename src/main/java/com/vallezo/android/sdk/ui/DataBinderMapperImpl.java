/*
 * Turns three dialog layouts into their binding classes and maps their layout tags back to
 * resource ids. getDataBinder(View) converts the resource id to a local constant through
 * layoutIds, then checks that the root view's tag names that layout before constructing the
 * binding. LayoutTagMap holds the reverse tag-to-id direction that getLayoutId reads. Adding a
 * layout means keeping a LAYOUT_ constant, its layoutIds entry, its switch case and its layoutTags
 * entry in step. collectDependencies lists four further mappers.
 */
package com.vallezo.android.sdk.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.ui.databinding.DialogCommonBindingImpl;
import com.vallezo.android.sdk.ui.databinding.DialogDoubleOptionBindingImpl;
import com.vallezo.android.sdk.ui.databinding.DialogNameEditBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because 0 is what layoutIds returns for an unknown layout.
   */
  public static final int LAYOUT_DIALOGCOMMON = 1;

  public static final int LAYOUT_DIALOGDOUBLEOPTION = 2;

  public static final int LAYOUT_DIALOGNAMEEDIT = 3;

  /**
   * Maps each dialog layout resource id to one of the LAYOUT_ constants above. Any other id reads
   * as 0.
   */
  public static final SparseIntArray layoutIds;

  static {
    layoutIds = new SparseIntArray(3);
    layoutIds.put(com.vallezo.android.sdk.ui.R.layout.dialog_common, LAYOUT_DIALOGCOMMON);
    layoutIds.put(com.vallezo.android.sdk.ui.R.layout.dialog_double_option, LAYOUT_DIALOGDOUBLEOPTION);
    layoutIds.put(com.vallezo.android.sdk.ui.R.layout.dialog_name_edit, LAYOUT_DIALOGNAMEEDIT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.dialog_double_option gives 2, which selects LAYOUT_DIALOGDOUBLEOPTION.
    // An unregistered id gives 0 and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must be present before the switch runs; a null tag throws even for a registered
      // layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact "_0" tag for its layout. For example,
      // "layout/dialog_double_option_0" builds DialogDoubleOptionBindingImpl, while a tag such as
      // "layout/dialog_double_option_1" throws IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGCOMMON: {
          if ("layout/dialog_common_0".equals(tag)) {
            return new DialogCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOUBLEOPTION: {
          if ("layout/dialog_double_option_0".equals(tag)) {
            return new DialogDoubleOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_double_option is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNAMEEDIT: {
          if ("layout/dialog_name_edit_0".equals(tag)) {
            return new DialogNameEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_name_edit is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is touched.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so for any layout with a tagged first view this overload returns
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, or a tag not in layoutTags, yields 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 resolves to a name; other ids give null.
    String tmpVal = BrIdNameMap.brIdNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is rebuilt on each call, with capacity for the four mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.data.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.device.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.uicommon.DataBinderMapperImpl());
    return result;
  }

  public static class LayoutTagMap {
    /**
     * The keys are the same tag strings that getDataBinder checks. For example,
     * "layout/dialog_common_0" maps to R.layout.dialog_common.
     */
    public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(3);

    static {
      layoutTags.put("layout/dialog_common_0", com.vallezo.android.sdk.ui.R.layout.dialog_common);
      layoutTags.put("layout/dialog_double_option_0", com.vallezo.android.sdk.ui.R.layout.dialog_double_option);
      layoutTags.put("layout/dialog_name_edit_0", com.vallezo.android.sdk.ui.R.layout.dialog_name_edit);
    }
  }

  public static class BrIdNameMap {
    public static final SparseArray<String> brIdNames = new SparseArray<String>(1);

    static {
      brIdNames.put(0, "_all");
    }
  }
}
