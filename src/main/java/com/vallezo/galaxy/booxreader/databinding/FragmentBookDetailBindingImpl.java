/*
 * Binds a book detail screen to a MetadataViewModel. setMetadata, or setVariable with id 5, stores
 * the model, observes it as field 0, sets dirty bit 0x1 and asks for a rebind. executeBindings
 * later takes and clears mDirtyFlags under a lock, and writes only the views whose bits are set.
 * Each pass also observes the model's showFavorite ObservableBoolean as field 1, so a change to it
 * sets 0x2 through onFieldChange and refreshes only the favourite icon. Bit 0x4, set by
 * invalidateAll from the constructor, forces a full pass that also writes the fixed listen and
 * read labels.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class FragmentBookDetailBindingImpl extends FragmentBookDetailBinding  {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry tells mapBindings which index of the 31-entry bindings array receives the
        // view with that id. This table fills indices 16 to 30, and the constructor reads indices
        // 0 to 30 by number, so an index here must match its cast there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_indicator, 16);
        sViewsWithIds.put(R.id.iv_back, 17);
        sViewsWithIds.put(R.id.layoutBookDetail, 18);
        sViewsWithIds.put(R.id.iv_thumbnail, 19);
        sViewsWithIds.put(R.id.progress_container, 20);
        sViewsWithIds.put(R.id.tv_note_count, 21);
        sViewsWithIds.put(R.id.tv_read_time, 22);
        sViewsWithIds.put(R.id.tv_file_name_title, 23);
        sViewsWithIds.put(R.id.tv_copy_file_name, 24);
        sViewsWithIds.put(R.id.tv_format_title, 25);
        sViewsWithIds.put(R.id.tv_add_time_title, 26);
        sViewsWithIds.put(R.id.tv_directory_title, 27);
        sViewsWithIds.put(R.id.tv_series_title, 28);
        sViewsWithIds.put(R.id.bottom_button, 29);
        sViewsWithIds.put(R.id.middle_space, 30);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout layoutRoot;
    /**
     * These three labels and layoutRoot are kept on this class rather than the base class. The
     * constructor takes them from bindings indices 13, 15, 5 and 0.
     */
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView tvListenLabel;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView tvReadLabel;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView tvProgress;

    public FragmentBookDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and collects the 31 views into the array used
        // by the other constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    public FragmentBookDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observed fields: 0 for the metadata model and 1 for its showFavorite
        // flag. The casts must follow the base constructor's parameter order, because a wrong
        // index hands the wrong view to a field or fails the cast.
        super(bindingComponent, root, 2
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[29]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[12]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[14]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[17]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[1]
            , (com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (com.vallezo.android.sdk.theme.widgets.TintRelativeLayout) bindings[16]
            , (android.widget.Space) bindings[30]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[20]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[26]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[24]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[9]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[27]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[23]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[25]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[21]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[22]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[10]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[11]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[28]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
            );
        // Clears the tag each bound view carried for lookup, so the view's tag is free once the
        // binding owns it.
        this.btnListen.setTag(null);
        this.btnRead.setTag(null);
        this.ivFavourite.setTag(null);
        this.ivMore.setTag(null);
        this.layoutRoot = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.tvListenLabel = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[13];
        this.tvListenLabel.setTag(null);
        this.tvReadLabel = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[15];
        this.tvReadLabel.setTag(null);
        this.tvProgress = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5];
        this.tvProgress.setTag(null);
        this.tvAddTime.setTag(null);
        this.tvAuthor.setTag(null);
        this.tvDirectory.setTag(null);
        this.tvFileName.setTag(null);
        this.tvFormat.setTag(null);
        this.tvSeries.setTag(null);
        this.tvSeriesIndex.setTag(null);
        this.tvTitle.setTag(null);
        // Links the root view to this binding so it can be found again from the view.
        setRootTag(root);
        // Starts with a full pass, so the first executeBindings fills every view, the static
        // labels included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 rather than OR-ing it in. 0x4 passes both the 0x7 and 0x5 masks in
                // executeBindings (0x4 & 0x5 = 0x4), so a full pass runs every branch.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id of the metadata variable. Any other id returns false, which tells the caller
        // that this layout has no such variable.
        if (5 == variableId) {
            setMetadata((com.vallezo.galaxy.booxreader.common.data.MetadataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMetadata(@Nullable com.vallezo.galaxy.booxreader.common.data.MetadataViewModel Metadata) {
        // Moves the listener on observed field 0 to the new model, so a later change of the whole
        // model reaches onFieldChange with localFieldId 0. A null model only drops the old
        // listener.
        updateRegistration(0, Metadata);
        this.mMetadata = Metadata;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding's own bindable property 5, apart from the view
        // refresh that requestRebind schedules.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration: 0 for the model and 1 for
        // showFavorite. Any other index is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeMetadata((com.vallezo.galaxy.booxreader.common.data.MetadataViewModel) object, fieldId);
            case 1 :
                return onChangeShowFavorite((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    // field id 0 signals a change of the whole observable
    public final boolean onChangeMetadata(com.vallezo.galaxy.booxreader.common.data.MetadataViewModel MetadataObj, int fieldId) {
        // Only fieldId 0, a change of the whole object, marks the binding dirty. Notices about a
        // single property return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeShowFavorite(androidx.databinding.ObservableBoolean ShowFavorite, int fieldId) {
        // Sets only 0x2. That bit passes the 0x7 mask but not 0x5, so only the favourite selection
        // is rebound and the text fields are left alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step. A change that arrives while the views are
        // being written sets new bits and causes a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean metadataShowFavoriteFavorite = false;
        java.lang.String metadataFormatProgress = null;
        java.lang.String metadataSeriesNameFirstSeriesName = null;
        java.lang.String metadataCreateDataCreateData = null;
        java.lang.String metadataMetadataType = null;
        java.lang.String metadataDirectoryDirectory = null;
        androidx.databinding.ObservableBoolean shoFavorite = null;
        java.lang.String metadataMetadataTitle = null;
        com.vallezo.galaxy.booxreader.common.data.MetadataViewModel metadataValues = mMetadata;
        boolean metadataShowFavoriteObjectVal = false;
        java.lang.String metadataFileName = null;
        java.lang.String metadataMetadataAuthors = null;
        java.lang.String metadataSeriesIndexFirstSeriesIndex = null;
        com.vallezo.android.sdk.reader.db.model.Metadata metadataMetadata = null;
        boolean metadata = false;

        // 0x7 matches any of the three bits. showFavorite is fetched and observed again on every
        // pass, so a replaced model moves the field 1 listener to its new flag. With a null model
        // the listener is dropped and the favourite reads false.
        if ((dirtyFlags & 0x7L) != 0) {

                if (metadataValues != null) {
                    // read metadata.showFavorite
                    shoFavorite = metadataValues.getShowFavorite();
                }
                updateRegistration(1, shoFavorite);


                if (shoFavorite != null) {
                    // read metadata.showFavorite.get()
                    metadataShowFavoriteFavorite = shoFavorite.get();
                }
            // 0x5 covers a replaced model or a full pass. For example, dirty 0x2 gives 0x2 & 0x5 =
            // 0, so no getter on the model is called.
            if((dirtyFlags & 0x5L) != 0) {
                if (metadataValues != null) {
                    // read metadata.fileName
                    metadataFileName = metadataValues.getFileName();
                    // read metadata.firstSeriesName
                    metadataSeriesNameFirstSeriesName = metadataValues.getFirstSeriesName();
                    // read metadata.firstSeriesIndex
                    metadataSeriesIndexFirstSeriesIndex = metadataValues.getFirstSeriesIndex();
                    // read metadata.formatProgress
                    metadataFormatProgress = metadataValues.getFormatProgress();
                    // read metadata.metadata
                    metadataMetadata = metadataValues.getMetadata();
                    // read metadata.createData
                    metadataCreateDataCreateData = metadataValues.getCreateData();
                    // read metadata.directory
                    metadataDirectoryDirectory = metadataValues.getDirectory();
                }


                    // read metadata != null
                    metadata = (metadataValues) != (null);
                // metadataShowFavoriteObjectVal only records whether a model is present. With a
                // null model, all four buttons below become non-clickable.
                if ((dirtyFlags & 0x5L) != 0) {

                        // read metadata != null ? true : false
                        metadataShowFavoriteObjectVal = metadata ? true : false;
                    // The inner Metadata can be null even when a model exists. Type, title and
                    // authors then stay null, and their views get null text.
                    if (metadataMetadata != null) {
                        // read metadata.metadata.type
                        metadataMetadataType = metadataMetadata.getType();
                        // read metadata.metadata.title
                        metadataMetadataTitle = metadataMetadata.getTitle();
                        // read metadata.metadata.authors
                        metadataMetadataAuthors = metadataMetadata.getAuthors();
                    }
                }
            }
        }
        // Writes all text views and the click states together, since they come from the same model
        // reads. Null strings are passed through as they are.
        if ((dirtyFlags & 0x5L) != 0) {

            this.btnListen.setClickable(metadataShowFavoriteObjectVal);
            this.btnRead.setClickable(metadataShowFavoriteObjectVal);
            this.ivFavourite.setClickable(metadataShowFavoriteObjectVal);
            this.ivMore.setClickable(metadataShowFavoriteObjectVal);
            // Progress and title go through BuiltInFonts.setMultiLanguageText, while the other
            // fields use the plain TextViewBindingAdapter.
            com.vallezo.galaxy.booxreader.common.data.BuiltInFonts.setMultiLanguageText(this.tvProgress, metadataFormatProgress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddTime, metadataCreateDataCreateData);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAuthor, metadataMetadataAuthors);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDirectory, metadataDirectoryDirectory);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileName, metadataFileName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFormat, metadataMetadataType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSeries, metadataSeriesNameFirstSeriesName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSeriesIndex, metadataSeriesIndexFirstSeriesIndex);
            com.vallezo.galaxy.booxreader.common.data.BuiltInFonts.setMultiLanguageText(this.tvTitle, metadataMetadataTitle);
        }
        // Runs for any of the three bits, because a new model, a flipped flag or a full pass can
        // each change the favourite's selected state.
        if ((dirtyFlags & 0x7L) != 0) {

            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.ivFavourite, metadataShowFavoriteFavorite);
        }
        // The labels come from fixed string resources, so they are written only on a full pass.
        if ((dirtyFlags & 0x4L) != 0) {

            com.vallezo.galaxy.booxreader.common.data.BuiltInFonts.setMultiLanguageTextRes(this.tvListenLabel, R.string.listen);
            com.vallezo.galaxy.booxreader.common.data.BuiltInFonts.setMultiLanguageTextRes(this.tvReadLabel, R.string.read);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): metadata
        flag 1 (0x2L): metadata.showFavorite
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
