// Stand-in for com.xx.baseutilslibrary.network.provider.XxApiConfigProvider (outside utility library): where
// the API lives.
package com.xx.baseutilslibrary.network.provider;

public interface XxApiConfigProvider {
    boolean isDebug();

    String getDebugHost();

    String getReleaseHost();

    String getApiRelativePath();

    default String getHost() {
        return isDebug() ? getDebugHost() : getReleaseHost();
    }

    default String getApiBaseUrl() {
        return getHost() + getApiRelativePath();
    }
}
