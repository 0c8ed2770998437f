// Stand-in for the Play services Credentials API: a request for a login hint.
package com.google.android.gms.auth.api.credentials;

public class HintRequest {

    private final CredentialPickerConfig pickerConfig;
    private final boolean emailAddressIdentifierSupported;

    HintRequest(CredentialPickerConfig pickerConfig, boolean emailAddressIdentifierSupported) {
        this.pickerConfig = pickerConfig;
        this.emailAddressIdentifierSupported = emailAddressIdentifierSupported;
    }

    public static class Builder {
        private CredentialPickerConfig pickerConfig;
        private boolean emailAddressIdentifierSupported;

        public Builder setHintPickerConfig(CredentialPickerConfig config) {
            pickerConfig = config;
            return this;
        }

        public Builder setEmailAddressIdentifierSupported(boolean supported) {
            emailAddressIdentifierSupported = supported;
            return this;
        }

        public HintRequest build() {
            return new HintRequest(pickerConfig, emailAddressIdentifierSupported);
        }
    }
}
