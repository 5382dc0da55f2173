/*
 * Shows the given message in a short-duration toast from any context.
 */
package com.ixnelix.crickhata;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper2 {

    public static void showToast(Context context, String message) {
         Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
