/*
 * Exercises the generated DataBinderMapperImpl and its bindings under Robolectric. Every layout
 * the mapper resolves must inflate into its matching BindingImpl class and accept exactly the BR
 * ids listed for it. BR ids must map back to their names, and unknown or mistagged roots must be
 * refused. Two bindings are also checked against the views they fill. Variables only reach views
 * after the main looper runs, so assertions on views or on hasPendingBindings follow idle().
 */
package com.allevan.android.goevent.databinding

import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.allevan.android.goevent.BR
import com.allevan.android.goevent.DataBinderMapperImpl
import com.allevan.android.goevent.R
import com.allevan.android.goevent.derivation.shed.KeyEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataBindingTest {

    private val app = RuntimeEnvironment.getApplication()
    private val inflater = LayoutInflater.from(app)
    private val mapper = DataBinderMapperImpl()
    /**
     * Runs the tasks queued on the main looper, which is where a binding applies variables that
     * were set since its last pass.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The BR ids each binding takes; every other binding takes none. */
    private val variables = mapOf(
        "artist_details_view" to setOf(BR.eventList, BR.listener, BR.hasSubtitleWrapper, BR.videoId, BR.model, BR.friendList, BR.showList, BR.hasFavoriteButton),
        "checkbox" to setOf(BR.checkboxClickListener, BR.checkboxTitle),
        "ordering_item_cell" to setOf(BR.vendor, BR.vendorItemViewData, BR.vendorItemClickListener),
        "ordering_order_cart_item_cell" to setOf(BR.cartItemViewData, BR.cartItemClickListener, BR.vendor),
        "ordering_order_history_cell" to setOf(BR.orderClickListener, BR.orderItemViewData),
        "ordering_order_history_detail_item_cell" to setOf(BR.orderItemViewData),
        "ordering_vendor_cell" to setOf(BR.vendorViewData, BR.vendorMapButtonClickListener, BR.vendorClickListener),
    )

    @Test
    fun everyMappedLayoutInflatesIntoItsBinding() {
        // Keeps the R.layout fields whose "layout/<name>_0" tag the mapper resolves to a nonzero
        // id. Exactly 36 must qualify, so adding or removing a binding layout changes this count.
        val layouts = R.layout::class.java.fields.filter { mapper.getLayoutId("layout/${it.name}_0") != 0 }
        assertEquals(36, layouts.size)
        for (field in layouts) {
            val id = field.getInt(null)
            assertEquals(id, mapper.getLayoutId("layout/${field.name}_0"))
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, id, FrameLayout(app), false)
            // Derives the expected class name from the layout name, for example ordering_item_cell
            // becomes OrderingItemCellBindingImpl.
            val impl = field.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "BindingImpl"
            assertEquals(impl, binding.javaClass.simpleName)
            assertNull(binding.root.tag)
            // Offers every BR id from 0 to 44 with a null value. setVariable returns true only for
            // ids the binding takes, so the collected set must equal the layout's entry in
            // variables, or be empty. The layout name is the failure message.
            assertEquals(field.name, variables[field.name].orEmpty(), (0..44).filter { binding.setVariable(it, null) }.toSet())
            idle()
            assertFalse(binding.hasPendingBindings())
        }
    }

    @Test
    fun idsNamesAndUnknownLayouts() {
        // Each BR field's value must map back to its own name. With 45 fields, id 45 lies past the
        // last one and maps to null.
        for (field in BR::class.java.fields) assertEquals(field.name, mapper.convertBrIdToString(field.getInt(null)))
        assertEquals(45, BR::class.java.fields.size)
        assertNull(mapper.convertBrIdToString(45))
        // No binding is known for left_menu, so getLayoutId gives 0, and inflating
        // left_menu_feature_row through DataBindingUtil gives no binding.
        assertEquals(0, mapper.getLayoutId("layout/left_menu_0"))
        assertNull(DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.left_menu_feature_row, null, false))
        // The overload that takes an array of roots gives null for the checkbox layout, even when
        // the root carries its tag.
        assertNull(mapper.getDataBinder(null, arrayOf(FrameLayout(app).apply { tag = "layout/checkbox_0" }), R.layout.checkbox))
        // The mapper depends on exactly one other mapper, the baseAdapters one.
        assertEquals(androidx.databinding.library.baseAdapters.DataBinderMapperImpl::class.java, mapper.collectDependencies().single().javaClass)
    }

    @Test
    fun untaggedOrWrongTaggedRootFails() {
        // A root with no tag throws a RuntimeException. A root tagged for another layout throws an
        // IllegalArgumentException whose message names both the expected layout and the tag
        // received.
        val untagged = runCatching { mapper.getDataBinder(null, inflater.inflate(R.layout.left_menu_feature_row, null), R.layout.checkbox) }.exceptionOrNull()
        assertEquals(RuntimeException::class.java to "view must have a tag", untagged!!.javaClass to untagged.message)
        val wrong = inflater.inflate(R.layout.choice_view, null)
        val error = runCatching { mapper.getDataBinder(null, wrong, R.layout.checkbox) }.exceptionOrNull()
        assertEquals(IllegalArgumentException::class.java to "The tag for checkbox is invalid. Received: layout/choice_view_0", error!!.javaClass to error.message)
    }

    @Test
    fun checkboxShowsItsTitleAndForwardsClicks() {
        val binding = CheckboxBinding.inflate(inflater, null, false)
        var clicks = 0
        // The title goes through the generated setter and the listener through setVariable. Both
        // reach the CheckBox only after idle().
        binding.checkboxTitle = "Send me news"
        binding.setVariable(BR.checkboxClickListener, android.view.View.OnClickListener { clicks++ })
        idle()
        assertEquals("Send me news", binding.checkBox.text.toString())
        binding.checkBox.performClick()
        assertEquals(1, clicks)
        // Clearing the listener and rebinding removes it from the view, so the next click is not
        // counted and hasOnClickListeners turns false.
        binding.checkboxClickListener = null
        idle()
        binding.checkBox.performClick()
        assertEquals(1, clicks)
        assertFalse(binding.checkBox.hasOnClickListeners())
    }

    @Test
    fun shedFormFieldsGetTheirKeys() {
        val binding = DataBindingUtil.inflate<ShedInputLayoutBinding>(inflater, R.layout.shed_input_layout, null, false)
        idle()
        // Each of the four KeyEditText fields gets its key from the layout. The container holds
        // those four fields in order, followed by the two switches.
        assertEquals(listOf("email", "phone", "birth_year", "registration_code"),
            listOf(binding.email, binding.phoneNumber, binding.birthYear, binding.registrationCode).map { it.getKey() })
        assertEquals(listOf(binding.email, binding.phoneNumber, binding.birthYear, binding.registrationCode, binding.smsSwitch, binding.conditionsSwitch),
            binding.formContainer.children.toList())
        assertEquals(4, binding.formContainer.children.count { it is KeyEditText })
    }
}
