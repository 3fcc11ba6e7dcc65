package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.BaseBundle;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;

import kotlin.jvm.functions.Function2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Objects;

public final class DeviceQrDialogFragment extends BaseDialogFragment {
    @Override
    public final Dialog onCreateDialog() {
        // Needs arguments with device_name and device_id. getClass() throws at once if either is
        // null.
        BaseBundle bundle = this.k;
        if (bundle != null) {
            String deviceName = bundle.getString("device_name");
            deviceName.getClass();
            String deviceId = bundle.getString("device_id");
            deviceId.getClass();
            boolean isCurrentDevice = bundle.getBoolean("is_current_device");
            BitMatrix matrix;
            try {
                // Encodes the device ID as a 232 by 232 QR code.
                matrix = new MultiFormatWriter().encode(deviceId, BarcodeFormat.QR_CODE, 232, 232);
            } catch (WriterException e) {
                throw sneakyThrow(e);
            }
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.getClass();
            // The loops assume the matrix has the 232 size that was requested.
            for (int i = 0; i < 232; i++) {
                for (int i2 = 0; i2 < 232; i2++) {
                    boolean isSet = matrix.get(i, i2);
                    // Set modules become opaque black (0xFF000000) and the rest fully transparent
                    // (0).
                    bitmap.setPixel(i, i2, (isSet ? (Number) Long.valueOf(4278190080L) : Integer.valueOf(0)).intValue());
                }
            }
            Dialog dialog = new Dialog(L());
            ComposeView compose = new ComposeView(Objects.requireNonNull(dialog.getContext()));
            compose.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-1377873933, true, new DeviceQrDialogContent(dialog, deviceName, deviceId, bitmap, this, isCurrentDevice)));
            dialog.setContentView(compose);
            return dialog;
        }
        // Reached only when the fragment has no arguments.
        throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
    }

    // Passes a checked exception on unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
