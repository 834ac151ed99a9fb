package avatar.components

import androidx.compose.foundation.layout.n_2
import androidx.compose.foundation.layout.q_2
import app.config2.ApiConfig
import f3.o0_2
import k1.v_2
import k1.y0_2
import n1.c4_2
import n1.k2_2
import n1.l_2
import n1.o_2
import s3.w_2
import t0.b0_2
import t0.d0_2

fun HeaderRow(
    title: String,
    onCloseClicked: () -> Unit,
    composer: l_2,
    changed: Int,
) {
    // Starts a restartable group; everything up to the end call must stay balanced with it.
    val scope = composer.p(116516254)

    var dirty = changed

    // Bits 1-3 hold title's state; when the caller gave none, compare: 4 means changed, 2 means
    // same.
    if ((changed and 14) == 0) {
        dirty = (if (scope.Q(title)) 4 else 2) or changed
    }

    // Bits 4-6 hold onCloseClicked's state; 32 changed, 16 same.
    if ((changed and 112) == 0) {
        dirty = dirty or if (scope.l(onCloseClicked)) {
            32
        } else {
            16
        }
    }

    // Skip only when nothing changed and the composer allows skipping
    if ((dirty and 91 xor 18) != 0 || !scope.s()) {
        if (o_2.H()) {
            o_2.Q(
                116516254,
                dirty,
                -1,
                "example.android.lib.avatar.ui.components.HeaderRow (HeaderRow.kt:27)"
            )
        }
        val rowModifier = n_2.k(
            q_2.v(
                q_2.h(z1.i_2.a_5, 0.0f, 1, null),
                null,
                false,
                3,
                null
            ),
            s3.h_2.s(16f),
            0.0f,
            2,
            null
        )
        val verticalAlignment = z1.c_2.a.i()
        val measurePolicy = b0_2.b(t0.a_2.a.e(), verticalAlignment, scope, 48)
        val keyHash = n1.j_2.a(scope, 0)
        val localMap = scope.E()
        val materializedModifier = z1.h_2.e(scope, rowModifier)
        val nodeOps = y2.g_2.t
        val nodeFactory = nodeOps.a()
        // The node applier must be the expected kind, otherwise the call reports an error.
        if (scope.u() !is n1.f_2) {
            n1.j_2.c()
        }
        scope.r()
        // Inserting creates a new node; otherwise the existing node is reused.
        if (scope.m()) {
            scope.S(nodeFactory)
        } else {
            scope.G()
        }
        val updater = c4_2.a(scope)
        c4_2.b(updater, measurePolicy, nodeOps.c())
        c4_2.b(updater, localMap, nodeOps.e())
        // The key hash is rewritten only for new nodes or when it differs, avoiding needless
        // updates.
        if (updater.m() || updater.g() != keyHash) {
            updater.I(keyHash)
            updater.B(keyHash, nodeOps.b())
        }
        c4_2.b(updater, materializedModifier, nodeOps.d())
        val rowScope = t0.e0_2.a
        val fontWeight = k3.p_2.y.a()
        val fontSize = w_2.f(20)
        val lineHeight = w_2.f(28)
        val textStyle = o0_2(
            0L,
            fontSize,
            fontWeight,
            null,
            null,
            null,
            null,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            null,
            0,
            0,
            lineHeight,
            null,
            null,
            null,
            0,
            0,
            null,
            16646137,
            null
        )
        // Weight 1 lets the title take all space left beside the close button.
        val titleModifier = d0_2.b(rowScope, z1.i_2.a_5, 1.0f, false, 2, null)
        val textAlign = q3.j_2.h(q3.j_2.b.f())
        y0_2.b(
            title,
            titleModifier,
            b3.b_2.a(ApiConfig.colors().contentColor(), scope, 0),
            0L,
            null,
            null,
            null,
            0L,
            null,
            textAlign,
            0L,
            0,
            false,
            0,
            0,
            null,
            textStyle,
            scope,
            (dirty and 14),
            0,
            65016
        )
        v_2.a(
            onCloseClicked,
            null,
            false,
            null,
            null,
            HeaderRowPreviews.headerRowPreview,
            scope,
            196608 or ((dirty shr 3) and 14),
            30
        )
        scope.O()
        if (o_2.H()) {
            o_2.P()
        }
    } else {
        scope.y()
    }

    // Null when nothing read here can invalidate, so no restart lambda is stored.
    val restartScope = scope.x()

    // Recompose with the same arguments when invalidated
    if (restartScope != null) {
        restartScope.a { nextComposer: l_2, _: Int ->
            HeaderRow(title, onCloseClicked, nextComposer, k2_2.a(changed or 1))
        }
    }
}
