/*
 * Keeps the artist details views in step with eight bindable variables through a bit mask of
 * pending changes. Each setter stores its value, ORs in its bit and requests a rebind.
 * executeBindings later takes and clears the mask under the lock and updates only the views whose
 * inputs are marked. Bit 0x100 means a full refresh: invalidateAll sets it from the constructor,
 * so the first pass binds every view and applies the fixed texts, colours and click listeners.
 * Clicks on three views come back through _internalCallbackOnClick, which reads the current
 * variables at click time.
 */
package com.allevan.android.goevent.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.allevan.android.goevent.derivation.youtube.YoutubeItemView;
import com.allevan.android.goevent.derivation.youtube.YoutubeItemViewKt;
import com.allevan.android.goevent.generated.callback.OnClickListener;
import com.allevan.android.goevent.goframework.manager.GOTagManager;
import com.allevan.android.goevent.goframework.model.Artist;
import com.allevan.android.goevent.goframework.model.Link;
import com.allevan.android.goevent.goframework.util.GOBindButtonUtilKt;
import com.allevan.android.goevent.goframework.util.GOBindImageUtilKt;
import com.allevan.android.goevent.goframework.util.GOBindRecyclerUtilKt;
import com.allevan.android.goevent.goframework.util.GOBindTextUtilKt;
import com.allevan.android.goevent.goframework.util.GOBindUtilKt;
import com.allevan.android.goevent.modules.base.schedule.listener.ArtistClickListener;

import java.util.List;

/**
 * mDirtyFlags bits: 0x1 model, 0x2 friendList, 0x4 videoId, 0x8 listener, 0x10 hasSubtitleWrapper,
 * 0x20 hasFavoriteButton, 0x40 eventList, 0x80 showList, and 0x100 full refresh.
 */
public class ArtistDetailsViewBindingImpl extends ArtistDetailsViewBinding implements OnClickListener.Listener {

    /**
     * Both tables are null and are passed to mapBindings as such.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final NestedScrollView rootScrollView;
    /**
     * These views have no public field in the base class; each is assigned once in the constructor
     * from the bindings array.
     */
    @NonNull
    private final AppCompatTextView countryTextView;
    @NonNull
    private final AppCompatTextView coverTitleTextView;
    @NonNull
    private final YoutubeItemView youtubeItemView;
    @NonNull
    private final AppCompatTextView listenTitleTextView;
    @NonNull
    private final AppCompatTextView eventsTitleTextView;
    @NonNull
    private final AppCompatImageView headerOverlayImageView;
    @NonNull
    private final AppCompatTextView linksTitleTextView;
    @NonNull
    private final AppCompatTextView friendsTitleTextView;
    @NonNull
    private final AppCompatButton shareButton;
    @NonNull
    private final AppCompatTextView photoCreditTextView;
    @NonNull
    private final AppCompatTextView subtitleTextView;
    @NonNull
    private final AppCompatTextView styleTextView;
    // click callbacks
    @Nullable
    private final View.OnClickListener shareClickCallback;
    /**
     * The three callbacks are created once in the constructor and installed only during a
     * full-refresh pass. Each carries the source id that _internalCallbackOnClick switches on.
     */
    @Nullable
    private final View.OnClickListener favoriteClickCallback;
    @Nullable
    private final View.OnClickListener youtubeClickCallback;

