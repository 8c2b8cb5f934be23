package app.ui2

interface IndexedItemProvider {
  /**
   * Must return a non-null item for the given index.
   */
  fun getItem2(index: Int): Any
}
