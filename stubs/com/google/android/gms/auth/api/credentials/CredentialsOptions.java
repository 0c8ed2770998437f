// Stand-in for the Play services Credentials API: client options.
package com.google.android.gms.auth.api.credentials;

public class CredentialsOptions {

    public static final CredentialsOptions DEFAULT = new CredentialsOptions(false);

    private final boolean forceEnableSaveDialog;

    CredentialsOptions(boolean forceEnableSaveDialog) {
        this.forceEnableSaveDialog = forceEnableSaveDialog;
    }

    public static class Builder {
        private boolean forceEnableSaveDialog;

        public Builder forceEnableSaveDialog() {
            forceEnableSaveDialog = true;
            return this;
        }

        public CredentialsOptions build() {
            return new CredentialsOptions(forceEnableSaveDialog);
        }
    }
}
