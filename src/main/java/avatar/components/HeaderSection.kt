package avatar.components

import androidx.compose.foundation.layout.q_2
import app.config2.ApiConfig
import f3.o0_2
import g2.w1_2
import k1.y0_2
import model.Avatar
import n1.c4_2
import n1.k2_2
import n1.l_2
import n1.o_2
import s0.m_2
import s3.w_2
import t0.f0_2

fun HeaderSection(
    modifier: z1.i_2?,
    title: String,
    description: String,
    avatar: Avatar?,
    heightInPx: (Int) -> Unit,
    offset: (Float) -> Unit,
    onCloseClicked: () -> Unit,
    badge: ((l_2, Int) -> Unit)?,
    extra: ((l_2, Int) -> Unit)?,
    composer: l_2,
    changed: Int,
    defaultMask: Int,
) {
    val scope: l_2 = composer.p(-93734422)

    var dirty = changed
    // Each defaultMask bit marks an argument left at its default; its state slot is then set to
    // same.
    val modifierDefault = defaultMask and 1

    if (modifierDefault != 0) {
        // 6 fills modifier's slot meaning unchanged, since the default never varies.
        dirty = dirty or 6
    } else if ((changed and 14) == 0) {
        dirty = dirty or if (scope.Q(modifier)) {
            4
        } else {
            2
        }
    }

    if ((defaultMask and 2) != 0) {
        dirty = dirty or 48
    } else if ((112 and changed) == 0) {
        dirty = dirty or if (scope.Q(title)) {
            32
        } else {
            16
        }
    }

    if ((defaultMask and 4) != 0) {
        dirty = dirty or 384
    } else if ((896 and changed) == 0) {
        dirty = dirty or if (scope.Q(description)) {
            256
        } else {
            128
        }
    }

    if ((defaultMask and 8) != 0) {
        dirty = dirty or 3072
    } else if ((7168 and changed) == 0) {
        dirty = dirty or if (scope.Q(avatar)) {
            2048
        } else {
            1024
        }
    }

    if ((defaultMask and 16) != 0) {
        dirty = dirty or 24576
    } else if ((57344 and changed) == 0) {
        dirty = dirty or if (scope.l(heightInPx)) {
            16384
        } else {
            8192
        }
    }

    if ((defaultMask and 32) != 0) {
        dirty = dirty or 196608
    } else if ((458752 and changed) == 0) {
        dirty = dirty or if (scope.l(offset)) {
            131072
        } else {
            65536
        }
    }

    if ((defaultMask and 64) != 0) {
        dirty = dirty or 1572864
    } else if ((3670016 and changed) == 0) {
        dirty = dirty or if (scope.l(onCloseClicked)) {
            1048576
        } else {
            524288
        }
    }

    // Kept mutable because the default is applied only when the body runs, and the restart lambda
    // reuses it.
    var currentBadge = badge
    val badgeDefault = defaultMask and 128

    if (badgeDefault != 0) {
        dirty = dirty or 12582912
    } else if ((29360128 and changed) == 0) {
        dirty = dirty or if (scope.l(currentBadge)) {
            8388608
        } else {
            4194304
        }
    }

    var currentExtra = extra
    val extraDefault = defaultMask and 256

    if (extraDefault != 0) {
        dirty = dirty or 100663296
    } else if ((234881024 and changed) == 0) {
        dirty = dirty or if (scope.l(currentExtra)) {
            67108864
        } else {
            33554432
        }
    }

    var currentModifier: z1.i_2? = modifier

    // Skip only when nothing changed and the composer allows skipping
    if ((dirty and 0xb6db6db xor 38347922) != 0 || !scope.s()) {
        // Defaults are filled in here so the skip path leaves arguments untouched.
        if (modifierDefault != 0) {
            currentModifier = z1.i_2.a_5
        }
        if (badgeDefault != 0) {
            currentBadge = null
        }
        if (extraDefault != 0) {
            currentExtra = null
        }
        if (o_2.H()) {
            o_2.Q(
                -93734422,
                dirty,
                -1,
                "example.android.lib.avatar.ui.components.HeaderSection (HeaderSection.kt:37)"
            )
        }
        val filledModifier = q_2.h(currentModifier, 0.0f, 1, null)
        val cornerRadius = 12f
        val clippedModifier = d2.g_2.a(
            filledModifier,
            y0.g_2.e(s3.h_2.s(cornerRadius), s3.h_2.s(cornerRadius), 0.0f, 0.0f, 12, null)
        )
        val backgroundModifier = androidx.compose.foundation.b_2.b(
            clippedModifier,
            w1_2.p(
                b3.b_2.a(ApiConfig.colors().backgroundColor(), scope, 0),
                0.98f,
                0.0f,
                0.0f,
                0.0f,
                14,
                null
            ),
            null,
            2,
            null
        )
        // The interaction source is remembered so it survives recompositions; a new one is made
        // only on first composition.
        var interactionSource: Any? = scope.g()
        val composerStatics = l_2.a
        if (interactionSource === composerStatics.a()) {
            interactionSource = s0.l_2.a()
            scope.I(interactionSource)
        }
        // The empty click handler makes the section consume clicks without reacting to them.
        val clickableModifier = androidx.compose.foundation.d_2.b(
            backgroundModifier,
            interactionSource as m_2,
            null,
            false,
            null,
            null,
            {},
            28,
            null
        )
        scope.e(1601869885)
        // The size listener is rebuilt only when either callback changes, so a stale lambda never
        // runs.
        val listenerInvalid = scope.l(heightInPx) or scope.l(offset)
        var sizeListener: Any? = scope.g()
        if (listenerInvalid || sizeListener === composerStatics.a()) {
            // Both callbacks receive the same measured height, once as Int and once as Float.
            sizeListener = { size: s3.r_2 ->
                heightInPx.invoke(s3.r_2.f(size.j()))
                offset.invoke(s3.r_2.f(size.j()).toFloat())
            }
            scope.I(sizeListener)
        }
        scope.N()
        val sizedModifier = androidx.compose.ui.layout.e_2.a(clickableModifier, sizeListener as (s3.r_2) -> Unit)
        val horizontalAlignment = z1.c_2.a.g()
        val measurePolicy = t0.f_2.a(t0.a_2.a.f(), horizontalAlignment, scope, 48)
        val keyHash = n1.j_2.a(scope, 0)
        val localMap = scope.E()
        val materializedModifier = z1.h_2.e(scope, sizedModifier)
        val nodeOps = y2.g_2.t
        val nodeFactory = nodeOps.a()
        if (scope.u() !is n1.f_2) {
            n1.j_2.c()
        }
        scope.r()
        if (scope.m()) {
            scope.S(nodeFactory)
        } else {
            scope.G()
        }
        val updater = c4_2.a(scope)
        c4_2.b(updater, measurePolicy, nodeOps.c())
        c4_2.b(updater, localMap, nodeOps.e())
        if (updater.m() || updater.g() != keyHash) {
            updater.I(keyHash)
            updater.B(keyHash, nodeOps.b())
        }
        c4_2.b(updater, materializedModifier, nodeOps.d())
        val spacing = 16f
        f0_2.a(q_2.i(z1.i_2.a_5, s3.h_2.s(spacing)), scope, 6)

        // Moves title's bits from slot 2 and onCloseClicked's from slot 7 into HeaderRow's slots 1
        // and 2.
        HeaderRow(title, onCloseClicked, scope, (((dirty shr 3) and 14) or ((dirty shr 15) and 112)))

        f0_2.a(q_2.i(z1.i_2.a_5, s3.h_2.s(spacing)), scope, 6)
        // avatar's bits move from slot 4 to slot 2; 6 marks the fixed 88 size as unchanged.
        avatarImage(s3.h_2.s(88f), avatar, null, null, null, 0.0f, scope, ((dirty shr 6) and 112) or 6, 60)
        f0_2.a(q_2.i(z1.i_2.a_5, s3.h_2.s(spacing)), scope, 6)
        val fontWeight = k3.p_2.y.c()
        val fontSize = w_2.f(16)
        val lineHeight = w_2.f(20)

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
        val textAlign = q3.j_2.h(q3.j_2.b.a())

        y0_2.b(
            description,
            null,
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
            (dirty shr 6) and 14,
            0,
            65018
        )

        f0_2.a(q_2.i(z1.i_2.a_5, s3.h_2.s(spacing)), scope, 6)
        // Each optional part sits in its own group so adding or removing it keeps positions
        // stable.
        scope.e(-311326079)
        val badgeShown: Unit? = if (currentBadge == null) {
            null
        } else {
            // Shifting by 21 places badge's slot first; a null badge adds neither content nor
            // spacer.
            currentBadge.invoke(scope, (dirty shr 21) and 14)
            Unit
        }
        scope.N()
        scope.e(-311326069)
        if (badgeShown != null) {
            f0_2.a(q_2.i(z1.i_2.a_5, s3.h_2.s(spacing)), scope, 6)
        }
        scope.N()
        scope.e(-311325985)
        val extraShown: Unit? = if (currentExtra == null) {
            null
        } else {
            // extra is handled the same way as badge, using its slot shifted by 24.
            currentExtra.invoke(scope, (dirty shr 24) and 14)
            Unit
        }
        scope.N()
        scope.e(-445651896)
        if (extraShown != null) {
            f0_2.a(q_2.i(z1.i_2.a_5, s3.h_2.s(spacing)), scope, 6)
        }
        scope.N()
        scope.O()
        if (o_2.H()) {
            o_2.P()
        }
    } else {
        scope.y()
    }

    val restartScope = scope.x()

    // Recompose with the same arguments when invalidated
    if (restartScope != null) {
        restartScope.a { nextComposer: l_2, _: Int ->
            HeaderSection(
                currentModifier,
                title,
                description,
                avatar,
                heightInPx,
                offset,
                onCloseClicked,
                currentBadge,
                currentExtra,
                nextComposer,
                k2_2.a(changed or 1),
                defaultMask
            )
        }
    }
}
