/*
 * Holds one prebuilt composable lambda for the splash screen and the class that draws its content.
 * splashAnimationLambda is made once by v1.c_2.c from a fixed key, false and the shared
 * SplashAnimatedContent instance, whose invoke passes its three arguments straight to content.
 * content works through the composer in a fixed order. It computes a measure policy, key hash,
 * local map and modifier, then opens a node and sets those four values on it. Next it emits an
 * image, a spacer and a text, and then calls O.
 */
package app.splash

import b3.e_2
import k1.y0_2
import kotlin.jvm.internal.Lambda
import m0.d_2
import n1.c4_2
import n1.l_2
import n1.o_2
import o0.d0_2
import os.q_2
import s3.w_2
import t0.f0_2
import t0.f_2
import y2.g_2
import z1.h_2
import z1.i_2
import app.navigation.DefaultValues

object SplashSingletons {
    /**
     * Built once when the object is initialised; the key -904607374 is the same one content passes
     * to o_2.Q.
     */
    val splashAnimationLambda: q_2<d_2, l_2, Int, kotlin.Unit> =
        v1.c_2.c(
            -904607374,
            false,
            SplashAnimatedContent.instance,
        )

    private class SplashAnimatedContent : Lambda(3),
        q_2<d_2, l_2, Int, kotlin.Unit> {
        override fun invoke(p1: d_2, p2: l_2, p3: Int): kotlin.Unit {
            content(p1, p2, p3)
            return kotlin.Unit
        }

        fun content(
            `$this$AnimatedVisibility`: d_2,
            `$composer`: l_2,
            `$changed`: Int,
        ) {
            // The same o_2.H check guards Q here and P at the end, so both calls are made or
            // neither is.
            if (o_2.H()) {
                o_2.Q(
                    -904607374,
                    `$changed`,
                    -1,
                    "com.example.android.presentation.splash.ComposableSingletons\$CzSplashAnimationKt.lambda-1.<anonymous> (CzSplashAnimation.kt:144)"
                )
            }
            // This one modifier value is the base for the node's materialized modifier and for the
            // image's and the spacer's modifiers.
            val modifier = i_2.a_5
            val columnMeasurePolicy =
                f_2.a(
                    t0.a_2.a.f(),
                    z1.c_2.a.k(),
                    `$composer`,
                    0
                )
            val compositeKeyHash = n1.j_2.a(`$composer`, 0)
            val localMap = `$composer`.E()
            val materializedModifier = h_2.e(
                `$composer`,
                modifier
            )
            val uiNode = g_2.t
            val factory = uiNode.a()
            // This check runs before any node call; when u() returns something other than an
            // n1.f_2, n1.j_2.c() is called.
            if (`$composer`.u() !is n1.f_2) {
                n1.j_2.c()
            }
            // Start the layout node, then set its measure policy, locals, key hash and modifier
            `$composer`.r()
            // factory is used only on the m() branch; otherwise G() is called and factory goes
            // unused.
            if (`$composer`.m()) {
                `$composer`.S(factory)
            } else {
                `$composer`.G()
            }
            val updater =
                c4_2.a(`$composer`)
            c4_2.b(
                updater,
                columnMeasurePolicy,
                uiNode.c()
            )
            c4_2.b(
                updater,
                localMap,
                uiNode.e()
            )
            val setCompositeKeyHash =
                uiNode.b()
            if (updater.m() || updater.g() != compositeKeyHash) {
                updater.I(compositeKeyHash)
                updater.B(compositeKeyHash, setCompositeKeyHash)
            }
            c4_2.b(
                updater,
                materializedModifier,
                uiNode.d()
            )
            val columnScope = t0.i_2.a
            d0_2.a(
                e_2.c(
                    DefaultValues.splashAnimationImage,
                    `$composer`,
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
                `$composer`,
                440,
                120
            )
            f0_2.a(
                androidx.compose.foundation.layout.q_2.n(
                    modifier,
                    s3.h_2.s(
                        8
                    )
                ),
                `$composer`,
                6
            )
            val fontWeight = k3.p_2.y.a()
            y0_2.b(
                " ",
                null,
                0L,
                w_2.f(
                    20
                ),
                null,
                fontWeight,
                null,
                0L,
                null,
                null,
                w_2.f(
                    28
                ),
                0,
                false,
                0,
                0,
                null,
                null,
                `$composer`,
                199686,
                6,
                130006
            )
            // Comes after the image, spacer and text calls and pairs with the r call before them.
            `$composer`.O()
            if (o_2.H()) {
                o_2.P()
            }
        }

        companion object {
            /**
             * One shared instance, passed to v1.c_2.c when splashAnimationLambda is built.
             */
            val instance = SplashAnimatedContent()
        }
    }
}
