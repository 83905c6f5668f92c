/*
 * Resolves eleven views of the settings layout and hands them to the parent class. It observes
 * nothing and binds no values, so its binding pass only clears the pending flag. invalidateAll
 * still sets a flag and requests a rebind, which keeps hasPendingBindings true until
 * executeBindings has run.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

public class FragmentReaderSettingBindingImpl extends FragmentReaderSettingBinding {

	@Nullable
	public static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	public static final SparseIntArray sViewsWithIds;

	static {
		// Ten views are found by id into slots 1–10; slot 0 is the tagged root.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.title_bar, 1);
		sViewsWithIds.put(R.id.backButton, 2);
		sViewsWithIds.put(R.id.title_text, 3);
		sViewsWithIds.put(R.id.llNightMode, 4);
		sViewsWithIds.put(R.id.tvThemeMode, 5);
		sViewsWithIds.put(R.id.tvThemeState, 6);
		sViewsWithIds.put(R.id.llLanguageMode, 7);
		sViewsWithIds.put(R.id.tvLanguage, 8);
		sViewsWithIds.put(R.id.titleTextSelectVibrate, 9);
		sViewsWithIds.put(R.id.ivTextSelectVibrate, 10);
	}

	public long mDirtyFlags = -1L;

	public FragmentReaderSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// Eleven slots hold the root plus the ten id-listed views.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
	}

	public FragmentReaderSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// With 0 local fields, no observable is ever registered, which is why onFieldChange below
		// only returns false.
		super(bindingComponent, root, 0
				, (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[2]
				, (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[10]
				, (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[7]
				, (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[4]
				, (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0]
				, (android.widget.LinearLayout) bindings[1]
				, (com.vallezo.android.sdk.ui.MediumTextView) bindings[3]
				, (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[9]
				, (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[8]
				, (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5]
				, (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[6]
		);
		// Clears the root's binding tag and records this binding on the root view.
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x1 is the only flag used, and it just marks a pass as pending.
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so neither the id nor the value is stored.
        boolean variableSet = true;
        return variableSet;
    }

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		// There is nothing to bind. Clearing the flags is what makes hasPendingBindings report
		// false afterwards.
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}
}
