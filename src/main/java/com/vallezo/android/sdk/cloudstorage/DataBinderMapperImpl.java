/*
 * Connects this module's two data-binding layouts to their generated binding classes.
 * getDataBinder turns a resource layout id into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected tag string
 * before building the binding. getLayoutId goes the other way, from tag to layout id. The static
 * tables are filled when the class loads, and collectDependencies returns the mappers of the base
 * adapter library and the data module.
 */
package com.vallezo.android.sdk.cloudstorage;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.cloudstorage.databinding.CustomDialogWebdavAuthBindingImpl;
import com.vallezo.android.sdk.cloudstorage.databinding.DialogMicrosoftAuthSelectionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_CUSTOMDIALOGWEBDAVAUTH = 1;

  public static final int LAYOUT_DIALOGMICROSOFTAUTHSELECTION = 2;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_dialog_webdav_auth, LAYOUT_CUSTOMDIALOGWEBDAVAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_microsoft_auth_selection, LAYOUT_DIALOGMICROSOFTAUTHSELECTION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key, so layouts from other modules fail the
    // positive check and end at the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is treated as an error rather than skipped.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CUSTOMDIALOGWEBDAVAUTH: {
          // The tag must match exactly; a known layout with any other tag throws instead of
          // returning null.
          if ("layout/custom_dialog_webdav_auth_0".equals(tag)) {
            return new CustomDialogWebdavAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_dialog_webdav_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMICROSOFTAUTHSELECTION: {
          if ("layout/dialog_microsoft_auth_selection_0".equals(tag)) {
            return new DialogMicrosoftAuthSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_microsoft_auth_selection is invalid. Received: " + tag);
        }
      }
    }
    // Null here means this mapper does not own the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No views means no root to read a tag from, so null is returned.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout code has a case here, so after the tag check every call returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null or unrecognised tag yields 0, the same value used for a missing layout.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so any other id returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.data.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/custom_dialog_webdav_auth_0", R.layout.custom_dialog_webdav_auth);
      sKeys.put("layout/dialog_microsoft_auth_selection_0", R.layout.dialog_microsoft_auth_selection);
    }
  }
}
