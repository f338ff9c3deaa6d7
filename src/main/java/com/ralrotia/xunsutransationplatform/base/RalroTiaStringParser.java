package com.ralrotia.xunsutransationplatform.base;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ralrotia.xunsutransationplatform.modle.PictureMolde;

import java.io.StringReader;

/**
 * Reads the picture host's answer, which is only "like JSON": an object literal that may come
 * wrapped in other text, with unquoted keys or single-quoted values.
 */
public class RalroTiaStringParser {

    private static final RalroTiaStringParser instance = new RalroTiaStringParser();

    public static RalroTiaStringParser getInstance() {
        return instance;
    }

    /**
     * The object between the first "{" and the last "}", or null when there is none or it does not
     * parse.
     */
    public PictureMolde fromLikeJSON(String text) {
        if (text == null || text.indexOf('{') < 0 || text.lastIndexOf('}') < text.indexOf('{')) {
            return null;
        }
        try {
            JsonReader reader = new JsonReader(new StringReader(text.substring(text.indexOf('{'), text.lastIndexOf('}') + 1)));
            reader.setLenient(true);
            return new Gson().fromJson(reader, PictureMolde.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
