package accessibility;

import androidx.compose.ui.semantics.SemanticsNode;

import java.util.List;

/**
 * The two members of {@link SemanticsNode} the collection helper reads that Compose keeps internal
 * to its module: Kotlin hides them from the app, Java reaches them under their compiled names.
 */
final class SemanticsNodeInternals {

    private SemanticsNodeInternals() {
    }

    /** The node's children with replaced subtrees taken in, as the accessibility tree sees them. */
    static List<SemanticsNode> replacedChildren(SemanticsNode node) {
        return node.getReplacedChildren$ui();
    }

    /** The order in which the node's layout was placed within its parent. */
    static int placeOrder(SemanticsNode node) {
        return node.getLayoutNode$ui().getPlaceOrder$ui();
    }
}
