package com.bravora.commonutils.odm;

/**
 * Build values of the branded app (asset JABuildConfig.json).
 */
public class JABuildConfig {

    private BuildConfigBean buildConfig;

    public BuildConfigBean getBuildConfig() {
        return buildConfig;
    }

    public static class BuildConfigBean {

        private String applicationId;

        public String getApplicationId() {
            return applicationId;
        }

    }
}
