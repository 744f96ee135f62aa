/*
 * Fetches JSON or text over HTTP with Ion and keeps each response as a file in the app cache
 * directory, named after the hash code of the URL or given name. A download runs when the caller
 * forces it or when the file is older than msValidate milliseconds. Otherwise, or when the request
 * throws, the cached text is read back and parsed. getFromCache and the public saveToCache name
 * files the same way, so given the URL as the name they read and write the files the download
 * methods use.
 */
package com.renbevo.sclib.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class Downloader {
    private static final String TAG = "Downloader";

    public static JsonArray getFromCache(Context context, String fileName, long msValidate) {
        // A missing file reports lastModified 0, so it counts as fresh only while msValidate
        // exceeds the current epoch time.
        File cache_file = new File(getCacheDirectory(context), String.valueOf(fileName.hashCode()));

        Log.d(TAG, "System.currentTimeMillis() " + System.currentTimeMillis());
        Log.d(TAG, "file.lastModified() " + cache_file.lastModified());
        Log.d(TAG, "msValidate " + msValidate);
        Log.d(TAG, "Resultado " + (System.currentTimeMillis() < (cache_file.lastModified() + msValidate)));

        JsonArray json = null;
        // Example: a file written at 1,000,000 ms with msValidate 60,000 is served until
        // 1,060,000; after that null is returned.
        if (System.currentTimeMillis() < cache_file.lastModified() + msValidate) {
            Log.d(TAG, "downloadFromCache");
            String jsonString = downloadFromCache(cache_file);
            json = new JsonParser().parse(jsonString).getAsJsonArray();
        }
        return json;
    }

    public static void saveToCache(Context context, String result_json, String fileName) {
        try {
            File cache_file = new File(getCacheDirectory(context), String.valueOf(fileName.hashCode()));
            FileOutputStream out = new FileOutputStream(cache_file);
            out.write(result_json.getBytes());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static JsonArray downloadAsJsonArrayWithCache(Context context, String url, long msValidate, Boolean allowDelCache, String language) {
        File cache_file = new File(getCacheDirectory(context), String.valueOf(url.hashCode()));

        JsonArray json = null;
        // allowDelCache forces a network attempt whatever the file's age; a missing file has
        // lastModified 0, so it counts as stale unless msValidate exceeds the current time.
        if (allowDelCache || System.currentTimeMillis() > (cache_file.lastModified() + msValidate)) {
            try {
                // Turns off Ion's Conscrypt middleware on the shared default instance before each
                // request.
                Ion.getDefault(context).getConscryptMiddleware().enable(false);
                // noCache skips Ion's own HTTP cache, which leaves the file as the only cache;
                // get() blocks the calling thread until the response is parsed.
                json = Ion.with(context)
                        .load(url)
                        .noCache()
                        .setHeader("Accept-Language", language)
                        .asJsonArray()
                        .get();
                // Rewriting the file gives it a new modification time, which restarts the validity
                // window.
                saveToCache(json.toString(), cache_file);
            } catch (Exception e)
            {
                e.printStackTrace();
                // On any failure, including a parse error, the last cached copy is used.
                String jsonString = downloadFromCache(cache_file);
                json = new JsonParser().parse(jsonString).getAsJsonArray();
            }
        } else {
            String jsonString = downloadFromCache(cache_file);
            json = new JsonParser().parse(jsonString).getAsJsonArray();
        }
        return json;
    }

    public static JsonObject downloadAsJsonObjectWithCache(Context context, String url, long msValidate, Boolean allowDelCache, String language) {
        File cache_file = new File(getCacheDirectory(context), String.valueOf(url.hashCode()));

        JsonObject json = null;
        // Same flow as the array variant, parsed into a JsonObject instead.
        if (allowDelCache || System.currentTimeMillis() > (cache_file.lastModified() + msValidate)) {
            try {
                Ion.getDefault(context).getConscryptMiddleware().enable(false);
                json = Ion.with(context)
                        .load(url)
                        .noCache()
                        .setHeader("Accept-Language", language)
                        .asJsonObject()
                        .get();
                saveToCache(json.toString(), cache_file);
            } catch (Exception e)
            {
                e.printStackTrace();
                String jsonString = downloadFromCache(cache_file);
                json = new JsonParser().parse(jsonString).getAsJsonObject();
            }
        } else {
            String jsonString = downloadFromCache(cache_file);
            json = new JsonParser().parse(jsonString).getAsJsonObject();
        }
        return json;
    }

    public static String downloadAsStringWithCache(Context context, String url, long msValidate, Boolean allowDelCache, String language) {
        String result = null;
        File cache_file = new File(getCacheDirectory(context), String.valueOf(url.hashCode()));

        // Same freshness rule, but the raw body text is returned unparsed.
        if (allowDelCache || System.currentTimeMillis() > (cache_file.lastModified() + msValidate)) {
            try {
                Ion.getDefault(context).getConscryptMiddleware().enable(false);
                result = Ion.with(context)
                        .load(url)
                        .noCache()
                        .setHeader("Accept-Language", language)
                        .asString()
                        .get();
                saveToCache(result, cache_file);
            } catch (Exception e) {
                e.printStackTrace();

                result = downloadFromCache(cache_file);
            }
        } else {
            result = downloadFromCache(cache_file);
        }
        return result;
    }

    /**
     * Returns null when the file does not exist or reading fails.
     */
    private static String downloadFromCache(File cache_file) {
        String result = null;
        if (cache_file.exists()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(cache_file));
                StringBuilder sb = new StringBuilder();
                String jsonString;
                // readLine strips line terminators, so a multi-line file comes back joined as one
                // line.
                while ((jsonString = br.readLine()) != null) {
                    sb.append(jsonString);
                }
                result = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (br != null) br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private static void saveToCache(String result_json, File cache_file) {
        try {
            FileOutputStream out = new FileOutputStream(cache_file);
            // getBytes and FileReader both use the platform default charset.
            out.write(result_json.getBytes());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static File getCacheDirectory(Context context) {
        return context.getCacheDir();
    }
}
