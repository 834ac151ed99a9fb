/*
 * Renders the screen shown after an avatar save attempt. SaveSuccessScreen collects saveResult,
 * picks the failure or success translation from the emitted AvatarState, and shows the avatar only
 * on success. It stacks a header, the message, the image, a snackbar host and a close button in
 * one centered column. All colors and texts come from AvatarStylesHelper.config().
 * AvatarSnackbarHost keeps its own host state and receives the same save state, with a no-op
 * dismissal callback.
 */
package avatar.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.config2.AvatarStylesHelper
import app.ui.model.AvatarScreenState
import app.ui.model.AvatarState
import avatar.components.ButtonState
import avatar.components.avatarImage as FinalAvatarImage
import avatar.components.HeaderRow
import avatar.components.StateAwareButton

@Composable
public fun AvatarSnackbarHost(
  data: Any?,
  modifier: Modifier = Modifier,
  onDismiss: () -> Unit,
  snackbar: @Composable (Any) -> Unit
) {
  // remember keeps one SnackbarHostState across recompositions, so a snackbar that is showing is
  // not lost while data stays the same.
  val snackbarHostState = remember { SnackbarHostState() }
  // Every new non-null value shows a short snackbar, then reports the dismissal.
  LaunchedEffect(data) {
    if (data != null) {
      // showSnackbar suspends until the snackbar times out or is dismissed, so onDismiss runs only
      // afterwards; if data changes first, LaunchedEffect cancels this coroutine and onDismiss is
      // skipped.
      snackbarHostState.showSnackbar("", duration = SnackbarDuration.Short)
      onDismiss()
    }
  }
  SnackbarHost(snackbarHostState, modifier) {
    // The host passes its own snackbar data to this lambda, but the caller's composable is drawn
    // with this function's data parameter instead.
    if (data != null) {
      snackbar(data)
    }
  }
}

@Composable
public fun SaveSuccessScreen(
  modifier: Modifier,
  data: AvatarScreenState.SuccessScreenState,
  onCloseClicked: () -> Unit
) {
  // Before the flow first emits, state is null, so the message falls to the else branch.
  val state by data.saveResult.collectAsStateWithLifecycle(initialValue = null)
  Column(
    modifier = modifier.background(colorResource(AvatarStylesHelper.config().colors.avatarBackground)),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    val message = when (state) {
      is AvatarState.Error -> AvatarStylesHelper.config().translations.avatarSaveFailureText
      is AvatarState.Success -> AvatarStylesHelper.config().translations.avatarSaveSuccessText
      else -> ""
    }
    Spacer(Modifier.height(16.dp))
    HeaderRow(AvatarStylesHelper.config().translations.titleSuccess, onCloseClicked)
    Spacer(Modifier.height(72.dp))
    Text(
      text = message,
      modifier = Modifier,
      color = colorResource(AvatarStylesHelper.config().colors.contentPrimary),
      textAlign = TextAlign.Center,
      style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp)
    )
    Spacer(Modifier.height(16.dp))
    // Only a Success state supplies an avatar; Error, Loading and null pass null.
    FinalAvatarImage(256.dp, (state as? AvatarState.Success)?.data)
    // Weight 1 takes all leftover column height, pushing the snackbar host and the close button to
    // the bottom.
    Spacer(Modifier.weight(1f))
    // NoOpAction ignores the dismissal report, so nothing changes when the snackbar closes.
    AvatarSnackbarHost(state, Modifier.fillMaxWidth(), NoOpAction) { }
    // The click lambda calls onCloseClicked, the same callback HeaderRow receives, so both
    // controls invoke it.
    StateAwareButton(
      ButtonState(title = AvatarStylesHelper.config().translations.buttonCloseTitle, enabled = true, onClick = { onCloseClicked() }),
      Modifier.padding(16.dp).height(40.dp).fillMaxWidth(),
      ButtonDefaults.buttonColors(
        containerColor = colorResource(AvatarStylesHelper.config().colors.surfaceBrandSelected),
        contentColor = colorResource(AvatarStylesHelper.config().colors.contentSelected)
      ),
      8.dp
    )
  }
}
