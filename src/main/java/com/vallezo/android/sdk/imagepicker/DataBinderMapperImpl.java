/*
 * Turns a layout resource id and the tag on an inflated root view into the generated binding
 * object for that layout. layoutIdMap first turns the resource id into a local number from 1 to 6
 * so that a switch can pick the binding class. The view's tag must then equal the expected
 * "layout/<name>_0" string, or an exception is thrown. getLayoutId goes the other way, from tag to
 * resource id, through InnerLayoutIdLookup. convertBrIdToString names variable ids through
 * InnerBrLookup. collectDependencies lists the mappers of five other modules.
 */
package com.vallezo.android.sdk.imagepicker;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.imagepicker.databinding.ActivityFilePickerBindingImpl;
import com.vallezo.android.sdk.imagepicker.databinding.DialogEditScanFilesBindingImpl;
import com.vallezo.android.sdk.imagepicker.databinding.ItemScanDirectoryBindingImpl;
import com.vallezo.android.sdk.imagepicker.databinding.ItemSortTypeBindingImpl;
import com.vallezo.android.sdk.imagepicker.databinding.PopupDocumentTypeBindingImpl;
import com.vallezo.android.sdk.imagepicker.databinding.PopupSortTypeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-bound layouts to their generated binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These local numbers are used only for the switches in this class. They start at 1 because
   * SparseIntArray.get returns 0 for a missing key, so 0 must mean "not listed".
   */
  public static final int layoutActivityFilePicker = 1;

  public static final int layoutDialogEditScanFiles = 2;

  public static final int layoutItemScanDirectory = 3;

  public static final int layoutItemSortType = 4;

  public static final int layoutPopupDocumentType = 5;

  public static final int layoutPopupSortType = 6;

  /**
   * Filled once by the static block below, with one entry for each of the six local numbers.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(6);

  static {
    layoutIdMap.put(R.layout.activity_file_picker, layoutActivityFilePicker);
    layoutIdMap.put(R.layout.dialog_edit_scan_files, layoutDialogEditScanFiles);
    layoutIdMap.put(R.layout.item_scan_directory, layoutItemScanDirectory);
    layoutIdMap.put(R.layout.item_sort_type, layoutItemSortType);
    layoutIdMap.put(R.layout.popup_document_type, layoutPopupDocumentType);
    layoutIdMap.put(R.layout.popup_sort_type, layoutPopupSortType);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout that is not listed, such as R.layout.activity_matisse, gives 0 here, fails the > 0
    // test and falls through to the null return.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // A view inflated without data binding has no tag, so it fails here instead of being bound.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  layoutActivityFilePicker: {
          // Only this exact string is accepted. Any other tag, such as another layout's tag or
          // another suffix, reaches the throw below.
          if ("layout/activity_file_picker_0".equals(tag)) {
            return new ActivityFilePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_file_picker is invalid. Received: " + tag);
        }
        case  layoutDialogEditScanFiles: {
          if ("layout/dialog_edit_scan_files_0".equals(tag)) {
            return new DialogEditScanFilesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_scan_files is invalid. Received: " + tag);
        }
        case  layoutItemScanDirectory: {
          if ("layout/item_scan_directory_0".equals(tag)) {
            return new ItemScanDirectoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scan_directory is invalid. Received: " + tag);
        }
        case  layoutItemSortType: {
          if ("layout/item_sort_type_0".equals(tag)) {
            return new ItemSortTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sort_type is invalid. Received: " + tag);
        }
        case  layoutPopupDocumentType: {
          if ("layout/popup_document_type_0".equals(tag)) {
            return new PopupDocumentTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_document_type is invalid. Received: " + tag);
        }
        case  layoutPopupSortType: {
          if ("layout/popup_sort_type_0".equals(tag)) {
            return new PopupSortTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_sort_type is invalid. Received: " + tag);
        }
      }
    }
    // null means this module has no binding for layoutId.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload takes several root views. A null or empty array returns null before any lookup
    // is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The switch below has no cases, so a listed layout with
      // a tag still ends in null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/item_sort_type_0" gives R.layout.item_sort_type. The value is unboxed
    // only after the null check, so a miss returns 0 and does not throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null on a miss, so any id other than 0 or 1 returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five mappers added below. A new instance of each is built on
    // every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.data.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.device.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.ui.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.uicommon.DataBinderMapperImpl());
    return result;
  }

  /**
   * The id-to-name table that convertBrIdToString reads.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Each key must be the exact tag string that getDataBinder compares against. If you rename
     * one, change both places, or getLayoutId and getDataBinder will disagree about the same view.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_file_picker_0", R.layout.activity_file_picker);
      sKeys.put("layout/dialog_edit_scan_files_0", R.layout.dialog_edit_scan_files);
      sKeys.put("layout/item_scan_directory_0", R.layout.item_scan_directory);
      sKeys.put("layout/item_sort_type_0", R.layout.item_sort_type);
      sKeys.put("layout/popup_document_type_0", R.layout.popup_document_type);
      sKeys.put("layout/popup_sort_type_0", R.layout.popup_sort_type);
    }
  }
}
