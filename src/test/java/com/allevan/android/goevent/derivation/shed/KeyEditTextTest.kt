/*
 * Tests KeyEditText validation for each form key. A field is built with setFormKey and the typed
 * text, then showErrorIfNeeded sets an error text. That error must be null exactly when isValid is
 * true. Keys and error texts are numeric text ids, resolved with get().
 */
package com.allevan.android.goevent.derivation.shed

import com.allevan.android.goevent.goframework.manager.get
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class KeyEditTextTest {

    /** A field keyed by text id through the layouts' formKey adapter, holding the typed text. */
    private fun field(keyId: Int, typed: String) = KeyEditText(RuntimeEnvironment.getApplication()).apply {
        setFormKey(keyId)
        setText(typed)
    }

    /** The error shown for the typed text, or null when it is valid. */
    private fun error(keyId: Int, typed: String): String? {
        val field = field(keyId, typed)
        field.showErrorIfNeeded()
        // Ties the two views of validity together, so any key for which error and isValid disagree
        // fails here.
        assertEquals(field.error == null, field.isValid)
        return field.error?.toString()
    }

    @Test
    fun eachKeyAcceptsAndRefusesWithItsError() {
        assertNull(error(700014, "fan@example.com"))
        assertEquals(700045.get(), error(700014, "fan@example"))

        // Years are computed from the current year so the test keeps holding as time passes. Years
        // 14 and 109 back pass while 13 and 110 back fail, and text with a letter fails as well.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        assertNull(error(700020, "${year - 14}"))
        assertNull(error(700020, "${year - 109}"))
        assertEquals(700048.get(), error(700020, "${year - 13}"))
        assertEquals(700048.get(), error(700020, "${year - 110}"))
        assertEquals(700048.get(), error(700020, "19a8"))

        assertNull(error(700038, "(555) 0100"))
        assertEquals(700046.get(), error(700038, "555-0100"))

        // Empty text under this key produces no error.
        assertNull(error(700023, ""))
    }

    @Test
    fun characterLimitCutsTheText() {
        val field = field(700020, "")
        // With a limit of 4, setting six characters keeps only the first four.
        field.setCharacterLimit(4)
        field.setText("199012")
        assertEquals("1990", field.text.toString())
    }
}
