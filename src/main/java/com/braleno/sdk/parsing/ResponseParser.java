/*
 * Looks up the target class by name at run time and lets one shared Gson instance fill it from the
 * JSON's string form.
 */
package com.braleno.sdk.parsing;

import com.google.gson.Gson;

/**
 * Turns the ad server's JSON into the named model class.
 */
public class ResponseParser {
    private static final Gson GSON = new Gson();

    public static Object parse(String className, Object json) throws ClassNotFoundException {
        // A bad class name throws ClassNotFoundException before any parsing; String.valueOf also
        // accepts a null json.
        return GSON.fromJson(String.valueOf(json), Class.forName(className));
    }
}
