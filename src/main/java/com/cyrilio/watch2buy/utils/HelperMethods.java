/*
 * Static helpers used by the app's screens: a connectivity check, filling a spinner, a loading
 * dialog and a message dialog, marking a field's error, hiding the soft keyboard, and shrinking a
 * picture into a JPEG before it is uploaded. The methods keep no shared state and can be called in
 * any order. The dialog from progressDialog is only built, so the caller shows and dismisses it.
 */
package com.cyrilio.watch2buy.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.cyrilio.watch2buy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class HelperMethods {

    /**
     * Longest side, in pixels, of the copy that gets uploaded.
     */
    private static final int MAX_IMAGE_SIDE = 1024;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so the null check turns that
        // case into false instead of a crash.
        return info != null && info.isConnected();
    }

    public static void setSpinnerAdapter(Context context, Spinner spinner, List<String> names, int layout) {
        // The layout id is the row layout for each name, and the list's order becomes the
        // spinner's order, with index 0 first.
        spinner.setAdapter(new ArrayAdapter<>(context, layout, names));
    }

    /**
     * Returns the loading dialog without showing it; back and outside taps do not close it.
     */
    public static AlertDialog progressDialog(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(activity.getLayoutInflater().inflate(R.layout.loading_diag, null))
                .setCancelable(false)
                .create();
        // The window background is made transparent so only the inflated loading view is drawn,
        // without the dialog's usual frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    public static void messageDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("حسنا", null)
                .show();
    }

    public static void setError(EditText editText, int background, String error) {
        editText.setBackgroundResource(background);
        editText.setError(error);
        // Focus moves to the field so the error is shown beside it and the user lands on the field
        // to correct.
        editText.requestFocus();
    }

    public static void dismissKeyboardInActivity(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token to hide the keyboard from, so the method
        // does nothing.
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Writes a JPEG copy of the picture, scaled down to MAX_IMAGE_SIDE, into the app's files and
     * returns its path. The original path is returned when the picture cannot be read or written.
     */
    public static String resizeAndCompressImageBeforeSend(Context context, String path, String fileName) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // decodeFile gives null for a missing or unreadable picture; the caller then keeps using
        // the original path.
        if (bitmap == null)
            return path;
        // Scale is capped at 1 so pictures are only shrunk. For example, 4000x3000 gives 1024/4000
        // = 0.256, or 1024x768, while 800x600 gives 1024/800 = 1.28, which is clamped to 1 and
        // only re-encoded.
        float scale = Math.min(1f, (float) MAX_IMAGE_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Each side is at least 1 pixel. For example, a 10000x2 strip scales its height to 2 *
        // 0.1024 = 0.2, which rounds to 0 and is raised to 1.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        // The copy goes in the app's private files directory under the given name, so reusing a
        // name overwrites the earlier copy.
        File file = new File(context.getFilesDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return path;
        }
        return file.getAbsolutePath();
    }
}
