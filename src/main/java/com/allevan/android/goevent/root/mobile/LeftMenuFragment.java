/*
 * Builds the side menu's view from downloaded design images: header, footer, sponsor button and a
 * grid of feature buttons whose artwork decides how many buttons exist. onCreateView runs
 * layoutViews first, which sizes the padding and margins around the scroll area and stores the
 * menu width from the features background. addFeatureRows then reads that width to wrap buttons
 * into rows. Feature taps go to the listener set with setOnFeatureClickListener. The width
 * listener receives the full background bitmap's width, so it must be registered before the view
 * is created to be called.
 */
package com.allevan.android.goevent.root.mobile;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.derivation.FeatureHelper;
import com.allevan.android.goevent.gcframework.drawable.AutoColorDrawable;
import com.allevan.android.goevent.gcframework.util.GCViewUtils;
import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.manager.GOImageManager;
import com.allevan.android.goevent.goframework.manager.GOLocaleManager;
import com.allevan.android.goevent.goframework.manager.GOMetricsManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.util.Build;
import com.allevan.android.goevent.goframework.util.GOIntentHelper;
import com.allevan.android.goevent.goframework.util.GOInternalUrlHelper;
import com.allevan.android.goevent.goframework.widget.AspectRatioDrawable;

import java.util.Locale;

public class LeftMenuFragment extends GOFragment {

    public interface OnLeftMenuFeatureSelected {
        void onLeftMenuFeatureSelected(String type, int index);
    }

    public interface OnLeftMenuWidthComputedListener {
        void onLeftMenuWidthComputed(int width);
    }

    /**
     * Called once at the end of onCreateView; remains null unless setOnWidthComputedListener ran
     * before then.
     */
    private OnLeftMenuWidthComputedListener widthListener;

    /**
     * Receives the feature key stored in a button's tag and that button's captured index.
     */
    private OnLeftMenuFeatureSelected featureListener;

    /**
     * Pixel width of the features background bitmap, set in layoutViews and used by addFeatureRows
     * as the budget for one row.
     */
    private int menuWidth;

    // Layout
    private void layoutViews(final View rootView)
    {
        GOLocaleManager localeManager = GOLocaleManager.Companion.from(getActivity());
        final String langCode = localeManager.getLanguageStringCode();

        // Fixed header images are moved up by this many pixels, and the same amount is taken off
        // their measured height further down.
        final int iosNegativeMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.ios7_negative_margin);

        //Sponsor
        int sponsorImageHeight = 0;

        ImageView sponsor = rootView.findViewById(com.goldenvoice.coachellafest.R.id.sponsor);
        // If the design is missing, this leaves the sponsor view disabled and unclickable, and the
        // drawable stays null so no space is reserved for it.
        applyFeatureDrawable(sponsor, String.format("leftmenu_sponsor_button_%s", langCode));
        sponsor.setContentDescription(GOTextManager.from(getContext()).getString(100402));
        if(sponsor.getDrawable() != null)
        {
            Drawable sponsorDrawable = sponsor.getDrawable();
            sponsorImageHeight = sponsorDrawable.getMinimumHeight();

            // Text 100401 holds the sponsor target; with no target the image is shown but does not
            // respond to taps.
            if(TextUtils.isEmpty(GOTextManager.from(getActivity()).getString(100401))) {
                sponsor.setClickable(false);
            } else {
                // > SPONSOR
                sponsor.setOnClickListener(sponsorClickListener);
            }

            // This adds space for the sponsor button
            View scrollView = rootView.findViewById(R.id.scroll);
            FrameLayout.LayoutParams scrollParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
            // Enlarging the scroll area's bottom margin by the sponsor image height stops the
            // sponsor button from covering the last feature rows.
            scrollParams.setMargins(scrollParams.leftMargin, scrollParams.topMargin, scrollParams.rightMargin, scrollParams.bottomMargin + sponsorImageHeight);
        }


        // Fixed header
        ImageView headerFixedBg = setDesignImage("leftmenu_header_background", R.id.header_fixed_background, rootView);
        ImageView headerFixedImage = setDesignImage(String.format("leftmenu_header_fixed_%s", langCode), R.id.header_fixed_foreground, rootView);

