package com.vallezo.android.sdk.data.common.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The items chosen under one parent. In select-all mode everything under the parent is chosen and
 * the list holds the items left out.
 */
public class SelectionModel<T> implements Serializable {
    private List<T> selectedList = new ArrayList<>();
    private boolean selectedAllMode;

    public List<T> getSelectedList() { return selectedList; }

    public void setSelectedList(List<T> selectedList) {
        this.selectedList = (selectedList == null) ? new ArrayList<>() : new ArrayList<>(selectedList);
    }

    public boolean isSelectedAllMode() { return selectedAllMode; }

    public void setSelectedAllMode(boolean selectedAllMode) { this.selectedAllMode = selectedAllMode; }

    /** Adds the item to the list, or takes it out when it is there already. */
    public void toggleSelectData(T data) {
        if (!selectedList.remove(data)) {
            selectedList.add(data);
        }
    }
}
