package dev.beltevia.trappsync.core.shared.util.function

import dev.beltevia.trappsync.core.domain.MissingParameterException
import dev.beltevia.trappsync.core.domain.UnusedParameterException

/**
 * Matches only digits between double braces, such as {{1}} or {{12}}; {{a}} or {1} stay as
 * written.
 */
private val regex = """\{\{\d+\}\}""".toRegex()

/**
 * Replaces placeholders in the original string with the provided substitutions.
 * Placeholders are defined as `{{number}}`, where `number` represents
 * the 1-based index of the substitution to replace it with.
 *
 * @param originalString The string containing placeholders to be replaced.
 * @param substitutions An array of strings to use as replacements.
 * @return [String] The string with replaced placeholders.
 * @throws MissingParameterException if a placeholder does not have a corresponding substitution.
 * @throws UnusedParameterException if a substitution is unused.
 */
@Throws(
    MissingParameterException::class,
    UnusedParameterException::class
)
internal fun replacePlaceholders(
    originalString: String,
    vararg substitutions: String,
): String {
    var elaboratedString = originalString
    val matches = regex.findAll(originalString)

    // A string with no placeholders accepts no substitutions; passing any is an error.
    if (matches.none()) {
        if (substitutions.isNotEmpty()) {
            throw UnusedParameterException
        } else {
            return originalString
        }
    } else {
        val setUsedSubstitutions = mutableSetOf<Int>()
        // Turns each 1-based placeholder into a 0-based index: {{2}} becomes 1, {{0}} becomes -1
        // and so fails the lookup below.
        val placeholderOrder = matches
            .map { it.value.replace("{{", "").replace("}}", "").toInt() - 1 }
            .toList()

        // Iterate over all placeholders and replace them with the corresponding substitution
        matches
            .forEachIndexed { index, matchResult ->
                val replacer = try {
                    // An index past the end, or negative, has no substitution and raises
                    // MissingParameterException with the 0-based index.
                    substitutions[placeholderOrder[index]]
                } catch (e: IndexOutOfBoundsException) {
                    throw MissingParameterException(placeholderOrder[index])
                }

                // Update elaborated string
                elaboratedString = elaboratedString.replace(
                    oldValue = matchResult.value,
                    newValue = replacer,
                )
                // Update set of used substitutions
                setUsedSubstitutions.add(placeholderOrder[index])
            }

        // Check if all substitutions were used
        if (setUsedSubstitutions.size == substitutions.size) {
            return elaboratedString
        } else {
            throw UnusedParameterException
        }
    }
}
