package accessibility

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.CollectionInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.CollectionItemInfoCompat
import a1.f_2
import a1.g_2
import u1.b_2
import u1.c_2
import u1.k_2
import u1.o_2
import u1.r_2
import kotlin.math.abs

/**
 * True when either the props.a() or the props.u() property is present, the same two sources
 * populateCollectionInfo reads.
 */
fun o_2.isCollectionNode(): Boolean {
    val props = r_2
    return k_2.a(this.j(), props.a()) != null || k_2.a(this.j(), props.u()) != null
}

/**
 * An explicit props.a() value wins. Otherwise, with props.u() present, the size comes from
 * children that have props.v(). With no such children nothing is set.
 */
fun populateCollectionInfo(node: o_2, info: AccessibilityNodeInfoCompat) {
    val props = r_2
    val collectionInfoValue = k_2.a(node.j(), props.a())
    if (collectionInfoValue != null) {
        info.setCollectionInfo(collectionInfoValue.toCollectionInfo())
        return
    }

    val listItems = if (k_2.a(node.j(), props.u()) != null) {
        node.q().filter { it.j().l(props.v()) }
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

fun populateItemInfo(node: o_2, info: AccessibilityNodeInfoCompat) {
    val props = r_2
    val itemValue = k_2.a(node.j(), props.b())
    if (itemValue != null) {
        info.setCollectionItemInfo(itemValue.toCollectionItemInfo(node))
    }

    // Any explicit props.b() value set above is replaced if the steps below reach
    // setCollectionItemInfo.
    val parent = node.o() ?: return
    if (k_2.a(parent.j(), props.u()) == null) return

    val collectionInfoValue = k_2.a(parent.j(), props.a())
    // Parents whose explicit info has a negative count keep only the explicit item value.
    if (collectionInfoValue != null && collectionInfoValue.isLazyCollection()) return

    if (!node.j().l(props.v())) return

    val listItems = mutableListOf<o_2>()
    var targetItemRowIndex = 0
    // The index counts matching siblings whose q0() is smaller than this node's. For example,
    // values 10, 30 and 20 give the node with 20 an index of 1.
    for (sibling in parent.q()) {
        if (sibling.j().l(props.v())) {
            listItems.add(sibling)
            if (sibling.m().q0() < node.m().q0()) {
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
        /* selected = */ node.j().t(props.v()) { false },
    )
    if (itemInfo != null) {
        info.setCollectionItemInfo(itemInfo)
    }
}

/**
 * Negative row or column count.
 */
private fun b_2.isLazyCollection() = b() < 0 || a() < 0

/**
 * Returns true when there are fewer than two items, or when the summed distances
 * between adjacent item centers are larger horizontally than vertically.
 */
private fun List<o_2>.isCompactLayout(): Boolean {
    // With zero or one item there is nothing to compare, so a single row is assumed.
    if (this.size < 2) return true

    // Each adjacent pair gives the absolute per-axis differences of their a.f().g() positions.
    val distances = this.zipWithNext { a, b ->
        f_2.d(
            g_2.a(
                abs(f_2.o(a.f().g()) - f_2.o(b.f().g())),
                abs(f_2.p(a.f().g()) - f_2.p(b.f().g())),
            ),
        )
    }
    // reduce never sees an empty list, because two or more items give at least one pair.
    val distanceBetweenAdjacent = distances.reduce { a, b -> f_2.d(f_2.t(a.x(), b.x())) }
    val x = f_2.e(distanceBetweenAdjacent.x())
    val y = f_2.f(distanceBetweenAdjacent.x())
    return y < x
}

private fun b_2.toCollectionInfo() = CollectionInfoCompat.obtain(
    /* rowCount = */ b(),
    /* columnCount = */ a(),
    /* hierarchical = */ false,
    /* selectionMode = */ CollectionInfoCompat.SELECTION_MODE_NONE,
)

private fun c_2.toCollectionItemInfo(itemNode: o_2) = CollectionItemInfoCompat.obtain(
    /* rowIndex = */ c(),
    /* rowSpan = */ d(),
    /* columnIndex = */ a(),
    /* columnSpan = */ b(),
    /* heading = */ false,
    /* selected = */ itemNode.j().t(r_2.v()) { false },
)
