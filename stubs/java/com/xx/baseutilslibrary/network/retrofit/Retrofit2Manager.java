// Stand-in for com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager (outside utility library): the shared
// API config, OkHttpClient and Retrofit the app installs.
package com.xx.baseutilslibrary.network.retrofit;

import com.xx.baseutilslibrary.network.provider.XxApiConfigProvider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class Retrofit2Manager {

    public static final Retrofit2Manager instance = new Retrofit2Manager();

    private XxApiConfigProvider apiConfigProvider;
    private OkHttpClient okHttpClient = new OkHttpClient();
    private Retrofit retrofit;

    public static Retrofit2Manager getInstance() {
        return instance;
    }

    public static final class Companion {
        public static Retrofit2Manager getInstance() {
            return instance;
        }
    }

    public XxApiConfigProvider getApiConfigProvider() {
        return apiConfigProvider;
    }

    public void setApiConfigProvider(final XxApiConfigProvider provider) {
        // shop.host (e.g. http://127.0.0.1:34567): the one setting that points the app at the stand-in server.
        final String host = System.getProperty("shop.host");
        if (host == null || host.isEmpty()) {
            this.apiConfigProvider = provider;
            return;
        }
        this.apiConfigProvider = new XxApiConfigProvider() {
            @Override
            public boolean isDebug() {
                return provider.isDebug();
            }

            @Override
            public String getDebugHost() {
                return host;
            }

            @Override
            public String getReleaseHost() {
                return host;
            }

            @Override
            public String getApiRelativePath() {
                return provider.getApiRelativePath();
            }
        };
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public void setRetrofit(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T createApi(Class<T> service) {
        return retrofit.create(service);
    }
}
