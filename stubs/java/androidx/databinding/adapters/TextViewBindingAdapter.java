// Stand-in for TextViewBindingAdapter of androidx.databinding:databinding-adapters (not served
// here), written from the calls in ArtistDetailsViewBindingImpl and CheckboxBindingImpl.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

/**
 * Binding adapters for TextView attributes.
 */
public class TextViewBindingAdapter {

    /**
     * Sets the text only when it differs from what the view shows, so an unchanged rebind keeps
     * the cursor, the selection and any text watcher quiet. Null and "" count as the same text. A
     * Spanned text differs when equals() says so (its spans count); any other text differs when
     * its characters do.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (!haveContentsChanged(text, oldText)) {
            return;
        }
        view.setText(text);
    }

    private static boolean haveContentsChanged(CharSequence text, CharSequence oldText) {
        if ((text == null) != (oldText == null)) {
            return true;
        } else if (text == null) {
            return false;
        }
        int length = text.length();
        if (length != oldText.length()) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (text.charAt(i) != oldText.charAt(i)) {
                return true;
            }
        }
        return false;
    }
}
