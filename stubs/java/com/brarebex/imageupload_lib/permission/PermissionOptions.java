// Stands in for PermissionOptions of the original project's imageupload_lib module (not in the source): the
// permissions that CheckPermission asks for. The rationale message is taken but not shown.
package com.brarebex.imageupload_lib.permission;

public class PermissionOptions {
    final String[] permissions;

    private PermissionOptions(String[] permissions) {
        this.permissions = permissions;
    }

    public static class Builder {
        private String[] permissions = new String[0];

        public Builder setRationalMessage(String message) {
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionOptions build() {
            return new PermissionOptions(permissions);
        }
    }
}