        int headerFixedHeight = 0;

        // Negative margin of iOS design elements
        if (headerFixedBg != null) {
            ((FrameLayout.LayoutParams) headerFixedBg.getLayoutParams()).topMargin = -iosNegativeMargin;
        }

        if (headerFixedImage != null) {
            ((FrameLayout.LayoutParams) headerFixedImage.getLayoutParams()).topMargin = -iosNegativeMargin;
            // update the design image height
            if(headerFixedImage.getDrawable() != null) {
                // The visible header height excludes the part pushed above the top; for example a
                // 200 px drawable with a 20 px negative margin gives 180.
                headerFixedHeight = headerFixedImage.getDrawable().getMinimumHeight() - iosNegativeMargin;
            }
        }


        // Scrollable header
        ImageView headerScrollableImage = setDesignImage(String.format("leftmenu_header_scrollable_%s", langCode), R.id.header_scrollable, rootView);

        // Footer fixed
        ImageView footerFixedBg = setDesignImage("leftmenu_footer_background", R.id.footer_fixed_background, rootView);
        ImageView footerFixedImage = setDesignImage(String.format("leftmenu_footer_fixed_%s", langCode), R.id.footer_fixed_foreground, rootView);


        // update the design image height
        int footerFixedHeight = 0;
        if(footerFixedImage != null && footerFixedImage.getDrawable() != null) {
            footerFixedHeight = footerFixedImage.getDrawable().getMinimumHeight();
        }

        View scrollStrip = rootView.findViewById(R.id.features_layout); //This is the scrollable LinearLayout parent of the buttons

        ImageView footerScrollableImage = setDesignImage(String.format("leftmenu_footer_scrollable_%s", langCode), R.id.footer_scrollable, rootView);
        // The fixed footer overlays the scroll content, so the last scrollable element gets bottom
        // padding equal to its height: the footer artwork if present, otherwise the button strip.
        if (footerScrollableImage != null) {
            footerScrollableImage.setPadding(0, 0, 0, footerFixedHeight);
        } else {
            // This bottom padding must be set before the header branch below, which reads it back
            // with getPaddingBottom to keep it.
            scrollStrip.setPadding(0, scrollStrip.getPaddingTop(), 0, footerFixedHeight);
        }

        // Add some space for the scrollable background
        if (headerScrollableImage != null) {
            // With a fixed header, the scrollable header is padded down below it. With no fixed
            // header image at all, the scrollable header takes the negative margin itself.
            if (headerFixedHeight > 0) {
                headerScrollableImage.setPadding(0, headerFixedHeight, 0, 0);
            } else if (headerFixedImage == null) {

                // No header background, get a bigger margin for the scrollable image
                ((LinearLayout.LayoutParams) headerScrollableImage.getLayoutParams()).topMargin = -iosNegativeMargin;
            }
        } else {
            // update scrollStrip top padding
            rootView.findViewById(R.id.features_layout).setPadding(0, headerFixedHeight, 0, scrollStrip.getPaddingBottom());
        }

        // Adds a space for the sponsor button (if one)
        if (footerFixedImage != null) {
            // Both footer layers are padded by the sponsor height, so they sit above the sponsor
            // button; this is 0 when there is no sponsor drawable.
            footerFixedImage.setPadding(0, 0, 0, sponsorImageHeight);
        }
        if (footerFixedBg != null) {
            footerFixedBg.setPadding(0, 0, 0, sponsorImageHeight);
        }

