// Stand-in for a Firebase Realtime Database reference: a path into the bundled database.json.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> segments = new ArrayList<>();

    /**
     * Empty segments from leading, trailing or doubled slashes are dropped, and no check is made
     * for the characters such as ".", "#", "$", "[" and "]" that Firebase rejects in paths.
     */
    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        if (path != null) {
            for (String part : path.split("/")) {
                if (!part.isEmpty()) {
                    segments.add(part);
                }
            }
        }
    }

    /** Adds a value listener: the data at this path is delivered once, on the main thread. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        JsonElement node;
        try {
            node = find(database.root());
        } catch (Exception e) {
            String message = e.getMessage() != null ? e.getMessage() : e.toString();
            DatabaseError error = new DatabaseError(message);
            main.post(() -> listener.onCancelled(error));
            return listener;
        }
        DataSnapshot snapshot = new DataSnapshot(node);
        main.post(() -> listener.onDataChange(snapshot));
        return listener;
    }

    private JsonElement find(JsonElement node) {
        for (String segment : segments) {
            if (node.isJsonObject()) {
                JsonObject object = node.getAsJsonObject();
                node = object.has(segment) ? object.get(segment) : JsonNull.INSTANCE;
            } else {
                return JsonNull.INSTANCE;
            }
        }
        return node;
    }
}
