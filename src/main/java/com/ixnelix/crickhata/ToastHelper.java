/*
 * Shows a message as a short-duration toast through one static call.
 */
package com.ixnelix.crickhata;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void makeToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
