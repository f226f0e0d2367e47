// Small replacement for the TedPermission helper, which no registry here serves. check() reads
// each permission's state from the system; when some are not granted it shows the rationale and
// denied message in one dialog and reports those permissions to the listener.
package com.gun0912.tedpermission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class TedPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        private String rationaleTitle;
        private String rationaleMessage;
        private String deniedMessage;
        private String[] permissions;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setRationaleTitle(String rationaleTitle) {
            this.rationaleTitle = rationaleTitle;
            return this;
        }

        public Builder setRationaleMessage(String rationaleMessage) {
            this.rationaleMessage = rationaleMessage;
            return this;
        }

        public Builder setDeniedMessage(String deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * Never asks the system, so missing permissions are reported denied at once. The library
         * requests them first and reports only those the user refuses.
         */
        public void check() {
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
                return;
            }
            new AlertDialog.Builder(context)
                    .setTitle(rationaleTitle)
                    .setMessage(rationaleMessage + "\n\n" + deniedMessage)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            listener.onPermissionDenied(denied);
        }
    }
}
