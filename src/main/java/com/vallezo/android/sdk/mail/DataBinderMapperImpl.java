/*
 * Connects the dialog_input_authentication layout to its generated binding class for Android data
 * binding. A layout resource id is turned into a local code, the root view's tag is checked, and
 * then the binding is built. Two nested tables turn tag strings back into layout ids and local
 * variable ids into names. collectDependencies returns the mappers of the other modules so their
 * layouts can be resolved as well.
 */
package com.vallezo.android.sdk.mail;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.mail.databinding.DialogInputAuthenticationBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_DIALOG_INPUT_AUTHENTICATION = 1;

  /**
   * Keys are layout resource ids and values are local codes. SparseIntArray.get returns 0 for an
   * unknown key, which is why callers test for a code greater than zero.
   */
  public static final SparseIntArray LAYOUT_CODES = new SparseIntArray(1);

  static {
    LAYOUT_CODES.put(R.layout.dialog_input_authentication, LAYOUT_DIALOG_INPUT_AUTHENTICATION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id missing from LAYOUT_CODES gives 0, so this method returns null for it.
    int localizedLayoutId = LAYOUT_CODES.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case LAYOUT_DIALOG_INPUT_AUTHENTICATION: {
          // The root view's tag has to match this exact string. Any other non-null tag raises
          // IllegalArgumentException instead of returning null.
          if("layout/dialog_input_authentication_0".equals(tag)) {
            return new DialogInputAuthenticationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_input_authentication is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked. No binding is built on this path, so it always ends in
    // null.
    int localizedLayoutId = LAYOUT_CODES.get(layoutId);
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
    // An unknown tag gives 0, the same value that marks an unmapped layout.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id that is not in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.cloudstorage.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.data.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.device.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.imagepicker.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.reader.statistics.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.ui.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.uicommon.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Holds only ids 0 and 1, so any other id has no name here.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/dialog_input_authentication_0", com.vallezo.android.sdk.mail.R.layout.dialog_input_authentication);
    }
  }
}