    /**
     * mapBindings resolves the layout's 25 views into an array indexed by binding position, and
     * the private constructor casts each slot to its expected type.
     */
    public ArtistDetailsViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ArtistDetailsViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields, which matches the empty switch in onFieldChange. Slots
        // map to the base-class parameters in declaration order; for example, slot 13 becomes
        // coverRecycler and slot 3 becomes title.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[13]
            , (AppCompatTextView) bindings[17]
            , (RecyclerView) bindings[19]
            , (AppCompatImageView) bindings[4]
            , (RecyclerView) bindings[23]
            , (AppCompatImageView) bindings[1]
            , (RecyclerView) bindings[21]
            , (RecyclerView) bindings[16]
            , (RecyclerView) bindings[11]
            , (LinearLayout) bindings[7]
            , (RecyclerView) bindings[6]
            , (AppCompatTextView) bindings[3]
            );
        // Each bound view's tag is reset to null once the view is held in a field.
        this.coverRecycler.setTag(null);
        this.descriptionTextView.setTag(null);
        this.eventsRecycler.setTag(null);
        this.favoriteStar.setTag(null);
        this.friendsRecycler.setTag(null);
        this.image.setTag(null);
        this.linksRecycler.setTag(null);
        this.listenRecycler.setTag(null);
        this.rootScrollView = (NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.countryTextView = (AppCompatTextView) bindings[10];
        this.countryTextView.setTag(null);
        this.coverTitleTextView = (AppCompatTextView) bindings[12];
        this.coverTitleTextView.setTag(null);
        this.youtubeItemView = (YoutubeItemView) bindings[14];
        this.youtubeItemView.setTag(null);
        this.listenTitleTextView = (AppCompatTextView) bindings[15];
        this.listenTitleTextView.setTag(null);
        this.eventsTitleTextView = (AppCompatTextView) bindings[18];
        this.eventsTitleTextView.setTag(null);
        this.headerOverlayImageView = (AppCompatImageView) bindings[2];
        this.headerOverlayImageView.setTag(null);
        this.linksTitleTextView = (AppCompatTextView) bindings[20];
        this.linksTitleTextView.setTag(null);
        this.friendsTitleTextView = (AppCompatTextView) bindings[22];
        this.friendsTitleTextView.setTag(null);
        this.shareButton = (AppCompatButton) bindings[24];
        this.shareButton.setTag(null);
        this.photoCreditTextView = (AppCompatTextView) bindings[5];
        this.photoCreditTextView.setTag(null);
        this.subtitleTextView = (AppCompatTextView) bindings[8];
        this.subtitleTextView.setTag(null);
        this.styleTextView = (AppCompatTextView) bindings[9];
        this.styleTextView.setTag(null);
        this.showsRecycler.setTag(null);
        this.subtitleWrapper.setTag(null);
        this.tagsRecycler.setTag(null);
        this.title.setTag(null);
        // Links the root view to this binding, so a later lookup on the same root finds this
        // instance.
        setRootTag(root);
        // listeners
        shareClickCallback = new OnClickListener(this, 3);
        favoriteClickCallback = new OnClickListener(this, 1);
        youtubeClickCallback = new OnClickListener(this, 2);
        // Runs last, after every field is assigned, so the first executeBindings finds all views
        // ready and the full-refresh bit set.
        invalidateAll();
    }

    /**
     * Replaces the mask instead of ORing into it. 0x100 alone makes every block in executeBindings
     * run, because each mask tested there includes that bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setter or invalidateAll until the next executeBindings clears the mask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setModel((Artist) variable);
        }
        else if (24 == variableId) {
            setFriendList((List) variable);
        }
        else if (10 == variableId) {
            setVideoId((String) variable);
        }
        else if (7 == variableId) {
            setListener((ArtistClickListener) variable);
        }
        else if (9 == variableId) {
            setHasSubtitleWrapper((Boolean) variable);
        }
        else if (36 == variableId) {
            setHasFavoriteButton((Boolean) variable);
        }
        else if (3 == variableId) {
            setEventList((List) variable);
        }
        else if (35 == variableId) {
            setShowList((List) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, OR its bit under the lock, notify
     * observers of the property id, then request a rebind. This way the pass that follows sees
     * both the new value and its bit.
     */
    @Override
    public void setEventList(@Nullable List EventList) {
        this.mEventList = EventList;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setFriendList(@Nullable List FriendList) {
        this.mFriendList = FriendList;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setHasFavoriteButton(@Nullable Boolean HasFavoriteButton) {
        this.mHasFavoriteButton = HasFavoriteButton;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setHasSubtitleWrapper(@Nullable Boolean HasSubtitleWrapper) {
        this.mHasSubtitleWrapper = HasSubtitleWrapper;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is never tested in executeBindings. The listener is read only when a click arrives,
     * so changing it needs no view update.
     */
    @Override
    public void setListener(@Nullable ArtistClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable Artist Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setShowList(@Nullable List ShowList) {
        this.mShowList = ShowList;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setVideoId(@Nullable String VideoId) {
        this.mVideoId = VideoId;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * No observable objects are registered (field count 0), so there is nothing to react to and
     * the result is always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Copies and clears the mask under the lock, then copies each variable into a local, so the
     * pass works on one consistent set of values. A setter that runs meanwhile sets its bit again
     * and triggers another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Artist model = mModel;
        List friendList = mFriendList;
        String videoId = mVideoId;
        Boolean hasSubtitleWrapper = mHasSubtitleWrapper;
        Boolean hasFavoriteButton = mHasFavoriteButton;
        List eventList = mEventList;
        List showList = mShowList;

        // Each mask pairs one variable's bit with 0x100. For example, after setModel and
        // setVideoId the mask is 0x5. Then 0x5 & 0x101 and 0x5 & 0x104 are non-zero, while the
        // list, flag and subtitle masks are zero and those views stay as they are.
        long dirtyFlagsOrNot1 = dirtyFlags & 0x101;
        String modelTitle = null;
        String modelSubtitle = null;
        String modelCountry = null;
        boolean hasModel = false;
        boolean modelFavorite = false;
        String modelStyle = null;
        List<Link> modelLinks = null;
        List<Link> modelCoverLinks = null;
        String modelPhotoCredit = null;
        List<GOTagManager.Tag> modelTags = null;
        List<Link> modelListenLinks = null;
        // With a null model, every derived value keeps its default of null or false, and those
        // defaults are still passed to the views below.
        if (dirtyFlagsOrNot1 != 0) {
            hasModel = (model) != null;
            if (hasModel) {
                modelTags = model.getTags();
                modelStyle = model.getStyle();
                modelCoverLinks = model.getCoverLinks();
                modelListenLinks = model.getListenLinks();
                modelLinks = model.getLinks();
                modelCountry = model.getCountry();
                modelPhotoCredit = model.getPhotoCredit();
                modelTitle = model.getTitle();
                modelSubtitle = model.getSubtitle();
                modelFavorite = model.isFavorite();
            }
        }
        long dirtyFlagsOrNot6 = dirtyFlags & 0x102;
        long dirtyFlagsOrNot4 = dirtyFlags & 0x104;
        boolean hasSubtitleWrapperValue = false;
        boolean hasFavoriteButtonValue = false;

        if ((dirtyFlags & 0x110L) != 0) {
                // safeUnbox turns a null Boolean into false, so an unset flag binds as false.
                hasSubtitleWrapperValue = ViewDataBinding.safeUnbox(hasSubtitleWrapper);
        }
        long dirtyFlagsOrNot5 = dirtyFlags & 0x120;
        if (dirtyFlagsOrNot5 != 0) {
                hasFavoriteButtonValue = ViewDataBinding.safeUnbox(hasFavoriteButton);
        }
        long dirtyFlagsOrNot2 = dirtyFlags & 0x140;
        long dirtyFlagsOrNot3 = dirtyFlags & 0x180;

        // All model-derived values are applied together. Each section title gets the same list
        // that fills its recycler through setVisibleForList.
        if (dirtyFlagsOrNot1 != 0) {
            GOBindRecyclerUtilKt.setRecyclerDataset(this.coverRecycler, modelCoverLinks);
            GOBindImageUtilKt.setGoDetailFavoriteIconState(this.favoriteStar, modelFavorite);
            GOBindImageUtilKt.setGoDetailImageObject(this.image, model);
            GOBindRecyclerUtilKt.setRecyclerDataset(this.linksRecycler, modelLinks);
            GOBindRecyclerUtilKt.setRecyclerDataset(this.listenRecycler, modelListenLinks);
            GOBindTextUtilKt.setNonEmptyText(this.countryTextView, modelCountry);
            GOBindUtilKt.setVisibleForList(this.coverTitleTextView, modelCoverLinks);
            GOBindUtilKt.setVisibleForList(this.listenTitleTextView, modelListenLinks);
            GOBindUtilKt.setVisibleForList(this.linksTitleTextView, modelLinks);
            GOBindTextUtilKt.setCreditText(this.photoCreditTextView, modelPhotoCredit);
            GOBindTextUtilKt.setNonEmptyText(this.subtitleTextView, modelSubtitle);
            GOBindTextUtilKt.setNonEmptyText(this.styleTextView, modelStyle);
            GOBindRecyclerUtilKt.setRecyclerDataset(this.tagsRecycler, modelTags);
            TextViewBindingAdapter.setText(this.title, modelTitle);
        }
        // Values that depend on no variable run only on a full refresh: the string keys for text
        // colours and images, the numeric text ids as they stand, and the three click callbacks.
        if ((dirtyFlags & 0x100L) != 0) {
            GOBindTextUtilKt.setGoTextColor(this.descriptionTextView, "text");
            GOBindTextUtilKt.setGoTextColorLink(this.descriptionTextView, "text_link");
            this.favoriteStar.setOnClickListener(favoriteClickCallback);
            GOBindTextUtilKt.setGoTextColor(this.countryTextView, "list_cell_text");
            GOBindTextUtilKt.setGoText(this.coverTitleTextView, 502342);
            this.youtubeItemView.setOnClickListener(youtubeClickCallback);
            GOBindTextUtilKt.setGoText(this.listenTitleTextView, 51521);
            GOBindTextUtilKt.setGoTextColor(this.listenTitleTextView, "list_cell_text");
            GOBindTextUtilKt.setGoText(this.eventsTitleTextView, 51539);
            GOBindTextUtilKt.setGoTextColor(this.eventsTitleTextView, "list_cell_text");
            GOBindImageUtilKt.setGoImage(this.headerOverlayImageView, "detail_header_overlay");
            GOBindTextUtilKt.setGoText(this.linksTitleTextView, 51522);
            GOBindTextUtilKt.setGoTextColor(this.linksTitleTextView, "list_cell_text");
            GOBindTextUtilKt.setGoText(this.friendsTitleTextView, 51546);
            GOBindTextUtilKt.setGoTextColor(this.friendsTitleTextView, "list_cell_text");
            this.shareButton.setOnClickListener(shareClickCallback);
            GOBindButtonUtilKt.setGoButtonBackgroundColor(this.shareButton, "button_background");
            GOBindTextUtilKt.setGoText(this.shareButton, 114);
            GOBindTextUtilKt.setGoTextColor(this.shareButton, "button_text");
            GOBindTextUtilKt.setGoDrawableLeft(this.shareButton, "detail_button_share_android", "button_text");
            GOBindTextUtilKt.setGoTextColor(this.photoCreditTextView, "list_cell_text");
            GOBindTextUtilKt.setGoTextColor(this.subtitleTextView, "list_cell_text");
            GOBindTextUtilKt.setGoTextColor(this.styleTextView, "list_cell_text");
            GOBindTextUtilKt.setGoTextColor(this.title, "overlay_text");
        }
        // The event list drives both its recycler and its section title, so the title tracks the
        // list it introduces; the friend list below works the same way.
        if (dirtyFlagsOrNot2 != 0) {
            GOBindRecyclerUtilKt.setRecyclerDataset(this.eventsRecycler, eventList);
            GOBindUtilKt.setVisibleForList(this.eventsTitleTextView, eventList);
        }
        if (dirtyFlagsOrNot5 != 0) {
            // The star's visibility follows hasFavoriteButton and is set independently of the
            // favorite state bound from the model.
            this.favoriteStar.setVisibility(GOBindUtilKt.convertBooleanToVisibility(hasFavoriteButtonValue));
        }
        if (dirtyFlagsOrNot6 != 0) {
            GOBindRecyclerUtilKt.setRecyclerDataset(this.friendsRecycler, friendList);
            GOBindUtilKt.setVisibleForList(this.friendsTitleTextView, friendList);
        }
        if (dirtyFlagsOrNot4 != 0) {
            // The video id only reaches the YoutubeItemView here; the click handler reads mVideoId
            // again when a click arrives.
            YoutubeItemViewKt.setVideoId(this.youtubeItemView, videoId);
        }
        if (dirtyFlagsOrNot3 != 0) {
            GOBindRecyclerUtilKt.setRecyclerDataset(this.showsRecycler, showList);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            this.subtitleWrapper.setVisibility(GOBindUtilKt.convertBooleanToVisibility(hasSubtitleWrapperValue));
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Each case copies the fields it needs into locals, so one consistent value is used for
        // the call. A null listener makes the click do nothing, while a null model or video id is
        // passed on unchanged.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // model
                Artist model = mModel;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                ArtistClickListener listener = mListener;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onArtistFavoriteToggle(getRoot().getContext(), model);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // videoId
                String videoId = mVideoId;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                ArtistClickListener listener = mListener;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onYoutubeVideoClick(getRoot().getContext(), videoId);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // model
                Artist model = mModel;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                ArtistClickListener listener = mListener;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onArtistShare(getRoot().getContext(), model);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
