/*
 * Holds one stored entry: its numeric id and its text.
 */
package app.search.dustbin

class DustbinItem(var id: Int = 0, var text: String? = "")
