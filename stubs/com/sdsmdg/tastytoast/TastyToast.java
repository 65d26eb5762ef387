// Replacement for the TastyToast library, which no registry serves: the message is shown as a
// plain Android Toast; the type argument (its icon and colour) is not drawn.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {
    public static void makeText(Context context, String msg, int length, int type) {
        // 1 asks for a short toast, a larger length for a long one.
        Toast.makeText(context, msg, length <= 1 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
