/*
 * Gives each binding variable name a fixed int id, so that binding classes and callers pass
 * numbers to setVariable and change notices instead of strings. The ids run from 0 to 44 with no
 * gap, and no two names share a value. Binding classes choose the variable a call targets by
 * comparing its id with these constants, so changing a value changes which variable that id
 * selects.
 */
package com.allevan.android.goevent;

/**
 * Ids of the binding variables of the app's layouts, one per variable name; the names are those
 * DataBinderMapperImpl.convertBrIdToString gives back.
 */
public class BR {
  /**
   * The data binding library reads id 0 as a change to every property of an observable at once. It
   * therefore has no single variable of its own, and the first real name starts at 1.
   */
  public static final int _all = 0;
  public static final int orderHistoryDetailItemClickListener = 1;
  public static final int checkboxClickListener = 2;
  public static final int eventList = 3;
  public static final int cartViewData = 4;
  public static final int receiptViewData = 5;
  public static final int link = 6;
  public static final int listener = 7;
  public static final int show = 8;
  public static final int hasSubtitleWrapper = 9;
  public static final int videoId = 10;
  public static final int cartItemViewData = 11;
  public static final int vendorItemsViewData = 12;
  public static final int viewData = 13;
  public static final int speakerList = 14;
  public static final int orderViewData = 15;
  public static final int cartItemClickListener = 16;
  public static final int vendorViewData = 17;
  public static final int vendorItemDetailViewData = 18;
  public static final int vendor = 19;
  public static final int vendorList = 20;
  public static final int friend = 21;
  public static final int model = 22;
  public static final int vendorItemsList = 23;
  public static final int friendList = 24;
  public static final int itemPosition = 25;
  public static final int showLocateButton = 26;
  public static final int activeOrderViewData = 27;
  public static final int vendorItemViewData = 28;
  public static final int venueListener = 29;
  public static final int receiptButtonClickListener = 30;
  public static final int vendorMapButtonClickListener = 31;
  public static final int vendorItem = 32;
  public static final int orderList = 33;
  public static final int vendorClickListener = 34;
  public static final int showList = 35;
  public static final int hasFavoriteButton = 36;
  public static final int vendorItemClickListener = 37;
  public static final int performance = 38;
  public static final int isOrderError = 39;
  public static final int artistTitle = 40;
  public static final int orderClickListener = 41;
  public static final int checkboxTitle = 42;
  public static final int orderItemViewData = 43;
  /**
   * This is the highest id, 44, so a new variable would take 45. Reusing a lower number would make
   * two names select the same variable wherever a binding's setVariable compares ids.
   */
  public static final int choice = 44;
}
