/*
 * Builds a dialog that shows a QR code for a device identifier. The arguments supply the device
 * name, the device id and a current-device flag. The id is encoded into a 232 by 232 bit matrix,
 * copied pixel by pixel into a bitmap, and passed with the other values to a Compose content
 * lambda. That lambda is hosted in a ComposeView that becomes the dialog's content view. A
 * fragment with no arguments fails with IllegalStateException.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.functions.Function2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Objects;

public final class DeviceQrDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            String deviceName = bundle.getString("device_name");
            // The getClass calls raise a NullPointerException when either string argument is
            // missing, before any encoding starts.
            deviceName.getClass();
            String deviceId = bundle.getString("device_id");
            deviceId.getClass();
            boolean isCurrentDevice = bundle.getBoolean("is_current_device");
            BitMatrix matrix;
            try {
                // A WriterException is rethrown unchanged through sneakyThrow instead of being
                // wrapped.
                matrix = new MultiFormatWriter().encode(deviceId, BarcodeFormat.QR_CODE, 232, 232);
            } catch (WriterException e) {
                throw sneakyThrow(e);
            }
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            // The loops cover the same 232 by 232 area requested from the writer; set modules
            // become opaque black and all others transparent.
            for (int x = 0; x < 232; x++) {
                for (int y = 0; y < 232; y++) {
                    boolean isSet = matrix.get(x, y);
                    bitmap.setPixel(x, y, isSet ? Color.BLACK : Color.TRANSPARENT);
                }
            }
            Dialog dialog = new Dialog(requireContext());
            ComposeView compose = new ComposeView(Objects.requireNonNull(dialog.getContext()));
            // The dialog, the name, the id, the bitmap, this fragment and the flag are all handed
            // to the content, so the composed UI can reach each of them.
            compose.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-1377873933, true, new DeviceQrDialogContent(dialog, deviceName, deviceId, bitmap, this, isCurrentDevice)));
            dialog.setContentView(compose);
            return dialog;
        }
        throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
    }

    // Passes a checked exception on unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
