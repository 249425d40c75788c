/*
 * Checks that the web-service URL formats point at the pre-production hosts by default, filling in
 * the data version or user id through String.format. It also checks that a formatted schedule file
 * name, here for version 12, matches the regex used to recognise schedule files.
 */
package com.allevan.android.goevent.goframework.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class GOWebServiceUtilsTest {

    @Test
    fun preProductionEndpointsByDefaultAndTheScheduleFileMatchesItsPattern() {
        assertEquals("https://preprod-content-storage.example/festival/2020/YOUR_APP_ID/latest/data-v3.zip",
            String.format(GOWebServiceUtils.OTA_PATH_FILE_DATA_ZIP_FORMAT, 3))
        assertEquals("https://preprod-api3.eventservice.example/account/festival-2020/user-42/favorites/list/",
            String.format(GOWebServiceUtils.GC_ACCOUNT_FAVORITES_LIST, "42"))
        assertTrue(String.format(GOWebServiceUtils.OTA_FILE_SCHEDULE_SQLIT_FORMAT, 12).matches(Regex(GOWebServiceUtils.OTA_FILE_SCHEDULE_SQLITE)))
    }
}
