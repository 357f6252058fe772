// Stand-in for Firebase Realtime Database (not served here): a path in the local JSON document named by the system
// property "firebase.database.file". A single value query reads the document and answers on the main thread, like
// the real client: onDataChange with the node's snapshot, or onCancelled when the document cannot be read.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference("");
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        String file = System.getProperty("firebase.database.file");
        JsonElement node;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            node = new JsonParser().parse(reader);
        } catch (Exception e) {
            final DatabaseError error = new DatabaseError("Cannot read firebase.database.file " + file + ": " + e);
            handler.post(() -> listener.onCancelled(error));
            return;
        }
        for (String key : path.split("/")) {
            if (key.isEmpty()) continue;
            node = node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
        }
        final DataSnapshot snapshot = new DataSnapshot(node);
        handler.post(() -> listener.onDataChange(snapshot));
    }
}
