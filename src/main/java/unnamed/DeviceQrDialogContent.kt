/*
 * Holds the dialog's composable lambda and exposes it as a function of a composer and change
 * flags, so a caller can run it without the composable type. invoke only forwards to that lambda.
 */
package unnamed

import android.app.Dialog
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.github.catfriend1.syncthingfork.R

/**
 * The device-ID dialog's content: the device's name (or "this device"), its QR code and its ID,
 * and a button that closes the dialog.
 */
class DeviceQrDialogContent(
    private val dialog: Dialog,
    private val deviceName: String,
    private val deviceId: String,
    private val bitmap: Bitmap,
    private val fragment: DeviceQrDialogFragment,
    private val isCurrentDevice: Boolean,
) : Function2<Composer, Int, Unit> {

    /**
     * Built once per instance and capturing the constructor values, so the content stays fixed for
     * the dialog's life.
     */
    private val content: @Composable () -> Unit = {
        MaterialTheme {
            Surface {
                Column(Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    // The device's own entry shows a fixed string resource in place of its name.
                    Text(
                        if (isCurrentDevice) stringResource(R.string.this_device_id) else deviceName,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    // The ID is also the image's content description, so accessibility services
                    // read the ID for the QR code.
                    Image(bitmap.asImageBitmap(), contentDescription = deviceId, modifier = Modifier.size(232.dp))
                    // Wrapped so the ID text can be selected and copied.
                    SelectionContainer { Text(deviceId, style = MaterialTheme.typography.bodyMedium) }
                    // Closes through the fragment, not the dialog field.
                    TextButton(onClick = { fragment.dismiss() }) { Text(stringResource(android.R.string.ok)) }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // A composable lambda is, once compiled, a function of the composer and its change flags.
        (content as Function2<Composer, Int, Unit>).invoke(composer, changed)
    }
}
