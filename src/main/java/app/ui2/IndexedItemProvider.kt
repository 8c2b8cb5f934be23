package app.ui2

interface IndexedItemProvider {
  /**
   * The item for the given index, or null when there is none.
   */
  fun getItem2(index: Int): Any?
}
