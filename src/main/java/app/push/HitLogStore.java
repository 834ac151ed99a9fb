/*
 * Keeps a JSON list of hits in one file so that undelivered hits can be sent again. saveTags puts
 * the given list ahead of the stored one, trims from the front to maxTags and writes the list back
 * as Gson JSON. loadTags and loadImpressions read the file, empty it and pass the parsed list to a
 * ListDelivery, guarded by the static tagsLoading and impressionsLoading flags that
 * ConnectionManager's response callbacks clear. getTags reads without clearing. Both kinds of hit
 * use the same File given to the constructor.
 */
package app.push;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.prefs.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements a basic storage for hits, to ensure they can be delivered after connection fails.
 */
public class HitLogStore {
    private static final String logTag = "a";
    public static ArrayDeque tagQueue = new ArrayDeque();
    public static ArrayDeque impressionQueue = new ArrayDeque();
    /**
     * Set once a non-empty store starts being delivered; while true, loadTags returns at once. It
     * is cleared here on a parse failure, and otherwise by ConnectionManager's tags callbacks or
     * their 30-second timeout.
     */
    public static boolean tagsLoading = false;
    public static boolean impressionsLoading = false;
    private final String tagsFileName = "tags_log.txt";
    private final String impressionsFileName = "imps_log.txt";
    private String tagsJson;
    private String impressionsJson;
    private int maxTags;
    /**
     * The single file read and written by every method of this instance.
     */
    private File logFile;

    /**
     * The File argument is used directly as the log file and is created empty if missing; a
     * creation failure is only logged.
     */
    public HitLogStore(File filesDir, int maxTags){
        this.maxTags = maxTags;
        this.logFile = filesDir;

        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                Logger.logError(logTag, e);
            }
        }
    }



    /**
     * readLine drops line terminators, so lines are joined with no separator; Gson's default
     * output is a single line, so stored JSON reads back intact.
     */
    private static String readAll(FileReader reader) throws IOException {
        String line;
        StringBuilder result=new StringBuilder();

        BufferedReader bufferedReader = new BufferedReader(reader);

        while ((line = bufferedReader.readLine()) != null) {
            result.append(line);
        }

        bufferedReader.close();
        return result.toString();
    }

    /**
     * Any error yields "", so an unreadable file behaves like an empty store.
     */
    private String readFile() {

        FileReader reader = null;
        try {

            reader = new FileReader(logFile);
            return readAll(reader);
        } catch (Exception e) {
            Logger.logError(logTag, e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                Logger.logError(logTag, e);
            }
        }

        return "";
    }

    /**
     * Truncates the file and replaces its whole contents, using the platform default charset.
     */
    private void writeFile(String fileContents) {

        OutputStreamWriter writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(logFile));
            writer.write(fileContents);
            writer.close();
        } catch (IOException e) {
            Logger.logError(logTag, e);
        }
    }

    /**
     * The file is emptied right after reading and before parsing, so stored tags leave the file
     * even if parsing fails, and afterwards exist only in the list handed to the handler.
     */
    public void loadTags(ListDelivery handler) {

        if (tagsLoading) {
            return;
        }

        tagsJson = readFile();
        clear();

        // readFile never returns null, so the empty-string check decides.
        if(tagsJson.equals("") || tagsJson == null) {
            //Nothing stored.
            return;
        }
        tagsLoading = true;

        Gson gson = new Gson();
        List tmp;
        try {
            tmp = (List) gson.fromJson(tagsJson, ArrayList.class);
        } catch (JsonSyntaxException e) {
            // The file was already emptied above, so the corrupted contents are gone.
            Logger.logInfo(logTag, "Tag store corrupted, clearing cached tags");
            tagsLoading = false;
            return;
        }

        //deliver the stored tags to the handler.
        handler.deliver(tmp);

    }


    public void loadImpressions(ListDelivery handler) {

        if (impressionsLoading) {
            return;
        }

        impressionsJson = readFile();
        clear();

        // readFile never returns null, so an empty read means nothing was stored and the loading
        // flag stays false.
        if(impressionsJson.equals("") || impressionsJson == null) {
            //Nothing stored.
            return;
        }
        impressionsLoading = true;

        Gson gson = new Gson();
        List tmp;
        try {
            tmp = (List) gson.fromJson(impressionsJson, ArrayList.class);
        } catch (JsonSyntaxException e) {
            Logger.logInfo(logTag, "Tag store corrupted, clearing cached tags");
            impressionsLoading = false;
            return;
        }

        handler.deliver(tmp);

    }


    public void clear() {
        writeFile("");
    }


    /**
     * Gson returns null for empty input, so an empty file gives a new empty list. On a parse error
     * the file is cleared and an empty list returned.
     */
    public List getTags() {

        String tagsJson = readFile();

        Gson gson = new Gson();
        List tmp;
        try {
            tmp = (List) gson.fromJson(tagsJson, ArrayList.class);
        } catch (JsonSyntaxException e) {
            Logger.logInfo(logTag, "Tag store corrupted, clearing cached tags");
            clear();
            tmp = null;
        }

        return tmp == null ? new ArrayList() : tmp;
    }

    /**
     * Appends the stored tags to the given list, trims it to maxTags from the beginning and writes it back.
     */

    public void saveTags(List tags) {

        //Append the stored tags
        tags.addAll(getTags());

        // If size exceeds maxTags, remove the correct number of items from the beginning of
        //the array
        if (tags.size() > maxTags) {
            // Example: maxTags 3, given [a, b], stored [c, d] → merged [a, b, c, d] → remove 1
            // from the front → [b, c, d].
            int numberToRemove = tags.size() - maxTags;
            for (int i = 0; i < numberToRemove; i++)
                tags.remove(0);
        }

        //Save array back to file
        String json = new Gson().toJson(tags);
        // Overwrites the file with the merged and trimmed list, which is also left in the caller's
        // list.
        writeFile(json);
    }

}
