/*
 * Reads webApp.json from an unpacked web app folder and maps it to WebAppJson with Gson.
 * parse(File) opens the file and hands the stream to the private reader, which joins all lines and
 * passes the text to parseWebAppEntryJson. A missing file or a read error returns null instead of
 * throwing.
 */
package com.brivorio.webapp.utils.unpack;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WebAppJsonParser {
    private static final String TAG = "WebAppJsonParser";
    public static final String WEBAPP_JSON = "webApp.json";

    public WebAppJson parse(File dir) {
        try {
            return parse(new FileInputStream(new File(dir, WEBAPP_JSON)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private WebAppJson parse(InputStream in) {
        try {
            StringBuilder builder = new StringBuilder();
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line;
            // Line breaks are dropped when lines are joined, which JSON allows between tokens.
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            bufferedReader.close();
            reader.close();
            String jsonStr = builder.toString();

            return parseWebAppEntryJson(jsonStr);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "解析" + WEBAPP_JSON + "出错");
            return null;
        }
    }

    /**
     * Takes JSON text directly; the IOException handling of the stream version does not apply
     * here.
     */
    public WebAppJson parseWebAppEntryJson(String json) {
        return GsonUtils.fromJson(json, WebAppJson.class);
    }
}