        // Features background
        Bitmap menuContent = setDesignBackground("leftmenu_features_background", R.id.left_menu_content, rootView);
        BitmapDrawable menuContentDrawable = new BitmapDrawable(getResources(), menuContent);
        // The width comes from the background bitmap's own size, so the row budget follows the
        // artwork rather than the screen.
        menuWidth = menuContentDrawable.getMinimumWidth();
    }

    // Set the background bitmap and return it
    private Bitmap setDesignBackground(String designName, int viewId, View rootView) {
        GOImageManager imageManager = GOImageManager.from(getActivity());

        Drawable bitmapDrawable = imageManager.getDesignDrawable(designName);
        if (bitmapDrawable != null) {
            View view = rootView.getId() == viewId ? rootView : rootView.findViewById(viewId);
            GCViewUtils.setBackground(view, bitmapDrawable);
            return ((BitmapDrawable)bitmapDrawable).getBitmap();
        }
        return null;
    }

    // Life cycle
    public void onClosed() {
        onFragmentInactive();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // Layout
        View rootView = inflater.inflate(R.layout.left_menu, viewGroup, false);

        // Must run before addFeatureRows, because it sets menuWidth, which the row wrapping reads.
        layoutViews(rootView);

        // Left menu content
        addFeatureRows(inflater, rootView.findViewById(R.id.left_menu_content));

        Bitmap leftmenuBg = GOImageManager.from(getActivity()).getDesignBitmap("leftmenu_background");
        GCViewUtils.setBackground(rootView, new AspectRatioDrawable(leftmenuBg));

        // Notify the menu width.
        if (widthListener != null) {
            // Reports the width of the whole menu background bitmap, which is not necessarily
            // menuWidth.
            widthListener.onLeftMenuWidthComputed(leftmenuBg.getWidth());
        }

        // Return
        return rootView;
    }

    public void onOpen() {
        onFragmentActive();
    }

    // Configuration
    public void setOnFeatureClickListener(OnLeftMenuFeatureSelected listener) {
        this.featureListener = listener;
    }

    public void setOnWidthComputedListener(OnLeftMenuWidthComputedListener listener) {
        widthListener = listener;
    }

    // Design Images
    private ImageView setDesignImage(String designName, int viewId, View rootView) {
        GOImageManager imageManager = GOImageManager.from(getActivity());

        Drawable bitmapDrawable = imageManager.getDesignDrawable(designName);
        if (bitmapDrawable != null) {
            // Apply drawable
            ImageView iv = rootView.findViewById(viewId);
            iv.setImageDrawable(bitmapDrawable);
            return iv;
        }
        return null;
    }

    private View.OnClickListener sponsorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The same text key 100401 that decided clickability in layoutViews is read again here
            // on every tap.
            String uri = GOTextManager.from(getContext()).getString(100401);

            try {
                // Internal links open only if the helper can resolve them; any other string is
                // opened as a URL intent.
                if (uri.startsWith("internal://")) {
                    if (GOInternalUrlHelper.isAvailable(getContext(), uri)) {
                        getActivity().startActivity(GOInternalUrlHelper.getIntent(getContext(), uri));
                    }
                } else {
                    getActivity().startActivity(GOIntentHelper.getUrlIntent(getContext(), uri));
                }

                // Sent after the intent is started, including when an internal link could not be
                // resolved. An exception earlier in the block skips it, because everything is
                // caught and ignored.
                GOMetricsManager.from(view.getContext()).sendEvent("sponsor_left_menu", "clic", null, null);
            } catch (Exception e) {
            }
        }
    };

    @Override
    public boolean isFastBackgroundDrawingRequested() {
        return false;
    }

    // ====================================================================================
    // Feature rows
    // ====================================================================================
    private void addFeatureRows(LayoutInflater inflater, ViewGroup featuresContainer) {

        // Fixed order of feature keys. A key's position is its cellIndex, which also indexes the
        // comma-separated content descriptions below.
        String[] features = "discover,artists,html/1657,coachellacoin,portals,network,infos".split(",");

        String[] featuresContentDescription = GOTextManager.from(getContext()).getString(100400).split(",");
        // In screengrab mode, the feature keys themselves are used as accessibility labels so the
        // cells can be identified by key.
        if(Build.isScreengrabMode()) {
            featuresContentDescription = features;
        }

        // The first row is created before the loop, so the first cell never triggers the wrap
        // check.
        ViewGroup row = (ViewGroup) inflater.inflate(R.layout.left_menu_feature_row, featuresContainer, false);
        featuresContainer.addView(row);
        int width = menuWidth;

        String languageStringCode = GOLocaleManager.Companion.from(getActivity()).getLanguageStringCode();

        int cellInRowCount = 0;
        int cellIndex = 0;

        // Exits only through the return below, when neither the
        // "leftmenu_features_button_<n>_<lang>" artwork nor its "_disabled" variant exists. The
        // artwork set therefore decides how many cells are drawn, and cells past the end of the
        // feature list are drawn without a tag or listener.
        while (true) {
            // Disabled features still consume a design index
            String feature = null;
            if (cellIndex < features.length) {
                feature = features[cellIndex];
                if (!FeatureHelper.isFeatureEnabled(getActivity(), feature)) {
                    // Bumping both counters skips this feature's artwork slot as well, so later
                    // features keep their fixed image numbers.
                    cellIndex++;
                    cellInRowCount++;
                    continue;
                }
            }

            // Create button
            ImageView cellImageView = (ImageView) inflater.inflate(R.layout.left_menu_feature_cell, row, false);

            if( cellIndex < featuresContentDescription.length ) {
                cellImageView.setContentDescription(featuresContentDescription[cellIndex]);
            }

            // The counter used here counts across all rows, not within one row, so it numbers
            // design images 0, 1, 2 and so on over the whole menu.
            FeatureButtonState state = applyFeatureDrawable(cellImageView, String.format(Locale.US, "leftmenu_features_button_%d_%s", cellInRowCount, languageStringCode));

            // Check if full icon is found
            if (state == FeatureButtonState.Found) {
                // Found consumes a feature. Disabled leaves cellIndex unchanged, so the same
                // feature is tried again with the next image number, while that image is still
                // added as a cell.
                cellIndex++;
            } else if(state == FeatureButtonState.NotFound) {
                return;
            }

            // Store the index=tag
            final int index = cellIndex;
            View.OnClickListener onClickListener = view -> {
                String featureName = (String)view.getTag();
                featureListener.onLeftMenuFeatureSelected(featureName, index);
            };

            if(feature != null) {
                cellImageView.setTag(feature);
                cellImageView.setOnClickListener(onClickListener);
            }

            cellInRowCount++;

            // Wraps when the next cell is wider than the remaining budget plus one pixel. With
            // menuWidth 300 and 100 px cells, the remaining width goes 300, 201, 102, 3, so the
            // fourth cell starts a new row.
            if(row == null || cellImageView.getDrawable().getMinimumWidth() > width + 1) {
                width = menuWidth;
                row = (ViewGroup) inflater.inflate(R.layout.left_menu_feature_row, featuresContainer, false);
                featuresContainer.addView(row);
            }

            row.addView(cellImageView);
            // Each cell uses one pixel less than its width, so neighbouring cells get a one-pixel
            // tolerance in the budget.
            width -= cellImageView.getDrawable().getMinimumWidth() - 1;
        }
    }

    /**
     * Sets the left-menu auto-coloured version of the design. If that is missing, disables the
     * view and tries the design name with "_disabled" appended. The result tells addFeatureRows
     * whether to consume a feature, keep it for the next image, or stop.
     */
    private FeatureButtonState applyFeatureDrawable(ImageView view, String fullDesignName) {

        AutoColorDrawable bitmapDrawable = GOImageManager.from(getContext()).getDesignLeftmenuAutoColoredDrawable(fullDesignName);

        if (bitmapDrawable != null) {
            // Apply drawable
            view.setImageDrawable(bitmapDrawable);
            return FeatureButtonState.Found;
        } else {
            view.setClickable(false);
            view.setEnabled(false);
            Drawable otherTintDrawable = GOImageManager.from(getContext()).getDesignDrawable(fullDesignName + "_disabled");
            if (otherTintDrawable != null) {
                view.setImageDrawable(otherTintDrawable);
                return FeatureButtonState.Disabled;
            }
        }
        return FeatureButtonState.NotFound;
    }

    /**
     * Found: auto-coloured artwork applied. Disabled: only the "_disabled" artwork exists.
     * NotFound: neither exists.
     */
    private enum FeatureButtonState {
        Found,
        Disabled,
        NotFound
    }


    @Override
    public String getMetricsViewName() {
        return "/menu";
    }
}
