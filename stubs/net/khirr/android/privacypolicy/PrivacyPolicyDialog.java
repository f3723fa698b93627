// Stand-in for net.khirr.android.privacypolicy.PrivacyPolicyDialog (the "privacypolicy" Android
// library), written only from LoginActivity's calls. No package registry serves that library, so
// this plain framework AlertDialog takes its place.
package net.khirr.android.privacypolicy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * A non-cancelable AlertDialog listing the policy lines and both links, with Accept and Cancel.
 * Accept is remembered in SharedPreferences "privacy_policy" (key "accepted"): the first accept
 * calls onAccept(true), and every later show() skips the dialog and calls onAccept(false).
 * Cancel calls onCancel().
 */
public class PrivacyPolicyDialog {
    static final String PREFS_NAME = "privacy_policy";
    static final String KEY_ACCEPTED = "accepted";

    public interface OnClickListener {
        void onAccept(boolean isFirstTime);

        void onCancel();
    }

    private final Context context;
    private final String termsOfServiceUrl;
    private final String privacyPolicyUrl;
    private final List<String> lines = new ArrayList<>();
    private OnClickListener onClickListener;

    public PrivacyPolicyDialog(Context context, String termsOfServiceUrl, String privacyPolicyUrl) {
        this.context = context;
        this.termsOfServiceUrl = termsOfServiceUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void addPoliceLine(String line) {
        lines.add(line);
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    public void show() {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_ACCEPTED, false)) {
            if (onClickListener != null) {
                onClickListener.onAccept(false);
            }
            return;
        }
        StringBuilder message = new StringBuilder();
        for (String line : lines) {
            message.append(line).append("\n\n");
        }
        message.append("Terms and conditions: ").append(termsOfServiceUrl).append('\n');
        message.append("Privacy policy: ").append(privacyPolicyUrl);

        new AlertDialog.Builder(context)
                .setTitle("Privacy policy")
                .setMessage(message.toString())
                .setCancelable(false)
                .setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_ACCEPTED, true).apply();
                        if (onClickListener != null) {
                            onClickListener.onAccept(true);
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onClickListener != null) {
                            onClickListener.onCancel();
                        }
                    }
                })
                .show();
    }
}
