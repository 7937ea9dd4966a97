// Stand-in for the Pgyer SDK CheckSoftModel: a build of the app that the update check found.
package com.pgyer.pgyersdk.model;

public class CheckSoftModel {
    private final String buildVersion;
    private final String buildUpdateDescription;
    private final String downloadURL;

    public CheckSoftModel(String buildVersion, String buildUpdateDescription, String downloadURL) {
        this.buildVersion = buildVersion;
        this.buildUpdateDescription = buildUpdateDescription;
        this.downloadURL = downloadURL;
    }

    /** Version name, e.g. "3.5.0". */
    public String getBuildVersion() {
        return buildVersion;
    }

    public String getBuildUpdateDescription() {
        return buildUpdateDescription;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
