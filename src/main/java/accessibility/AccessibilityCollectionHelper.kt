package accessibility

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.CollectionInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.CollectionItemInfoCompat
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlin.math.abs

/**
 * True when either the CollectionInfo or the SelectableGroup property is present, the same two sources
 * populateCollectionInfo reads.
 */
fun SemanticsNode.isCollectionNode(): Boolean {
    val props = SemanticsProperties
    return config.getOrNull(props.CollectionInfo) != null || config.getOrNull(props.SelectableGroup) != null
}

/**
 * An explicit CollectionInfo value wins. Otherwise, with SelectableGroup present, the size comes from
 * children that have Selected. With no such children nothing is set.
 */
fun populateCollectionInfo(node: SemanticsNode, info: AccessibilityNodeInfoCompat) {
    val props = SemanticsProperties
    val collectionInfoValue = node.config.getOrNull(props.CollectionInfo)
    if (collectionInfoValue != null) {
        info.setCollectionInfo(collectionInfoValue.toCollectionInfo())
        return
    }

    val listItems = if (node.config.getOrNull(props.SelectableGroup) != null) {
        SemanticsNodeInternals.replacedChildren(node).filter { it.config.contains(props.Selected) }
    } else {
        emptyList()
    }
    if (listItems.isEmpty()) return

    // Five matching children give 1 row by 5 columns when compact, otherwise 5 rows by 1 column.
    val isCompact = listItems.isCompactLayout()
    val rowCount = if (isCompact) 1 else listItems.size
    val columnCount = if (isCompact) listItems.size else 1
    info.setCollectionInfo(
        CollectionInfoCompat.obtain(
            rowCount,
            columnCount,
            /* hierarchical = */ false,
            /* selectionMode = */ 0,
        ),
    )
}

fun populateItemInfo(node: SemanticsNode, info: AccessibilityNodeInfoCompat) {
    val props = SemanticsProperties
    val itemValue = node.config.getOrNull(props.CollectionItemInfo)
    if (itemValue != null) {
        info.setCollectionItemInfo(itemValue.toCollectionItemInfo(node))
    }

    // Any explicit CollectionItemInfo value set above is replaced if the steps below reach
    // setCollectionItemInfo.
    val parent = node.parent ?: return
    if (parent.config.getOrNull(props.SelectableGroup) == null) return

    val collectionInfoValue = parent.config.getOrNull(props.CollectionInfo)
    // Parents whose explicit info has a negative count keep only the explicit item value.
    if (collectionInfoValue != null && collectionInfoValue.isLazyCollection()) return

    if (!node.config.contains(props.Selected)) return

    val listItems = mutableListOf<SemanticsNode>()
    var targetItemRowIndex = 0
    // The index counts matching siblings whose place order is smaller than this node's. For example,
    // values 10, 30 and 20 give the node with 20 an index of 1.
    for (sibling in SemanticsNodeInternals.replacedChildren(parent)) {
        if (sibling.config.contains(props.Selected)) {
            listItems.add(sibling)
            if (SemanticsNodeInternals.placeOrder(sibling) < SemanticsNodeInternals.placeOrder(node)) {
                targetItemRowIndex++
            }
        }
    }

    if (listItems.isEmpty()) return

    val isCompact = listItems.isCompactLayout()
    val rowIndex = if (isCompact) 0 else targetItemRowIndex
    val columnIndex = if (isCompact) targetItemRowIndex else 0

    val itemInfo = CollectionItemInfoCompat.obtain(
        /* rowIndex = */ rowIndex,
        /* rowSpan = */ 1,
        /* columnIndex = */ columnIndex,
        /* columnSpan = */ 1,
        /* heading = */ false,
        /* selected = */ node.config.getOrElse(props.Selected) { false },
    )
    if (itemInfo != null) {
        info.setCollectionItemInfo(itemInfo)
    }
}

/**
 * Negative row or column count.
 */
private fun CollectionInfo.isLazyCollection() = rowCount < 0 || columnCount < 0

/**
 * Returns true when there are fewer than two items, or when the summed distances
 * between adjacent item centers are larger horizontally than vertically.
 */
private fun List<SemanticsNode>.isCompactLayout(): Boolean {
    // With zero or one item there is nothing to compare, so a single row is assumed.
    if (this.size < 2) return true

    // Each adjacent pair gives the absolute per-axis differences of their bounds' centres.
    val distances = this.zipWithNext { a, b ->
        Offset(
            abs(a.boundsInRoot.center.x - b.boundsInRoot.center.x),
            abs(a.boundsInRoot.center.y - b.boundsInRoot.center.y),
        )
    }
    // reduce never sees an empty list, because two or more items give at least one pair.
    val distanceBetweenAdjacent = distances.reduce { a, b -> a + b }
    return distanceBetweenAdjacent.y < distanceBetweenAdjacent.x
}

private fun CollectionInfo.toCollectionInfo() = CollectionInfoCompat.obtain(
    /* rowCount = */ rowCount,
    /* columnCount = */ columnCount,
    /* hierarchical = */ false,
    /* selectionMode = */ CollectionInfoCompat.SELECTION_MODE_NONE,
)

private fun CollectionItemInfo.toCollectionItemInfo(itemNode: SemanticsNode) = CollectionItemInfoCompat.obtain(
    /* rowIndex = */ rowIndex,
    /* rowSpan = */ rowSpan,
    /* columnIndex = */ columnIndex,
    /* columnSpan = */ columnSpan,
    /* heading = */ false,
    /* selected = */ itemNode.config.getOrElse(SemanticsProperties.Selected) { false },
)
