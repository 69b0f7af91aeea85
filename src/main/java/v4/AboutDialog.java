/*
 * Builds an alert with the app name as its title, the installed version name in the about_version
 * text, and an OK button that only dismisses it.
 */
package v4;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import ru.spbu.agym.edu.ais.R;

/** The app's name and version. */
public final class AboutDialog extends AppCompatDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle state) {
        String version;
        try {
            version = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the running app's own package is not expected to fail, so this case
            // becomes an unchecked error rather than a fallback text.
            throw new IllegalStateException(e);
        }
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.app_name)
                .setMessage(getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
