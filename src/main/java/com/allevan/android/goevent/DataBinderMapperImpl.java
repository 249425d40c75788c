/*
 * Maps Android layout resource ids and root-view tags to data-binding classes, and
 * binding-variable ids to their names, by extending the androidx DataBinderMapper. A layout id
 * first goes through INTERNAL_LAYOUT_ID_LOOKUP, which turns it into a small index from 1 to 36.
 * getDataBinder switches on that index, checks the root view's tag against the one string expected
 * for that layout, and builds the matching binding. getLayoutId works the other way, from a tag
 * back to the layout id, through InnerLayoutIdLookup. Static initialisers fill all tables once,
 * and no method here writes to them afterward.
 */
package com.allevan.android.goevent;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allevan.android.goevent.databinding.ArtistDetailsViewBindingImpl;
import com.allevan.android.goevent.databinding.CheckboxBindingImpl;
import com.allevan.android.goevent.databinding.ChoiceViewBindingImpl;
import com.allevan.android.goevent.databinding.DetailFriendItemBindingImpl;
import com.allevan.android.goevent.databinding.DetailsArtistEventsItemBindingImpl;
import com.allevan.android.goevent.databinding.DetailsEventSpeakersItemBindingImpl;
import com.allevan.android.goevent.databinding.DetailsLinkItemBindingImpl;
import com.allevan.android.goevent.databinding.DetailsLinkItemViewBindingImpl;
import com.allevan.android.goevent.databinding.DetailsRateListItemBindingImpl;
import com.allevan.android.goevent.databinding.DetailsShowItemBindingImpl;
import com.allevan.android.goevent.databinding.DetailsShowTagBindingImpl;
import com.allevan.android.goevent.databinding.DetailsTagItemBindingImpl;
import com.allevan.android.goevent.databinding.DetailsVenueShowItemBindingImpl;
import com.allevan.android.goevent.databinding.EventDetailsViewBindingImpl;
import com.allevan.android.goevent.databinding.GoListviewCellSubtitleBindingImpl;
import com.allevan.android.goevent.databinding.OrderingCartLayoutBindingImpl;
import com.allevan.android.goevent.databinding.OrderingConfirmationFailureViewBindingImpl;
import com.allevan.android.goevent.databinding.OrderingConfirmationSuccessViewBindingImpl;
import com.allevan.android.goevent.databinding.OrderingItemCellBindingImpl;
import com.allevan.android.goevent.databinding.OrderingItemDetailViewBindingImpl;
import com.allevan.android.goevent.databinding.OrderingLandingViewBindingImpl;
import com.allevan.android.goevent.databinding.OrderingOrderCartItemCellBindingImpl;
import com.allevan.android.goevent.databinding.OrderingOrderDetailLayoutBindingImpl;
import com.allevan.android.goevent.databinding.OrderingOrderFooterLayoutBindingImpl;
import com.allevan.android.goevent.databinding.OrderingOrderHistoryCellBindingImpl;
import com.allevan.android.goevent.databinding.OrderingOrderHistoryDetailItemCellBindingImpl;
import com.allevan.android.goevent.databinding.OrderingOrderHistoryLayoutBindingImpl;
import com.allevan.android.goevent.databinding.OrderingOrderItemBindingImpl;
import com.allevan.android.goevent.databinding.OrderingOrderItemsViewBindingImpl;
import com.allevan.android.goevent.databinding.OrderingOrderViewBindingImpl;
import com.allevan.android.goevent.databinding.OrderingVendorCellBindingImpl;
import com.allevan.android.goevent.databinding.OrderingVendorItemsViewBindingImpl;
import com.allevan.android.goevent.databinding.OrderingVendorViewBindingImpl;
import com.allevan.android.goevent.databinding.ReceiptLayoutBindingImpl;
import com.allevan.android.goevent.databinding.ShedInputLayoutBindingImpl;
import com.allevan.android.goevent.databinding.VenueDetailsViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout known here appears in four places that must agree: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder, and an InnerLayoutIdLookup
 * entry whose key is the same tag string that case compares. If only some of them are changed,
 * getDataBinder returns null or throws for that layout, or getLayoutId returns 0 for its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The indices run from 1 to 36 with no gaps and start at 1, not 0, because SparseIntArray.get
   * returns 0 for a missing key. An index of 0 therefore means an unknown layout in the
   * localizedLayoutId check.
   */
  private static final int LAYOUT_ARTISTDETAILSVIEW = 1;

  private static final int LAYOUT_CHECKBOX = 2;

  private static final int LAYOUT_CHOICEVIEW = 3;

  private static final int LAYOUT_DETAILFRIENDITEM = 4;

  private static final int LAYOUT_DETAILSARTISTEVENTSITEM = 5;

  private static final int LAYOUT_DETAILSEVENTSPEAKERSITEM = 6;

  private static final int LAYOUT_DETAILSLINKITEM = 7;

  private static final int LAYOUT_DETAILSLINKITEMVIEW = 8;

  private static final int LAYOUT_DETAILSRATELISTITEM = 9;

  private static final int LAYOUT_DETAILSSHOWITEM = 10;

  private static final int LAYOUT_DETAILSSHOWTAG = 11;

  private static final int LAYOUT_DETAILSTAGITEM = 12;

  private static final int LAYOUT_DETAILSVENUESHOWITEM = 13;

  private static final int LAYOUT_EVENTDETAILSVIEW = 14;

  private static final int LAYOUT_GOLISTVIEWCELLSUBTITLE = 15;

  /**
   * Indices 16 to 33 are the ordering_ layouts. The numbering follows the alphabetical order of
   * the layout names, but only uniqueness and being above 0 matter to the lookup and the switch.
   */
  private static final int LAYOUT_ORDERINGCARTLAYOUT = 16;

  private static final int LAYOUT_ORDERINGCONFIRMATIONFAILUREVIEW = 17;

  private static final int LAYOUT_ORDERINGCONFIRMATIONSUCCESSVIEW = 18;

  private static final int LAYOUT_ORDERINGITEMCELL = 19;

  private static final int LAYOUT_ORDERINGITEMDETAILVIEW = 20;

  private static final int LAYOUT_ORDERINGLANDINGVIEW = 21;

  private static final int LAYOUT_ORDERINGORDERCARTITEMCELL = 22;

  private static final int LAYOUT_ORDERINGORDERDETAILLAYOUT = 23;

  private static final int LAYOUT_ORDERINGORDERFOOTERLAYOUT = 24;

  private static final int LAYOUT_ORDERINGORDERHISTORYCELL = 25;

  private static final int LAYOUT_ORDERINGORDERHISTORYDETAILITEMCELL = 26;

  private static final int LAYOUT_ORDERINGORDERHISTORYLAYOUT = 27;

  private static final int LAYOUT_ORDERINGORDERITEM = 28;

  private static final int LAYOUT_ORDERINGORDERITEMSVIEW = 29;

  private static final int LAYOUT_ORDERINGORDERVIEW = 30;

  private static final int LAYOUT_ORDERINGVENDORCELL = 31;

  private static final int LAYOUT_ORDERINGVENDORITEMSVIEW = 32;

  private static final int LAYOUT_ORDERINGVENDORVIEW = 33;

  private static final int LAYOUT_RECEIPTLAYOUT = 34;

  private static final int LAYOUT_SHEDINPUTLAYOUT = 35;

  /**
   * 36 is the highest index and equals the number of layouts. It is also the initial capacity
   * given to both layout tables.
   */
  private static final int LAYOUT_VENUEDETAILSVIEW = 36;

  /**
   * Keyed by the R.layout resource id, which can be any int, and valued by the dense LAYOUT_
   * index. A key that was never put reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

  static {
    // Runs once during class initialisation, before any getDataBinder call can read the table. A
    // second put for the same id would overwrite the first, so each R.layout id here must be
    // distinct, as it is for distinct layout names.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.artist_details_view, LAYOUT_ARTISTDETAILSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkbox, LAYOUT_CHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choice_view, LAYOUT_CHOICEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_friend_item, LAYOUT_DETAILFRIENDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_artist_events_item, LAYOUT_DETAILSARTISTEVENTSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_event_speakers_item, LAYOUT_DETAILSEVENTSPEAKERSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_link_item, LAYOUT_DETAILSLINKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_link_item_view, LAYOUT_DETAILSLINKITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_rate_list_item, LAYOUT_DETAILSRATELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_show_item, LAYOUT_DETAILSSHOWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_show_tag, LAYOUT_DETAILSSHOWTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_tag_item, LAYOUT_DETAILSTAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_venue_show_item, LAYOUT_DETAILSVENUESHOWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_details_view, LAYOUT_EVENTDETAILSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.go_listview_cell_subtitle, LAYOUT_GOLISTVIEWCELLSUBTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ordering_cart_layout, LAYOUT_ORDERINGCARTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ordering_confirmation_failure_view, LAYOUT_ORDERINGCONFIRMATIONFAILUREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ordering_confirmation_success_view, LAYOUT_ORDERINGCONFIRMATIONSUCCESSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ordering_item_cell, LAYOUT_ORDERINGITEMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ordering_item_detail_view, LAYOUT_ORDERINGITEMDETAILVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ordering_landing_view, LAYOUT_ORDERINGLANDINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ordering_order_cart_item_cell, LAYOUT_ORDERINGORDERCARTITEMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ordering_order_detail_layout, LAYOUT_ORDERINGORDERDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ordering_order_footer_layout, LAYOUT_ORDERINGORDERFOOTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ordering_order_history_cell, LAYOUT_ORDERINGORDERHISTORYCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ordering_order_history_detail_item_cell, LAYOUT_ORDERINGORDERHISTORYDETAILITEMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ordering_order_history_layout, LAYOUT_ORDERINGORDERHISTORYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ordering_order_item, LAYOUT_ORDERINGORDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ordering_order_items_view, LAYOUT_ORDERINGORDERITEMSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ordering_order_view, LAYOUT_ORDERINGORDERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ordering_vendor_cell, LAYOUT_ORDERINGVENDORCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ordering_vendor_items_view, LAYOUT_ORDERINGVENDORITEMSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ordering_vendor_view, LAYOUT_ORDERINGVENDORVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.receipt_layout, LAYOUT_RECEIPTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shed_input_layout, LAYOUT_SHEDINPUTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.venue_details_view, LAYOUT_VENUEDETAILSVIEW);
  }

  /**
   * Builds the binding for a single inflated root view. Returns null when layoutId is not one of
   * the 36 layouts here. Throws when the id is known but the view's tag is missing or differs from
   * that layout's expected string.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.checkbox yields 2, and any id not put in the static block yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive index continues; 0 skips straight to the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. An unknown layoutId therefore never calls
      // view.getTag(), and with a null view it returns null instead of throwing
      // NullPointerException.
      final Object tag = view.getTag();
      // A known layout with an untagged root view is an error rather than a null result. Because
      // this check comes first, the per-layout messages below only report tags that are present
      // but wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the one string for its layout: layout/, then the layout
      // name, then _0. That is the same key InnerLayoutIdLookup holds for the layout.
      switch(localizedLayoutId) {
        case  LAYOUT_ARTISTDETAILSVIEW: {
          // The literal is the receiver of equals. A tag of any non-String type therefore fails,
          // as does a String with another suffix such as layout/artist_details_view_1, and control
          // reaches the throw.
          if ("layout/artist_details_view_0".equals(tag)) {
            return new ArtistDetailsViewBindingImpl(component, view);
          }
          // Reaching here means the layout id and the tag disagree. The message names the expected
          // layout and appends the received tag through string concatenation, which uses its
          // toString.
          throw new IllegalArgumentException("The tag for artist_details_view is invalid. Received: " + tag);
        }
        // Trace: getDataBinder(c, v, R.layout.checkbox) with v tagged layout/checkbox_0 gives
        // index 2, lands here, matches, and returns a new CheckboxBindingImpl. With v tagged
        // layout/choice_view_0 it still lands here, because layoutId picks the case and the tag
        // does not, so it throws.
        case  LAYOUT_CHECKBOX: {
          if ("layout/checkbox_0".equals(tag)) {
            return new CheckboxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checkbox is invalid. Received: " + tag);
        }
        case  LAYOUT_CHOICEVIEW: {
          if ("layout/choice_view_0".equals(tag)) {
            return new ChoiceViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for choice_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILFRIENDITEM: {
          if ("layout/detail_friend_item_0".equals(tag)) {
            return new DetailFriendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_friend_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSARTISTEVENTSITEM: {
          if ("layout/details_artist_events_item_0".equals(tag)) {
            return new DetailsArtistEventsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for details_artist_events_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSEVENTSPEAKERSITEM: {
          if ("layout/details_event_speakers_item_0".equals(tag)) {
            return new DetailsEventSpeakersItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for details_event_speakers_item is invalid. Received: " + tag);
        }
        // Tags are matched whole. layout/details_link_item_view_0 does not satisfy this case even
        // though it begins with this layout's name; it belongs to the next case.
        case  LAYOUT_DETAILSLINKITEM: {
          if ("layout/details_link_item_0".equals(tag)) {
            return new DetailsLinkItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for details_link_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSLINKITEMVIEW: {
          if ("layout/details_link_item_view_0".equals(tag)) {
            return new DetailsLinkItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for details_link_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSRATELISTITEM: {
          if ("layout/details_rate_list_item_0".equals(tag)) {
            return new DetailsRateListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for details_rate_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSSHOWITEM: {
          if ("layout/details_show_item_0".equals(tag)) {
            return new DetailsShowItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for details_show_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSSHOWTAG: {
          if ("layout/details_show_tag_0".equals(tag)) {
            return new DetailsShowTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for details_show_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSTAGITEM: {
          if ("layout/details_tag_item_0".equals(tag)) {
            return new DetailsTagItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for details_tag_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSVENUESHOWITEM: {
          if ("layout/details_venue_show_item_0".equals(tag)) {
            return new DetailsVenueShowItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for details_venue_show_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTDETAILSVIEW: {
          if ("layout/event_details_view_0".equals(tag)) {
            return new EventDetailsViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for event_details_view is invalid. Received: " + tag);
        }
        case  LAYOUT_GOLISTVIEWCELLSUBTITLE: {
          if ("layout/go_listview_cell_subtitle_0".equals(tag)) {
            return new GoListviewCellSubtitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for go_listview_cell_subtitle is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERINGCARTLAYOUT: {
          if ("layout/ordering_cart_layout_0".equals(tag)) {
            return new OrderingCartLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ordering_cart_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERINGCONFIRMATIONFAILUREVIEW: {
          if ("layout/ordering_confirmation_failure_view_0".equals(tag)) {
            return new OrderingConfirmationFailureViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ordering_confirmation_failure_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERINGCONFIRMATIONSUCCESSVIEW: {
          if ("layout/ordering_confirmation_success_view_0".equals(tag)) {
            return new OrderingConfirmationSuccessViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ordering_confirmation_success_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERINGITEMCELL: {
          if ("layout/ordering_item_cell_0".equals(tag)) {
            return new OrderingItemCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ordering_item_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERINGITEMDETAILVIEW: {
          if ("layout/ordering_item_detail_view_0".equals(tag)) {
            return new OrderingItemDetailViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ordering_item_detail_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERINGLANDINGVIEW: {
          if ("layout/ordering_landing_view_0".equals(tag)) {
            return new OrderingLandingViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ordering_landing_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERINGORDERCARTITEMCELL: {
          if ("layout/ordering_order_cart_item_cell_0".equals(tag)) {
            return new OrderingOrderCartItemCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ordering_order_cart_item_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERINGORDERDETAILLAYOUT: {
          if ("layout/ordering_order_detail_layout_0".equals(tag)) {
            return new OrderingOrderDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ordering_order_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERINGORDERFOOTERLAYOUT: {
          if ("layout/ordering_order_footer_layout_0".equals(tag)) {
            return new OrderingOrderFooterLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ordering_order_footer_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERINGORDERHISTORYCELL: {
          if ("layout/ordering_order_history_cell_0".equals(tag)) {
            return new OrderingOrderHistoryCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ordering_order_history_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERINGORDERHISTORYDETAILITEMCELL: {
          if ("layout/ordering_order_history_detail_item_cell_0".equals(tag)) {
            return new OrderingOrderHistoryDetailItemCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ordering_order_history_detail_item_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERINGORDERHISTORYLAYOUT: {
          if ("layout/ordering_order_history_layout_0".equals(tag)) {
            return new OrderingOrderHistoryLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ordering_order_history_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERINGORDERITEM: {
          if ("layout/ordering_order_item_0".equals(tag)) {
            return new OrderingOrderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ordering_order_item is invalid. Received: " + tag);
        }
        // Exact matching also keeps layout/ordering_order_item_0, the tag of the previous case,
        // from being accepted here.
        case  LAYOUT_ORDERINGORDERITEMSVIEW: {
          if ("layout/ordering_order_items_view_0".equals(tag)) {
            return new OrderingOrderItemsViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ordering_order_items_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERINGORDERVIEW: {
          if ("layout/ordering_order_view_0".equals(tag)) {
            return new OrderingOrderViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ordering_order_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERINGVENDORCELL: {
          if ("layout/ordering_vendor_cell_0".equals(tag)) {
            return new OrderingVendorCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ordering_vendor_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERINGVENDORITEMSVIEW: {
          if ("layout/ordering_vendor_items_view_0".equals(tag)) {
            return new OrderingVendorItemsViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ordering_vendor_items_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERINGVENDORVIEW: {
          if ("layout/ordering_vendor_view_0".equals(tag)) {
            return new OrderingVendorViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ordering_vendor_view is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEIPTLAYOUT: {
          if ("layout/receipt_layout_0".equals(tag)) {
            return new ReceiptLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for receipt_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHEDINPUTLAYOUT: {
          if ("layout/shed_input_layout_0".equals(tag)) {
            return new ShedInputLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shed_input_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VENUEDETAILSVIEW: {
          if ("layout/venue_details_view_0".equals(tag)) {
            return new VenueDetailsViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for venue_details_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is unknown, since each of the 36 indices has a case that either
    // returns or throws.
    return null;
  }

  /**
   * Multi-view form for a layout inflated to several root views. Only the tag of views[0] is
   * examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below never indexes an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same index lookup as the single-view form; an unknown id returns null without reading any
    // tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout, a null element at views[0] throws NullPointerException here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases. For a known layout whose first view is tagged, control leaves it
      // and the method returns null, so none of the 36 layouts gets a binding through this
      // overload.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to its R.layout id. The result is the resource id itself,
   * not the 1 to 36 index.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once. The map holds no null key, so the lookup below would give 0 as
    // well.
    if (tag == null) {
      return 0;
    }
    // Example: layout/receipt_layout_0 returns R.layout.receipt_layout, while
    // layout/receipt_layout_1 or any other unlisted string gives null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing, which would throw NullPointerException on null. 0 is the
    // not-found value, matching the convention of the index table.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name with a SparseArray lookup. Ids 0 to 44 are listed,
   * and any other id returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one depends on, here exactly one: the base-adapters mapper from
   * the androidx data-binding library. Each call creates a new one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single entry added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table for convertBrIdToString. As a nested static class, its initialiser
   * runs on first use of sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity 46, while the block below fills 45 keys, 0 through 44.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(46);

    static {
      // Keys are dense from 0 to 44, so every lookup in that range finds a name. Id 0 is named
      // _all.
      sKeys.put(0, "_all");
      sKeys.put(1, "orderHistoryDetailItemClickListener");
      sKeys.put(2, "checkboxClickListener");
      sKeys.put(3, "eventList");
      sKeys.put(4, "cartViewData");
      sKeys.put(5, "receiptViewData");
      sKeys.put(6, "link");
      sKeys.put(7, "listener");
      sKeys.put(8, "show");
      sKeys.put(9, "hasSubtitleWrapper");
      sKeys.put(10, "videoId");
      sKeys.put(11, "cartItemViewData");
      sKeys.put(12, "vendorItemsViewData");
      sKeys.put(13, "viewData");
      sKeys.put(14, "speakerList");
      sKeys.put(15, "orderViewData");
      sKeys.put(16, "cartItemClickListener");
      sKeys.put(17, "vendorViewData");
      sKeys.put(18, "vendorItemDetailViewData");
      sKeys.put(19, "vendor");
      sKeys.put(20, "vendorList");
      sKeys.put(21, "friend");
      sKeys.put(22, "model");
      sKeys.put(23, "vendorItemsList");
      sKeys.put(24, "friendList");
      sKeys.put(25, "itemPosition");
      sKeys.put(26, "showLocateButton");
      sKeys.put(27, "activeOrderViewData");
      sKeys.put(28, "vendorItemViewData");
      sKeys.put(29, "venueListener");
      sKeys.put(30, "receiptButtonClickListener");
      sKeys.put(31, "vendorMapButtonClickListener");
      sKeys.put(32, "vendorItem");
      sKeys.put(33, "orderList");
      sKeys.put(34, "vendorClickListener");
      sKeys.put(35, "showList");
      sKeys.put(36, "hasFavoriteButton");
      sKeys.put(37, "vendorItemClickListener");
      sKeys.put(38, "performance");
      sKeys.put(39, "isOrderError");
      sKeys.put(40, "artistTitle");
      sKeys.put(41, "orderClickListener");
      sKeys.put(42, "checkboxTitle");
      sKeys.put(43, "orderItemViewData");
      // 44 is the highest id, so convertBrIdToString(45) and above return null.
      sKeys.put(44, "choice");
    }
  }

  /**
   * Maps each tag string used in getDataBinder back to its R.layout id for getLayoutId. Like
   * InnerBrLookup, it is filled on first use of sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the full tag text, so lookups are exact and case-sensitive.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

    static {
      // Every key has the form layout/, name, _0, and must equal, character for character, the
      // literal in the matching case of getDataBinder.
      sKeys.put("layout/artist_details_view_0", R.layout.artist_details_view);
      sKeys.put("layout/checkbox_0", R.layout.checkbox);
      sKeys.put("layout/choice_view_0", R.layout.choice_view);
      sKeys.put("layout/detail_friend_item_0", R.layout.detail_friend_item);
      sKeys.put("layout/details_artist_events_item_0", R.layout.details_artist_events_item);
      sKeys.put("layout/details_event_speakers_item_0", R.layout.details_event_speakers_item);
      sKeys.put("layout/details_link_item_0", R.layout.details_link_item);
      sKeys.put("layout/details_link_item_view_0", R.layout.details_link_item_view);
      sKeys.put("layout/details_rate_list_item_0", R.layout.details_rate_list_item);
      sKeys.put("layout/details_show_item_0", R.layout.details_show_item);
      sKeys.put("layout/details_show_tag_0", R.layout.details_show_tag);
      sKeys.put("layout/details_tag_item_0", R.layout.details_tag_item);
      sKeys.put("layout/details_venue_show_item_0", R.layout.details_venue_show_item);
      sKeys.put("layout/event_details_view_0", R.layout.event_details_view);
      sKeys.put("layout/go_listview_cell_subtitle_0", R.layout.go_listview_cell_subtitle);
      sKeys.put("layout/ordering_cart_layout_0", R.layout.ordering_cart_layout);
      sKeys.put("layout/ordering_confirmation_failure_view_0", R.layout.ordering_confirmation_failure_view);
      sKeys.put("layout/ordering_confirmation_success_view_0", R.layout.ordering_confirmation_success_view);
      sKeys.put("layout/ordering_item_cell_0", R.layout.ordering_item_cell);
      sKeys.put("layout/ordering_item_detail_view_0", R.layout.ordering_item_detail_view);
      sKeys.put("layout/ordering_landing_view_0", R.layout.ordering_landing_view);
      sKeys.put("layout/ordering_order_cart_item_cell_0", R.layout.ordering_order_cart_item_cell);
      sKeys.put("layout/ordering_order_detail_layout_0", R.layout.ordering_order_detail_layout);
      sKeys.put("layout/ordering_order_footer_layout_0", R.layout.ordering_order_footer_layout);
      sKeys.put("layout/ordering_order_history_cell_0", R.layout.ordering_order_history_cell);
      sKeys.put("layout/ordering_order_history_detail_item_cell_0", R.layout.ordering_order_history_detail_item_cell);
      sKeys.put("layout/ordering_order_history_layout_0", R.layout.ordering_order_history_layout);
      sKeys.put("layout/ordering_order_item_0", R.layout.ordering_order_item);
      sKeys.put("layout/ordering_order_items_view_0", R.layout.ordering_order_items_view);
      sKeys.put("layout/ordering_order_view_0", R.layout.ordering_order_view);
      sKeys.put("layout/ordering_vendor_cell_0", R.layout.ordering_vendor_cell);
      sKeys.put("layout/ordering_vendor_items_view_0", R.layout.ordering_vendor_items_view);
      sKeys.put("layout/ordering_vendor_view_0", R.layout.ordering_vendor_view);
      sKeys.put("layout/receipt_layout_0", R.layout.receipt_layout);
      sKeys.put("layout/shed_input_layout_0", R.layout.shed_input_layout);
      // The last of 36 entries, one per LAYOUT_ constant.
      sKeys.put("layout/venue_details_view_0", R.layout.venue_details_view);
    }
  }
}
