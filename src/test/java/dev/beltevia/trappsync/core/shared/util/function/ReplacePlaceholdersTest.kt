package dev.beltevia.trappsync.core.shared.util.function

import dev.beltevia.trappsync.core.domain.MissingParameterException
import dev.beltevia.trappsync.core.domain.UnusedParameterException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ReplacePlaceholdersTest {

    @Test
    fun `fills placeholders by position and rejects missing or unused parameters`() {
        assertEquals("Ana meets Bo, Ana", replacePlaceholders("{{1}} meets {{2}}, {{1}}", "Ana", "Bo"))
        assertEquals("no placeholder", replacePlaceholders("no placeholder"))
        assertThrows(MissingParameterException::class.java) { replacePlaceholders("{{1}} and {{2}}", "Ana") }
        assertThrows(UnusedParameterException::class.java) { replacePlaceholders("{{1}}", "Ana", "Bo") }
        assertThrows(UnusedParameterException::class.java) { replacePlaceholders("no placeholder", "Ana") }
    }
}
