// Stand-in for com.xx.baseutilslibrary.network.gson.XxGsonConverterFactory (outside utility library): reads
// response bodies with Gson.
package com.xx.baseutilslibrary.network.gson;

import com.google.gson.Gson;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public class XxGsonConverterFactory {

    public static Converter.Factory create() {
        return GsonConverterFactory.create(new Gson());
    }
}
