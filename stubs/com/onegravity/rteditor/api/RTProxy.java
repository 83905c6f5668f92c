// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): what the editor asks of its host
// (UI thread, toasts, dialogs, activities); the app passes DefaultProxyImpl.
package com.onegravity.rteditor.api;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.Toast;

public interface RTProxy {

    void startActivityForResult(Intent intent, int requestCode);

    void runOnUiThread(Runnable action);

    Toast makeText(int resId, int duration);

    Toast makeText(CharSequence text, int duration);

    void openDialogFragment(String fragmentTag, DialogFragment fragment);

    void removeFragment(String fragmentTag);
}
