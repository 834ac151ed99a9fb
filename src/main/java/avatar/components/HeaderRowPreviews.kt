package avatar.components

import androidx.compose.foundation.layout.q_2
import app.config2.ApiConfig
import icons.Drawables
import k1.w_2
import n1.l_2
import n1.o_2
import v1.c_2

internal object HeaderRowPreviews {
    /**
     * Shared content lambda passed to HeaderRow's button, built once so every call reuses the same
     * instance.
     */
    var headerRowPreview: Function2<l_2, Int, Unit> = c_2.c(-972995, false, PreviewContent)

    private object PreviewContent : Function2<l_2, Int, Unit> {
        override fun invoke(composer: l_2, changed: Int) {
            // Runs the body unless the changed flags say nothing differs and the composer allows
            // skipping.
            if ((((changed and 11) xor 2) != 0 || !composer.s())) {
                // Trace calls only run when tracing is enabled and must be paired with the end
                // call below.
                if (o_2.H()) {
                    o_2.Q(-972995, changed, -1, "example.android.lib.avatar.ui.components.ComposableSingletons\$HeaderRowKt.lambda-1.<anonymous> (HeaderRow.kt:47)")
                }
                w_2.a(
                    b3.e_2.c(Drawables.closeIcon, composer, 0),
                    null,
                    q_2.x(z1.i_2.a_5, null, false, 3, null),
                    b3.b_2.a(ApiConfig.colors().contentColor(), composer, 0),
                    composer,
                    (440 or (0 shr 3)),
                    0
                )
                if (o_2.H()) {
                    o_2.P()
                }
            } else {
                composer.y()
            }
        }
    }
}
