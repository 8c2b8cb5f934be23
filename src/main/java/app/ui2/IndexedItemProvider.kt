package app.ui2

interface IndexedItemProvider {
  /**
   * The item for the given index, or null when there is none.
   */
  fun findPageObject(index: Int): Any?
}
