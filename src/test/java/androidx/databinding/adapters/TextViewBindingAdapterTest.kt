/*
 * Checks under Robolectric that TextViewBindingAdapter.setText changes a TextView only when the
 * new text differs from what it already shows. Real changes are counted by a TextWatcher whose
 * onTextChanged increments a counter.
 */
package androidx.databinding.adapters

import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextViewBindingAdapterTest {

    @Test
    fun setsTheTextOnlyWhenItDiffers() {
        val view = TextView(RuntimeEnvironment.getApplication())
        var sets = 0
        view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { sets++ }
            override fun afterTextChanged(s: Editable?) {}
        })

        // A null text on a view that shows nothing is not a change, so the counter stays at zero.
        TextViewBindingAdapter.setText(view, null)
        assertEquals(0, sets)
        TextViewBindingAdapter.setText(view, "Title")
        assertEquals(1, sets)
        // A StringBuilder with the same characters as the String already shown counts as equal, so
        // no second change happens.
        TextViewBindingAdapter.setText(view, StringBuilder("Title"))
        assertEquals(1, sets)
        TextViewBindingAdapter.setText(view, "Other")
        assertEquals(2, sets)
        // Same characters with a span: a Spanned text is compared with its spans.
        val styled = SpannableString("Other").apply { setSpan(StyleSpan(1), 0, 5, 0) }
        TextViewBindingAdapter.setText(view, styled)
        assertEquals(3, sets)
        assertEquals("Other", view.text.toString())
    }
}
