/*
 * Declares the views and bindable variables of the artist details layout, plus static factories
 * that inflate or attach that layout. Callers get an instance from inflate or bind, which both
 * resolve to R.layout.artist_details_view through ViewDataBinding. They then push data through the
 * abstract setters, which ArtistDetailsViewBindingImpl turns into view updates. Each getter
 * returns the last value a setter stored, which is not necessarily what the views show yet.
 */
package com.allevan.android.goevent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.model.Artist;
import com.allevan.android.goevent.modules.base.schedule.listener.ArtistClickListener;

import java.util.List;

/**
 * The view fields are final and filled once by the constructor. The eight m-prefixed variables are
 * written by the subclass setters.
 */
public abstract class ArtistDetailsViewBinding extends ViewDataBinding {
  /**
   * Each view is marked NonNull, so the subclass must pass an existing view from the inflated
   * hierarchy for every parameter.
   */
  @NonNull
  public final RecyclerView coverRecycler;

  @NonNull
  public final AppCompatTextView descriptionTextView;

  @NonNull
  public final RecyclerView eventsRecycler;

  @NonNull
  public final AppCompatImageView favoriteStar;

  @NonNull
  public final RecyclerView friendsRecycler;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final RecyclerView linksRecycler;

  @NonNull
  public final RecyclerView listenRecycler;

  @NonNull
  public final RecyclerView showsRecycler;

  @NonNull
  public final LinearLayout subtitleWrapper;

  @NonNull
  public final RecyclerView tagsRecycler;

  @NonNull
  public final AppCompatTextView title;

  /**
   * The lists are raw List types, so nothing here checks their element types; the subclass hands
   * them to the view helpers unchanged.
   */
  @Bindable
  protected List mEventList;

  @Bindable
  protected List mFriendList;

  /**
   * Boxed Boolean, so the variable can stay null until it is set; the subclass unboxes it before
   * use.
   */
  @Bindable
  protected Boolean mHasFavoriteButton;

  @Bindable
  protected Boolean mHasSubtitleWrapper;

  @Bindable
  protected ArtistClickListener mListener;

  @Bindable
  protected Artist mModel;

  @Bindable
  protected List mShowList;

  @Bindable
  protected String mVideoId;

  /**
   * Called with views the subclass has already looked up, in this parameter order.
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected ArtistDetailsViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView coverRecycler, AppCompatTextView descriptionTextView,
      RecyclerView eventsRecycler, AppCompatImageView favoriteStar,
      RecyclerView friendsRecycler, AppCompatImageView image, RecyclerView linksRecycler,
      RecyclerView listenRecycler, RecyclerView showsRecycler, LinearLayout subtitleWrapper,
      RecyclerView tagsRecycler, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverRecycler = coverRecycler;
    this.descriptionTextView = descriptionTextView;
    this.eventsRecycler = eventsRecycler;
    this.favoriteStar = favoriteStar;
    this.friendsRecycler = friendsRecycler;
    this.image = image;
    this.linksRecycler = linksRecycler;
    this.listenRecycler = listenRecycler;
    this.showsRecycler = showsRecycler;
    this.subtitleWrapper = subtitleWrapper;
    this.tagsRecycler = tagsRecycler;
    this.title = title;
  }

  /**
   * Setters are abstract so the implementation can flag the change and schedule a rebind as well
   * as store the value. The paired getter only reads the field back.
   */
  public abstract void setEventList(@Nullable List eventList);

  @Nullable
  public List getEventList() {
    return mEventList;
  }

  public abstract void setFriendList(@Nullable List friendList);

  @Nullable
  public List getFriendList() {
    return mFriendList;
  }

  public abstract void setHasFavoriteButton(@Nullable Boolean hasFavoriteButton);

  @Nullable
  public Boolean getHasFavoriteButton() {
    return mHasFavoriteButton;
  }

  public abstract void setHasSubtitleWrapper(@Nullable Boolean hasSubtitleWrapper);

  @Nullable
  public Boolean getHasSubtitleWrapper() {
    return mHasSubtitleWrapper;
  }

  public abstract void setListener(@Nullable ArtistClickListener listener);

  @Nullable
  public ArtistClickListener getListener() {
    return mListener;
  }

  public abstract void setModel(@Nullable Artist model);

  @Nullable
  public Artist getModel() {
    return mModel;
  }

  public abstract void setShowList(@Nullable List showList);

  @Nullable
  public List getShowList() {
    return mShowList;
  }

  public abstract void setVideoId(@Nullable String videoId);

  @Nullable
  public String getVideoId() {
    return mVideoId;
  }

  /**
   * Fills in the default binding component and inflates with no parent and no attach.
   */
  @NonNull
  public static ArtistDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument form, using the default binding component.
   */
  @NonNull
  public static ArtistDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both inflate paths end in inflateInternal with this layout resource; root and attachToRoot are
   * passed through unchanged.
   */
  @Deprecated
  @NonNull
  public static ArtistDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ArtistDetailsViewBinding>inflateInternal(inflater, R.layout.artist_details_view, root, attachToRoot, component);
  }

  /**
   * Passes a null root and false for attach, so the new hierarchy has no parent.
   */
  @Deprecated
  @NonNull
  public static ArtistDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ArtistDetailsViewBinding>inflateInternal(inflater, R.layout.artist_details_view, null, false, component);
  }

  /**
   * Wraps a view that is already inflated from this layout instead of inflating a new one, using
   * the default component.
   */
  public static ArtistDetailsViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ArtistDetailsViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ArtistDetailsViewBinding)bind(component, view, R.layout.artist_details_view);
  }
}
