package app.text

object StringHelpers {

    /** The part of text after its last '.', or missing when text has no '.'. */
    fun substringAfterLastDot(text: String, missing: String): String = text.substringAfterLast('.', missing)
}
