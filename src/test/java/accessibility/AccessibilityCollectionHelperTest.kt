/*
 * Checks under Robolectric that populateCollectionInfo and populateItemInfo describe a Compose
 * selectableGroup column of three selectable boxes as a collection of three rows and one column.
 * It also checks that the second box reports row 1, column 0 and selected. The test composes the
 * content and reads its semantics tree. It then fills fresh AccessibilityNodeInfoCompat objects
 * from the list node and from one child node.
 */
package accessibility

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.unit.dp
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccessibilityCollectionHelperTest {

    @Test
    fun aSelectableColumnIsAListOfRowsAndItsSelectedItemKnowsItsRow() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Column(Modifier.selectableGroup()) {
                // Only the box with index 1 is composed with selected true, so list.children[1] is
                // the item expected to report itself as selected.
                repeat(3) { Box(Modifier.size(20.dp).selectable(selected = it == 1, onClick = {})) }
            }
        }
        // Runs pending main-looper work so the composition and its semantics tree exist before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // The ComposeView that setContent placed under the content frame holds the view that
        // exposes the semantics owner; the unmerged tree keeps every box as its own child node.
        val root = (content.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
        // Searches depth-first for the first node that isCollectionNode accepts, which here is the
        // selectableGroup column.
        fun SemanticsNode.findList(): SemanticsNode? = if (isCollectionNode()) this else children.firstNotNullOfOrNull { it.findList() }
        val list = root.findList()!!

        val listInfo = AccessibilityNodeInfoCompat.obtain()
        populateCollectionInfo(list, listInfo)
        assertEquals(3, listInfo.collectionInfo.rowCount)
        assertEquals(1, listInfo.collectionInfo.columnCount)

        val itemInfo = AccessibilityNodeInfoCompat.obtain()
        populateItemInfo(list.children[1], itemInfo)
        assertEquals(1, itemInfo.collectionItemInfo.rowIndex)
        assertEquals(0, itemInfo.collectionItemInfo.columnIndex)
        assertTrue(itemInfo.collectionItemInfo.isSelected)
    }
}
