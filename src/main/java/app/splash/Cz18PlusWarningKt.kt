package app.splash

import androidx.compose.foundation.layout.n_2
import b3.e_2
import k1.y0_2
import kotlin.jvm.internal.Lambda
import app.navigation.DefaultValues
import n1.c4_2
import n1.f_2
import n1.k2_2
import n1.l_2
import n1.o_2
import o0.d0_2
import os.p_2
import s3.h_2
import s3.w_2
import t0.b0_2
import t0.f0_2
import y2.g_2
import z1.i_2

fun Cz18PlusWarning(
    warningText: String,
    `$composer`: l_2,
    `$changed`: Int,
) {
    val `$composer2` =
        `$composer`.p(
            72335062
        )
    var `$dirty` = `$changed`
    // When the caller has not already reported whether warningText changed, it is compared here: 4
    // marks it changed, 2 marks it the same.
    if ((`$changed` and 14) == 0) {
        `$dirty` = (if (`$composer2`.Q(warningText)) 4 else 2) or `$changed`
    }
    // The body is skipped only when warningText is unchanged (masked bits equal 2) and the
    // composer allows skipping; otherwise the row is rebuilt.
    if (((`$dirty` and 11) != 2) || !`$composer2`.s()) {
        if (o_2.H()) {
            o_2.Q(
                72335062,
                `$dirty`,
                -1,
                "com.example.android.presentation.splash.Cz18PlusWarning (Cz18PlusWarning.kt:21)"
            )
        }
        val modifier = i_2.a_5
        // Fills the full width with a horizontal padding of 16 on each side.
        val rowModifier =
            n_2.k(
                androidx.compose.foundation.layout.q_2.v(
                    androidx.compose.foundation.layout.q_2.h(
                        modifier,
                        0.0f,
                        1,
                        null
                    ),
                    null,
                    false,
                    3,
                    null
                ),
                h_2.s(
                    16
                ),
                0.0f,
                2,
                null
            )
        val verticalAlignment = z1.c_2.a.i()
        // The 48 tells the measure policy that the arrangement and the alignment passed in are
        // both stable.
        val rowMeasurePolicy = b0_2.b(
            t0.a_2.a.e(),
            verticalAlignment,
            `$composer2`,
            48
        )
        val compositeKeyHash =
            n1.j_2.a(
                `$composer2`,
                0
            )
        val localMap =
            `$composer2`.E()
        val materializedModifier =
            z1.h_2.e(
                `$composer2`,
                rowModifier
            )
        val uiNode = g_2.t
        val factory = uiNode.a()
        // Row node creation needs the expected applier type, just like the column in the splash
        // content.
        if (`$composer2`.u() !is f_2) {
            n1.j_2.c()
        }
        // Start the layout node, then set its measure policy, locals, key hash and modifier
        `$composer2`.r()
        if (`$composer2`.m()) {
            `$composer2`.S(
                factory
            )
        } else {
            `$composer2`.G()
        }
        val updater = c4_2.a(
            `$composer2`
        )
        c4_2.b(
            updater,
            rowMeasurePolicy,
            uiNode.c()
        )
        c4_2.b(
            updater,
            localMap,
            uiNode.e()
        )
        val setCompositeKeyHash = uiNode.b()
        if (updater.m() || updater.g() != compositeKeyHash) {
            updater.I(compositeKeyHash)
            updater.B(compositeKeyHash, setCompositeKeyHash)
        }
        c4_2.b(
            updater,
            materializedModifier,
            uiNode.d()
        )
        val rowScope = t0.e0_2.a
        d0_2.a(
            e_2.c(
                DefaultValues.ageWarningIcon,
                `$composer2`,
                0
            ),
            "",
            androidx.compose.foundation.layout.q_2.x(
                modifier,
                null,
                false,
                3,
                null
            ),
            null,
            null,
            0.0f,
            null,
            `$composer2`,
            440,
            120
        )
        f0_2.a(
            androidx.compose.foundation.layout.q_2.n(
                modifier,
                h_2.s(
                    8
                )
            ),
            `$composer2`,
            6
        )
        val fontWeight = k3.p_2.y.c()
        // Of the caller's flags, only the warningText bits (and 14) are passed through, merged
        // with fixed flags for the other arguments; the text is 12 with a line height of 16.
        y0_2.b(
            warningText,
            null,
            0L,
            w_2.f(
                12
            ),
            null,
            fontWeight,
            null,
            0L,
            null,
            null,
            w_2.f(
                16
            ),
            0,
            false,
            0,
            0,
            null,
            null,
            `$composer2`,
            (`$dirty` and 14) or 0x30c00,
            6,
            130006
        )
        `$composer2`.O()
        if (o_2.H()) {
            o_2.P()
        }
    } else {
        // Skipping keeps the previously emitted row as it is.
        `$composer2`.y()
    }
    // There is no restart scope when this group cannot be recomposed alone, so nothing is
    // registered.
    val restartScope = `$composer2`.x()
    if (restartScope != null) {
        // Re-invoke this function when the group has to recompose
        restartScope.a(
            object : Lambda(
                2
            ),
                p_2<l_2, Int, kotlin.Unit> {
                override fun invoke(
                    p1: l_2,
                    p2: Int,
                ) {
                    // Setting bit 1 marks the call as forced, so the restarted run reuses the
                    // saved warningText instead of skipping the body.
                    Cz18PlusWarning(
                        warningText,
                        p1,
                        k2_2.a(
                            `$changed` or 1
                        )
                    )
                }
            }
        )
    }
}
